/*
 * Asks the server to handle a forgotten password for a mobile number. The submit button only
 * checks that the field is not empty, then submit() checks connectivity and posts the number
 * together with the AccessKey and the Type passed in by the caller. When the answer parses, its
 * Message is toasted, and the screen closes only when Status is "1", so on any other status the
 * user can fix the number and try again. The progress dialog is shown before the post and
 * dismissed in both the success and the failure callback.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Config.API;
import com.jalvozo.myshoplistmerchant.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the mobile number and the "Type" extra to forgot_password and shows the answer's Message.
 * Closes when Status is "1".
 */
public class ForgotPasswordActivity extends AppCompatActivity {
    EditText edt_mobilno;
    Button btn_submit;
    ProgressDialog progressDialog;
    InternetCheck internetCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.forgot_password_title);
        // Tapping anywhere on the toolbar acts as Back.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edt_mobilno = findViewById(R.id.forgot_mobileno);
        btn_submit = findViewById(R.id.forgot_submit);
        progressDialog = new ProgressDialog(this);
        internetCheck = new InternetCheck(this);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, and no length or format is enforced on the
                // number.
                if (TextUtils.isEmpty(edt_mobilno.getText().toString())) {
                    edt_mobilno.setError("Enter Your Mobile No.");
                    return;
                }
                submit();
            }
        });
    }

    private void submit() {
        if (internetCheck.isOnline()) {
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            RequestParams params = new RequestParams();
            params.put("AccessKey", 456);
            params.put("Mobile_No", edt_mobilno.getText().toString());
            // Type is read from the launching intent at each submit, so it is null if the caller
            // set no such extra.
            params.put("Type", getIntent().getStringExtra("Type"));
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(API.Home + "forgot_password", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        // Message is read before Status, so an answer without Message throws
                        // JSONException, shows no toast and leaves the screen open.
                        Toast.makeText(getApplication(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A network or HTTP error only closes the dialog, with no message shown and
                    // the screen left open.
                    progressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(getApplication(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
