/*
 * Shows the product list of one sub-category. The product JSON text passed in the intent is parsed
 * into ProductModel objects by Constant.readProducts and handed to ProductListAdapter. The toolbar
 * works as a back button.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalvozo.myshoplistmerchant.Adapter.ProductListAdapter;
import com.jalvozo.myshoplistmerchant.Helper.Constant;
import com.jalvozo.myshoplistmerchant.Model.ProductModel;
import com.jalvozo.myshoplistmerchant.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The products of one sub-category, handed over by SubProductAdapter as the "productarray" JSON
 * text, with the "Subcat_name" extra as the title.
 */
public class SubCategoryListingActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category_listing);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("Subcat_name"));
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.rec_sub_category_listing);

        // The list starts empty, so if the text does not parse as a JSON array the screen shows an
        // empty list instead of stopping.
        List<ProductModel> productModels = new ArrayList<>();
        try {
            // The extra holds JSON text rather than objects, so the products are rebuilt here
            // through the same readProducts that the product section uses.
            productModels = Constant.readProducts(new JSONArray(getIntent().getStringExtra("productarray")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProductListAdapter productListAdapter = new ProductListAdapter(this, productModels);
        productListAdapter.addData(productModels);
        // A vertical linear layout lists the products one below another.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(productListAdapter);
    }
}
