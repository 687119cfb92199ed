package com.jalvozo.myshoplistmerchant.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalvozo.myshoplistmerchant.Adapter.ProductListAdapter;
import com.jalvozo.myshoplistmerchant.Model.ProductModel;
import com.jalvozo.myshoplistmerchant.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

        List<ProductModel> productModels = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(getIntent().getStringExtra("productarray"));
            for (int j = 0; j < array.length(); j++) {
                // A product that lacks any expected key is skipped.
                try {
                    JSONObject object = array.getJSONObject(j);
                    ProductModel productModel = new ProductModel();
                    productModel.setPro_id(object.getString("Product_Id"));
                    productModel.setCategory_Id(object.getString("Category_Id"));
                    productModel.setSub_Category_Id(object.getString("Sub_Category_Id"));
                    productModel.setPro_nm(object.getString("Product_Name"));
                    productModel.setProduct_imge(object.getString("Product_Image"));
                    productModel.setSub_Category(object.getString("Sub_Category"));
                    productModel.setSubCategoryModels(object.getJSONArray("Price"));
                    productModel.setCategory(object.getString("Category"));
                    productModel.setAbout_product(object.getString("About_Product"));
                    productModel.setManufacture_nm(object.getString("Manufacture_Name"));
                    productModel.setProduct_type(object.getString("Product_Type"));
                    productModel.setStock_id(object.getString("Stock_Id"));
                    productModel.setStock_Status(object.getString("Stock_Status"));
                    productModels.add(productModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProductListAdapter productListAdapter = new ProductListAdapter(this, productModels);
        productListAdapter.addData(productModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(productListAdapter);
    }
}
