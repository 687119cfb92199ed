/*
 * Lets a merchant edit a product's manufacturer name and price rows, send them to the server, and
 * then rebuild the shared product lists. onCreate fills the form from Intent extras and binds a
 * ProductPriceAdapter over the shared Constant.productPriceModels list. The save button sends an
 * update request when the Stock_Status extra is exactly "Yes" and an add request otherwise. Each
 * request carries the adapter's JSON price string. When the server answers with a Status of "1",
 * LoadUpdatedData fetches the merchant's full product list, narrows it by category name,
 * subcategory name and product id held in fields, refills the Constant lists and closes the
 * screen.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Adapter.ProductPriceAdapter;
import com.jalvozo.myshoplistmerchant.Helper.Constant;
import com.jalvozo.myshoplistmerchant.Model.HomeModel;
import com.jalvozo.myshoplistmerchant.Model.ProductModel;
import com.jalvozo.myshoplistmerchant.Model.ProductPriceModel;
import com.jalvozo.myshoplistmerchant.Model.SubCategoryModel;
import com.jalvozo.myshoplistmerchant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the ids and names from the launching Intent in fields so that the save callbacks and
 * LoadUpdatedData can still read them after onCreate has returned.
 */
public class UpdateProductActivity  extends AppCompatActivity {
    List<ProductModel> productModels;
    Button btnsave;
    TextView price_msg;
    EditText e_pronm,e_protype,e_category,e_subcategory,e_manufacturenm,e_about;
    SessionManager sessionManager;
    ImageView imageView;
    RecyclerView recyclerView;
    ProductPriceAdapter productPriceAdapter;
    List<ProductPriceModel> productPriceModel;
    /**
     * LoadUpdatedData uses product_id to pick the price rows, and matches category and subcategory
     * by name, ignoring case, against the server's list.
     */
    String product_id,s_id,manufacturename,category,subcategory;
    String sub_cat_id;
    ProgressDialog progressDialog;
    InternetCheck internetCheck;
    Connection cn;
    /**
     * Overwritten by the "from" extra in onCreate. When it equals "fragment", ignoring case, a
     * successful update also asks Constant.productFragment to reload its products.
     */
    String from="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses the add-product layout, so every view id looked up below belongs to that
        // layout.
        setContentView(R.layout.activity_add_product);
        // Allows the synchronous network work done on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Tapping anywhere on the toolbar behaves like the back button.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView=(RecyclerView)findViewById(R.id.rec_productprice);

        cn = new Connection(getApplication());
        internetCheck=new InternetCheck(getApplicationContext());
        sessionManager=new SessionManager(UpdateProductActivity.this);

        btnsave=(Button)findViewById(R.id.save);
        e_about=(EditText)findViewById(R.id.about);
        e_pronm=(EditText)findViewById(R.id.name);
        e_protype=(EditText)findViewById(R.id.pro_type);
        e_manufacturenm=(EditText)findViewById(R.id.manufacture_name);

        e_category=(EditText)findViewById(R.id.category);
        e_subcategory=(EditText)findViewById(R.id.subcategory);
        imageView=(ImageView)findViewById(R.id.pro_image);
        price_msg=findViewById(R.id.price_msg);
        progressDialog=new ProgressDialog(UpdateProductActivity.this);

        // The "Type" and "Stock_Status" extras are dereferenced below without a null check, so any
        // caller that starts this screen must supply both.
        Intent intent = getIntent();
        product_id=intent.getStringExtra("Product_Id");
        s_id=intent.getStringExtra("Stock_Id");
        String product_type=intent.getStringExtra("Type");
        String prod_name = intent.getStringExtra("Name");
        manufacturename=intent.getStringExtra("Manufacture");
        String about_product=intent.getStringExtra("About");
        category=intent.getStringExtra("Category");
        subcategory=intent.getStringExtra("Sub_Category");

        String product_image = intent.getStringExtra("Image");
        String stock=intent.getStringExtra("Stock_Status");
        intent.getStringExtra("Price");
        sub_cat_id=intent.getStringExtra("Sub_Category_Id");
        String category_id=intent.getStringExtra("Category_Id");

        from=intent.getStringExtra("from");

        // The price list is shown only for "Branded", in any letter case. Every other type hides
        // the list and shows price_msg instead.
        if(product_type.equalsIgnoreCase("Branded")){
            recyclerView.setVisibility(View.VISIBLE);
            price_msg.setVisibility(View.GONE);
        }
        else {
            recyclerView.setVisibility(View.GONE);
            price_msg.setVisibility(View.VISIBLE);
        }
        if(product_type.equals("Non-Branded")){
            recyclerView.setVisibility(View.GONE);
            price_msg.setVisibility(View.VISIBLE);

        }

