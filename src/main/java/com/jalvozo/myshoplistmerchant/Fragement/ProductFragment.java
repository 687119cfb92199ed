/*
 * Lists all products of the logged-in merchant by flattening the nested products_list answer.
 * Categories hold sub-categories, which hold Product arrays, and each array is turned into
 * ProductModels by Constant.readProducts and appended in order. onCreateView stores this fragment
 * in the static Constant.productFragment so another screen can call getProduct() to reload, then
 * loads once itself. Each call posts a new request and, on success, swaps in a fresh
 * ProductAdapter.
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
import com.jalvozo.myshoplistmerchant.Adapter.ProductAdapter;
import com.jalvozo.myshoplistmerchant.Helper.Constant;
import com.jalvozo.myshoplistmerchant.Model.ProductModel;
import com.jalvozo.myshoplistmerchant.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My Products: every product of every sub-category from products_list. UpdateProductActivity
 * calls getProduct() through Constant.productFragment after a save.
 */
public class ProductFragment extends Fragment {
    RecyclerView recyclerView;
    InternetCheck internetCheck;
    SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        recyclerView = view.findViewById(R.id.rec_product);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        internetCheck = new InternetCheck(getActivity());
        sessionManager = new SessionManager(getActivity());
        // The static field points at the most recently created fragment and stays set after that
        // fragment is gone, which is why getProduct checks isAdded first.
        Constant.productFragment = this;
        // This call has to come after internetCheck and sessionManager are set, because getProduct
        // uses both.
        getProduct();
        return view;
    }

    public void getProduct() {
        // A reload through the static reference after the fragment was removed would have no
        // activity for the dialog or toast, so it returns at once.
        if (!isAdded()) {
            return;
        }
        if (internetCheck.isOnline()) {
            // The dialog is local and final, so each reload gets its own and its callbacks dismiss
            // the one they showed.
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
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
                        if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                            List<ProductModel> productModels = new ArrayList<>();
                            JSONArray categories = jsonObject.getJSONArray("Products");
                            // Example: 2 categories with 3 and 1 sub-categories give 4 Product
                            // arrays, and if those hold 5, 0, 2 and 1 products the list has 8
                            // models in category, then sub-category, order.
                            for (int i = 0; i < categories.length(); i++) {
                                JSONArray subcategories = categories.getJSONObject(i).getJSONArray("Subcategory");
                                for (int j = 0; j < subcategories.length(); j++) {
                                    JSONArray products = subcategories.getJSONObject(j).getJSONArray("Product");
                                    // addAll keeps each array's order, so products appear grouped
                                    // by sub-category with no sorting.
                                    productModels.addAll(Constant.readProducts(products));
                                }
                            }
                            // The new adapter replaces the old one, so a reload shows only the
                            // latest answer.
                            recyclerView.setAdapter(new ProductAdapter(getActivity(), productModels));
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A missing Subcategory or Product array anywhere stops the whole reload,
                        // and the previous adapter stays on screen.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // On failure the dialog closes and the previous list, if any, stays.
                    progressDialog.dismiss();
                }
            });
        } else {
            // Offline, only a toast is shown and any list from an earlier load stays.
            Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
