/*
 * Shows one merchant order's details and lets the merchant move the order to a new status. On
 * creation the screen binds its views and calls CompleteOrder. That method posts the merchant id
 * and the master order id from the launching intent to the order endpoint, then fills the header
 * fields, product list, price breakdown rows and status spinner from the JSON reply. The submit
 * button reads the spinner label, maps it to a numeric code and posts it with the same master
 * order id to the status endpoint. When that reply's Status is "1" it calls CompleteOrder again,
 * so the screen and spinner show the new state.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Expects the launching intent to carry a "master_id" extra, which both network calls send as
 * Master_Order_Id; a "status" extra is also read, but only logged.
 */
public class CompletedOrderActivity extends AppCompatActivity {

    Toolbar toolbar;
    SessionManager sessionManager;
    Connection cn;
    TextView c_id,txtfnm,txtorder,txtorderdate,txttotalitem,c_tamount,textnote;
    ImageView imageView;
    InternetCheck internetCheck;
    RecyclerView recyclerView;
    /**
     * Rebuilt from the Products array on each successful load and handed to the adapter.
     */
    List<CompleteDetailsModel>completeDetailsModels;
    CompletedDetailsAdapter completedDeailsAdapter;
    LinearLayout price_details_layout,linearLayout;
    TextView txt_name,txt_price,subtotal,totalprice,sub_total,btnsubmit,t_price;
    ProgressDialog progressDialog;
    Spinner spinner;
    /**
     * status holds the Order_Status string from the last successful load; selected_status holds
     * the numeric code sent on submit and is set only by the Cancel, Out For Delivery and
     * Delivered labels.
     */
    String status;Integer selected_status;
    CardView cardView;
    /**
     * Spinner labels, recreated on every reply so options from an earlier load are not carried
     * over.
     */
    ArrayList array_status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_order);

        toolbar=findViewById(R.id.o_toolbar);
        // A tap anywhere on the toolbar acts as the back button.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        sessionManager =new SessionManager(getApplication());
        // Replaces this thread's StrictMode policy with one that permits all operations, so no
        // thread-policy violation is flagged on the main thread from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        recyclerView =findViewById(R.id.detais_rec);
        internetCheck =new InternetCheck(getApplication());
        cn =new Connection(getApplication());

        c_id =findViewById(R.id.orddetails_id);
        txtfnm =findViewById(R.id.c_ord_fnm);
        txtorder =findViewById(R.id.c_ordid);
        txtorderdate =findViewById(R.id.c_dateoforder);
        txttotalitem =findViewById(R.id.c_totalitem);
        imageView=findViewById(R.id.c_ordimg);
        c_tamount=findViewById(R.id.c_totaamount);
        linearLayout=findViewById(R.id.order_layout);
        // The order details and the zero-total note stay hidden until a load succeeds;
        // CompleteOrder decides which of them to show.
        linearLayout.setVisibility(View.GONE);
        textnote=findViewById(R.id.textnote);
        textnote.setVisibility(View.GONE);

        // The order id view is never filled and stays hidden.
        c_id.setVisibility(View.GONE);
        t_price=findViewById(R.id.t_price);
        btnsubmit=findViewById(R.id.btn_confirm);
        spinner=findViewById(R.id.p_status_spinner);
        cardView=findViewById(R.id.statuscardview);
        totalprice=findViewById(R.id.totalprice);
        price_details_layout =findViewById(R.id.price_details);

        // One dialog is shared by both requests; each request shows it before posting and
        // dismisses it in its callbacks.
        progressDialog =new ProgressDialog(this);
        // The first load starts before the listeners are attached; the spinner has no options
        // until the reply arrives.
        CompleteOrder();


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The selection is only logged here; the submit handler reads the spinner again
                // when the button is pressed.
                String select_status=spinner.getSelectedItem().toString();

                System.out.println("Spinner status " +select_status);

                }





            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.setTitle("Please wait...");
                progressDialog.setMessage("Loading...");
                progressDialog.show();

                Intent intent=getIntent();
                String master_id=intent.getStringExtra("master_id");

                String select_status=spinner.getSelectedItem().toString();
                System.out.println(" select_status "+select_status);
                // The placeholder label is the first option, so it means nothing was chosen; the
                // dialog is closed before returning so it does not stay on screen.
                if(select_status.equals("Select Status")){
                    progressDialog.dismiss();
                    Toast.makeText(getApplication(),"Please Select your Status",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Map the chosen status label to the server's status code
                if(select_status.equals("Cancel")){
                    selected_status=3;
                }
                if(select_status.equals("Out For Delivery")){
                    selected_status=4;
                }
                if(select_status.equals("Delivered")){
                    selected_status=5;
                    // Delivered also retitles the toolbar immediately, before the server has
                    // answered.
                    toolbar.setTitle("Order Confirmed");

                }


                // For example, choosing "Out For Delivery" posts Status 4 together with the access
                // key and master order id.
                RequestParams params=new RequestParams();
                params.put("AccessKey","YOUR_ACCESS_KEY");
                params.put("Master_Order_Id",master_id);
                params.put("Status",selected_status);

                AsyncHttpClient request=new AsyncHttpClient();
                request.post("https://merchant-api.example/MSL_Controlpanel/change_order_status", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String res=new String(responseBody);
                        System.out.println("res"+res);
                        try {
                            JSONObject jsonObject=new JSONObject(res);
                            // Status is compared as the string "1"; on success the details are
                            // revealed, the server's Message is toasted and CompleteOrder reloads
                            // the order so the new state and spinner options appear.
                            if (jsonObject.getString("Status").equalsIgnoreCase("1")){
                                linearLayout.setVisibility(View.VISIBLE);
                                String msg=jsonObject.getString("Message");

                                Toast.makeText(getApplication(),jsonObject.getString("Message"),Toast.LENGTH_SHORT).show();
                                CompleteOrder();
                                progressDialog.dismiss();

                            }else{
                                // Any other Status shows the server's Message and leaves the
                                // screen as it was.
                                Toast.makeText(getApplication(),jsonObject.getString("Message"),Toast.LENGTH_SHORT).show();
                            }
                            progressDialog.dismiss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Reached on an HTTP error status or when no response arrives; the
                        // merchant is asked to retry.
                        System.out.println(error);
                        progressDialog.dismiss();
                        Toast.makeText(getApplication(),"Status not changed, please try again",Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });



    }



    /**
     * Loads the order for the intent's master_id and rebuilds every data-driven part of the screen
     * from the reply. When InternetCheck reports offline it does nothing and shows no dialog or
     * message. Each call recreates the product list, breakdown rows and spinner options, so repeat
     * calls replace them rather than append to them.
     */
    private void CompleteOrder() {

        if(internetCheck.isOnline()){
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Loading...");
            progressDialog.show();


            Intent intent=getIntent();
            String master_id=intent.getStringExtra("master_id");
            String intent_status=intent.getStringExtra("status");
            // The logged-in merchant's id from the session is sent as Merchant_Id.
            String login_id=sessionManager.getID();

            System.out.println("S_Status"+intent_status);

            RequestParams params=new RequestParams();
            params.put("AccessKey","YOUR_ACCESS_KEY");
            params.put("Merchant_Id",login_id);
            params.put("Master_Order_Id",master_id);
            System.out.println("Data complete order"+params);

            AsyncHttpClient client=new AsyncHttpClient();
            client.post("https://merchant-api.example/MSL_Controlpanel/get_merchant_updated_order", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String res=new String(responseBody);
                    Log.d("res",res);

                    try {
                        JSONObject jsonObject=new JSONObject(res);
                        array_status =new ArrayList<>();

                        if (jsonObject.getString("Status").equalsIgnoreCase("1")){
                            linearLayout.setVisibility(View.VISIBLE);

                            JSONObject result=new JSONObject(res);
                            JSONArray array=result.getJSONArray("Products");
                            System.out.println("Product array"+array);

                            completeDetailsModels =new ArrayList<>();

                            // The item count is the length of the Products array, so three product
                            // objects display "3".
                            txttotalitem.setText(String.valueOf(array.length()));
                            txtorder.setText(jsonObject.getString("Order_No"));
                            txtfnm.setText(jsonObject.getString("Customer_Name"));
                            txtorderdate.setText(jsonObject.getString("Date"));
                            c_tamount.setText(jsonObject.getString("Main_Total"));
                            // Main_Total is shown twice: plain, and with a " /- " suffix, so "450"
                            // becomes "450 /- ".
                            t_price.setText(jsonObject.getString("Main_Total")+" /- ");
                            // This Order_Status string is passed to the product adapter and
                            // decides the spinner options and whether the status controls are
                            // shown.
                            status=jsonObject.getString("Order_Status");

                            for(int i=0;i<array.length();i++){
                                JSONObject ob=array.getJSONObject(i);
                                result.getString("Status").equals("1");
                                CompleteDetailsModel model=new CompleteDetailsModel();
                                model.setProduct_Name(ob.getString("Product_Name"));
                                model.setQuantity(ob.getString("Quantity"));
                                model.setPrice(ob.getString("Price"));
                                model.setProduct_Type(ob.getString("Product_Type"));
                                model.setTotal_Price(ob.getString("Total_Price"));
                                model.setMerchant_Acceptance(ob.getString("Merchant_Acceptance"));
                                completeDetailsModels.add(model);

                                System.out.println("model"+ob.getString("Product_Name"));


                                // The adapter also receives the order status. With an empty
                                // Products array the loop body never runs, and the list gets no
                                // adapter.
                                completedDeailsAdapter =new CompletedDetailsAdapter(getApplication(), completeDetailsModels,status);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getApplication()));
                                recyclerView.setAdapter(completedDeailsAdapter);
                            }
                            // An empty or "0" grand total shows the note and hides both total
                            // views.
                            if (jsonObject.getString("Main_Total").isEmpty() || jsonObject.getString("Main_Total").equalsIgnoreCase("0")) {
                                textnote.setVisibility(View.VISIBLE);
                                t_price.setVisibility(View.GONE);
                                totalprice.setVisibility(View.GONE);
                            }

                            // The reply's Image value is appended to the upload path, and the
                            // picture is resized to 150 by 150 before display.
                            Picasso.with(CompletedOrderActivity.this)
                                    .load("https://merchant-api.example/MSL_Controlpanel/uploads/profile_image/"+jsonObject.getString("Image"))
                                    .resize(150,150)
                                    .into(imageView);
                            JSONObject jsonObject1=new JSONObject(res);
                            JSONArray jsonArrayprice =jsonObject1.getJSONArray("Total");
                            // Old breakdown rows are cleared first, so a reload after a status
                            // change does not duplicate them.
                            price_details_layout.removeAllViews();

                            for(int i=0;i<jsonArrayprice.length();i++){
                                JSONObject price_res=jsonArrayprice.getJSONObject(i);
                                // One row is inflated per entry of the Total array, showing that
                                // entry's Name and Price.
                                View v=getLayoutInflater().inflate(R.layout.subtotalprice,null);

                                txt_name =v.findViewById(R.id.coupan_total);
                                txt_price =v.findViewById(R.id.coupan_total_price);


                                txt_name.setText(price_res.getString("Name"));

                                // A price of "120" shows "120 /-", while "0" or an empty price
                                // shows "-".
                                if (!price_res.getString("Price").equalsIgnoreCase("0") && !price_res.getString("Price").isEmpty()){
                                    txt_price.setText(price_res.getString("Price")+" /-");
                                }else {
                                    txt_price.setText("-");
                                }


                                if (jsonObject1.getJSONArray("Total").equals("") || jsonObject1.getJSONArray("Total").equals("0")){
                                    txt_price.setPaintFlags(txt_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                }

                                price_details_layout.addView(v);
                            }

                            // An order already out for delivery can only move to Delivered; any
                            // other status offers Out For Delivery, Delivered and Cancel, each
                            // mapped by the submit handler to codes 4, 5 and 3.
                            if (status.equals("Out For Delivery")){
                                array_status.add("Select Status");
                                array_status.add("Delivered");
                            }else {
                                array_status.add("Select Status");
                                array_status.add("Out For Delivery");
                                array_status.add("Delivered");
                                array_status.add("Cancel");
                            }

                            ArrayAdapter<String> adapter =new ArrayAdapter<String>(CompletedOrderActivity.this, android.R.layout.simple_spinner_item, array_status);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // A new adapter leaves the first option, "Select Status", selected, so
                            // pressing submit without a choice is rejected.
                            spinner.setAdapter(adapter);

                            // Finished orders can no longer change status
                            if (status.equalsIgnoreCase("Delivered") || status.equalsIgnoreCase("Cancel")){
                                cardView.setVisibility(View.GONE);
                                btnsubmit.setVisibility(View.GONE);
                            }

                            // A status of "1" also hides the status card and submit button.
                            if (status.equalsIgnoreCase("1")){
                                cardView.setVisibility(View.GONE);
                                btnsubmit.setVisibility(View.GONE);
                            }
                        }
                        // Reached both for a Status "1" reply and for any other Status value, so
                        // the dialog closes in both cases.
                        progressDialog.dismiss();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed load only closes the dialog; the screen keeps whatever it showed
                    // before and no message is given.
                    progressDialog.dismiss();

                }
            });
        }


    }



}
