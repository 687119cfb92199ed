/*
 * Binds the line items of one order into rows of completddetailslayout, one PendingDetailsModel
 * per row. Each row shows the product name, price, quantity and total price as text copied
 * straight from the model.
 */
package com.jalvozo.myshoplistmerchant.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Model.PendingDetailsModel;
import com.jalvozo.myshoplistmerchant.R;

import java.util.List;

public class PendingDetilsAdapter extends RecyclerView.Adapter<PendingDetilsAdapter.ViewHolder> {
Context context;
List<PendingDetailsModel> pendingDetailsModels;

    public PendingDetilsAdapter(Context context, List<PendingDetailsModel> pendingDetailsModels) {
        this.context = context;
        this.pendingDetailsModels = pendingDetailsModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.completddetailslayout,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.prod_nm.setText(pendingDetailsModels.get(i).getP_product_name());
        // An asterisk is appended after the price, so a price of "50" shows as "50*".
        viewHolder.price.setText(pendingDetailsModels.get(i).getP_product_price()+"*");
        viewHolder.qut_numb.setText(pendingDetailsModels.get(i).getP_product_qty());
        viewHolder.Total_Price.setText(pendingDetailsModels.get(i).getP_total_price());


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows instead of an exception.
        return pendingDetailsModels == null ? 0 : pendingDetailsModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView prod_nm,price,qut_numb,Total_Price;

        /**
         * Looks up the four text views once per inflated row so that binding does not repeat
         * findViewById. The price comes from the c_price view.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            prod_nm=itemView.findViewById(R.id.prod_nm);
            price=itemView.findViewById(R.id.c_price);
            qut_numb=itemView.findViewById(R.id.qut_numb);
            Total_Price=itemView.findViewById(R.id.Total_Price);
        }
    }
}
