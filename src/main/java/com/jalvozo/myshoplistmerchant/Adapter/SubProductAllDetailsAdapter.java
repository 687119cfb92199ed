/*
 * Shows one product per item, with its name and image, for the horizontal strips built by
 * ProductViewDetailsAdapter. Tapping a product opens ProductDetailsActivity with its stock id,
 * product id, sub-category and type. The "view all" area, shown on the last item only, opens
 * SubProductListActivity for the sub-category and leaves the whole product list in
 * Constant.productModels.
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

import com.jalvozo.myshoplistmerchant.Activity.ProductDetailsActivity;
import com.jalvozo.myshoplistmerchant.Activity.SubProductListActivity;
import com.jalvozo.myshoplistmerchant.Helper.Constant;
import com.jalvozo.myshoplistmerchant.Model.ProductModel;
import com.jalvozo.myshoplistmerchant.Model.SubCategoryModel;
import com.jalvozo.myshoplistmerchant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SubProductAllDetailsAdapter extends RecyclerView.Adapter<SubProductAllDetailsAdapter.ViewHolder> {

    Context context;
    List<ProductModel> productModels;

    public SubProductAllDetailsAdapter(Context context, List<ProductModel> productModels) {
        this.context = context;
        this.productModels = productModels;
    }

    List<SubCategoryModel> subCategoryModels = new ArrayList<SubCategoryModel>();

    @NonNull
    @Override
    public SubProductAllDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_productslayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubProductAllDetailsAdapter.ViewHolder holder, final int position) {


        // Only the final position shows "view all". In a list of four products, items 0 to 2 hide
        // it and item 3 shows it; a one-product list shows it on its single item.
        if(position==productModels.size()-1)
        {
            holder.relative_view_all.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.relative_view_all.setVisibility(View.GONE);
        }

        holder.txt_bag_name.setText(productModels.get(position).getPro_nm());
        // The image name is appended to the shared upload path; no placeholder or error image is
        // set here.
        Picasso.with(context).load("https://cdn.example/uploads/products/" + productModels.get(position).getProduct_imge()).into(holder.image1);


        holder.relative_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The sub-category id and name come from the product at this position, which is
                // the last one in the list, since only that row shows this area.
                Intent intent = new Intent(context, SubProductListActivity.class);
                intent.putExtra("cat_id", productModels.get(position).getSub_Category_Id());
                intent.putExtra("cat_name", productModels.get(position).getSub_Category());
                System.out.println("Cat_id" + productModels.get(position).getSub_Category_Id());
                // The full list goes through a static field rather than the intent, and it is set
                // before the activity starts.
                Constant.productModels = productModels;
                context.startActivity(intent);
            }
        });

        holder.linear_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Unlike RequestAdapter, no price, image or name extras are sent; the details
                // screen receives only these four values.
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("Stock_id", productModels.get(position).getStock_id());
                intent.putExtra("product_id", productModels.get(position).getPro_id());
                intent.putExtra("Sub_Category", productModels.get(position).getSub_Category());
                intent.putExtra("Type", productModels.get(position).getProduct_type());

                context.startActivity(intent);


            }
        });


    }

    @Override
    public int getItemCount() {
        // Returns zero for an empty list, so no rows and no "view all" area are shown.
        return productModels.size();
    }

    /**
     * linear_product is bound to R.id.linear_main, so the product click is set on that container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_bag_name;
        RelativeLayout  relative_view_all;
        ImageView image1;
        CardView card_image1;
        LinearLayout linear_product;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_bag_name = itemView.findViewById(R.id.txt_bag_name);
            relative_view_all = itemView.findViewById(R.id.relative_view_all);
            linear_product = itemView.findViewById(R.id.linear_main);

            image1 = itemView.findViewById(R.id.image1);

            card_image1 = itemView.findViewById(R.id.card_image1);

        }
    }
}
