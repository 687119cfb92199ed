/*
 * Shows one product described entirely by Intent extras: its name, its manufacturer, the category
 * as the toolbar title, an optional description and an image. The "Price" extra is parsed into
 * ProductPriceModel rows, which PersonalPriceAdapter1 shows in the RecyclerView. All of this is
 * set up once in onCreate.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Adapter.PersonalPriceAdapter1;
import com.jalvozo.myshoplistmerchant.Model.ProductPriceModel;
import com.jalvozo.myshoplistmerchant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Listitem_Details_Activity extends AppCompatActivity {
    Toolbar toolbar;
    TextView product_nm, manufacture_nm;
    ImageView product_img;
    ImageView img_edit;
    SessionManager sessionManager;
    RecyclerView recyclerView;
    List<ProductPriceModel> productPriceModelList;
    PersonalPriceAdapter1 personalPriceAdapter1;
    Connection cn;
    InternetCheck internetCheck;
    TextView aboutproduct, about;
    JSONArray array_product;
    TextView productprice_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listitem__details_);
        cn = new Connection(getApplication());
        internetCheck = new InternetCheck(getApplication());
        sessionManager = new SessionManager(getApplication());
        toolbar = findViewById(R.id.pcare_toolbar);
        productprice_text = findViewById(R.id.productprice_text);
        // The price caption is hidden from the start, and nothing in this class shows it again.
        productprice_text.setVisibility(View.GONE);
        // Tapping anywhere on the toolbar acts like the back button.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.personal_rec);
        product_nm = findViewById(R.id.pcare_nm);
        manufacture_nm = findViewById(R.id.manufacturenm);
        product_img = findViewById(R.id.pcare_image);
        aboutproduct = findViewById(R.id.about_product);
        about = findViewById(R.id.about);
        Intent intent = getIntent();
        intent.getStringExtra("Stock_Id");
        String image = intent.getStringExtra("Image");
        String cat_nm = intent.getStringExtra("Category");
        intent.getStringExtra("Sub_Category");
        intent.getStringExtra("Type");
        String p_nm = intent.getStringExtra("Product_name");
        String m_nm = intent.getStringExtra("Manufacture_Name");
        intent.getStringExtra("Price");
        intent.getStringExtra("Stock_Status");
        intent.getStringExtra("Sub_Category_Id");
        intent.getStringExtra("Category_Id");
        String p_about = intent.getStringExtra("About");
        // The category name becomes the toolbar title.
        toolbar.setTitle(cat_nm);
        aboutproduct.setText(p_about);
        product_nm.setText(p_nm);
        manufacture_nm.setText(m_nm);
        // An empty description hides both the heading and its text view, so no blank about section
        // is left on screen.
        if (p_about.isEmpty()) {
            about.setVisibility(View.GONE);
            aboutproduct.setVisibility(View.GONE);
        }

        // The Intent carries only the image file name. It is appended to the product uploads path,
        // and Picasso loads it into product_img in the background.
        Picasso.with(this).load("https://merchant-panel.example/panel/uploads/products/" + image).into(product_img);
        productPriceModelList = new ArrayList<>();
        // Without a "Price" extra the list stays empty and no adapter is attached.
        if (getIntent().hasExtra("Price")) {
            try {
                // "Price" holds a JSON array of MRP/Unit/Weight entries
                array_product = new JSONArray(getIntent().getStringExtra("Price"));
                // Each array element becomes one row in array order, so two entries give two rows.
                // getString throws if MRP, Unit or Weight is missing, so one bad entry jumps to
                // the catch, and the adapter below is never attached.
                for (int i = 0; i < array_product.length(); i++) {
                    JSONObject object = array_product.getJSONObject(i);
                    ProductPriceModel productPriceModel = new ProductPriceModel();
                    productPriceModel.setPrice(object.getString("MRP"));
                    productPriceModel.setUnit(object.getString("Unit"));
                    productPriceModel.setWeight(object.getString("Weight"));
                    productPriceModelList.add(productPriceModel);
                }
                personalPriceAdapter1 = new PersonalPriceAdapter1(this, productPriceModelList);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(personalPriceAdapter1);

            } catch (JSONException e) {
                // A malformed Price string is only logged. The screen still shows the name, image
                // and description, with an empty price list.
                e.printStackTrace();
            }
        }

    }



}
