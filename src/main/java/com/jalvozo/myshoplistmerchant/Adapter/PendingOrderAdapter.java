/*
 * Lists orders as rows showing amount, order number, status, shipping date and shipping time, one
 * PendingOrderModel per row. Tapping a row's details view opens a second screen chosen by the
 * order's status. The order id is passed as "master_id" and the status as "status", so that screen
 * can load the order.
 */
package com.jalvozo.myshoplistmerchant.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Activity.CompletedOrderActivity;
import com.jalvozo.myshoplistmerchant.Activity.OrderProcessActivity;
import com.jalvozo.myshoplistmerchant.Model.PendingOrderModel;
import com.jalvozo.myshoplistmerchant.R;

import java.util.List;

public class PendingOrderAdapter extends RecyclerView.Adapter<PendingOrderAdapter.ViewHolder> {
    Context context;
    List<PendingOrderModel> pendingOrderModels;


    public PendingOrderAdapter(Context context, List<PendingOrderModel> pendingOrderModels) {
        this.context = context;
        this.pendingOrderModels = pendingOrderModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pendingorderlayout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Amount and number get fixed text around them, so amount "250" and number "17" show as
        // "250 /- " and "Order #17".
        viewHolder.orderamount.setText(pendingOrderModels.get(position).getOrd_amount() + " /- ");
        viewHolder.ord_no.setText("Order #" + pendingOrderModels.get(position).getOrd_no());
        viewHolder.status.setText(pendingOrderModels.get(position).getOrd_status());
        viewHolder.shipingdate.setText(pendingOrderModels.get(position).getOrd_shippingdate());
        viewHolder.shiping_time.setText(pendingOrderModels.get(position).getShiping_time());

        // The listener is set on every bind and replaces the one left by a recycled holder's
        // previous row.
        viewHolder.details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exact, case-sensitive "Processing" opens OrderProcessActivity. Any other
                // status, including "processing" or "Completed", opens CompletedOrderActivity.
                if (pendingOrderModels.get(position).getOrd_status().equals("Processing")) {
                    // The intent is built against the application context but started from the
                    // adapter's context.
                    Intent intent = new Intent(context.getApplicationContext(), OrderProcessActivity.class);
                    intent.putExtra("master_id", pendingOrderModels.get(position).getOr_id());
                    intent.putExtra("status", pendingOrderModels.get(position).getOrd_status());
                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent(context.getApplicationContext(), CompletedOrderActivity.class);
                    intent.putExtra("master_id", pendingOrderModels.get(position).getOr_id());
                    intent.putExtra("status", pendingOrderModels.get(position).getOrd_status());
                    context.startActivity(intent);

                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, since its size is read directly as
        // the row count.
        return pendingOrderModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView orderamount, details, status, shipingdate, ord_no, shiping_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ord_no = itemView.findViewById(R.id.ord_no);
            details = itemView.findViewById(R.id.details);
            status = itemView.findViewById(R.id.status);
            shiping_time = itemView.findViewById(R.id.shiping_time);
            shipingdate = itemView.findViewById(R.id.shiping_date);
            orderamount = itemView.findViewById(R.id.order_amount);
        }
    }
}
