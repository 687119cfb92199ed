/*
 * Binds each product of a delivery order into an editable row with quantity and price fields and
 * up and down arrows, then assembles the edited values as JSON. Two parallel lists, created with
 * one slot per model item, record which fields currently show which item. Binding moves a reused
 * row's fields from its old slot to its new one. getJsonString reads the fields where a slot is
 * filled and falls back to the model where it is not. Arrow clicks change the quantity field and,
 * for branded items and for non-branded increases, also write the new quantity into the model.
 */
package com.jalvozo.myshoplistmerchant.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Activity.CartTotalPriceInterface;
import com.jalvozo.myshoplistmerchant.Model.DeliveryOrderDetailsModel;
import com.jalvozo.myshoplistmerchant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryOrderDetailsListAdapter extends RecyclerView.Adapter<DeliveryOrderDetailsListAdapter.ViewHolder> {
    Context context;
    List<DeliveryOrderDetailsModel> deliveryOrderDetailsModels;
    int total;
    /**
     * Copied unchanged into every object that getJsonString builds.
     */
    String customer_id;
    /**
     * Entry i holds the fields bound to model item i, or null while no row shows it. getJsonString
     * pairs entry i of these lists with model item i.
     */
    List<EditText> list_stock_edittext = new ArrayList<>();
    /**
     * Both lists get one null per model item in the constructor. Because binding uses
     * set(position, ...), the model list must not grow after construction, or set would be out of
     * range.
     */
    List<EditText> list_price_edittext = new ArrayList<>();
    public CartTotalPriceInterface cartTotalPriceInterface;
    public DeliveryOrderDetailsListAdapter(Context context, List<DeliveryOrderDetailsModel> deliveryOrderDetailsModels,String customer_id,int total) {
        this.context = context;
        this.deliveryOrderDetailsModels = deliveryOrderDetailsModels;
        this.customer_id=customer_id;
        this.total=total;
        // The null copies are added to the ArrayLists, which keep the model list's size at
        // construction time and allow set during binding.
        list_stock_edittext.addAll(Collections.<EditText>nCopies(deliveryOrderDetailsModels.size(), null));
        list_price_edittext.addAll(Collections.<EditText>nCopies(deliveryOrderDetailsModels.size(), null));

    }

    @NonNull
    @Override
    public DeliveryOrderDetailsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orderdetailslistlayout,parent,false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull final DeliveryOrderDetailsListAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.product_name.setText(deliveryOrderDetailsModels.get(position).getProduct_Name());
        holder.product_weight.setText(deliveryOrderDetailsModels.get(position).getProduct_Weight());
        holder.product_unit.setText(deliveryOrderDetailsModels.get(position).getProduct_Unit());
        // qty and edt_price are refilled from the model's Quantity and Merchant_Price on every
        // bind, so text typed into a row is replaced when the row is reused.
        holder.qty.setText(deliveryOrderDetailsModels.get(position).getQuantity());
        holder.edt_price.setText(deliveryOrderDetailsModels.get(position ). getMerchant_Price());

        holder.Product_Price.setText(deliveryOrderDetailsModels.get(position).getProduct_Price()+" /-");

        // Picasso loads the product image by appending the item's Product_Image to a fixed upload
        // path and sets it into imageView.
        Picasso.with(context).load("https://merchant.example/controlpanel/uploads/products/"+deliveryOrderDetailsModels.get(position).getProduct_Image()).into(holder.imageView);

        // A reused row no longer shows the item it was bound to before.
        int bound_before = list_stock_edittext.indexOf(holder.qty);
        // indexOf compares with equals, which for an EditText is identity, so it finds the slot
        // this exact field held. Example: a row bound to item 2 and then rebound to item 9 clears
        // slot 2 before taking slot 9, so getJsonString then reads item 2 from the model.
        if (bound_before >= 0) {
            list_stock_edittext.set(bound_before, null);
            list_price_edittext.set(bound_before, null);
        }
        list_stock_edittext.set(position, holder.qty);
        list_price_edittext.set(position, holder.edt_price);
        // Quantity and Merchant_Price must be integer strings, or Integer.valueOf throws during
        // binding. Both are read at each bind, so server_qty reflects any quantity the arrows
        // already wrote back into the model.
        holder.server_qty=Integer.valueOf(deliveryOrderDetailsModels.get(position).getQuantity());
        holder.server_price=Integer.valueOf(deliveryOrderDetailsModels.get(position).getMerchant_Price());
        // Hidden first so a reused row does not keep the notice; only the unavailable branch shows
        // it again.
        holder.product_not_available.setVisibility(View.GONE);

        // Availability is matched exactly against "Yes". The two branches set the same views in
        // opposite ways so a reused row does not keep the other state.
        if (deliveryOrderDetailsModels.get(position).getAvailability().equals("Yes")){
            holder.imgedit.setVisibility(View.VISIBLE);
            holder.upvaluearrow.setVisibility(View.VISIBLE);
            holder.downvaluearrow.setVisibility(View.VISIBLE);
            holder.Product_Price.setTextColor(Color.rgb(255, 0, 0));
            holder.txtprice.setTextColor(Color.rgb(255, 0, 0));
            holder.imageView.clearColorFilter();
            holder.qty.setEnabled(true);
            // Restores the drawable saved when the holder was created, since the other branch
            // replaces it with a plain color.
            holder.qty.setBackground(holder.qty_background);
            holder.edt_price.setEnabled(true);
            holder.edt_price.setBackground(holder.price_background);
        }
        else {
            holder.product_not_available.setVisibility(View.VISIBLE);
            holder.product_not_available.setText("(This Item is not available in your stock)");
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 draws the product image in grey.
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            holder.imageView.setColorFilter(filter);
            holder.imgedit.setVisibility(View.GONE);
            holder.upvaluearrow.setVisibility(View.GONE);
            holder.downvaluearrow.setVisibility(View.GONE);
            holder.qty.setEnabled(false);
            holder.qty.setBackgroundColor(Color.rgb(0, 0, 0));
            holder.edt_price.setEnabled(false);
            holder.edt_price.setBackgroundColor(Color.rgb(0, 0, 0));
            holder.rupeeindian.setImageResource(R.drawable.rupeeindian1);
        }

        // On focus loss an empty price returns to the merchant price read at this bind; any other
        // text stays as typed and goes into New_Price unchanged.
        holder.edt_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (TextUtils.isEmpty(holder.edt_price.getText().toString()))
                    {
                        holder.edt_price.setText(String.valueOf(holder.server_price));
                    }
                }
            }
        });

        // On focus loss an empty quantity, or one above the model's current quantity, returns to
        // the model quantity. Branded arrow clicks can lower that cap: ordered 5, down to 3, then
        // typed 4 gives back 3. Text that is not an integer makes parseInt throw.
        holder.qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
               if (!b) {
                   if (holder.qty.getText().toString().isEmpty()) {
                       holder.qty.setText(deliveryOrderDetailsModels.get(position).getQuantity());
                   } else if (Integer.parseInt(holder.qty.getText().toString()) > Integer.valueOf(deliveryOrderDetailsModels.get(position).getQuantity())) {
                       holder.qty.setText(deliveryOrderDetailsModels.get(position).getQuantity());
                   }
               }
            }
        });


        holder.downvaluearrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The down arrow stops at "0". For branded items the new value is also written to
                // the model; for other items only the field changes. A cleared field starts from
                // the model quantity, as on focus loss.
                if (holder.qty.getText().toString().isEmpty()) holder.qty.setText(deliveryOrderDetailsModels.get(position).getQuantity());
                if (deliveryOrderDetailsModels.get(position).getProduct_Type().equalsIgnoreCase("Branded"))
                {
                    if(holder.qty.getText().toString().equalsIgnoreCase("0"))
                    {}
                    else {
                        // The field must hold an integer here, or parseInt throws. The model is
                        // updated right after, so getJsonString's fallback matches the field.
                        holder.qty.setText(String.valueOf(Integer.parseInt(holder.qty.getText().toString()) - 1));
                        deliveryOrderDetailsModels.get(position).setQuantity(holder.qty.getText().toString());
                    }
                }
                else {  if(holder.qty.getText().toString().equalsIgnoreCase("0"))
                {}
                else {
                    // getJsonString reads this field while the row is bound, so the decrease is
                    // sent even though the model keeps the old quantity. After a rebind, the field
                    // is refilled from the model.
                    holder.qty.setText(String.valueOf(Integer.parseInt(holder.qty.getText().toString()) - 1));

                }
                }
            }
        });

        holder.upvaluearrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Branded items may rise only while below server_qty: with 5 ordered, 3 goes to 4
                // and then 5 and stops there. Other items rise with no cap, but a field at "0"
                // stays at "0". A cleared field starts from the model quantity, as on focus loss.
                if (holder.qty.getText().toString().isEmpty()) holder.qty.setText(deliveryOrderDetailsModels.get(position).getQuantity());
                if (deliveryOrderDetailsModels.get(position).getProduct_Type().equalsIgnoreCase("Branded"))
                {
                // The cap is server_qty from the last bind, not the quantity typed since.
                if (Integer.parseInt(holder.qty.getText().toString()) < holder.server_qty) {

                    holder.qty.setText(String.valueOf(Integer.parseInt(holder.qty.getText().toString()) + 1));
                    deliveryOrderDetailsModels.get(position).setQuantity(holder.qty.getText().toString());
                }
                }
                else { if(holder.qty.getText().toString().equalsIgnoreCase("0"))
                {}
                else{
                    holder.qty.setText(String.valueOf(Integer.parseInt(holder.qty.getText().toString()) + 1));
                    // Unlike the non-branded down arrow, this increase is also written into the
                    // model.
                    deliveryOrderDetailsModels.get(position).setQuantity(holder.qty.getText().toString());
                }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return deliveryOrderDetailsModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView Product_Price, product_name, product_weight, product_unit,product_not_available,txtprice;
        ImageView imageView, upvaluearrow, downvaluearrow,rupeeindian;

        EditText qty,edt_price;
        ImageView imgedit;
        CardView cardView;
        int server_qty;
        int server_price;
        Drawable qty_background, price_background;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            product_not_available = (TextView)itemView.findViewById(R.id.product_not_available);
            Product_Price = (TextView) itemView.findViewById(R.id.Product_Price);
            product_weight = (TextView) itemView.findViewById(R.id.Product_Weight);
            product_unit = (TextView) itemView.findViewById(R.id.Product_Unit);
            txtprice = (TextView) itemView.findViewById(R.id.txtprice);
            product_name = (TextView) itemView.findViewById(R.id.product_name);
            qty = (EditText) itemView.findViewById(R.id.qtyprice);
            edt_price = (EditText) itemView.findViewById(R.id.edt_price);
            upvaluearrow = (ImageView) itemView.findViewById(R.id.upvalue);
            downvaluearrow = (ImageView) itemView.findViewById(R.id.downvalue);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            imgedit = (ImageView) itemView.findViewById(R.id.edit);
            rupeeindian = (ImageView)itemView.findViewById(R.id.rupeeindian);
            cardView = (CardView) itemView.findViewById(R.id.cardview);
            qty_background = qty.getBackground();
            price_background = edt_price.getBackground();

        }
    }
    public void setCartTotalPriceInterface(CartTotalPriceInterface cartTotalPriceInterface) {
        this.cartTotalPriceInterface = cartTotalPriceInterface;}


    /**
     * Builds a JSON array string with one object per model item. New_Price and New_Qty are the
     * field text as typed, or the model's merchant price and quantity while no row shows the item;
     * Price, Qty, ids, availability and stock come from model item i. A JSONException skips only
     * that item.
     */
    public String getJsonString() {
        JSONArray jArry = new JSONArray();
        // The slot list's size is the model size at construction, and entries are paired by index
        // with model items.
        for (int i = 0; i < list_stock_edittext.size(); i++) {
            try {
                JSONObject obj = new JSONObject();

                // A bound field is used even when its text is empty, since only a null slot falls
                // back to the model.
                obj.put("New_Price",list_price_edittext.get(i) == null ? deliveryOrderDetailsModels.get(i).getMerchant_Price() : list_price_edittext.get(i).getText().toString());
                obj.put("New_Qty",list_stock_edittext.get(i) == null ? deliveryOrderDetailsModels.get(i).getQuantity() : list_stock_edittext.get(i).getText().toString());
                obj.put("Order_Id", deliveryOrderDetailsModels.get(i).getOrder_Id());
                obj.put("Stock_Available",deliveryOrderDetailsModels.get(i).getAvailability());
                obj.put("Product_Id",deliveryOrderDetailsModels.get(i).getProduct_Id());
                obj.put("Customer_Id",customer_id);
                // Price is the model's Product_Price, while the New_Price fallback is
                // Merchant_Price, so the two can differ for an item that was never edited.
                obj.put("Price",deliveryOrderDetailsModels.get(i).getProduct_Price() );
                obj.put("Qty",deliveryOrderDetailsModels.get(i).getQuantity());
                obj.put("Stock", deliveryOrderDetailsModels.get(i).getStock_Status());
                jArry.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty model list gives "[]".
        return jArry.toString();
    }
}
