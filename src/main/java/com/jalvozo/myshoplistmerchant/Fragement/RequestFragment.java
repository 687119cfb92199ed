/*
 * Loads the merchant's product requests each time its view is created. It posts Merchant_Id to
 * request_list and maps the whole JSON answer onto RequestListModel with Gson instead of reading
 * fields one by one. The products are shown through RequestAdapter only when Status is "1" and the
 * product list is present, and otherwise the server's Message is toasted.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Activity.InternetCheck;
import com.jalvozo.myshoplistmerchant.Activity.SessionManager;
import com.jalvozo.myshoplistmerchant.Adapter.RequestAdapter;
import com.jalvozo.myshoplistmerchant.Model.RequestListModel;
import com.jalvozo.myshoplistmerchant.R;

import cz.msebera.android.httpclient.Header;

/**
 * Product Requests: the products this merchant asked the panel to add (request_list).
 */
public class RequestFragment extends Fragment {
    RecyclerView recyclerView;
    InternetCheck internetCheck;
    SessionManager sessionManager;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request, container, false);
        recyclerView = view.findViewById(R.id.rec_request);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        internetCheck = new InternetCheck(getActivity());
        sessionManager = new SessionManager(getActivity());
        if (internetCheck.isOnline()) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Loading");
            progressDialog.show();
            RequestParams params = new RequestParams();
            params.put("AccessKey", "ACCESS_KEY_PLACEHOLDER");
            params.put("Merchant_Id", sessionManager.getID());
            AsyncHttpClient client = new AsyncHttpClient();
            client.post("https://merchant-api.example/controlpanel/request_list", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    progressDialog.dismiss();
                    // Gson fills fields by matching names, so a key missing from the body leaves
                    // its field null instead of failing the parse, unlike the JSONObject reading
                    // in the other sections.
                    RequestListModel requestListModel = new Gson().fromJson(new String(responseBody), RequestListModel.class);
                    // The null check lets a "1" answer that carries no product list fall through
                    // to showing the Message.
                    if (requestListModel.getStatus().equalsIgnoreCase("1") && requestListModel.getProducts() != null) {
                        // The adapter is given the model's list as parsed, with no copy or
                        // filtering here.
                        recyclerView.setAdapter(new RequestAdapter(getActivity(), requestListModel.getProducts()));
                    } else {
                        Toast.makeText(getActivity(), requestListModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failure only closes the dialog, and the list stays empty with no message.
                    progressDialog.dismiss();
                }
            });
        } else {
            // Offline, no request is sent and the list stays empty.
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
        return view;
    }
}
