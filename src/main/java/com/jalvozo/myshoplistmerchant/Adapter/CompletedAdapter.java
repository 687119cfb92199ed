/*
 * Shows a list of orders in a RecyclerView, one row per CompletedModel, filling each row's amount,
 * status, order number and delivery date and time from the model at that position. A tap on a
 * row's details view opens CompletedOrderActivity with that order's master id and status as
 * extras. The adapter only reads the models; it never changes them.
 */
package com.jalvozo.myshoplistmerchant.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Activity.CompletedOrderActivity;
import com.jalvozo.myshoplistmerchant.Model.CompletedModel;
import com.jalvozo.myshoplistmerchant.R;

import java.util.List;

public class CompletedAdapter extends RecyclerView.Adapter<CompletedAdapter.ViewHolder> {

    Context context;
    /**
     * The list is used as given and read by position in every bind and in getItemCount, so a
     * caller that changes it must notify the adapter for rows to match.
     */
    List<CompletedModel> completedModels;
    public CompletedAdapter(Context context, List<CompletedModel> completedModels) {
        this.context = context;
        this.completedModels = completedModels;

    }

    @NonNull
    @Override
    public CompletedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout parameters of completedlayout are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.completedlayout,parent,false);
        return new CompletedAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // An amount that is empty or "0" shows as "-"; for example "450" shows as "450 /-". The
        // comparison with "0" is on text, so a value such as "0.00" still shows as an amount.
        if (!completedModels.get(position).getTotal_Amount().isEmpty() && !completedModels.get(position).getTotal_Amount().equalsIgnoreCase("0")) {
            holder.orderamount.setText(completedModels.get(position).getTotal_Amount()+" /-");
        } else {
            holder.orderamount.setText("-");
        }

        // Only a status of exactly "Delivered" (case-sensitive) fills in the order number, dates,
        // time and check icon and shows the layout; any other status clears them again.
        if(completedModels.get(position).getOrder_Status().equals("Delivered")) {
            holder.status.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check1, 0, 0, 0);
            // The green color and check icon are set only in this branch; the other branch removes
            // the icon.
            holder.status.setTextColor(Color.rgb(37, 255, 86));
            holder.ord_no.setText("Order #"+completedModels.get(position).getOrder_No());
            holder.status.setText(" "+completedModels.get(position).getOrder_Status());
            holder.shipingdate.setText(completedModels.get(position).getDelivery_Date());
            holder.del_time.setText(completedModels.get(position).getDelivery_Time());
            holder.layout.setVisibility(View.VISIBLE);
        } else {
            holder.status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.ord_no.setText("");
            holder.status.setText("");
            holder.layout.setVisibility(View.GONE);
        }
        // The listener is set again on every bind, so a reused row opens the order it now shows;
        // position is the value passed to this bind.
        holder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built from the application context but started through the
                // adapter's context.
                Intent intent = new Intent(context.getApplicationContext(),CompletedOrderActivity.class);
                intent.putExtra("master_id",completedModels.get(position).getMaster_Order_Id());
                intent.putExtra("status",completedModels.get(position).getOrder_Status());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return completedModels.size();
    }

    /**
     * Holds the row's views, looked up once when the row is created so each bind does not search
     * the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView ord_no,del_time,shipingdate,details,status,orderamount,ordid;
        RelativeLayout layout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ord_no = (TextView)itemView.findViewById(R.id.c_ord_no);
            details = (TextView)itemView.findViewById(R.id.c_details);
            status = (TextView)itemView.findViewById(R.id.c_status);
            del_time = (TextView)itemView.findViewById(R.id.c_shiping_time);
            shipingdate= (TextView)itemView.findViewById(R.id.c_shiping_date);
            orderamount = (TextView)itemView.findViewById(R.id.c_order_amount);
            layout = (RelativeLayout)itemView.findViewById(R.id.layout);


        }
    }
}
