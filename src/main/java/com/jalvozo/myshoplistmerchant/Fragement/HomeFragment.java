/*
 * Loads the categories of the logged-in merchant each time its view is created and lists them.
 * onCreateView checks connectivity, posts the merchant id from SessionManager to products_list
 * and, on Status "1", turns each entry of Products into a HomeModel for HomeAdapter. Each
 * HomeModel keeps its raw Subcategory JSON array, so the sub-category cards are built from that
 * array later. Any other status toasts the server's Message, and a failed request only closes the
 * progress dialog.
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Activity.InternetCheck;
import com.jalvozo.myshoplistmerchant.Activity.SessionManager;
import com.jalvozo.myshoplistmerchant.Adapter.HomeAdapter;
import com.jalvozo.myshoplistmerchant.Model.HomeModel;
import com.jalvozo.myshoplistmerchant.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home section: the merchant's categories from products_list, each with its sub-category cards.
 */
public class HomeFragment extends Fragment {
    RecyclerView recyclerView;
    InternetCheck internetCheck;
    SessionManager sessionManager;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = view.findViewById(R.id.rec_home);
        // The layout manager is set before the request so the list can take the adapter as soon as
        // the answer arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        internetCheck = new InternetCheck(getActivity());
        sessionManager = new SessionManager(getActivity());
        // The fetch runs on every onCreateView, so coming back to Home from another section asks
        // the server again.
        if (internetCheck.isOnline()) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Loading");
            progressDialog.show();
            RequestParams params = new RequestParams();
            params.put("AccessKey", "ACCESS_KEY_PLACEHOLDER");
            params.put("Merchant_Id", sessionManager.getID());
            AsyncHttpClient client = new AsyncHttpClient();
            client.post("https://merchant-api.example/controlpanel/products_list", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        // getString also turns a numeric Status into text, so both 1 and "1" pass,
                        // and equalsIgnoreCase makes no difference for a digit.
                        if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                            List<HomeModel> homeModels = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("Products");
                            // Entries keep the server's order, and one entry missing Category_Id,
                            // Category_Name or Subcategory throws and stops the whole list from
                            // showing, not just that entry.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                HomeModel homeModel = new HomeModel();
                                homeModel.setCat_id(jsonObject1.getString("Category_Id"));
                                homeModel.setCat_nm(jsonObject1.getString("Category_Name"));
                                // The Subcategory array is stored unparsed, so its layout is
                                // checked only later, when the cards are built.
                                homeModel.setSubCategoryModels(jsonObject1.getJSONArray("Subcategory"));
                                homeModels.add(homeModel);
                            }
                            // A new adapter is built for every successful answer and replaces any
                            // earlier one.
                            recyclerView.setAdapter(new HomeAdapter(getActivity(), homeModels));
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // On a parse error the dialog is already closed and the list stays empty,
                        // with no message to the user.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Failures leave the list empty and show no message.
                    progressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
        return view;
    }
}
