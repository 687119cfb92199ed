/*
 * Shows merchant products as cards in a RecyclerView, one card per ProductModel, and opens a
 * detail screen or an edit screen when a card or its edit label is tapped. onCreateViewHolder
 * inflates the card, and onBindViewHolder fills it from the model at that position. It also builds
 * a nested horizontal list of that product's prices from the product's JSON price array. Before
 * either screen starts, the click handler refills the shared static list
 * Constant.productPriceModels with parsed price entries, so the started activity can read them;
 * that list holds one product's prices at a time.
 */
package com.jalvozo.myshoplistmerchant.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Activity.PersonalCareActivity;
import com.jalvozo.myshoplistmerchant.Activity.UpdateProductActivity;
import com.jalvozo.myshoplistmerchant.Fragement.ProductFragment;
import com.jalvozo.myshoplistmerchant.Helper.Constant;
import com.jalvozo.myshoplistmerchant.Model.ProductModel;
import com.jalvozo.myshoplistmerchant.Model.ProductPriceModel;
import com.jalvozo.myshoplistmerchant.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    List<ProductModel> productsModelList;
    /**
     * Rebuilt on each bind and handed to that row's nested adapter, so after several binds it
     * reflects only the last bound row.
     */
    List<ProductPriceModel> productPriceModels;
    Context cn;
    ProductFragment productFragment;

    /**
     * The context is used for Picasso, for both intents and for the nested layout manager; the
     * list is kept as given, not copied.
     */
    public ProductAdapter(Context context,List<ProductModel> productlist) {
     this.cn=context;
     this.productsModelList=productlist;
    }

    @NonNull
    @Override
    public ProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the card itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.productlayout,parent,false);
        ProductAdapter.ViewHolder viewHolder= new ProductAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ProductAdapter.ViewHolder viewHolder, final int i) {
                // Every field is read again from the list at position i on each bind, because a
                // recycled holder may still show another product's text.
                viewHolder.st_id.setText(productsModelList.get(i).getStock_id());
                viewHolder.p_type.setText(productsModelList.get(i).getSub_Category());
                viewHolder.p_cpnm.setText(productsModelList.get(i).getManufacture_nm());
                viewHolder.p_details.setText(productsModelList.get(i).getCategory());
                viewHolder.p_nm.setText(productsModelList.get(i).getPro_nm());

                // The model's image name is appended to a fixed upload folder path, and Picasso
                // loads the result into the card's image view.
                Picasso.with(cn).load("https://merchant-store.example/MSL_Controlpanel/uploads/products/"+productsModelList.get(i).getProduct_imge()).into(viewHolder.imageView);



        // Only a type equal to "Branded", ignoring case, shows the price list; any other type
        // hides it and shows a note that the price is set when the order is confirmed.
        if (productsModelList.get(i).getProduct_type().equalsIgnoreCase("Branded")) {
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            viewHolder.txt_product_msg.setVisibility(View.GONE);
        } else {
          viewHolder.recyclerView.setVisibility(View.GONE);
            viewHolder.txt_product_msg.setVisibility(View.VISIBLE);
            viewHolder.txt_product_msg.setText("(price will be edit at time of order confimation)");


        }

        System.out.println("stockkkkidddd" + productsModelList.get(i).getStock_id());
        // Tapping the card body opens PersonalCareActivity; the stock id comes from the hidden
        // st_id view, which holds the value bound above.
        viewHolder.linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent= new Intent(cn,PersonalCareActivity.class);
                intent.putExtra("Stock_id", viewHolder.st_id.getText().toString());
                intent.putExtra("Category_Id",productsModelList.get(i).getCategory_Id());
                intent.putExtra("Sub_Category_Id",productsModelList.get(i).getSub_Category_Id());
                intent.putExtra("Type",productsModelList.get(i).getProduct_type());
                intent.putExtra("Category", productsModelList.get(i).getCategory());
                intent.putExtra("Sub_Category", productsModelList.get(i).getSub_Category());
                // The price array is passed as JSON text so the receiving screen can parse it
                // again.
                intent.putExtra("Price", productsModelList.get(i).getPriceArray().toString());
                intent.putExtra("Image", productsModelList.get(i).getProduct_imge());
                intent.putExtra("Product_id", productsModelList.get(i).getPro_id());
                // Clearing first keeps prices from an earlier tapped product out of the shared
                // list; with an empty price array the list stays empty.
                Constant.productPriceModels.clear();
                // Each price object becomes a ProductPriceModel, with MRP stored as the price. If
                // a key is missing, getString throws and only that entry is skipped after the
                // trace prints, so the list can end up shorter than the array.
                for (int k = 0; k < productsModelList.get(i).getPriceArray().length(); k++) {
                    try {
                        JSONObject jsonObject = productsModelList.get(i).getPriceArray().getJSONObject(k);
                        ProductPriceModel productModelfirst = new ProductPriceModel();

                        productModelfirst.setUnit(jsonObject.getString("Unit"));
                        productModelfirst.setStocks(jsonObject.getString("Stock"));
                        productModelfirst.setWeight(jsonObject.getString("Weight"));
                        productModelfirst.setPrice(jsonObject.getString("MRP"));
                        productModelfirst.setPrice_Id(jsonObject.getString("Price_Id"));
                        productModelfirst.setAvailability(jsonObject.getString("Availability"));
                        productModelfirst.setM_Price_Id(jsonObject.getString("M_Price_Id"));
                        Constant.productPriceModels.add(productModelfirst);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The shared list is filled before startActivity, so it is ready when the new
                // screen reads it.
                cn.startActivity(intent);
            }
        });
        // Tapping the edit label opens UpdateProductActivity with the product's details plus
        // "from" set to "fragment"; the shared price list is refilled the same way as for a card
        // tap.
        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(cn,UpdateProductActivity.class);
                intent.putExtra("Stock_Id", productsModelList.get(i).getStock_id());
                intent.putExtra("Stock_Status", productsModelList.get(i).getStock_Status());
                intent.putExtra("Category_Id", productsModelList.get(i).getCategory_Id());
                intent.putExtra("Sub_Category_Id", productsModelList.get(i).getSub_Category_Id());
                intent.putExtra("Type", productsModelList.get(i).getProduct_type());
                intent.putExtra("Name", productsModelList.get(i).getPro_nm());
                intent.putExtra("Product_Id", productsModelList.get(i).getPro_id());
                intent.putExtra("Manufacture", productsModelList.get(i).getManufacture_nm());
                intent.putExtra("Category", productsModelList.get(i).getCategory());
                intent.putExtra("Sub_Category", productsModelList.get(i).getSub_Category());
                intent.putExtra("Sub_Category_Id", productsModelList.get(i).getSub_Category_Id());

                intent.putExtra("Price", productsModelList.get(i).getPriceArray().toString());
                intent.putExtra("Image", productsModelList.get(i).getProduct_imge());
                intent.putExtra("from", "fragment");
                Constant.productPriceModels.clear();
                for (int k = 0; k < productsModelList.get(i).getPriceArray().length(); k++) {
                    try {
                        JSONObject jsonObject = productsModelList.get(i).getPriceArray().getJSONObject(k);
                        ProductPriceModel productModelfirst = new ProductPriceModel();

                        productModelfirst.setUnit(jsonObject.getString("Unit"));
                        productModelfirst.setStocks(jsonObject.getString("Stock"));
                        productModelfirst.setWeight(jsonObject.getString("Weight"));
                        productModelfirst.setPrice(jsonObject.getString("MRP"));
                        productModelfirst.setPrice_Id(jsonObject.getString("Price_Id"));
                        productModelfirst.setAvailability(jsonObject.getString("Availability"));
                        productModelfirst.setM_Price_Id(jsonObject.getString("M_Price_Id"));
                        Constant.productPriceModels.add(productModelfirst);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                cn.startActivity(intent);
            }
     });
        // A new list on each bind gives this row its own price data, so the nested adapter never
        // shares a list with another row.
        productPriceModels=new ArrayList<>();

   // For display, each price keeps weight and unit, and its MRP is wrapped as text: an MRP of
   // "120" shows as "= 120 /-". An entry missing any of the three keys is skipped, so the row
   // shows fewer prices.
   for (int k = 0; k < productsModelList.get(i).getPriceArray().length(); k++) {
        try {
            JSONObject jsonObject = productsModelList.get(i).getPriceArray().getJSONObject(k);
            ProductPriceModel productModel = new ProductPriceModel();
            productModel.setWeight(jsonObject.getString("Weight"));
            productModel.setUnit(jsonObject.getString("Unit"));
            productModel.setPrice("= "+jsonObject.getString("MRP")+" /-");
            productPriceModels.add(productModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

        // A fresh nested adapter and horizontal layout manager on each bind mean a recycled card
        // never keeps the previous product's prices.
        ProductSubPriceAdapter recylerViewAdapter1 = new ProductSubPriceAdapter(cn, productPriceModels);
        viewHolder.recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(cn, RecyclerView.HORIZONTAL, false);
        viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        viewHolder.recyclerView.setAdapter(recylerViewAdapter1);
        recylerViewAdapter1.notifyDataSetChanged();


    }

    @Override
    public int getItemCount() {
        System.out.println(" my size "+productsModelList.size());
        return productsModelList.size();
    }

    /**
     * Looks up the card's child views once per holder, so binding doesn't repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView p_nm;
        TextView p_cpnm;
        TextView p_details;
        TextView p_type;
        TextView st_id;
        ImageView imageView;
        LinearLayout linear1;
        RecyclerView recyclerView;
        TextView edit;
        TextView txt_product_msg;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_product_msg = itemView.findViewById(R.id.txt_product_msg);
            recyclerView=itemView.findViewById(R.id.price_rec);
            linear1=itemView.findViewById(R.id.linear1);
            p_nm = itemView.findViewById(R.id.product_name);
            p_details = itemView.findViewById(R.id.product_details);
            p_cpnm = itemView.findViewById(R.id.product_cpname);
            p_type=itemView.findViewById(R.id.product_type);
            st_id=itemView.findViewById(R.id.stock_id);
            edit = itemView.findViewById(R.id.edit);
            imageView = itemView.findViewById(R.id.image);
            // The stock id view stays hidden; it only carries the value the card click reads back.
            st_id.setVisibility(View.GONE);
        }
    }
}
