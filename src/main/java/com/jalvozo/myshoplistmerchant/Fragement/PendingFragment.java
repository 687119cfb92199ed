/*
 * Fetches and lists the merchant's orders for request status 3 each time its view is created.
 * onCreateView posts Merchant_Id and Status 3 to my_orders. On Status "1", an empty Orders array
 * shows the "No Data Found" text instead of a list, and otherwise each order becomes a
 * PendingOrderModel for PendingOrderAdapter. Any other status toasts the server's Message, and a
 * failed request only closes the dialog, leaving both the list and the no-data text as the layout
 * set them.
 */
package com.jalvozo.myshoplistmerchant.Fragement;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Activity.InternetCheck;
import com.jalvozo.myshoplistmerchant.Activity.SessionManager;
import com.jalvozo.myshoplistmerchant.Adapter.PendingOrderAdapter;
import com.jalvozo.myshoplistmerchant.Config.API;
import com.jalvozo.myshoplistmerchant.Model.PendingOrderModel;
import com.jalvozo.myshoplistmerchant.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pending Orders: the merchant's accepted, unfinished orders (my_orders with Status 3).
 */
public class PendingFragment extends Fragment {
    RecyclerView recyclerView;
    InternetCheck internetCheck;
    SessionManager sessionManager;
    ProgressDialog progressDialog;
    TextView txt_no_data_msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending, container, false);
        recyclerView = view.findViewById(R.id.rec_pending);
        // This text is only ever made visible here and never hidden, so its starting visibility
        // comes from the layout.
        txt_no_data_msg = view.findViewById(R.id.txt_pending_no_data);
        internetCheck = new InternetCheck(getActivity());
        sessionManager = new SessionManager(getActivity());
        if (internetCheck.isOnline()) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Loading");
            progressDialog.show();
            // ch holds the form fields sent with the request.
            RequestParams ch = new RequestParams();
            ch.put("AccessKey", 456);
            ch.put("Merchant_Id", sessionManager.getID());
            // The Status 3 sent here picks which orders are listed, while the Status in the answer
            // is a separate success flag.
            ch.put("Status", 3);
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(API.Home + "my_orders", ch, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    progressDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(new String(responseBody));
                        if (object.getString("Status").equalsIgnoreCase("1")) {
                            JSONArray responseArray = object.getJSONArray("Orders");
                            // With no orders only the text is shown and no adapter is set, so the
                            // list stays blank.
                            if (responseArray.length() == 0) {
                                txt_no_data_msg.setVisibility(View.VISIBLE);
                                txt_no_data_msg.setText("No Data Found");
                            } else {
                                List<PendingOrderModel> pendingOrderModels = new ArrayList<>();
                                for (int i = 0; i < responseArray.length(); i++) {
                                    JSONObject order_object = responseArray.getJSONObject(i);
                                    PendingOrderModel pendingOrderModel = new PendingOrderModel();
                                    // Master_Order_Id is read twice, once for each of two model
                                    // fields.
                                    pendingOrderModel.setMaster_Order_Id(order_object.getString("Master_Order_Id"));
                                    // The adapter sends or_id on as the order's master_id.
                                    pendingOrderModel.setOr_id(order_object.getString("Master_Order_Id"));
                                    // Every field is read with getString, so one order missing any
                                    // of these keys throws and no orders are shown at all.
                                    pendingOrderModel.setOrd_no(order_object.getString("Order_No"));
                                    pendingOrderModel.setOrd_status(order_object.getString("Order_Status"));
                                    // Delivery date and time are kept as the server's text and not
                                    // parsed.
                                    pendingOrderModel.setOrd_shippingdate(order_object.getString("Delivery_Date"));
                                    pendingOrderModel.setShiping_time(order_object.getString("Delivery_Time"));
                                    // Total_Amount stays a string, with no number parsing or
                                    // formatting here.
                                    pendingOrderModel.setOrd_amount(order_object.getString("Total_Amount"));
                                    pendingOrderModels.add(pendingOrderModel);
                                }
                                // The layout manager is set only once there is data to show,
                                // unlike Home, which sets it before the request.
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                recyclerView.setAdapter(new PendingOrderAdapter(getActivity(), pendingOrderModels));
                            }
                        } else {
                            // A non-"1" status shows the server's Message and sets no list.
                            Toast.makeText(getActivity(), object.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged, and the dialog has already been closed.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A network or HTTP failure shows nothing beyond closing the dialog.
                    progressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
        return view;
    }
}
