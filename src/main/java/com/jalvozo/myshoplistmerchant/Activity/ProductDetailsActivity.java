/*
 * Shows one product's details from the portal's single_product endpoint, reusing the personal-care
 * layout. onCreate binds the views, reads Stock_id, product_id, Type and Sub_Category from the
 * Intent, sets the title and the price view for "Non-Branded" items, then calls getProductDetails.
 * That method opens the shared ProgressDialog, posts the merchant, stock and product ids, and
 * fills the views in the asynchronous success callback. Each callback path dismisses the dialog.
 * Unlike PersonalCareActivity, it sends the request without a connectivity check and shows the
 * server's Message when Status is not "1".
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Adapter.PersonalPriceAdapter1;
import com.jalvozo.myshoplistmerchant.Model.ProductPriceModel;
import com.jalvozo.myshoplistmerchant.R;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsActivity extends AppCompatActivity {

    ImageView product_img,pc_edit;

    TextView product_nm;
    TextView manufacture_nm;
    TextView aboutproduct;
    TextView productprice_text;
    /**
     * The dialog is a field so onCreate can build it and getProductDetails and its callbacks can
     * share it.
     */
    ProgressDialog progressDialog;
    /**
     * The empty default is replaced in onCreate by the Intent extra, which is null when the caller
     * omits it.
     */
    String Stock_id = "";
    PersonalPriceAdapter1 personalPriceAdapter1;
    SessionManager sessionManager;
    RecyclerView recyclerView;
    List<ProductPriceModel> productPriceModelList;
    Toolbar toolbar;
    String subcatename;
    String product_id = "";

    Connection cn;
    InternetCheck internetCheck;
    LinearLayout linearLayout_about,linearLayout;
    JSONArray array_product;



    /**
     * Type is read once in onCreate and again in the success callback to pick the price view.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcarelayout);

        linearLayout = findViewById(R.id.layout);
        // The panel stays hidden until a Status "1" response makes it visible.
        linearLayout.setVisibility(View.GONE);

        cn=new Connection(getApplication());
        internetCheck=new InternetCheck(getApplication());
        sessionManager=new SessionManager(getApplication());
        toolbar=(Toolbar)findViewById(R.id.pcare_toolbar);
        // The title is the Sub_Category extra, not the category.
        subcatename=getIntent().getStringExtra("Sub_Category");
        toolbar.setTitle(subcatename);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        productprice_text = findViewById(R.id.productprice_text);
        // The price text starts hidden and is shown only for "Non-Branded" items.
        productprice_text.setVisibility(View.GONE);

        recyclerView=(RecyclerView)findViewById(R.id.personal_rec);
        product_nm=(TextView)findViewById(R.id.pcare_nm);
        manufacture_nm=(TextView)findViewById(R.id.manufacturenm);
        product_img=(ImageView)findViewById(R.id.pcare_image);
        aboutproduct=(TextView)findViewById(R.id.about_product);
        linearLayout_about = (LinearLayout)findViewById(R.id.about) ;

        // The dialog must exist before getProductDetails runs, because that method shows it
        // straight away.
        progressDialog = new ProgressDialog(ProductDetailsActivity.this);

        Intent intent=getIntent();
        Stock_id=intent.getStringExtra("Stock_id");
        // The key is lower-case "product_id", unlike PersonalCareActivity's "Product_id". A caller
        // using the other spelling sends a null Product_Id.
        product_id=intent.getStringExtra("product_id");
        System.out.println("product_id"+product_id);
        System.out.println("Stock_id"+Stock_id);

        type=intent.getStringExtra("Type");

        // This branch runs before the request, so the right price view shows while loading; the
        // callback sets the same state again.
        if(type.equals("Non-Branded")){
            productprice_text.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // getProductDetails only queues the request, and its callbacks run after onCreate returns,
        // so the list assigned next is already in place. The success callback replaces it anyway.
        getProductDetails();
        productPriceModelList=new ArrayList<>();

    }

    /**
     * Shows the dialog, then posts AccessKey, the SessionManager merchant id, Stock_Id and
     * Product_Id. All view changes happen in the callbacks.
     */
    private void getProductDetails() {


        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("AccessKey", "YOUR_ACCESS_KEY");
        params.put("Merchant_Id", sessionManager.getID());
        params.put("Stock_Id",Stock_id);
        params.put("Product_Id", product_id);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post("https://merchant-portal.example/Controlpanel/single_product", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.d("res", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString turns a numeric status into text, so 1 and "1" both count as
                    // success.
                    if(jsonObject.getString("Status").equalsIgnoreCase("1")){

                        // The dialog is dismissed on Status "1" here, on any other Status with
                        // the panel's message, or in the JSONException handler.
                        progressDialog.dismiss();
                     // The panel becomes visible before the remaining fields are parsed. A missing
                     // key after this point leaves it visible with partial data.
                     linearLayout.setVisibility(View.VISIBLE);
                        JSONObject object = jsonObject.getJSONObject("Products");
                        String name = object.getString("Product_Name");
                        String manufacture = object.getString("Manufacture_Name");
                        String about = object.getString("About_Product");
                        String subcate = object.getString("Sub_Category");
                        String image =object.getString("Product_Image");

                        product_nm.setText(name);
                        manufacture_nm.setText(manufacture);
                        aboutproduct.setText(about);
                        // If the image cannot be loaded, the jalvozo drawable is shown instead.
                        Picasso.with(ProductDetailsActivity.this)
                                .load("https://merchant-portal.example/Controlpanel/uploads/products/"+image).error(R.drawable.jalvozo)
                                .into(product_img);

                        // A new list is made for each response, so rows are never appended to an
                        // earlier list.
                        productPriceModelList=new ArrayList<>();
                        if(type.equals("Non-Branded")){
                            productprice_text.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            if (about.isEmpty()) {
                                linearLayout_about.setVisibility(View.GONE);
                            }
                        }else {
                            // Each Price entry becomes one row. For example,
                            // {"Weight":"1","Unit":"kg","MRP":"45"} shows 1 kg at "45 /- ".
                            JSONArray array = object.getJSONArray("Price");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject1 = array.getJSONObject(i);
                                ProductPriceModel productList = new ProductPriceModel();
                                productList.setWeight(jsonObject1.getString("Weight"));
                                productList.setUnit(jsonObject1.getString("Unit"));
                                productList.setPrice(jsonObject1.getString("MRP") + " /- ");
                                productPriceModelList.add(productList);
                            }
                            personalPriceAdapter1 = new PersonalPriceAdapter1(getApplication(), productPriceModelList);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
                            recyclerView.setAdapter(personalPriceAdapter1);

                            // This only hides the section. When there is text, the section keeps
                            // whatever visibility it already had.
                            if (about.isEmpty()) {
                                linearLayout_about.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        progressDialog.dismiss();
                        // If the Message key is missing, getString throws into the catch below,
                        // which dismisses again and shows no toast.
                        Toast.makeText(ProductDetailsActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key ends here. Only the dialog is closed; views
                    // filled before the failing key keep their values.
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A transport or HTTP error closes the dialog and shows a short toast.
                progressDialog.dismiss();
                Toast.makeText(ProductDetailsActivity.this, "Could not load the product", Toast.LENGTH_SHORT).show();
            }


        });
    }

}
