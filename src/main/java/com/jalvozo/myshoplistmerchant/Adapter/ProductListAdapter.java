/*
 * Shows the merchant's products as cards in a RecyclerView, each with name, manufacturer, image, a
 * horizontal strip of price variants and an icon chosen by stock status. Rows come from addData,
 * which appends to productModels, and onBindViewHolder reads that list by position. Tapping the
 * card opens Listitem_Details_Activity and tapping the icon opens UpdateProductActivity. Before
 * either launch, the row's price JSON array is parsed into the shared static
 * Constant.productPriceModels list, which is cleared first so that it holds only the tapped
 * product's variants. The same array is parsed again on every bind to feed a
 * ProductSubPriceAdapter for the strip.
 */
package com.jalvozo.myshoplistmerchant.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Activity.Listitem_Details_Activity;
import com.jalvozo.myshoplistmerchant.Activity.UpdateProductActivity;
import com.jalvozo.myshoplistmerchant.Helper.Constant;
import com.jalvozo.myshoplistmerchant.Model.ProductModel;
import com.jalvozo.myshoplistmerchant.Model.ProductPriceModel;
import com.jalvozo.myshoplistmerchant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {

    /**
     * Replaced with a fresh list on each bind and handed to that row's ProductSubPriceAdapter, so
     * each strip keeps its own list even though this field then points at whatever was assigned
     * last; reassigning it in the click handlers does not touch strips already built.
     */
    List<ProductPriceModel> productPriceModels;
    /**
     * Starts empty and only grows through addData; getItemCount reports its size.
     */
    List<ProductModel> productModels = new ArrayList<>();
    /**
     * Used for Picasso, for building and starting the intents, and for each row's nested layout
     * manager and adapter.
     */
    Context context;

    // Items are supplied later through addData
    public ProductListAdapter(Context context, List<ProductModel> productModels) {
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_productlist, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows every product twice.
     */
    public void addData(List<ProductModel> productModels) {
        this.productModels.addAll(productModels);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Hidden on every bind, with txt_detail and productprice_text hidden once in ViewHolder,
        // so only name, manufacturer, image, icon and price strip stay visible.
        holder.txt_type.setVisibility(View.GONE);
        holder.txt_name.setText(productModels.get(position).getPro_nm());
        holder.txt_manuf_name.setText(productModels.get(position).getManufacture_nm());

        // The image file name from the model is appended to a fixed upload path, and Picasso loads
        // the result into img_product asynchronously.
        Picasso.with(context).load("https://catalog.example/Controlpanel/uploads/products/" + productModels.get(position).getProduct_imge()).into(holder.img_product);
        System.out.println(" my status for icon " + productModels.get(position).getStock_Status() + " name :" + productModels.get(position).getPro_nm());
        // Case-insensitive, so "Yes" or "YES" gives the edit icon and anything else, e.g. "No",
        // gives the add icon; the icon's click handler below branches on the same test.
        if (productModels.get(position).getStock_Status().equalsIgnoreCase("Yes")) {
            holder.img_edit.setImageResource(R.drawable.edit);
        } else {
            holder.img_edit.setImageResource(R.drawable.ic_add);
        }

        // The handler reads the product at the final position captured when this row was bound.
        holder.linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, Listitem_Details_Activity.class);
                i.putExtra("Stock_Id", productModels.get(position).getStock_id());
                i.putExtra("Sub_Category", productModels.get(position).getSub_Category());
                i.putExtra("Category", productModels.get(position).getCategory());
                i.putExtra("Image", productModels.get(position).getProduct_imge());
                i.putExtra("Type", productModels.get(position).getProduct_type());
                i.putExtra("About", productModels.get(position).getAbout_product());
                i.putExtra("Product_name", productModels.get(position).getPro_nm());
                i.putExtra("Manufacture_Name", productModels.get(position).getManufacture_nm());
                i.putExtra("Stock_Status", productModels.get(position).getStock_Status());
                // The raw price array travels as a JSON string extra, while the parsed variants go
                // through Constant.productPriceModels below.
                i.putExtra("Price", productModels.get(position).getPriceArray().toString());
                // Cleared first so the shared list holds only this product's variants, and it is
                // filled completely before startActivity runs.
                Constant.productPriceModels.clear();
                productPriceModels = new ArrayList<>();
                // Every element needs all six keys. A missing key makes getString throw, and
                // because the model is added last in the try, only that variant is skipped. For
                // example, three entries where the second lacks "Weight" leave two models.
                for (int x = 0; x < productModels.get(position).getPriceArray().length(); x++) {
                    try {
                        JSONObject object = productModels.get(position).getPriceArray().getJSONObject(x);
                        ProductPriceModel productPriceModel = new ProductPriceModel();
                        productPriceModel.setUnit(object.getString("Unit"));
                        productPriceModel.setStocks(object.getString("Stock"));
                        productPriceModel.setWeight(object.getString("Weight"));
                        productPriceModel.setPrice(object.getString("MRP"));
                        productPriceModel.setPrice_Id(object.getString("Price_Id"));
                        productPriceModel.setAvailability(object.getString("Availability"));
                        Constant.productPriceModels.add(productPriceModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                context.startActivity(i);
            }
        });
        // Both branches open UpdateProductActivity with the same product extras. The "Yes" branch
        // also adds "from" = "activity" and copies each variant's M_Price_Id, which the other
        // branch leaves out.
        holder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = null;
                // Same test as the icon choice in the bind above, so the edit icon leads here and
                // the add icon leads to the else branch.
                if (productModels.get(position).getStock_Status().equalsIgnoreCase("Yes")) {
                    i = new Intent(context, UpdateProductActivity.class);
                    i.putExtra("Stock_Id", productModels.get(position).getStock_id());
                    i.putExtra("Manufacture", productModels.get(position).getManufacture_nm());
                    i.putExtra("Name", productModels.get(position).getPro_nm());
                    i.putExtra("About", productModels.get(position).getAbout_product());
                    i.putExtra("Sub_Category", productModels.get(position).getSub_Category());
                    i.putExtra("Category", productModels.get(position).getCategory());
                    i.putExtra("Type", productModels.get(position).getProduct_type());
                    i.putExtra("Price", productModels.get(position).getPriceArray().toString());
                    i.putExtra("Image", productModels.get(position).getProduct_imge());
                    i.putExtra("Product_Id", productModels.get(position).getPro_id());
                    i.putExtra("Category_Id", productModels.get(position).getCategory_Id());
                    i.putExtra("Stock_Status", productModels.get(position).getStock_Status());
                    i.putExtra("Sub_Category_Id", productModels.get(position).getSub_Category_Id());
                    i.putExtra("from", "activity");
                    Constant.productPriceModels.clear();
                    productPriceModels = new ArrayList<>();
                    for (int x = 0; x < productModels.get(position).getPriceArray().length(); x++) {
                        try {
                            JSONObject object = productModels.get(position).getPriceArray().getJSONObject(x);
                            ProductPriceModel productPriceModel = new ProductPriceModel();
                            productPriceModel.setUnit(object.getString("Unit"));
                            productPriceModel.setStocks(object.getString("Stock"));
                            productPriceModel.setWeight(object.getString("Weight"));
                            productPriceModel.setPrice(object.getString("MRP"));
                            productPriceModel.setPrice_Id(object.getString("Price_Id"));
                            productPriceModel.setAvailability(object.getString("Availability"));
                            // Only this branch requires M_Price_Id, so a variant lacking it is
                            // dropped here even though the else branch would keep it.
                            productPriceModel.setM_Price_Id(object.getString("M_Price_Id"));
                            Constant.productPriceModels.add(productPriceModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    context.startActivity(i);
                } else {
                    // No "from" extra is set, and variants are copied without M_Price_Id.
                    i = new Intent(context, UpdateProductActivity.class);
                    i.putExtra("Stock_Id", productModels.get(position).getStock_id());
                    i.putExtra("Stock_Status", productModels.get(position).getStock_Status());
                    i.putExtra("Manufacture", productModels.get(position).getManufacture_nm());
                    i.putExtra("Name", productModels.get(position).getPro_nm());
                    i.putExtra("About", productModels.get(position).getAbout_product());
                    i.putExtra("Sub_Category", productModels.get(position).getSub_Category());
                    i.putExtra("Category", productModels.get(position).getCategory());
                    i.putExtra("Type", productModels.get(position).getProduct_type());
                    i.putExtra("Price", productModels.get(position).getPriceArray().toString());
                    i.putExtra("Image", productModels.get(position).getProduct_imge());
                    i.putExtra("Product_Id", productModels.get(position).getPro_id());
                    i.putExtra("Category_Id", productModels.get(position).getCategory_Id());
                    i.putExtra("Stock_Status", productModels.get(position).getStock_Status());
                    i.putExtra("Sub_Category_Id", productModels.get(position).getSub_Category_Id());
                    Constant.productPriceModels.clear();
                    productPriceModels = new ArrayList<>();
                    for (int x = 0; x < productModels.get(position).getPriceArray().length(); x++) {
                        try {
                            JSONObject object = productModels.get(position).getPriceArray().getJSONObject(x);
                            ProductPriceModel productPriceModel = new ProductPriceModel();
                            productPriceModel.setUnit(object.getString("Unit"));
                            productPriceModel.setStocks(object.getString("Stock"));
                            productPriceModel.setWeight(object.getString("Weight"));
                            productPriceModel.setPrice(object.getString("MRP"));
                            productPriceModel.setPrice_Id(object.getString("Price_Id"));
                            productPriceModel.setAvailability(object.getString("Availability"));
                            Constant.productPriceModels.add(productPriceModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    context.startActivity(i);
                }
            }
        });


        ProductPriceModel productPriceModel;
        // Built on each bind from the same array, for display only. The price is wrapped as " = "
        // + MRP + " /- ", so MRP "120" shows as " = 120 /- ".
        productPriceModels = new ArrayList<>();
        for (int x = 0; x < productModels.get(position).getPriceArray().length(); x++) {
            try {
                // Only Weight, Unit and MRP are read here. A variant missing any of them throws
                // before it is added, so it is left out of the strip.
                JSONObject object = productModels.get(position).getPriceArray().getJSONObject(x);
                productPriceModel = new ProductPriceModel();
                productPriceModel.setWeight(object.getString("Weight"));
                productPriceModel.setUnit(object.getString("Unit"));
                productPriceModel.setPrice(" = " + object.getString("MRP") + " /- ");

                productPriceModels.add(productPriceModel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A new nested adapter and horizontal LayoutManager are created on every bind, so a
        // recycled row never keeps the previous product's prices.
        ProductSubPriceAdapter productSubPriceAdapter = new ProductSubPriceAdapter(context, productPriceModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(linearLayoutManager);
        holder.recyclerView.setAdapter(productSubPriceAdapter);
    }

    @Override
    public int getItemCount() {
        // Always non-null as initialised, so this returns the list size and 0 for an empty list.
        return productModels != null ? productModels.size() : 0;
    }


    /**
     * Looks up the row views once per inflated layout; txt_detail and productprice_text stay
     * hidden for the holder's lifetime.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name, txt_detail, txt_manuf_name, txt_type, txt_stock, productprice_text;
        ImageView img_edit, img_product;
        LinearLayout linear1;
        RecyclerView recyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.price_rec);
            linear1 = itemView.findViewById(R.id.linear1);
            txt_name = (TextView) itemView.findViewById(R.id.product_name);
            txt_detail = (TextView) itemView.findViewById(R.id.product_details);
            txt_manuf_name = (TextView) itemView.findViewById(R.id.product_cpname);
            txt_type = (TextView) itemView.findViewById(R.id.product_type);
            txt_stock = (TextView) itemView.findViewById(R.id.stock_id);
            img_edit = itemView.findViewById(R.id.img_edit);
            img_product = itemView.findViewById(R.id.image);
            txt_detail.setVisibility(View.GONE);

            productprice_text = itemView.findViewById(R.id.productprice_text);
            productprice_text.setVisibility(View.GONE);

        }
    }
}
