/*
 * Lets a merchant change the password from a form with old, new and confirm fields. On view
 * creation it fetches the merchant profile from merchant_profile and caches the stored password in
 * old_password. The click handler later checks the typed old password against that cache. Only
 * when all checks pass does it post the new password to the same endpoint; on a status of "1" it
 * shows the server message and updates the cache. Both requests send the session's merchant id,
 * and the Status parameter selects the action: 1 to read the profile, 3 to send a password.
 */
package com.jalvozo.myshoplistmerchant.Fragement;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Activity.Connection;
import com.jalvozo.myshoplistmerchant.Activity.InternetCheck;
import com.jalvozo.myshoplistmerchant.Activity.SessionManager;
import com.jalvozo.myshoplistmerchant.Config.API;
import com.jalvozo.myshoplistmerchant.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends Fragment {
    EditText edtnewpswd, edtoldpswd, edtconfirmpswd;
    Button btn_confirm;
    /**
     * Validation result for the current click; it is reset to true at the start of each click so
     * an earlier failed attempt does not block a later one.
     */
    boolean cstatus = true;
    /**
     * Cached current password, filled asynchronously by get_profile; it stays null until that
     * reply arrives.
     */
    String old_password;
    ProgressDialog progressDialog;
    Connection cn;
    InternetCheck internetCheck;
    SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        // Relaxes StrictMode for the whole main thread, not only this fragment, so blocking disk
        // or network work there is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        edtnewpswd = view.findViewById(R.id.new_pswd);
        edtoldpswd = view.findViewById(R.id.old_pswd);
        edtconfirmpswd = view.findViewById(R.id.cf_pswd);
        btn_confirm = view.findViewById(R.id.btn_save);
        progressDialog = new ProgressDialog(getActivity());
        cn = new Connection(getContext());
        internetCheck = new InternetCheck(getContext());
        sessionManager = new SessionManager(getContext());
        // Runs before the listener is set, but the reply is asynchronous, so a very early click
        // may still see old_password as null.
        get_profile();
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cstatus = true;
                String new_pass = edtnewpswd.getText().toString();
                String confirm_pass = edtconfirmpswd.getText().toString();

                // Checks run in order and later ones can overwrite an earlier error: new "abc"
                // with an empty confirm first sets "Enter Your Confirm Password", then the
                // mismatch check replaces it on the same field.
                if (new_pass.isEmpty()) {
                    edtnewpswd.setError("Enter New Password");
                    cstatus = false;
                } else if (confirm_pass.isEmpty()) {
                    edtconfirmpswd.setError("Enter Your Confirm Password");
                    cstatus = false;
                }

                if (!edtnewpswd.getText().toString().equals(edtconfirmpswd.getText().toString())) {
                    edtconfirmpswd.setError("Password and Confirm Password needs to same");
                    cstatus = false;
                }

                // Compares with the cached value; if the profile fetch failed or has not returned,
                // old_password is null and equals rejects every entry.
                if (!edtoldpswd.getText().toString().equals(old_password)) {
                    edtoldpswd.setError("Old Password is wrong");
                    cstatus = false;
                }


                if (cstatus) {


                    // When offline nothing is sent and no message is shown, so the click does
                    // nothing.
                    if (internetCheck.isOnline()) {

                        progressDialog.setMessage("Loading...");
                        progressDialog.show();

                        RequestParams ch = new RequestParams();
                        ch.put("AccessKey", 456);
                        ch.put("Merchant_Id", sessionManager.getID());
                        ch.put("Password", edtnewpswd.getText().toString());
                        // Status 3 on merchant_profile sends the new password; get_profile uses
                        // Status 1 on the same endpoint.
                        ch.put("Status", 3);


                        AsyncHttpClient client = new AsyncHttpClient();
                        client.post(API.Home + "merchant_profile"
                                , ch, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                                        String s = new String(responseBody);
                                        Log.d("res", s);
                                        try {

                                            JSONObject object = new JSONObject(s);

                                            String status = object.getString("Status");

                                            if (status.equalsIgnoreCase("1")) {

                                                String message = object.getString("Message");
                                                // Updates the cache so a second change in the same
                                                // view must enter this new password as the old one.
                                                old_password = edtnewpswd.getText().toString();

                                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();


                                            }
                                            // Reached for any parsed reply; a status other than
                                            // "1" closes the dialog without any message.
                                            progressDialog.dismiss();
                                        } catch (JSONException e) {
                                            progressDialog.dismiss();
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        progressDialog.dismiss();
                                        Toast.makeText(getActivity(), "Check Internet Connection", Toast.LENGTH_SHORT).show();

                                    }

                                });


                    }
                }
            }


        });
        return view;
    }

    /**
     * Fetches the profile once per view creation, with no progress dialog or online check, and
     * keeps only the Password field.
     */
    private void get_profile() {
        RequestParams ch = new RequestParams();
        ch.put("AccessKey", 456);
        ch.put("Merchant_Id", sessionManager.getID());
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

                            if (status.equalsIgnoreCase("1")) {
                                JSONObject merchantobj = object.getJSONObject("Merchant");
                                // getString throws if Password is absent, and the empty catch then
                                // leaves old_password unchanged.
                                old_password = merchantobj.getString("Password");

                            }

                        } catch (JSONException e) {

                        }
                    }

                    // A failed request also leaves old_password unset, with nothing shown to the
                    // user.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


                    }

                });
    }
}
