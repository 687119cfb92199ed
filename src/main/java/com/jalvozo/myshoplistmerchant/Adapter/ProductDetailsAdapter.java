/*
 * Lists sub-products in a RecyclerView, with one label per SubProductModel in a card inflated from
 * productdetailslayout. onBindViewHolder first sets the product name, then walks the model's
 * subcategory JSON array. Each entry's Sub_Category_Name overwrites the label, so the last entry
 * that parses stays visible; with an empty array the product name remains.
 */
package com.jalvozo.myshoplistmerchant.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Model.SubProductModel;
import com.jalvozo.myshoplistmerchant.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsAdapter extends RecyclerView.Adapter<ProductDetailsAdapter.ViewHolder> {
    List<SubProductModel> subProductModels;
    Context context;

    public ProductDetailsAdapter(Context context, List<SubProductModel> subProductModels){
        this.context=context;
        this.subProductModels=subProductModels;

    }


    @NonNull
    @Override
    public ProductDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.productdetailslayout,parent,false);
        ProductDetailsAdapter.ViewHolder viewHolder= new ProductDetailsAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductDetailsAdapter.ViewHolder viewHolder, int i) {
        viewHolder.name.setText(subProductModels.get(i).getPro_nm());
        // An entry that fails to parse prints its trace and leaves the previous text in place:
        // with two entries where the second lacks the key, the first entry's name remains.
        for(int p=0;p<subProductModels.get(i).getSubcategoryArray().length();p++){

            try {
                JSONObject jsonObject=subProductModels.get(i).getSubcategoryArray().getJSONObject(p);
                viewHolder.name.setText(jsonObject.getString("Sub_Category_Name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list as given.
        return subProductModels.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
TextView name;

ImageView imageView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
                imageView=itemView.findViewById(R.id.d_image);
                 name=itemView.findViewById(R.id.pro_image_nm);
        }
    }
}
