/*
 * Loads the merchant's completed orders into a list when the view is created. If the device is
 * online it shows a progress dialog and posts to my_orders with Status 2. It then turns each entry
 * of the Orders array into a CompletedModel and hands the list to a CompletedAdapter on the
 * RecyclerView. An empty array shows a "No Data Found" text instead, and when offline only a toast
 * appears.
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
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Activity.Connection;
import com.jalvozo.myshoplistmerchant.Activity.InternetCheck;
import com.jalvozo.myshoplistmerchant.Activity.SessionManager;
import com.jalvozo.myshoplistmerchant.Adapter.CompletedAdapter;
import com.jalvozo.myshoplistmerchant.Config.API;
import com.jalvozo.myshoplistmerchant.Model.CompletedModel;
import com.jalvozo.myshoplistmerchant.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletedFragment extends Fragment {
    RecyclerView recyclerView;
    InternetCheck internetCheck;
    Connection connection;
    SessionManager sessionManager;
    /**
     * Rebuilt on every successful parse, so the adapter always gets a fresh list rather than one
     * appended to.
     */
    List<CompletedModel> completedModels;
    CompletedAdapter completedAdapter;
    ProgressDialog progressDialog;
    TextView txt_no_data_msg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed, container, false);
        recyclerView = view.findViewById(R.id.rec_completed);
        internetCheck = new InternetCheck(getActivity());
        connection = new Connection(getActivity());
        // The policy applies to the whole main thread, not only to this fragment.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        sessionManager = new SessionManager(getActivity());
        txt_no_data_msg = view.findViewById(R.id.txtdelivery);
        if (internetCheck.isOnline()){
            // Created only in the online branch; the handlers below rely on it existing, which
            // holds because they are only registered here.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Loading");
            progressDialog.show();

            RequestParams ch = new RequestParams();
            ch.put("AccessKey", 456);
            ch.put("Merchant_Id", sessionManager.getID());
            // Status 2 selects the list shown here; the delivery screen uses Status 1 on the same
            // endpoint.
            ch.put("Status", 2);

            AsyncHttpClient client = new AsyncHttpClient();
            client.post(API.Home + "my_orders"
                    , ch, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                            String s = new String(responseBody);

                            Log.d("res", s);
                            try {

                                JSONObject object = new JSONObject(s);

                                completedModels = new ArrayList<CompletedModel>();

                                String status = object.getString("Status");
                                // For any other status no list or message is shown, and the dialog
                                // is just closed.
                                if (status.equalsIgnoreCase("1")){

                                    JSONArray responseArray = object.getJSONArray("Orders");
                                    // The message view is only made visible here; when orders
                                    // exist it keeps whatever visibility the layout gives it.
                                    if(responseArray.length()==0)
                                    {

                                        txt_no_data_msg.setVisibility(View.VISIBLE);

                                        txt_no_data_msg.setText("No Data Found");

                                    }
                                    else {
                                        for (int i = 0; i < responseArray.length(); i++) {
                                            JSONObject completed_object = responseArray.getJSONObject(i);

                                            CompletedModel completedModel = new CompletedModel();
                                            // Every key must be present; a single missing one
                                            // throws JSONException, skips the adapter setup and
                                            // leaves the list empty on screen.
                                            completedModel.setMaster_Order_Id(completed_object.getString("Master_Order_Id"));
                                            completedModel.setOrder_No(completed_object.getString("Order_No"));
                                            completedModel.setOrder_Status(completed_object.getString("Order_Status"));
                                            completedModel.setDelivery_Date(completed_object.getString("Delivery_Date"));
                                            completedModel.setTotal_Amount(completed_object.getString("Total_Amount"));
                                            completedModel.setDelivery_Time(completed_object.getString("Delivery_Time"));

                                            completedModels.add(completedModel);
                                        }


                                        // The adapter is created only after the whole array has
                                        // been parsed, so a partial list is never shown.
                                        completedAdapter = new CompletedAdapter(getActivity(),completedModels);
                                        recyclerView.setHasFixedSize(true);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                        recyclerView.setAdapter(completedAdapter);
                                    }
                                }
                                // Dismissed after both the empty and non-empty branches, and after
                                // a non-"1" status.
                                progressDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // A failed request only closes the dialog; no error text is shown.
                            progressDialog.dismiss();
                        }
                    });

        } else {
            // Offline, no request is made and the list stays empty.
            Toast.makeText(getActivity(), "Internet Connection Check", Toast.LENGTH_SHORT).show();
        }

        return view;
    }
}
