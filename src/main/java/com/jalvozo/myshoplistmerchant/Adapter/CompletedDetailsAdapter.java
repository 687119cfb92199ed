/*
 * Lists the products of one order, one row per CompleteDetailsModel, showing name, unit price,
 * quantity and total. The order status given to the constructor decides how rows are drawn. For
 * any status except "Cancel", items the merchant accepted show their figures, and the other items
 * lose their name and show dashes. For "Cancel", the figures show for every item. The empty and
 * "0" checks run first, and the status branch then overwrites some of the fields they set.
 */
package com.jalvozo.myshoplistmerchant.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Model.CompleteDetailsModel;
import com.jalvozo.myshoplistmerchant.R;

import java.util.List;

public class CompletedDetailsAdapter extends RecyclerView.Adapter<CompletedDetailsAdapter.ViewHolder> {

    Context context;
    List<CompleteDetailsModel> completeDetailsModel;
    /**
     * Order status for the whole list, compared case-sensitively with "Cancel" in every bind, so
     * it must not be null.
     */
    String status;
    public CompletedDetailsAdapter(Context context, List<CompleteDetailsModel> completeDetailsModel,String status) {
        this.context = context;
        this.completeDetailsModel = completeDetailsModel;
        this.status=status;
    }

    @NonNull
    @Override
    public CompletedDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.completddetailslayout,parent,false);
        return new CompletedDetailsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.prod_nm.setText(completeDetailsModel.get(position).getProduct_Name());
        // show the price only when it is neither empty nor "0"
        if (!completeDetailsModel.get(position).getPrice().isEmpty() && !completeDetailsModel.get(position).getPrice().equalsIgnoreCase("0")) {
            holder.price.setVisibility(View.VISIBLE);
            // For example a price of "40" shows as "40 * "; the view's visibility is also reset
            // here because rows are reused.
            holder.price.setText(completeDetailsModel.get(position).getPrice() + " * ");
        } else {
            holder.price.setVisibility(View.GONE);
        }
        // show the total only when it is neither empty nor "0"
        if (!completeDetailsModel.get(position).getTotal_Price().isEmpty() && !completeDetailsModel.get(position).getTotal_Price().equalsIgnoreCase("0")) {
            // For example a total of "160" shows as "160 /- ".
            holder.Total_Price.setText(completeDetailsModel.get(position).getTotal_Price() + " /- ");
        } else {
            holder.Total_Price.setText("-");
        }
        holder.qut_numb.setText(completeDetailsModel.get(position).getQuantity());

        // This branch runs after the checks above and overwrites some of their text, so its result
        // decides the fields it sets.
        if(!status.equals("Cancel")) {
            // Acceptance is matched exactly against "Yes"; any other value, including "yes" or an
            // empty string, counts as not accepted.
            if (completeDetailsModel.get(position).getMerchant_Acceptance().equals("Yes")) {

                holder.prod_nm.setText(completeDetailsModel.get(position).getProduct_Name());
                holder.prod_nm.setVisibility(View.VISIBLE);
                holder.prod_nm.setPaintFlags(holder.prod_nm.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                // These writes skip the empty and "0" checks, so an accepted item with a total of
                // "0" shows "0 /- ". A price of "0" gets the text "0 * " but stays hidden by the
                // earlier check.
                holder.price.setText(completeDetailsModel.get(position).getPrice() + " * ");
                holder.qut_numb.setText(completeDetailsModel.get(position).getQuantity());
                holder.Total_Price.setText(completeDetailsModel.get(position).getTotal_Price() + " /- ");

            } else {
                // The name is both hidden and struck through; the accepted branch clears the
                // strike flag again when a reused row is rebound to an accepted item.
                holder.prod_nm.setVisibility(View.GONE);
                holder.prod_nm.setPaintFlags(holder.prod_nm.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price.setText(" - ");
                holder.qut_numb.setText(" ");
                holder.Total_Price.setText(" - ");
            }
        }
        else {
            // Because status is fixed for the adapter, every row takes this branch, so the hiding
            // and strike-through above never apply; Total_Price keeps the value set by the
            // empty/"0" check.
            holder.prod_nm.setText(completeDetailsModel.get(position).getProduct_Name());
            holder.price.setText(completeDetailsModel.get(position).getPrice() + " * ");
            holder.qut_numb.setText(completeDetailsModel.get(position).getQuantity());
        }
    }

    @Override
    public int getItemCount() {
        return completeDetailsModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView prod_nm,Total_Price,price,qut_numb;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            prod_nm = (TextView)itemView.findViewById(R.id.prod_nm);
            price =(TextView)itemView.findViewById(R.id.c_price);
            qut_numb = (TextView)itemView.findViewById(R.id.qut_numb);
            Total_Price = (TextView)itemView.findViewById(R.id.Total_Price);

        }
    }
}
