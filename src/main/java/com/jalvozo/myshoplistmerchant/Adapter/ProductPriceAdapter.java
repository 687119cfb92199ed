/*
 * Edits one product's price variants as rows of price, stock, unit and weight fields plus a Yes/No
 * availability spinner. The adapter keeps the caller's model list and writes straight into it, so
 * whoever holds that list sees each change. Text watchers and the spinner listener find their row
 * through getAdapterPosition when the event fires, not through the bind-time position. Price and
 * stock fields get an error mark when they are left empty.
 */
package com.jalvozo.myshoplistmerchant.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalvozo.myshoplistmerchant.Model.ProductPriceModel;
import com.jalvozo.myshoplistmerchant.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editable list of price variants. Each keystroke and spinner choice is written back into the
 * model list, and the rows are collected from it as JSON by getJsonString or addJsonString.
 */
public class ProductPriceAdapter extends RecyclerView.Adapter<ProductPriceAdapter.ViewHolder> {
    /**
     * Used only to build the spinner's ArrayAdapter.
     */
    Context context;
    /**
     * Caller-owned and not copied; every edit lands in it, and its size sets the row count.
     */
    List<ProductPriceModel> productPriceModels;
    /**
     * Holds only the most recently created holder, since each onCreateViewHolder overwrites it.
     */
    ViewHolder myViewHolder;
    /**
     * Views are appended in bind order, so a rebound holder's views appear more than once; the
     * JSON is built from productPriceModels, not from these lists.
     */
    List<EditText> list_stock_edittext = new ArrayList<>();
    List<EditText> list_price_edittext = new ArrayList<>();
    List<EditText> list_unit_edittext = new ArrayList<>();
    List<EditText> list_weight_edittext = new ArrayList<>();
    List<Spinner> list_available = new ArrayList<>();

