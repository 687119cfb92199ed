/*
 * Merchant login screen. If SessionManager already reports a login, it goes straight to
 * DrawerActivity. Otherwise the login button posts the mobile number, password, access key and
 * Firebase token to the merchant login endpoint. A JSON reply with Status "1" stores the login
 * flag, merchant id and name, then opens DrawerActivity; any other reply shows the server's
 * Message as a toast. The ProgressDialog is created in the click handler and dismissed by login()
 * or its callbacks, so login() must only run after that handler has shown it.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Helper.Constant;
import com.jalvozo.myshoplistmerchant.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    TextView btn_login,txt_signup;
    EditText edt_mobilno, edt_pswd;
    SessionManager sessionManager;
    ProgressDialog progressDialog;
    InternetCheck internetCheck;
    Connection cn;
    SharedPreferences sharedPreferences;
    TextView f_pswd;
    String m_type;


    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Relaxes the main thread policy so StrictMode reports no violations for disk or network
        // work on that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        sessionManager = new SessionManager(getApplication());
        btn_login = findViewById(R.id.btnlogin);
        edt_mobilno = findViewById(R.id.mobileno);
        edt_pswd = findViewById(R.id.password);
        f_pswd = findViewById(R.id.f_pswd);
        txt_signup = findViewById(R.id.txt_signup);
        cn = new Connection(this);
        f_pswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ForgotPasswordActivity.class);
                intent.putExtra("Type", m_type);
                startActivity(intent);
            }
        });

        // The token is stored in a shared constant before any login so the request can send it as
        // Device_Key.
        Constant.FIREBASE_TOKEN = FirebaseInstanceId.getInstance().getToken();
        // Skip the login screen when a session already exists
        if (sessionManager.isLoggIn()) {
            // finish removes the login screen from the back stack, but the rest of onCreate still
            // runs and still attaches the listeners.
            startActivity(new Intent(getApplication(), DrawerActivity.class));
            finish();

        }

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on every click. Every outcome of login() dismisses it.
                progressDialog = new ProgressDialog(MainActivity.this);
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                login();
            }
        });
        txt_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             Intent intent=new Intent(MainActivity.this,RegisterActivity.class);
             startActivity(intent);
            }
        });

    }


    /**
     * Validates both fields, then posts the credentials asynchronously. The outcome arrives in the
     * handler callbacks, not as a return value.
     */
    private void login() {
        // Both checks run before the early return, so each empty field gets its own error mark. If
        // both are empty, both are marked, and the check below dismisses the dialog and stops.
        if (TextUtils.isEmpty(edt_mobilno.getText().toString())) {
            edt_mobilno.setError("Enter Your Mobile No.");
        }

        if (TextUtils.isEmpty(edt_pswd.getText().toString())) {
            edt_pswd.setError("Enter Your Password");
        }
        Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        final String mobile = edt_mobilno.getText().toString();
        final String pswd = edt_pswd.getText().toString();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(pswd)) {
            progressDialog.dismiss();
            return;
        }




        internetCheck= new InternetCheck(getApplication());
        // When offline, no request is made. The dialog is dismissed and the same toast as a
        // network failure appears.
        if(internetCheck.isOnline()) {
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            RequestParams requestParams = new RequestParams();
            requestParams.put("AccessKey", "YOUR_ACCESS_KEY");
            requestParams.put("Mobile_No", mobile);
            requestParams.put("Password", pswd);
            // Sends the token read in onCreate. FirebaseInstanceId returns null here if no token
            // has been generated yet.
            requestParams.put("Device_Key", Constant.FIREBASE_TOKEN);
            asyncHttpClient.post("https://merchant-panel.example/panel/merchant_login", requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The body is decoded with the platform default charset and logged before
                    // parsing.
                    String response = new String(responseBody);
                    Log.d("TAG", response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a Status of "1", compared case-insensitively, counts as success.
                        if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                            // These lines write each value back under its own key. Their effect is
                            // that getString throws JSONException when any of the five fields is
                            // missing, which sends control to the catch before any session is
                            // stored.
                            jsonObject.put("Merchant_Id", jsonObject.getString("Merchant_Id"));
                            jsonObject.put("Sub_Merchant_Id", jsonObject.getString("Sub_Merchant_Id"));
                            jsonObject.put("Merchant_Name", jsonObject.getString("Merchant_Name"));
                            jsonObject.put("Email_Id", jsonObject.getString("Email_Id"));
                            jsonObject.put("Type",jsonObject.getString("Type"));

                            // The login flag, id and name are saved before DrawerActivity opens,
                            // so the next launch takes the isLoggIn shortcut in onCreate.
                            sessionManager.setIsLogin(true);
                            sessionManager.assignID(jsonObject.getString("Merchant_Id"));
                            sessionManager.setName(jsonObject.getString("Merchant_Name"));
                            m_type=jsonObject.getString("Type");
                            Intent intent = new Intent(getApplication(), DrawerActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            // A non-success reply shows the server's Message text and leaves the
                            // user on this screen to try again.
                            Toast.makeText(getApplication(), jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                        // This is reached on both Status branches; the catch below dismisses on a
                        // JSONException.
                        progressDialog.dismiss();
                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Every HTTP error or connection failure lands here, and the user sees the
                    // connectivity toast whatever the cause.
                    progressDialog.dismiss();
                    Toast.makeText(getApplication(),"Check Internet Connection",Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            progressDialog.dismiss();
            Toast.makeText(getApplication(),"Check Internet Connection",Toast.LENGTH_SHORT).show();

        }
    }
}
