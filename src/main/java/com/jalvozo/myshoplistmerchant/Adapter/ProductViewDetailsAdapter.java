/*
 * Shows one row per sub-category, each with its name, a product total and a horizontal strip of
 * that sub-category's products. On every bind, onBindViewHolder turns the sub-category's JSON
 * product array into ProductModel objects. It hands them to a new SubProductAllDetailsAdapter that
 * drives the row's inner RecyclerView, so the inner strip is rebuilt each time a row is bound.
 */
package com.jalvozo.myshoplistmerchant.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Model.ProductModel;
import com.jalvozo.myshoplistmerchant.Model.SubCategoryModel;
import com.jalvozo.myshoplistmerchant.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductViewDetailsAdapter extends RecyclerView.Adapter<ProductViewDetailsAdapter.ViewHolder>{

    Context context;
    List<SubCategoryModel> subCategoryModels;
    List<ProductModel> productModels;

    public ProductViewDetailsAdapter(Context context, List<SubCategoryModel> subCategoryModels) {
        this.context = context;
        this.subCategoryModels = subCategoryModels;
        this.productModels = productModels;
    }

    @NonNull
    @Override
    public ProductViewDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subcategoryproductlayout,parent,false);
        return new ProductViewDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewDetailsAdapter.ViewHolder holder, final int position) {

        holder.cat_nm.setText(subCategoryModels.get(position).getSub_catnm());

        System.out.println("subbbcategoryname"+subCategoryModels.get(position).getSub_catnm());
        // A fresh list is made on every bind, so this field only ever holds the products of the
        // row bound last; each inner adapter keeps its own reference to the list it was given.
        productModels = new ArrayList<ProductModel>();
        // The total comes from the model's stored product count, not from how many products parse
        // below, so the label and the strip can differ.
        holder.txt_total_no.setText(" Total No. : "+subCategoryModels.get(position).getProduct_Count());
        for (int k = 0; k < subCategoryModels.get(position).getSubcategoryArray().length(); k++) {

            // The try sits inside the loop, so an item missing any of the seven keys is only
            // printed and skipped. With five items where the third lacks "Stock_Id", the strip
            // shows four products.
            try {
                JSONObject jsonObject = subCategoryModels.get(position).getSubcategoryArray().getJSONObject(k);
                ProductModel productModel = new ProductModel();
                productModel.setPro_id(jsonObject.getString("Product_Id"));
                productModel.setSub_Category_Id(jsonObject.getString("Sub_Category_Id"));
                productModel.setPro_nm(jsonObject.getString("Product_Name"));
                productModel.setProduct_imge(jsonObject.getString("Product_Image"));
                productModel.setSub_Category(jsonObject.getString("Sub_Category"));
                productModel.setProduct_type(jsonObject.getString("Product_Type"));
                productModel.setStock_id(jsonObject.getString("Stock_Id"));
                productModels.add(productModel);

            } catch (JSONException e) {
                System.out.println("my exception "+e);
            }

        }

        SubProductAllDetailsAdapter categorySubProductAdapter = new SubProductAllDetailsAdapter(context,productModels);

        // A new layout manager and adapter are set on each bind, replacing whatever the recycled
        // holder's inner list showed before.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        holder.recyclerView.setLayoutManager(horizontalLayoutManagaer);
        holder.recyclerView.setAdapter(categorySubProductAdapter);

    }

    @Override
    public int getItemCount() {
        return subCategoryModels.size();
    }

    /**
     * Holds the inner RecyclerView and the two labels, looked up once per inflated
     * subcategoryproductlayout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        RecyclerView recyclerView;
        TextView cat_nm,txt_total_no;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.rec_categorydetails);
            cat_nm = itemView.findViewById(R.id.category_name);
            txt_total_no =  itemView.findViewById(R.id.txt_total_no);

        }
    }
}