        productPriceModel=new ArrayList<>();
        // The adapter is bound to Constant.productPriceModels and not to the local list.
        // LoadUpdatedData clears and refills that same shared list, so the adapter's data changes
        // after a successful save.
        productPriceAdapter=new ProductPriceAdapter(getApplication(), Constant.productPriceModels);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
        recyclerView.setAdapter(productPriceAdapter);

        e_about.setText(about_product);
        e_protype.setText(product_type);
        e_category.setText(category);

        e_manufacturenm.setText(manufacturename);
        System.out.println("subcatesss "+s_id);
        System.out.println("subcatesss "+sub_cat_id);
        e_subcategory.setText(subcategory);
        e_pronm.setText(prod_name);
        // The image URL is built by appending the "Image" extra to a fixed base path.
        Picasso.with(UpdateProductActivity.this).load("https://merchant-api.example/controlpanel/uploads/products/" + product_image)
                .into(imageView);
        System.out.println("fragment product objcect "+Constant.productFragment);
        System.out.println("from data "+from);

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(productPriceAdapter!=null){
                    productPriceAdapter.getJsonString();

                }

                // An empty manufacturer field is flagged, and nothing is sent.
                if(!e_manufacturenm.getText().toString().isEmpty()){
                }else {
                    e_manufacturenm.setError("Please Enter Manufacture Name");
                    return;
                }
                // The check above does not trim the text, so a name made only of spaces, such as "
                // ", passes and is sent as typed.
                manufacturename = e_manufacturenm.getText().toString();

