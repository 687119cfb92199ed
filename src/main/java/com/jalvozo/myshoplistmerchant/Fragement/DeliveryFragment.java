/*
 * Shows the merchant's pending delivery orders together with the merchant's own coordinates.
 * Loading runs as two chained requests. First, merchant_profile with Status 1 reads Latitude and
 * Longitude from the Merchant object and reveals the hidden layout. Only then does getMyOrder post
 * to my_orders with Status 1 and build DeliveryModel entries for a DeliveryAdapter. The chaining
 * matters because the adapter receives the coordinates, which are null until the first reply is
 * stored. An empty Orders array shows a "No Data Found" text instead of the list.
 */
package com.jalvozo.myshoplistmerchant.Fragement;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Activity.Connection;
import com.jalvozo.myshoplistmerchant.Activity.InternetCheck;
import com.jalvozo.myshoplistmerchant.Activity.SessionManager;
import com.jalvozo.myshoplistmerchant.Adapter.DeliveryAdapter;
import com.jalvozo.myshoplistmerchant.Config.API;
import com.jalvozo.myshoplistmerchant.Model.DeliveryModel;
import com.jalvozo.myshoplistmerchant.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryFragment extends Fragment{

    SessionManager sessionManager;

    RecyclerView recyclerView;

    /**
     * Merchant location as strings from the profile reply; set before getMyOrder is called and
     * passed unchanged to the adapter.
     */
    String Latitude,Longitude;

    List<DeliveryModel> deliveryModels;

    DeliveryAdapter deliveryAdapter;

    ProgressDialog progressDialog;
    InternetCheck internetCheck;

    Connection cn;

    RelativeLayout layout;
    TextView txt_no_data_msg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_delivery, container, false);

        cn = new Connection(getActivity());
        internetCheck = new InternetCheck(getActivity());
        recyclerView= view.findViewById(R.id.delievery_rec);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Kept hidden until the profile reply reports status "1"; if it never does, the layout
        // stays gone and no orders are requested.
        layout= (RelativeLayout) view.findViewById(R.id.layout);
        layout.setVisibility(View.GONE);
        // Created here rather than in getMyOrder because that method also dismisses it in its
        // offline branch.
        progressDialog = new ProgressDialog(getActivity());

        sessionManager=new SessionManager(getActivity());

        txt_no_data_msg = view.findViewById(R.id.txtdelivery);

        // The progress dialog is not shown during the profile request, only during the orders
        // request.
        if (internetCheck.isOnline())
        {
            String uid = sessionManager.getID();
            Log.d("uid",uid);
            RequestParams ch = new RequestParams();
            ch.put("AccessKey", 456);
            ch.put("Merchant_Id",uid);
            ch.put("Status", 1);

            AsyncHttpClient client = new AsyncHttpClient();
            client.post(API.Home + "merchant_profile"
                    , ch, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                            String s = new String(responseBody);

                            try {

                                JSONObject object = new JSONObject(s);
                                String status = object.getString("Status");
                                // Any other status, or a JSON error below, stops the chain: no
                                // orders are fetched and nothing is shown to the user.
                                if (status.equalsIgnoreCase("1"))
                                {
                                    layout.setVisibility(View.VISIBLE);
                                    JSONObject jobj = object.getJSONObject("Merchant");
                                    Latitude = jobj.getString("Latitude");
                                    Longitude = jobj.getString("Longitude");

                                    // Called from inside the success callback so the coordinates
                                    // above are already set when the adapter is built.
                                    getMyOrder();
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed profile request leaves the layout hidden and shows no message.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


                        }
                    });
        }
        else
            {
            Toast.makeText(getActivity(), "Check Intenet Connection", Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    /**
     * Fetches orders with Status 1; the completed screen asks the same endpoint with Status 2.
     */
    private void getMyOrder() {

        // Checks connectivity again because time may have passed since the profile request.
        if (internetCheck.isOnline())
        {
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            RequestParams ch = new RequestParams();
            ch.put("AccessKey", 456);
            ch.put("Merchant_Id", sessionManager.getID());
            ch.put("Status", 1);

            AsyncHttpClient client = new AsyncHttpClient();
            client.post(API.Home + "my_orders"
                    , ch, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                            String s = new String(responseBody);

                            Log.d("res", s);
                            try {
                                // Dismissed before parsing so the dialog closes even when the
                                // status is not "1" or the array is empty.
                                progressDialog.dismiss();
                                JSONObject object = new JSONObject(s);

                                // Replaced on each reply, so repeated loads never add duplicates
                                // to an old list.
                                deliveryModels = new ArrayList<DeliveryModel>();

                                String status = object.getString("Status");
                                if (status.equalsIgnoreCase("1"))
                                {

                                    JSONArray responseArray = object.getJSONArray("Orders");

                                    // The message view is only made visible here; a non-empty
                                    // reply does not hide it again.
                                    if(responseArray.length()==0)
                                    {

                                        txt_no_data_msg.setVisibility(View.VISIBLE);

                                        txt_no_data_msg.setText("No Data Found");

                                    }

                                    else {

                                        for (int i = 0; i < responseArray.length(); i++) {
                                            JSONObject order_object = responseArray.getJSONObject(i);

                                            DeliveryModel deliveryModel = new DeliveryModel();
                                            // Each of these keys must exist in every order; one
                                            // missing key throws, and the catch below leaves no
                                            // adapter set.
                                            deliveryModel.setMsoderid(order_object.getString("Master_Order_Id"));
                                            deliveryModel.setAddress(order_object.getString("Address"));
                                            deliveryModel.setDel_date(order_object.getString("Delivery_Date"));
                                            deliveryModel.setDel_time(order_object.getString("Delivery_Time"));
                                            deliveryModel.setF_nm(order_object.getString("Fisrt_Name"));
                                            deliveryModel.setOrdno(order_object.getString("Order_No"));
                                            deliveryModel.setMerchantid(order_object.getString("Merchant_Id"));
                                            deliveryModel.setOrder_Date(order_object.getString("Order_Date"));
                                            deliveryModel.setMobile_No(order_object.getString("Mobile_No"));
                                            deliveryModel.setLatitude(order_object.getString("Latitude"));
                                            deliveryModel.setLongitude(order_object.getString("Longitude"));

                                            deliveryModels.add(deliveryModel);

                                        }

                                        // Per-order coordinates go into each model, while the
                                        // merchant's coordinates are passed once to the adapter.
                                        deliveryAdapter = new DeliveryAdapter(getActivity(), deliveryModels,Latitude,Longitude);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerView.setAdapter(deliveryAdapter);
                                    }
                                }
                            } catch (JSONException e) {
                                // The dialog is normally already closed here, and calling dismiss
                                // again has no further effect.
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // Closes the dialog only; the user sees no error text.
                            progressDialog.dismiss();
                        }
                    });

        } else {
            // The dialog was never shown in this branch, so dismissing it has no visible effect.
            progressDialog.dismiss();
            Toast.makeText(getActivity(), "Internet Connection Check", Toast.LENGTH_SHORT).show();
        }
    }
}
