/*
 * Lists the entries held in the shared static Constant.subCategoryModel, under a title taken from
 * the cat_name extra. Product builds a new ProductViewDetailsAdapter over that list each time it
 * runs, and it runs from both onCreate and onResume. The screen therefore redraws from the list's
 * current contents whenever it comes back to the foreground.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalvozo.myshoplistmerchant.Adapter.ProductViewDetailsAdapter;
import com.jalvozo.myshoplistmerchant.Helper.Constant;
import com.jalvozo.myshoplistmerchant.R;

public class ProductViewAllActivity extends AppCompatActivity {
Toolbar toolbar;
    RecyclerView recyclerView;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_view_all);
        recyclerView=findViewById(R.id.rec_categorydetails);
        toolbar=findViewById(R.id.toolbar);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // onResume always follows onCreate, so on first launch Product runs twice.
        Product();



    }

    @Override
    protected void onResume() {
        super.onResume();
        Product();
    }

    /**
     * The title is read from the Intent again on every call, so it stays the same across resumes.
     */
    private void Product() {
     String name=getIntent().getStringExtra("cat_name");
     toolbar.setTitle(name);
        ProductViewDetailsAdapter productViewDetailsAdapter=new ProductViewDetailsAdapter(this,Constant.subCategoryModel);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(productViewDetailsAdapter);
    }
}