                // The comparison is case-sensitive, so "Yes" takes the update path, which sends
                // Stock_Id. Any other value, including "yes", takes the add path, which sends
                // Sub_Merchant_Id instead.
                if(stock.equals("Yes")){
                    // When offline, only a toast is shown. No dialog appears and nothing is sent.
                    if(internetCheck.isOnline()) {
                        productPriceAdapter.getJsonString();
                        // The update path sends getJsonString as Price_Data, while the add path
                        // below sends addJsonString.
                        String e = productPriceAdapter.getJsonString();
                        // Both callbacks dismiss the dialog, so it stays visible only while the
                        // request is in flight.
                        progressDialog.show();
                        RequestParams params = new RequestParams();
                        params.put("AccessKey","ACCESS_KEY_PLACEHOLDER");
                        params.put("Stock_Id", s_id);
                        params.put("Merchant_Id",sessionManager.getID());
                        params.put("Product_Id",product_id);
                        // Only the manufacturer field is read back from the form. The product name
                        // and the category and subcategory ids come from the Intent extras, so
                        // edits to those text fields are not sent.
                        params.put("Product_Name",prod_name);
                        params.put("Manufacture_Name",manufacturename);
                        params.put("Category_Ids",category_id);
                        params.put("Sub_Category_Ids",sub_cat_id);
                        params.put("Price_Data",e);

                        System.out.println("dattaaaa"+params);
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.post("https://merchant-api.example/controlpanel/update_productstock", params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                                // The response bytes are decoded with the platform default charset
                                // before being parsed as JSON.
                                String str = new String(responseBody);
                                System.out.println(" server response "+str);
                                // The dialog is dismissed before parsing, so a malformed response
                                // cannot leave it on screen.
                                progressDialog.dismiss();
                                try {
                                    JSONObject jsonObject = new JSONObject(str);
                                    // A Status of "1" means success. Any other value shows the
                                    // server's Message. If Stock_Id or Message is missing,
                                    // getString throws, the code falls into the catch, and the
                                    // refresh is skipped.
                                    if (jsonObject.getString("Status").equalsIgnoreCase("1")) {

                                        String Stock_Id=jsonObject.getString("Stock_Id");

                                        String Message=jsonObject.getString("Message");
                                        Toast.makeText(getApplication(),Message,Toast.LENGTH_LONG).show();

                                        // Only a screen opened from the product fragment tells
                                        // that fragment to reload. Callers that open it from
                                        // elsewhere skip this step.
                                        if(from.equalsIgnoreCase("fragment")){
                                            Constant.productFragment.getProduct();
                                        }
                                        // LoadUpdatedData rebuilds the shared lists and then
                                        // closes this screen, so the screen stays open until that
                                        // second request succeeds.
                                        LoadUpdatedData();

                                    } else {
                                        Toast.makeText(getApplication(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }


                            }
                            @Override
                            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] e1, Throwable error) {
                                // A failed request is only logged, and the user sees no message.
                                progressDialog.dismiss();
                                System.out.println("eror is "+error);
                            }
                        });
                    }else {
                        Toast.makeText(getApplication(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                }else {
                    // Unlike the update path, the add path builds the price JSON before checking
                    // the connection.
                    productPriceAdapter.addJsonString();
                    String e2 = productPriceAdapter.addJsonString();
                    if(internetCheck.isOnline()) {
                        progressDialog.show();
                        RequestParams params = new RequestParams();
                        params.put("AccessKey","ACCESS_KEY_PLACEHOLDER");
                        params.put("Merchant_Id",sessionManager.getID());
                        params.put("Product_Id",product_id);
                        // Sub_Merchant_Id carries the same session id as Merchant_Id.
                        params.put("Sub_Merchant_Id",sessionManager.getID());
                                                params.put("Product_Name",prod_name);
                        params.put("Manufacture_Name",manufacturename);
                        params.put("Category_Ids",category_id);

                        params.put("Sub_Category_Ids",sub_cat_id);
                        params.put("Price_Data",e2);
                        System.out.println("params1"+params);
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.post("https://merchant-api.example/controlpanel/add_productstock", params, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                                String str = new String(responseBody);
                                Log.d("res1",str);
                                progressDialog.dismiss();
                                try {
                                    JSONObject jsonObject = new JSONObject(str);
                                    if (jsonObject.getString("Status").equalsIgnoreCase("1")) {

                                        String Stock_Id=jsonObject.getString("Stock_Id");
                                        String Message=jsonObject.getString("Message");
                                        Toast.makeText(getApplication(),jsonObject.getString("Message"),Toast.LENGTH_SHORT).show();
                                        // The add path refreshes as well, but it does not notify
                                        // the product fragment, even when from is "fragment".
                                        LoadUpdatedData();

                                    } else {
                                        Toast.makeText(getApplication(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                            }
                            @Override
                            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] e1, Throwable error) {
                                // As with the update request, a failure only dismisses the dialog
                                // and writes to the log.
                                progressDialog.dismiss();
                                System.out.println(" on failure add"+error);
                            }
                        });
                    }else {
                        Toast.makeText(getApplication(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
    }
    /**
     * Fetches every product for the merchant, grouped by category and subcategory, and rebuilds
     * three shared Constant lists in turn. subCategoryModel is refilled for the category whose
     * name matches category, productModels for the matching subcategory, and productPriceModels
     * for the product whose id matches product_id. onBackPressed is called only when the Status is
     * "1". On a failure or any other status, the screen stays open.
     */
    public void LoadUpdatedData () {
        if (internetCheck.isOnline()) {
            // This local dialog shadows the field, so the save dialog and this one are dismissed
            // separately.
            final ProgressDialog progressDialog = new ProgressDialog(UpdateProductActivity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Loading");
            progressDialog.show();
            RequestParams params = new RequestParams();
            params.put("AccessKey","ACCESS_KEY_PLACEHOLDER");
            params.put("Merchant_Id",sessionManager.getID());
            System.out.println("parmass" + params);
            AsyncHttpClient client = new AsyncHttpClient();
            client.post("https://merchant-api.example/controlpanel/products_list", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                    String st = new String(responseBody);
                    Log.d("TAG",st);
                    try {
                        JSONObject jsonObject = new JSONObject(st);
                        List<HomeModel> homeModels = new ArrayList<>();
                        if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                            // Each entry in Products holds a category id, a category name and its
                            // raw Subcategory array. The nested arrays are kept as JSONArray and
                            // parsed only for the matching category.
                            JSONArray jsonArray = jsonObject.getJSONArray("Products");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                HomeModel homeModel = new HomeModel();

                                homeModel.setCat_id(jsonObject1.getString("Category_Id"));
                                homeModel.setCat_nm(jsonObject1.getString("Category_Name"));

                                JSONArray jsonArray1 = jsonObject1.getJSONArray("Subcategory");
                                homeModel.setSubCategoryModels(jsonArray1);

                                homeModels.add(homeModel);
                            }
                            for (int i = 0; i < homeModels.size(); i++) {
                                // subCategoryModel is cleared only when a name matches. If no
                                // category matches, it keeps the entries from an earlier load, and
                                // the subcategory search below runs over those. For example, with
                                // category "Dairy" and server names "Fruit" and "dairy", only the
                                // second entry refills the list.
                                if (homeModels.get(i).getCat_nm().equalsIgnoreCase(category)) {
                                    Constant.subCategoryModel.clear();
                                    for (int j = 0; j < homeModels.get(i).getSubCategoryModels().length(); j++) {
                                        // The try is inside the loop, so a subcategory with a
                                        // missing key is skipped and the remaining ones are still
                                        // added.
                                        try {
                                            JSONObject object = homeModels.get(i).getSubCategoryModels().getJSONObject(j);

                                            SubCategoryModel subCategoryModel = new SubCategoryModel();
                                            subCategoryModel.setSubcat_id(object.getString("Sub_Category_Id"));
                                            subCategoryModel.setSub_catnm(object.getString("Sub_Category_Name"));

                                            JSONArray array = object.getJSONArray("Product");
                                            subCategoryModel.setSubcategoryArray(array);


                                            Constant.subCategoryModel.add(subCategoryModel);
                                            System.out.println("New Sub Cat size"+Constant.subCategoryModel.size());

                                        } catch (JSONException e) {
                                            System.out.println("my exception "+e);
                                        }
                                    }
                                }
                            }
                            for (int i = 0; i < Constant.subCategoryModel.size(); i++) {
                                // The same rule holds here: productModels is cleared only on a
                                // name match, so a subcategory missing from the response leaves
                                // the old products in place.
                                if (Constant.subCategoryModel.get(i).getSub_catnm().equalsIgnoreCase(subcategory)) {
                                    Constant.productModels.clear();
                                    for (int j = 0; j < Constant.subCategoryModel.get(i).getSubcategoryArray().length(); j++) {
                                        try {
                                            JSONObject object = Constant.subCategoryModel.get(i).getSubcategoryArray().getJSONObject(j);
                                            ProductModel productModel = new ProductModel();
                                            productModel.setPro_id(object.getString("Product_Id"));
                                            productModel.setCategory_Id(object.getString("Category_Id"));
                                            productModel.setSub_Category_Id(object.getString("Sub_Category_Id"));
                                            productModel.setPro_nm(object.getString("Product_Name"));
                                            productModel.setProduct_imge(object.getString("Product_Image"));
                                            productModel.setSub_Category(object.getString("Sub_Category"));

                                            // The Price array is stored unparsed. The loop further
                                            // down turns it into price rows only for the product
                                            // being edited.
                                            JSONArray jsonArray1 = object.getJSONArray("Price");
                                            productModel.setPriceArray(jsonArray1);
                                            productModel.setCategory(object.getString("Category"));
                                            productModel.setAbout_product(object.getString("About_Product"));
                                            productModel.setManufacture_nm(object.getString("Manufacture_Name"));
                                            productModel.setProduct_type(object.getString("Product_Type"));
                                            productModel.setStock_id(object.getString("Stock_Id"));
                                            productModel.setStock_Status(object.getString("Stock_Status"));
                                            Constant.productModels.add(productModel);


                                        } catch (JSONException e) {
                                            System.out.println("my exception "+e);
                                        }
                                    }
                                    System.out.println("New Product size"+Constant.productModels.size());
                                }
                            }
                            // The price list is cleared whether or not a match is found, so an
                            // unknown product_id leaves the adapter's list empty. For example,
                            // with product_id "12" and product ids "7" and "12", only the Price
                            // rows of "12" are added.
                            Constant.productPriceModels.clear();
                            System.out.println("price model size"+Constant.productModels.size());
                            for (int i = 0; i < Constant.productModels.size(); i++) {
                                if (Constant.productModels.get(i).getPro_id().equalsIgnoreCase(product_id)) {
                                    System.out.println("price model id with product id  "+Constant.productModels.get(i).getPro_id());

                                    System.out.println("price model get i1 "+i+" "+Constant.productModels.get(i).getPriceArray());
                                    try {
                                        // This try encloses the whole loop, so a row with a
                                        // missing key stops the remaining rows for that product.
                                        // Rows already added are kept.
                                        for (int j = 0; j < Constant.productModels.get(i).getPriceArray().length(); j++) {
                                            JSONObject object = Constant.productModels.get(i).getPriceArray().getJSONObject(j);
                                            ProductPriceModel productPriceModel=new ProductPriceModel();
                                            productPriceModel.setUnit(object.getString("Unit"));
                                            productPriceModel.setStocks(object.getString("Stock"));
                                            productPriceModel.setWeight(object.getString("Weight"));
                                            // The MRP value is stored as the row's price.
                                            productPriceModel.setPrice(object.getString("MRP"));
                                            productPriceModel.setPrice_Id(object.getString("Price_Id"));
                                            productPriceModel.setAvailability(object.getString("Availability"));
                                            productPriceModel.setM_Price_Id(object.getString("M_Price_Id"));
                                            Constant.productPriceModels.add(productPriceModel);
                                        }



                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                            // The shared lists are rebuilt before the screen closes, so the
                            // previous screen can read the fresh data when it resumes.
                            onBackPressed();
                        } else {
                            Toast.makeText(UpdateProductActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                        // Dismissed after either status branch. The catch below dismisses it as
                        // well, so a parse error does not leave the dialog showing.
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] e1, Throwable error) {
                    // A failed refresh only closes the dialog. The screen stays open even though
                    // the save itself already succeeded.
                    progressDialog.dismiss();
                }
            });
        } else {
            // When offline here, the save has already been applied on the server, but the shared
            // lists are not rebuilt and the screen does not close.
            Toast.makeText(UpdateProductActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
