/*
 * Shows a product's price options as rows of pricelayout1, one ProductPriceModel per row, each
 * with weight, unit and price text.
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

public class PersonalPriceAdapter1 extends RecyclerView.Adapter<PersonalPriceAdapter1.ViewHolder> {
    Context context;
    List<ProductPriceModel> productPriceModels;

    public PersonalPriceAdapter1(Context context, List<ProductPriceModel> productPriceModels) {
        this.context = context;
        this.productPriceModels = productPriceModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pricelayout1, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Trailing text joins the three views into one reading. Weight "500", unit "g" and price
        // "40" show as "500 ", "g = " and "40", which reads "500 g = 40" when the views sit side
        // by side.
        viewHolder.edtweight.setText(productPriceModels.get(i).getWeight()+" ");
        viewHolder.edtunit.setText(productPriceModels.get(i).getUnit()+" = ");
        viewHolder.edtprice.setText(productPriceModels.get(i).getPrice());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is the row count.
        return productPriceModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView edtweight,edtunit,edtprice;

        /**
         * The three views come from the MRP, Unit and Weight ids, so the price is shown in the MRP
         * view.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            edtprice = itemView.findViewById(R.id.MRP);
            edtunit = itemView.findViewById(R.id.Unit);
            edtweight = itemView.findViewById(R.id.Weight);


        }
    }
}
