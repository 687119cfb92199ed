/*
 * Builds cards for up to three sub-categories, each showing its name and a collage of up to four
 * product images taken from the sub-category's JSON product array. onBindViewHolder picks the
 * collage layout from the array length and loads the images with Picasso. It also wires two
 * clicks: the card opens SubCategoryListingActivity with that sub-category's products as JSON
 * text, and the "view all" area opens ProductViewAllActivity after placing the whole sub-category
 * list in Constant. getItemCount caps the rows, which also decides on which row "view all"
 * appears.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Activity.ProductViewAllActivity;
import com.jalvozo.myshoplistmerchant.Activity.SubCategoryListingActivity;
import com.jalvozo.myshoplistmerchant.Helper.Constant;
import com.jalvozo.myshoplistmerchant.Model.SubCategoryModel;
import com.jalvozo.myshoplistmerchant.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;

public class SubProductAdapter extends RecyclerView.Adapter<SubProductAdapter.ViewHolder> {

    Context context;
    List<SubCategoryModel> subCategoryModels;

    public SubProductAdapter(Context context, List<SubCategoryModel> subCategoryModels) {
        this.context = context;
        this.subCategoryModels = subCategoryModels;
    }


    @NonNull
    @Override
    public SubProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_shoppingbag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        // "View all" is hidden only on rows that are neither the last in the full list nor past
        // the second. With five sub-categories, three rows show: rows 0 and 1 hide it and row 2
        // shows it. With two, row 0 hides it and row 1, the last, shows it. With one, row 0 is the
        // last and shows it.
        if (position != (subCategoryModels.size() - 1) && position < 2) {
            holder.relative_view_all.setVisibility(View.GONE);
        } else {
            holder.relative_view_all.setVisibility(View.VISIBLE);
        }
        holder.txt_bag_name.setText(subCategoryModels.get(position).getSub_catnm());

        // All image loads share one try block, so a product lacking "Product_Image" stops the
        // remaining loads for this card, while the click listeners below are still set.
        try {

            // With more than four products, all four image slots and the overlay are shown, and
            // the overlay counts the products left out, so seven products give "+3".
            if (subCategoryModels.get(position).getSubcategoryArray().length() > 4) {
                holder.linear_right.setVisibility(View.VISIBLE);
                holder.card_image4.setVisibility(View.VISIBLE);
                holder.card_image2.setVisibility(View.VISIBLE);
                holder.relative_layer.setVisibility(View.VISIBLE);

                Picasso.with(context).load("https://cdn.example/uploads/products/" + subCategoryModels.get(position).getSubcategoryArray().getJSONObject(0).getString("Product_Image")).into(holder.image1);
                Picasso.with(context).load("https://cdn.example/uploads/products/" + subCategoryModels.get(position).getSubcategoryArray().getJSONObject(1).getString("Product_Image")).into(holder.image2);
                Picasso.with(context).load("https://cdn.example/uploads/products/" + subCategoryModels.get(position).getSubcategoryArray().getJSONObject(2).getString("Product_Image")).into(holder.image3);
                Picasso.with(context).load("https://cdn.example/uploads/products/" + subCategoryModels.get(position).getSubcategoryArray().getJSONObject(3).getString("Product_Image")).into(holder.image4);

                holder.txt_count.setText("+" + String.valueOf(subCategoryModels.get(position).getSubcategoryArray().length() - 4));

            } else if (subCategoryModels.get(position).getSubcategoryArray().length() == 4) {
                // Exactly four products fill all four slots, with no overlay.
                holder.linear_right.setVisibility(View.VISIBLE);
                holder.card_image4.setVisibility(View.VISIBLE);
                holder.card_image2.setVisibility(View.VISIBLE);
                holder.relative_layer.setVisibility(View.GONE);

                Picasso.with(context).load("https://cdn.example/uploads/products/" + subCategoryModels.get(position).getSubcategoryArray().getJSONObject(0).getString("Product_Image")).into(holder.image1);
                Picasso.with(context).load("https://cdn.example/uploads/products/" + subCategoryModels.get(position).getSubcategoryArray().getJSONObject(1).getString("Product_Image")).into(holder.image2);
                Picasso.with(context).load("https://cdn.example/uploads/products/" + subCategoryModels.get(position).getSubcategoryArray().getJSONObject(2).getString("Product_Image")).into(holder.image3);
                Picasso.with(context).load("https://cdn.example/uploads/products/" + subCategoryModels.get(position).getSubcategoryArray().getJSONObject(3).getString("Product_Image")).into(holder.image4);

            } else if (subCategoryModels.get(position).getSubcategoryArray().length() == 3) {
                // Three products hide the fourth card and fill image1 to image3.
                holder.linear_right.setVisibility(View.VISIBLE);
                holder.card_image4.setVisibility(View.GONE);
                holder.card_image2.setVisibility(View.VISIBLE);
                holder.relative_layer.setVisibility(View.GONE);

                Picasso.with(context).load("https://cdn.example/uploads/products/" + subCategoryModels.get(position).getSubcategoryArray().getJSONObject(0).getString("Product_Image")).into(holder.image1);
                Picasso.with(context).load("https://cdn.example/uploads/products/" + subCategoryModels.get(position).getSubcategoryArray().getJSONObject(1).getString("Product_Image")).into(holder.image2);
                Picasso.with(context).load("https://cdn.example/uploads/products/" + subCategoryModels.get(position).getSubcategoryArray().getJSONObject(2).getString("Product_Image")).into(holder.image3);

            } else if (subCategoryModels.get(position).getSubcategoryArray().length() == 2) {
                // Two products hide the second and fourth cards, so they go into image1 and
                // image3, the slots left visible.
                holder.linear_right.setVisibility(View.VISIBLE);
                holder.card_image4.setVisibility(View.GONE);
                holder.card_image2.setVisibility(View.GONE);
                holder.relative_layer.setVisibility(View.GONE);

                Picasso.with(context).load("https://cdn.example/uploads/products/" + subCategoryModels.get(position).getSubcategoryArray().getJSONObject(0).getString("Product_Image")).into(holder.image1);
                Picasso.with(context).load("https://cdn.example/uploads/products/" + subCategoryModels.get(position).getSubcategoryArray().getJSONObject(1).getString("Product_Image")).into(holder.image3);

            } else if (subCategoryModels.get(position).getSubcategoryArray().length() == 1) {
                // One product hides the right-hand column and leaves only image1; an empty array
                // matches no branch and changes no visibility or image.
                holder.txt_no_data.setVisibility(View.GONE);
                holder.linear_right.setVisibility(View.GONE);
                holder.relative_layer.setVisibility(View.GONE);
                holder.card_image2.setVisibility(View.GONE);

                Picasso.with(context).load("https://cdn.example/uploads/products/" + subCategoryModels.get(position).getSubcategoryArray().getJSONObject(0).getString("Product_Image")).into(holder.image1);

            }

        } catch (JSONException e) {
            // Failures are only printed; the row keeps its name and whatever images were requested
            // before the failing entry.
            e.printStackTrace();
        }


        holder.linear_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SubCategoryListingActivity.class);
                // The product array is passed as its JSON text, read from the model's field
                // directly, together with the sub-category's name and id.
                intent.putExtra("productarray", subCategoryModels.get(position).subcategoryArray.toString());
                intent.putExtra("Subcat_name", subCategoryModels.get(position).getSub_catnm());
                intent.putExtra("Subcat_id",subCategoryModels.get(position).getSubcat_id());
                context.startActivity(intent);
            }
        });

        holder.relative_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProductViewAllActivity.class);
                intent.putExtra("cat_name", subCategoryModels.get(position).getSub_catnm());
                // The whole list, not just this row, is put in a static field of Constant before
                // the activity starts; only the name travels in the intent.
                Constant.subCategoryModel = subCategoryModels;
                context.startActivity(intent);
            }
        });
    }

    /**
     * Logs the list size on every call; the cap keeps positions seen by onBindViewHolder between 0
     * and 2 even when the list is longer.
     */
    @Override
    public int getItemCount() {

        System.out.println(" list size " + subCategoryModels.size());

        // At most three sub-categories are shown
        return subCategoryModels.size() < 3 ? subCategoryModels.size() : 3;
    }

    /**
     * Holds every view the collage switches on or off, looked up once per inflated
     * layout_home_shoppingbag.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_bag_name, txt_count, txt_no_data;
        RelativeLayout relative_view_all, relative_layer;
        ImageView image1, image2, image3, image4;
        CardView card_image1, card_image2, card_image3, card_image4;
        LinearLayout linear_right, linear_left, linear_product, linear_main;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_bag_name = itemView.findViewById(R.id.txt_bag_name);
            relative_view_all = itemView.findViewById(R.id.relative_view_all);
            // linear_product and linear_main both look up R.id.linear_main, so they are the same
            // view, and the card click is set on it.
            linear_product = itemView.findViewById(R.id.linear_main);

            linear_right = itemView.findViewById(R.id.linear_right);
            relative_layer = itemView.findViewById(R.id.relative_layer);
            linear_main = itemView.findViewById(R.id.linear_main);

            image1 = itemView.findViewById(R.id.image1);
            image2 = itemView.findViewById(R.id.image2);
            image3 = itemView.findViewById(R.id.image3);
            image4 = itemView.findViewById(R.id.image4);

            card_image1 = itemView.findViewById(R.id.card_image1);
            card_image2 = itemView.findViewById(R.id.card_image2);
            card_image3 = itemView.findViewById(R.id.card_image3);
            card_image4 = itemView.findViewById(R.id.card_image4);

            txt_count = itemView.findViewById(R.id.txt_count);
            txt_no_data = itemView.findViewById(R.id.txt_no_data);
        }
    }
}
