/*
 * Shows every product of one sub-category, taken from the static Constant.productModels rather
 * than from the intent. The intent carries only the title, so whichever screen opens this one must
 * fill that list first.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalvozo.myshoplistmerchant.Adapter.SubProductAllDetailsAdapter;
import com.jalvozo.myshoplistmerchant.Helper.Constant;
import com.jalvozo.myshoplistmerchant.R;

/**
 * All products of one sub-category, handed over in Constant.productModels, with the "cat_name"
 * extra as the title.
 */
public class SubProductListActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_product_list);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("cat_name"));
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.rec_sub_product_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Because the list comes from static state, this screen shows whatever
        // Constant.productModels holds at the moment it is created.
        recyclerView.setAdapter(new SubProductAllDetailsAdapter(this, Constant.productModels));
    }
}
