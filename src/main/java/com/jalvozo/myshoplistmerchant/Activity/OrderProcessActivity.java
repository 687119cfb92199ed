/*
 * Shows one order for the logged-in merchant and watches for that order to be updated. onCreate
 * starts two independent POST requests. getPendingOrder fills the customer card, order header,
 * product rows and price breakdown. getUpadatedOrder polls a second endpoint and opens
 * CompletedOrderActivity once it reports Status "1". The update_polling flag is the state they
 * share: getPendingOrder also calls getUpadatedOrder when its own request fails or returns another
 * Status, and the flag turns that call into a no-op while a chain is running. Both requests
 * identify the order by the master_id extra and the merchant by the id in SessionManager.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Adapter.CompletedDetailsAdapter;
import com.jalvozo.myshoplistmerchant.Model.CompleteDetailsModel;
import com.jalvozo.myshoplistmerchant.R;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderProcessActivity extends AppCompatActivity {
    CompletedDetailsAdapter completedDeailsAdapter;
    RecyclerView recyclerView;
    List<CompleteDetailsModel> completeDetailsModels;
    Connection connection;
    TextView customer_name,mobile_number,Email,address;
    TextView order_number,dateoforder,totaamount,totalitem;
    ImageView imageView;
    SessionManager sessionManager;
    Toolbar toolbar;
    RelativeLayout rel_layout;
    /**
     * Both values come from the launching Intent. They are forwarded unchanged to the details
     * adapter and to CompletedOrderActivity.
     */
    String status,master_order_id;
    ProgressDialog progressDialog;
    InternetCheck internetCheck;
    LinearLayout price_details_layout;
    /**
     * After getPendingOrder runs, txt_name and txt_price refer to the views of the last inflated
     * Total row.
     */
    TextView txt_name, txt_price,t_price;
    TextView textnote;
    // True from the first update check on, until a retry is due; a found update keeps it, so a
    // second call starts no second chain and the completed screen opens once.
    boolean update_polling;







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_process);
        internetCheck = new InternetCheck(this);
        connection = new Connection(this);
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        textnote=findViewById(R.id.textnote);
        // The note stays hidden unless getPendingOrder finds an empty or zero Main_Total.
        textnote.setVisibility(View.GONE);
        customer_name= findViewById(R.id.customer_name);
        mobile_number= findViewById(R.id.mobile_number);
        Email=findViewById(R.id.email_id);
        address=findViewById(R.id.address);
        order_number=findViewById(R.id.c_ordid);
        dateoforder=findViewById(R.id.c_dateoforder);
        totaamount=findViewById(R.id.c_totaamount);
        totalitem=findViewById(R.id.c_totalitem);
        t_price=findViewById(R.id.t_price);
        price_details_layout= findViewById(R.id.price_details);
        imageView=findViewById(R.id.c_ordimg);
        sessionManager = new SessionManager(this);
        rel_layout=findViewById(R.id.rel_layout);
        // The order card stays hidden until the details request returns Status "1".
        rel_layout.setVisibility(View.GONE);
        recyclerView=findViewById(R.id.detais_rec);
        Intent intent = getIntent();
        status=intent.getStringExtra("status");
        System.out.println("Process status"+status);
        master_order_id=intent.getStringExtra("master_id");
        progressDialog = new ProgressDialog(this);
        internetCheck = new InternetCheck(this);
        toolbar = findViewById(R.id.toolbar);
        // Finishes this screen through the back action, then starts DrawerActivity with the
        // to_where extra set to pending.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                Intent intent=new Intent(OrderProcessActivity.this,DrawerActivity.class);
                intent.putExtra("to_where","pending");
                startActivity(intent);

            }
        });
        // Polling starts first and runs independently of the details load; neither call waits for
        // the other.
        getUpadatedOrder();
        getPendingOrder();
    }
    /**
     * Only when online does it show the dialog and send the request. Offline it returns at once
     * and leaves the card hidden.
     */
    public void getPendingOrder() {
        if (internetCheck.isOnline()) {
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            final String m_id = sessionManager.getID();
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put("AccessKey", "YOUR_ACCESS_KEY");
            requestParams.put("Merchant_Id", m_id);
            requestParams.put("Master_Order_Id",master_order_id);
            asyncHttpClient.post("https://merchant-panel.example/panel/get_order_details1", requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    Log.d("res", response);

                    try {
                        // The dialog is dismissed before parsing, so it closes on every success
                        // reply, including replies that throw below.
                        progressDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                            rel_layout.setVisibility(View.VISIBLE);
                            // getString throws on a missing key. Because the card was made visible
                            // just above, one absent field leaves the card showing with nothing
                            // filled in.
                            String price=jsonObject.getString("Main_Total");
                            String cstname=jsonObject.getString("Customer_Name");
                            String emailid=jsonObject.getString("Email_Id");
                            String m_no=jsonObject.getString("Mobile_No");
                            String ad=jsonObject.getString("Address");
                            String ordernuber=jsonObject.getString("Order_No");
                            String orddt=jsonObject.getString("Date");

                            customer_name.setText("Customer Name : "+cstname);
                            Email.setText("Email id : " + emailid);
                            mobile_number.setText("Mobile No : " + m_no);
                            address.setText("Address : " + ad);
                            order_number.setText(ordernuber);
                            dateoforder.setText(orddt);

                            // The raw Main_Total string is stored in t_price. The check inside the
                            // product loop reads it back to decide whether the note replaces the
                            // price.
                            t_price.setText(price);
                            Picasso.with(OrderProcessActivity.this).load("https://merchant-panel.example/panel/uploads/profile_image/"+jsonObject.getString("Image")).into(imageView);
                            // The list is recreated for each reply, so rows are not appended to an
                            // earlier load.
                            completeDetailsModels= new ArrayList<>();
                            JSONObject jsonObject1 = new JSONObject(response);
                            JSONArray jsonArray = jsonObject1.getJSONArray("Products");
                            // The adapter is rebuilt on each pass over the same growing list, and
                            // the last one shows every row. With an empty Products array no
                            // adapter is attached, and the empty-total check never runs.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                CompleteDetailsModel completeDetailsModel=new CompleteDetailsModel();
                                completeDetailsModel.setProduct_Name(object.getString("Product_Name"));
                                completeDetailsModel.setQuantity(object.getString("Quantity"));
                                completeDetailsModel.setPrice(object.getString("Price"));
                                completeDetailsModel.setProduct_Type(object.getString("Product_Type"));
                                completeDetailsModel.setTotal_Price(object.getString("Total_Price"));
                                completeDetailsModel.setMerchant_Acceptance(object.getString("Merchant_Acceptance"));
                                completeDetailsModels.add(completeDetailsModel);
                                completedDeailsAdapter = new CompletedDetailsAdapter(getApplication(),completeDetailsModels,status);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
                                recyclerView.setAdapter(completedDeailsAdapter);
                                // No total yet: show the note instead of the price
                                if (t_price.getText().toString().isEmpty() || t_price.getText().toString().equalsIgnoreCase("0")) {
                                    textnote.setVisibility(View.VISIBLE);
                                    t_price.setVisibility(View.GONE);
                                    totaamount.setVisibility(View.GONE);
                                }
                            }
                            // Counts product entries, not quantities: three entries with Quantity
                            // 2 each show 3.
                            totalitem.setText(String.valueOf(jsonArray.length()));
                            JSONObject jsonObject2 = new JSONObject(response);
                            JSONArray jsonArray1 = jsonObject2.getJSONArray("Total");
                            // Old breakdown rows are cleared first, so only the rows of this reply
                            // remain.
                            price_details_layout.removeAllViews();
                            for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
                                JSONObject object1 = jsonArray1.getJSONObject(i1);
                                // One subtotalprice row is inflated per Total entry, with that
                                // entry's Name as its label.
                                View view = getLayoutInflater().inflate(R.layout.subtotalprice, null);
                                txt_name = view.findViewById(R.id.coupan_total);
                                txt_price = view.findViewById(R.id.coupan_total_price);
                                txt_name.setText(object1.getString("Name"));
                                // A price of "120" shows as "120 /-", and an empty price shows as
                                // "-".
                                if (!object1.getString("Price").isEmpty() && !object1.getString("Price").equalsIgnoreCase("")) {
                                    txt_price.setText(object1.getString("Price")+" /-");
                                } else {
                                    txt_price.setText("-");
                                }

                                price_details_layout.addView(view);
                            }
                            if (jsonObject2.getJSONArray("Total").equals("") || jsonObject2.getJSONArray("Total").equals("0")) {
                                txt_price.setPaintFlags(txt_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            }
                            // txt_price still points at the last inflated row, so totaamount shows
                            // the final Total entry's text, such as "250 /-". With an empty Total
                            // array on a first load, txt_price is null and totaamount keeps its
                            // layout text.
                            if (txt_price != null) {
                                totaamount.setText(txt_price.getText().toString());
                            }




                        } else {
                            // A non-success Status hands over to polling; if a chain is already
                            // running, this call does nothing.
                            getUpadatedOrder();

                        }
                    } catch (JSONException e) {

                        // A parse error dismisses the dialog and starts no polling, so the screen
                        // stays as far as it got.
                        e.printStackTrace();
                        progressDialog.dismiss();


                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    // A failed details request is not retried; only the polling chain is started
                    // again.
                    progressDialog.dismiss();
                    getUpadatedOrder();

                }
            });
        }

    }

    /**
     * Asks whether the merchant's order has been updated. On any other Status, and on failure, it
     * calls itself again with no delay. Requests keep repeating until Status is "1" or the device
     * is offline. A call while a check is running, or after it found the update, does nothing.
     */
    public void getUpadatedOrder(){
        if(internetCheck.isOnline() && !update_polling)
        {
            // The flag is set before the request goes out, so a second call made during the
            // request returns at once.
            update_polling=true;
            final String     m_id = new SessionManager(this).getID();
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put("AccessKey", "YOUR_ACCESS_KEY");
            requestParams.put("Merchant_Id", m_id);
            requestParams.put("Master_Order_Id", master_order_id);

            asyncHttpClient.post("https://merchant-panel.example/panel/get_merchant_updated_order", requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                    String response = new String(responseBody);
                    Log.d("res", response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Once the order is updated, switch to the completed view; otherwise poll again
                        if(jsonObject.getString("Status").equalsIgnoreCase("1"))
                        {
                            // update_polling stays true here, so later calls from getPendingOrder
                            // do nothing and CompletedOrderActivity opens once. This activity is
                            // not finished.
                            startActivity(new Intent(OrderProcessActivity.this, CompletedOrderActivity.class).putExtra("master_id", master_order_id).putExtra("status", status));

                        }
                        else{
                            // Clearing the flag first lets the recursive call pass its guard.
                            // Three non-"1" replies in a row therefore mean four requests sent
                            // back to back.
                            update_polling=false;
                            getUpadatedOrder();
                        }

                    } catch (JSONException e) {
                        // On a parse error the flag is left true, so polling stops and every later
                        // call returns at once.
                        e.printStackTrace();


                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    // Network failures also clear the flag and retry at once. If the device is
                    // offline by then, the online check ends the chain with the flag false, so a
                    // later call can start it again.
                    update_polling=false;
                    getUpadatedOrder();

                }
            });
        }
    }

}
