/*
 * Shows personal care products as rows of personalcarelayout, one PersonalCareModel per row. Each
 * bind copies the product's name, description, type and weight as text into the row's views.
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

import com.jalvozo.myshoplistmerchant.Model.PersonalCareModel;
import com.jalvozo.myshoplistmerchant.R;

import java.util.List;

public class PeresonalCareAdapter extends RecyclerView.Adapter<PeresonalCareAdapter.ViewHolder> {
Context context;
    List<PersonalCareModel> personalCareModels;

    public PeresonalCareAdapter(Context context, List<PersonalCareModel> personalCareModels) {
        this.context = context;
        this.personalCareModels = personalCareModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.personalcarelayout,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Fields map to views whose ids differ from their names: the description goes into the
        // about_product view and the type into the manufacturenm view.
        viewHolder.pcare_nm.setText(personalCareModels.get(i).getP_nm());
        viewHolder.about_price.setText(personalCareModels.get(i).getP_about());
        viewHolder.pcare_nmtype.setText(personalCareModels.get(i).getP_type());
        viewHolder.pcare_weight.setText(personalCareModels.get(i).getP_weight());

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null because its size is read directly as
        // the row count.
        return personalCareModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView pcare_nm,pcare_nmtype,pcare_weight,about_price,pcare_unit;
        ImageView pcare_image;
        /**
         * Finds the row's image and text views once per inflated layout so that binding does not
         * repeat findViewById.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            pcare_image=itemView.findViewById(R.id.pcare_image);
            pcare_nm=itemView.findViewById(R.id.pcare_nm);
            pcare_nmtype=itemView.findViewById(R.id.manufacturenm);
            pcare_weight=itemView.findViewById(R.id.pcare_weight);

            about_price=itemView.findViewById(R.id.about_product);
        }
    }
}
