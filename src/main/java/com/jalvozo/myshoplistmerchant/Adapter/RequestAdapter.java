/*
 * Lists product requests as cards showing name, manufacturer, category, sub-category, status,
 * image and one row per price. onBindViewHolder fills each card from a RequestListModel.Product.
 * It also sets a click listener that opens ProductDetailsActivity, passing the product's fields as
 * string extras and its price list serialized to a JSON array string.
 */
package com.jalvozo.myshoplistmerchant.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.jalvozo.myshoplistmerchant.Activity.ProductDetailsActivity;
import com.jalvozo.myshoplistmerchant.Model.RequestListModel;
import com.jalvozo.myshoplistmerchant.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.ViewHolder> {
    Context context;
    List<RequestListModel.Product> list_data;

    public RequestAdapter(Context context, List<RequestListModel.Product> list_data) {
        this.context = context;
        this.list_data = list_data;
    }

    @NonNull
    @Override
    public RequestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_request,parent,false);
        return new RequestAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RequestAdapter.ViewHolder holder, final int position) {

        holder.txt_product_name.setText(list_data.get(position).getProductName());
        holder.txt_manufacture.setText(list_data.get(position).getManufactureName());
        holder.txt_category_name.setText(list_data.get(position).getCategory());
        holder.txt_subcategory_name.setText(list_data.get(position).getSubCategory());
        // The stored image name is appended to a fixed upload path; the same drawable serves as
        // the placeholder while loading and as the fallback if the load fails.
        Picasso.with(context).load("https://cdn.example/uploads/products/"+list_data.get(position).getProductImage())
                .error(R.drawable.jalvozo)
                .placeholder(R.drawable.jalvozo)
                .into(holder.img_product);
        holder.txt_status.setText(list_data.get(position).getProductStatus());

        // Recycled holders keep their earlier price rows, so the container is emptied first;
        // without this, rows from previously bound products would pile up.
        holder.linear_prize_container.removeAllViews();
        for(RequestListModel.Price price : list_data.get(position).getPrice())
        {
            // Each price gets its own inflated row whose text joins weight, unit and MRP. For
            // example, weight "500", unit "g" and MRP "40" give "500g-40/-". An empty price list
            // leaves the container empty.
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_prize,null);
            ((TextView)view.findViewById(R.id.txt_price)).setText(price.getWeight()+price.getUnit()+"-"+price.getMRP()+"/-");
            holder.linear_prize_container.addView(view);
        }


        holder.card_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when the card was bound, and the product's data
                // is read from list_data at click time.
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("Category",list_data.get(position).getCategory());
                intent.putExtra("Sub_Category",list_data.get(position).getSubCategory());
                Gson gson = new Gson();
                // The TypeToken gives Gson the element type of the list. A list serializes to a
                // JSON array tree, which is why the cast to JsonArray holds, and its text form is
                // what the details screen receives under "Price".
                JsonArray jsonArray = (JsonArray) gson.toJsonTree(list_data.get(position).getPrice(), new TypeToken<List<RequestListModel.Price>>() {
                }.getType());
                intent.putExtra("Price",jsonArray.toString());
                intent.putExtra("Type",list_data.get(position).getProductType());
                intent.putExtra("Image",list_data.get(position).getProductImage());
                intent.putExtra("Product_name",list_data.get(position).getProductName());
                intent.putExtra("product_id",list_data.get(position).getProductId());
                intent.putExtra("Manufacture_Name",list_data.get(position).getManufactureName());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    /**
     * Caches the card's views once per inflated layout, so binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        CardView card_main;
        ImageView img_product;
        TextView txt_product_name,txt_manufacture,txt_category_name,txt_subcategory_name,txt_status ;
        LinearLayout linear_prize_container;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            card_main = itemView.findViewById(R.id.card_main);
            txt_product_name = itemView.findViewById(R.id.txt_product_name);
            txt_status = itemView.findViewById(R.id.txt_status);
            txt_manufacture = itemView.findViewById(R.id.txt_manufacture);
            txt_category_name = itemView.findViewById(R.id.txt_category_name);
            linear_prize_container = itemView.findViewById(R.id.linear_prize_container);
            img_product = itemView.findViewById(R.id.img_product);
            txt_subcategory_name = itemView.findViewById(R.id.txt_subcategory_name);
        }
    }
}
