/*
 * Shows a vertical list of categories, each row with the category name, a count of its
 * sub-categories and a nested horizontal list. onCreateViewHolder inflates a row layout.
 * onBindViewHolder reads the row's HomeModel, turns each JSON entry of its sub-category array into
 * a SubCategoryModel, and hands that list to a new SubProductAdapter on the row's inner
 * RecyclerView. The subCategoryModels field is replaced on every bind, so it holds only the list
 * of the row bound most recently.
 */
package com.jalvozo.myshoplistmerchant.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Model.HomeModel;
import com.jalvozo.myshoplistmerchant.Model.SubCategoryModel;
import com.jalvozo.myshoplistmerchant.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    List<HomeModel> homeModelList;
    Context context;
    /**
     * Rebuilt on each onBindViewHolder call. Each row's adapter keeps its own reference, so
     * replacing this field does not change rows that are already bound.
     */
    List<SubCategoryModel> subCategoryModels;
    /**
     * Row types compared in onCreateViewHolder: VIEW_TYPE_ITEM inflates homelayout, and any other
     * value inflates item_loading.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public HomeAdapter(Context context, List<HomeModel> homeModelList) {
        this.context = context;
        this.homeModelList = homeModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homelayout, viewGroup, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_loading, viewGroup, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        viewHolder.cat_nm.setText(homeModelList.get(i).getCat_nm());
        subCategoryModels = new ArrayList<>();
        System.out.println("subcategorymodelsize" + homeModelList.get(i).getSubCategoryModels().length());

        // The count is the raw length of the JSON array, taken before parsing, so it also counts
        // entries that fail to parse below.
        viewHolder.txt_total_product.setText("Total No. :  " + homeModelList.get(i).getSubCategoryModels().length());

        // An empty array hides the inner list and shows the no-data text instead. Both
        // visibilities are set in each branch because a recycled holder keeps the state of its
        // previous row.
        if (homeModelList.get(i).getSubCategoryModels().length() == 0) {
            viewHolder.recyclerView.setVisibility(View.GONE);
            viewHolder.txt_no_data.setVisibility(View.VISIBLE);
        } else {
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            viewHolder.txt_no_data.setVisibility(View.GONE);
        }
        for (int j = 0; j < homeModelList.get(i).getSubCategoryModels().length(); j++) {
            // A JSONException from a missing or mistyped key only logs and skips that entry. With
            // three entries where one lacks "Product", the header reads "Total No. :  3" while the
            // inner list shows two.
            try {
                JSONObject object1 = homeModelList.get(i).getSubCategoryModels().getJSONObject(j);

                SubCategoryModel subCategoryModel = new SubCategoryModel();
                subCategoryModel.setSubcat_id(object1.getString("Sub_Category_Id"));
                subCategoryModel.setSub_catnm(object1.getString("Sub_Category_Name"));
                subCategoryModel.setProduct_Count(object1.getString("Product_Count"));
                subCategoryModel.setSubcategoryArray(object1.getJSONArray("Product"));
                subCategoryModels.add(subCategoryModel);

            } catch (JSONException e) {
                System.out.println("my exception " + e);
            }

        }


        // A fresh adapter and horizontal layout manager are attached on every bind, so the inner
        // list always reflects the current row even when the holder is recycled.
        SubProductAdapter subProductAdapter = new SubProductAdapter(context, subCategoryModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        viewHolder.recyclerView.setAdapter(subProductAdapter);


    }

    @Override
    public int getItemCount() {
        return homeModelList.size();
    }

    /**
     * Looks up the category name, count, no-data text and inner RecyclerView once per inflated
     * row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cat_nm;
        RecyclerView recyclerView;
        TextView txt_total_product, txt_no_data;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_no_data = itemView.findViewById(R.id.txt_no_data);
            recyclerView = itemView.findViewById(R.id.rec_categorydetails);
            cat_nm = itemView.findViewById(R.id.category_name);
            txt_total_product = itemView.findViewById(R.id.txt_total_product);
        }
    }

    private void populateItemRows(ViewHolder vh, int position) {

    }

    private void showLoadingView(LoadingViewHolder vh, int position) {

    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }

    }
}