    public ProductPriceAdapter(Context context, List<ProductPriceModel> productPriceModels) {
        this.context = context;
        this.productPriceModels = productPriceModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.addproductprice, parent, false);
        myViewHolder = new ViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Text is set before this bind adds its own watchers, so those new watchers do not fire
        // for these initial values.
        viewHolder.edtweight.setText(productPriceModels.get(position).getWeight());
        viewHolder.edtstock.setText(productPriceModels.get(position).getStocks());
        viewHolder.edtprice.setText(productPriceModels.get(position).getPrice());
        viewHolder.edtunit.setText(productPriceModels.get(position).getUnit());
        list_weight_edittext.add(viewHolder.edtweight);
        list_stock_edittext.add(viewHolder.edtstock);
        list_price_edittext.add(viewHolder.edtprice);
        list_unit_edittext.add(viewHolder.edtunit);
        list_available.add(viewHolder.stock_status);
        // Set before the spinner's adapter and selection below, so the selection made there is
        // reported to it and stored as the row's availability.
        viewHolder.stock_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The listener's own position parameter is the spinner item index and shadows the
                // bind position, so the row is taken from the holder's current adapter position.
                productPriceModels.get(viewHolder.getAdapterPosition()).setAvailability(viewHolder.stock_status.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });//setting the ArrayAdapter data on the Spinner
        // Items come from the holder's s_status, so index 0 is "Yes" and index 1 is "No".
        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, viewHolder.s_status);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewHolder.stock_status.setAdapter(adapter);
        // Exact, case-sensitive match: only "Yes" selects index 0. Any other value, e.g. "yes" or
        // "No", selects index 1, and the listener then stores "No".
        if (productPriceModels.get(position).getAvailability().equals("Yes")) {
            viewHolder.stock_status.setSelection(0);
        } else {
            viewHolder.stock_status.setSelection(1);
        }

        // Marks an empty price as soon as the row is bound, e.g. a blank new row, before the user
        // touches it.
        if (TextUtils.isEmpty(viewHolder.edtprice.getText().toString())) {
            viewHolder.edtprice.setError("Please add Price");
        }
        // Checks again when the price field loses focus; gaining focus does nothing.
        viewHolder.edtprice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean focused) {
                if (!focused) {
                    if (TextUtils.isEmpty(viewHolder.edtprice.getText().toString())) {
                        viewHolder.edtprice.setError("Please Enter Price Value");
                    }
                }
            }
        });

        // Same rule for stock; unit and weight have no empty check.
        viewHolder.edtstock.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean focused) {
                if (!focused) {
                    if (TextUtils.isEmpty(viewHolder.edtstock.getText().toString())) {
                        viewHolder.edtstock.setError("Please Enter Stock Value");
                    }
                }
            }
        });


        // Keeps the model in step with the field, so productPriceModels reflects what was typed in
        // the row the holder shows now, not the row it showed when an earlier bind added a watcher.
        viewHolder.edtprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                productPriceModels.get(viewHolder.getAdapterPosition()).setPrice(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Weight, unit and stock follow the price pattern, each writing only its own model field
        // on every change.
        viewHolder.edtweight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                productPriceModels.get(viewHolder.getAdapterPosition()).setWeight(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        viewHolder.edtunit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                productPriceModels.get(viewHolder.getAdapterPosition()).setUnit(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        viewHolder.edtstock.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                productPriceModels.get(viewHolder.getAdapterPosition()).setStocks(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null check, so the list passed to the constructor must be non-null.
        return productPriceModels.size();
    }

    /**
     * One object per model row, with the values typed and chosen in its fields. Availability is
     * the spinner text "Yes" or "No" once the row has been shown.
     */
    public String getJsonString() {

        // JSONObject.put with a null value removes the key, so a model field still null, such as a
        // missing M_Price_Id, is left out of its object instead of being sent as null.
        JSONArray jsonArray = new JSONArray();
        for (int x = 0; x < productPriceModels.size(); x++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("MRP", productPriceModels.get(x).getPrice());
                jsonObject.put("Weight", productPriceModels.get(x).getWeight());
                jsonObject.put("Unit", productPriceModels.get(x).getUnit());
                jsonObject.put("Availability", productPriceModels.get(x).getAvailability());
                jsonObject.put("Stock", productPriceModels.get(x).getStocks());
                // The only key this method writes that addJsonString does not.
                jsonObject.put("M_Price_Id", productPriceModels.get(x).getM_Price_Id());
                jsonObject.put("Price_Id", productPriceModels.get(x).getPrice_Id());
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonArray.toString();
    }

    /**
     * Builds the same objects as getJsonString except for M_Price_Id, so each entry carries only
     * MRP, Weight, Unit, Availability, Stock and Price_Id.
     */
    public String addJsonString() {
        JSONArray jsonArray = new JSONArray();
        for (int x = 0; x < productPriceModels.size(); x++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("MRP", productPriceModels.get(x).getPrice());
                jsonObject.put("Weight", productPriceModels.get(x).getWeight());
                jsonObject.put("Unit", productPriceModels.get(x).getUnit());
                jsonObject.put("Availability", productPriceModels.get(x).getAvailability());
                jsonObject.put("Stock", productPriceModels.get(x).getStocks());
                jsonObject.put("Price_Id", productPriceModels.get(x).getPrice_Id());
                jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonArray.toString();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        EditText edtprice, edtstock, edtunit, edtweight;
        Spinner stock_status;
        /**
         * This order fixes the spinner indices used in onBindViewHolder: 0 is "Yes", 1 is "No".
         */
        String[] s_status = {"Yes", "No"};

        /**
         * Finds the four fields and the spinner once per inflated row; listeners and values are
         * attached later in onBindViewHolder.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            edtprice = itemView.findViewById(R.id.price);
            edtstock = itemView.findViewById(R.id.stocks);
            edtunit = itemView.findViewById(R.id.unit);
            edtweight = itemView.findViewById(R.id.weight);
            stock_status = itemView.findViewById(R.id.stocks_status);

        }
    }
}
