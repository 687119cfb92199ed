/*
 * Shows one product's details and, for items that are not "Non-Branded", a list of weight, unit
 * and MRP rows. onCreate binds the views and reads the stock id, product id, type and category
 * from the launching Intent. Only when InternetCheck reports the device online does it post the
 * merchant, stock and product ids to the portal's single_product endpoint. The asynchronous
 * success handler fills the name, manufacturer, about text and image, then either shows the plain
 * price text or builds the price rows into the RecyclerView.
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

public class PersonalCareActivity extends AppCompatActivity {


    ImageView product_img,pc_edit;


    TextView product_nm;
    TextView manufacture_nm;
    TextView aboutproduct;
    TextView productprice_text;

    SessionManager sessionManager;
    PersonalPriceAdapter1 personalPriceAdapter1;
    RecyclerView recyclerView;
    List<ProductPriceModel> productPriceModelList;
    Toolbar toolbar;

    Connection cn;
    InternetCheck internetCheck;
    LinearLayout linearLayout_about,linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalcarelayout);

        // Each helper gets the application context rather than this activity.
        cn=new Connection(getApplication());
        internetCheck=new InternetCheck(getApplication());
        sessionManager=new SessionManager(getApplication());
        toolbar=(Toolbar)findViewById(R.id.pcare_toolbar);
        // A tap anywhere on the toolbar goes back, not only on a navigation icon.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        productprice_text = findViewById(R.id.productprice_text);
        linearLayout = findViewById(R.id.layout);
        // The detail panel stays hidden until a response with Status "1" arrives, so the empty
        // layout does not show while loading or after a rejected request.
        linearLayout.setVisibility(View.GONE);

        recyclerView=(RecyclerView)findViewById(R.id.personal_rec);
        product_nm=(TextView)findViewById(R.id.pcare_nm);
        manufacture_nm=(TextView)findViewById(R.id.manufacturenm);
        product_img=(ImageView)findViewById(R.id.pcare_image);
        aboutproduct=(TextView)findViewById(R.id.about_product);
        linearLayout_about = (LinearLayout)findViewById(R.id.about) ;

        Intent intent=getIntent();
        final String Stock_id=intent.getStringExtra("Stock_id");
        String image=intent.getStringExtra("Image");
        String category=intent.getStringExtra("Category");
        String subcate=intent.getStringExtra("Sub_Category");
        // Type is read later inside the success callback to choose between the plain price text
        // and the price list, so it is final here.
        final String type=intent.getStringExtra("Type");
        String price=intent.getStringExtra("Price");
        final String product_id=intent.getStringExtra("Product_id");

        // The title comes from the Category extra; SearchActivity puts the product's name there.
        toolbar.setTitle(category);

        // When offline, no request is made, no message is shown and the panel stays hidden.
        if(internetCheck.isOnline()) {
            // The dialog is a final local so both callbacks below can dismiss it.
            final ProgressDialog progressDialog = new ProgressDialog(PersonalCareActivity.this);
            progressDialog.show();

            RequestParams params = new RequestParams();
            params.put("AccessKey", "YOUR_ACCESS_KEY");
            // The merchant id comes from SessionManager, which returns null when no id has been
            // assigned.
            params.put("Merchant_Id", sessionManager.getID());
            params.put("Stock_Id",Stock_id);
            params.put("Product_Id", product_id);
            AsyncHttpClient client = new AsyncHttpClient();
            // post returns at once, and the handler below runs later, after onCreate has finished.
            client.post("https://merchant-portal.example/Controlpanel/single_product", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    Log.d("res", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Any Status other than "1" leaves the panel hidden with no message. A
                        // numeric 1 also matches, because getString converts numbers to text.
                        if(jsonObject.getString("Status").equalsIgnoreCase("1")){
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
                            // The URL is the uploads folder plus the server's Product_Image file
                            // name. No error drawable is set, so a failed load leaves the
                            // ImageView unchanged.
                            Picasso.with(PersonalCareActivity.this)
                                    .load("https://merchant-portal.example/Controlpanel/uploads/products/"+image)
                                    .into(product_img);

                            // A new list is made for each response, so rows never pile up across
                            // responses.
                            productPriceModelList=new ArrayList<>();
                            // For "Non-Branded", the Price array is not read at all: the
                            // RecyclerView is hidden and the static price text shown. Launches
                            // from SearchActivity pass that screen's row type, which is only ever
                            // "Product", so they take the list branch.
                            if(type.equals("Non-Branded")){
                                productprice_text.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                if (about.isEmpty()) {
                                    // This branch only hides the about section; it never re-shows
                                    // it.
                                    linearLayout_about.setVisibility(View.GONE);
                                }
                            }else {
                                // Each Price entry becomes one row. For example,
                                // {"Weight":"500","Unit":"g","MRP":"120"} gives weight 500, unit g
                                // and price "120 /- ".
                                JSONArray array = object.getJSONArray("Price");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject1 = array.getJSONObject(i);
                                    ProductPriceModel productList = new ProductPriceModel();
                                    productList.setWeight(jsonObject1.getString("Weight"));
                                    productList.setUnit(jsonObject1.getString("Unit"));
                                    productList.setPrice(jsonObject1.getString("MRP") + " /- ");
                                    productPriceModelList.add(productList);
                                }
                                // The list is complete before the adapter is built, so the adapter
                                // sees every row at once.
                                personalPriceAdapter1 = new PersonalPriceAdapter1(getApplication(), productPriceModelList);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
                                recyclerView.setAdapter(personalPriceAdapter1);

                                // Unlike the non-branded branch, this one also shows the about
                                // section again when there is text.
                                if (about.isEmpty()) {
                                    linearLayout_about.setVisibility(View.GONE);
                                } else {
                                    linearLayout_about.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                        // Reached for any parsed response, whatever its Status. A JSONException
                        // jumps past this line to the dismiss in the catch.
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        // Malformed JSON or a missing key lands here. Views filled before the
                        // failing key keep their new values, and the panel may already be visible.
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A transport or HTTP error shows a short toast and leaves the panel hidden.
                    progressDialog.dismiss();
                    Toast.makeText(PersonalCareActivity.this, "Could not load the product", Toast.LENGTH_SHORT).show();
                }


            });
        }


    }

}
