/*
 * Lists orders waiting for delivery, one card per DeliveryModel, showing order number, shipping
 * and order dates, time, customer name, address and mobile number. Each card has two buttons. One
 * opens a maps app with directions from the start coordinates given to the constructor to the
 * order's own coordinates. The other opens DeliveryOrderActivity for that order's master id. The
 * adapter only reads the models.
 */
package com.jalvozo.myshoplistmerchant.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Activity.DeliveryOrderActivity;
import com.jalvozo.myshoplistmerchant.Model.DeliveryModel;
import com.jalvozo.myshoplistmerchant.R;

import java.util.List;

public class DeliveryAdapter extends RecyclerView.Adapter<DeliveryAdapter.ViewHolder> {

    Context context;
    List<DeliveryModel> deliveryModelList;
    /**
     * Start point for every directions request; the same pair is used for all rows and goes into
     * the URI exactly as given.
     */
    String Latitude,Longitude;
    public DeliveryAdapter(Context context, List<DeliveryModel> deliveryModelList,String Latitude,String Longitude) {
        this.context = context;
        this.deliveryModelList = deliveryModelList;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
    }

    @NonNull
    @Override
    public DeliveryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delieverylayout,parent,false);
        return new DeliveryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The labels are added in code, so the model fields hold only the bare values.
        holder.txtmrc_id.setText("Order No. : #"+deliveryModelList.get(position).getOrdno());
        holder.txtdate.setText("Shipping Date : " +deliveryModelList.get(position).getDel_date());
        holder.txttime.setText(deliveryModelList.get(position).getDel_time());
        holder.txtorddate.setText("Order Date :" +deliveryModelList.get(position).getOrder_Date());
        holder.txtfnm.setText(deliveryModelList.get(position).getF_nm());
        holder.txtaddress.setText(deliveryModelList.get(position).getAddress());
        holder.deliery_mobileno.setText(deliveryModelList.get(position).getMobile_No());
        // The number shown on the card is the 1-based position, so the first row reads "1"; it
        // does not come from the model.
        holder.d_id.setText(String.valueOf(position+1));

        // Both listeners are replaced on each bind and capture the position passed in, so they act
        // on the item the row showed when it was last bound.
        holder.btndirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW with an http URI lets the system choose a maps app or a browser.
                // saddr is the constructor's pair and daddr is the item's latitude and longitude,
                // each joined by a comma. If no app can handle the intent, startActivity throws
                // ActivityNotFoundException.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr="+Latitude+","+Longitude+"&daddr="+deliveryModelList.get(position).getLatitude()+","+deliveryModelList.get(position).getLongitude()));
                context.startActivity(intent);
            }
        });
        holder.btn_viewdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the master order id is passed; DeliveryOrderActivity receives nothing else
                // from this row.
                Intent intent = new Intent(context.getApplicationContext(), DeliveryOrderActivity.class);
                intent.putExtra("master_id", deliveryModelList.get(position).getMsoderid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deliveryModelList.size();
    }

    /**
     * Holds the card's views, looked up once per created row so binding can set them directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView txtmrc_id, txtdate,txttime,txtorddate,txtfnm,txtaddress,deliery_mobileno,d_id;
        Button btndirection;
        ImageView ord_id_img;
        Button btn_viewdetails;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = (CardView)itemView.findViewById(R.id.d_card);
            d_id = (TextView)itemView.findViewById(R.id.d_id);
            txtaddress = (TextView)itemView.findViewById(R.id.delivery_address);
            txtdate = (TextView)itemView.findViewById(R.id.d_date);
            txtfnm = (TextView)itemView.findViewById(R.id.f_name);
            txtmrc_id = (TextView)itemView.findViewById(R.id.order_id);
            txtorddate= (TextView)itemView.findViewById(R.id.ord_date);
            txttime = (TextView)itemView.findViewById(R.id.ord_time);
            btndirection = (Button)itemView.findViewById(R.id.direction);
            deliery_mobileno = (TextView)itemView.findViewById(R.id.deliery_mobileno);
            ord_id_img = (ImageView)itemView.findViewById(R.id.ic_order_id);
            btn_viewdetails = (Button)itemView.findViewById(R.id.btn_viewdetails);

        }
    }
}
