/*
 * Shows a product's price variants as read-only rows of weight, unit and price text.
 * ProductListAdapter builds a fresh list for each product card, with the price already formatted,
 * and places this adapter in a horizontal RecyclerView.
 */
package com.jalvozo.myshoplistmerchant.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Model.ProductPriceModel;
import com.jalvozo.myshoplistmerchant.R;

import java.util.List;

public class ProductSubPriceAdapter extends RecyclerView.Adapter<ProductSubPriceAdapter.ViewHolder> {
    Context context;
    List<ProductPriceModel> productPriceModels;

    public ProductSubPriceAdapter(Context context, List<ProductPriceModel> productPriceModels) {
        this.context = context;
        // Kept by reference, not copied; the row count follows its size.
        this.productPriceModels = productPriceModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.pricelayout, parent, false);
        ViewHolder myViewHolder = new ViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductSubPriceAdapter.ViewHolder viewHolder, int position) {
        // A trailing space is appended to weight and unit but not to price, which arrives already
        // formatted, e.g. " = 120 /- ".
        viewHolder.edtweight.setText(productPriceModels.get(position).getWeight() + " ");
        viewHolder.edtunit.setText(productPriceModels.get(position).getUnit() + " ");
        viewHolder.edtprice.setText(productPriceModels.get(position).getPrice());

    }


    @Override
    public int getItemCount() {
        return productPriceModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView edtprice, edtunit, edtweight;

        /**
         * Looks up the three text views once per inflated row so that binding only sets their
         * text.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            edtprice = itemView.findViewById(R.id.MRP);
            edtunit = itemView.findViewById(R.id.Unit);
            edtweight = itemView.findViewById(R.id.Weight);
        }
    }
}
