/*
 * Searches products by keyword as the user types or submits, and lists matches as tappable rows. A
 * query change of three or more characters, or any submit, calls getSearchResult. That method
 * posts the keyword to the portal's search endpoint, parses the response with Gson into
 * SearchModel, and inflates a row into linear_product_container for each entry of type "Product".
 * Responses for text no longer in the field are dropped. Tapping a row opens PersonalCareActivity
 * with that product's id, type and name.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Model.SearchModel;
import com.jalvozo.myshoplistmerchant.R;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

public class SearchActivity extends AppCompatActivity {
    SearchView searchview;
    /**
     * Each accepted response replaces this model. Row listeners read it when tapped, not when
     * built, so they use whatever model is current at the saved index.
     */
    SearchModel searchModel;

    LinearLayout linear_product_container,linear_subcat_container;
    ProgressDialog progressDialog;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        progressDialog = new ProgressDialog(SearchActivity.this);
        toolbar = findViewById(R.id.toolbar);
        searchview = findViewById(R.id.searchview);
        linear_subcat_container = findViewById(R.id.linear_subcat_container);
        linear_product_container = findViewById(R.id.linear_product_container);
        // The field starts expanded, so the user can type without first tapping the search icon.
        searchview.setIconified(false);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves SearchView's default submit handling in place.
                getSearchResult(query);

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Shorter text sends an empty query, which makes no request and shows the toast.
                // For example, "sh" toasts and "sha" sends a request, so each short edit,
                // including clearing the field, shows a toast again.
                if(searchview.getQuery().length()>=3) {
                    getSearchResult(newText);
                }
                else {
                    getSearchResult("");
                }
                return false;
            }
        });


    }

    public void getSearchResult(String query_text)
    {
        final String query=query_text;
        // An empty query skips the request and leaves earlier results on screen.
        if(!query.isEmpty()) {

            RequestParams params = new RequestParams();
            params.put("AccessKey", "YOUR_ACCESS_KEY");
            params.put("Keyword", query);

            AsyncHttpClient client = new AsyncHttpClient();
            client.post("https://merchant-portal.example/Controlpanel/search", params, new AsyncHttpResponseHandler() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String response = new String(responseBody);
                    Log.d("TAG", response);
                    // An answer for an earlier text of the field, arriving late, is dropped.
                    if (!query.equals(searchview.getQuery().toString())) {
                        return;
                    }
                    searchModel = new Gson().fromJson(response, SearchModel.class);
                    // Both containers are cleared for every response that still matches the field.
                    linear_subcat_container.removeAllViews();
                    linear_product_container.removeAllViews();

                    // Only entries whose type is "Product", in any letter case, get a row; other
                    // entries are skipped.
                    for(int i = 0;i<searchModel.getProducts().size();i++)
                    {
                        if(searchModel.getProducts().get(i).getType().equalsIgnoreCase("Product")) {
                            // Inflating with a null parent means the row's root layout params from
                            // XML are not applied; addView gives it the container's defaults.
                            View products_view = SearchActivity.this.getLayoutInflater().inflate(R.layout.layout_search_list, null);
                            TextView txt_name = (TextView) products_view.findViewById(R.id.txt_name);
                            ImageView image = (ImageView) products_view.findViewById(R.id.image);
                            LinearLayout linear_prod_main = (LinearLayout) products_view.findViewById(R.id.linear_prod_main);
                            txt_name.setText(searchModel.getProducts().get(i).getName());
                            // Images are resized to 100x100 and show the jalvozo drawable while
                            // loading or if loading fails.
                            Picasso.with(SearchActivity.this).load("https://merchant-portal.example/Controlpanel/uploads/products/"+searchModel.getProducts().get(i).getImage()).resize(100,100).placeholder(R.drawable.jalvozo).error(R.drawable.jalvozo).into(image);
                            // The loop index is copied into a final local so the click listener
                            // can capture it.
                            final int finalI = i;
                            linear_prod_main.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent=new Intent(SearchActivity.this,PersonalCareActivity.class);
                                    intent.putExtra("Product_id",searchModel.getProducts().get(finalI).getId());
                                    // Only id, type and name are passed. PersonalCareActivity uses
                                    // the name as its title and the type to choose its price view.
                                    intent.putExtra("Type",searchModel.getProducts().get(finalI).getType());
                                    intent.putExtra("Category",searchModel.getProducts().get(finalI).getName());
                                    startActivity(intent);
                                }
                            });
                            linear_product_container.addView(products_view);
                        }
                    }

                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed request is only logged; the results already shown stay in place.
                    System.out.println("sub category error" + error);

                }


            });
        }else {
            Toast.makeText(SearchActivity.this,"No Product Avaialble",Toast.LENGTH_SHORT).show();
        }
    }

}
