/*
 * Drives merchant sign-up: collects store, contact, tax and bank details, builds a postal address
 * in a dialog, fixes map coordinates for it, and posts everything in one form request. Tapping the
 * address field opens a dialog whose country, state and city spinners are filled from a fetched
 * location tree; choosing an item in one spinner rebuilds the next and records the matching id.
 * Coordinates live in two static fields that several paths write: fused location callbacks,
 * forward geocoding of the typed address, and dragging a marker in a map dialog. Once the user
 * confirms a spot on the map, isGotoMap freezes those coordinates against later geocoding and
 * location updates. Submitting validates the main form and sends the collected fields together
 * with the current coordinates.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Helper.Constant;
import com.jalvozo.myshoplistmerchant.Model.CountyrModel;
import com.jalvozo.myshoplistmerchant.R;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own permission, Play services connection and location listener, so each callback
 * below reads and writes this activity's fields directly.
 */
public class RegisterActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,LocationListener {

    /**
     * Sent as the AccessKey parameter with both the location-tree request and the sign-up request.
     */
    private static final String ACCESS_KEY = "YOUR_ACCESS_KEY";
    Button btn_submit;
    InternetCheck internetCheck;
    /**
     * Form values copied from the views at save or submit time; getParams reads them only when
     * Volley builds the request body. The pincode, area and landmark values are set only by the
     * address dialog's save button.
     */
    String s_nm="",s_email="",s_phone="",s_address="",s_pswd="",s_pancard="",s_gst="",s_tanno="",s_bankaccount="",s_branchnm="",s_ifc="",s_mice="",s_phone1="",s_country="";
    String s_state="",s_city="",s_accountype="",s_areanm="",s_pincode="",s_lankmark="",s_lat,s_long,s_storenm="",s_payment="";

    EditText edt_pincode,edtpancard,edtphone1,edttannumber,edtbranchm,edtstorename,edtbankame;
    EditText edtareaname,edt_landmark,edtaddress,edtphone,edtpswd,edtbankaccount,edtiifc,edtmice,edtgst,edtemail,edtnm;
    Connection cn;
    TextView txt_terms;
    CheckBox terms_condition;
    ProgressDialog progressDialog;
    private static final int RC_LOCATION_PERM = 111;
    private static final String[] LOCATION_PERMISSION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Shared coordinates, where 0.00 means no fix yet; static, so every instance of this activity
     * sees the same pair.
     */
    public static double currentLatitude = 0.00,currentLongitude=0.00;
    CardView card_user_my_location;
    Toolbar toolbar;
    EditText edt_area_name;
    CountyrModel model;
    /**
     * spinner_city and the country and state spinners are rebound to views of each newly opened
     * address dialog.
     */
    Spinner spinner_accounttype,spinner_city,spinner_payment_method;
    String[] account_type={ "Current" , "Cash Credit"};
    String[] payment_type={ "Cash"};
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    Spinner spinner_county, spinner_state;
    /**
     * Set only by the map dialog's OK button and never cleared here, so after one confirmation it
     * stays true for this activity's life.
     */
    Boolean isGotoMap = false;
    /**
     * Ids resolved from spinner names by the selection listeners; an empty string means no
     * matching entry was found, which the address dialog's checks reject.
     */
    String city_id="",country_id="",state_id="",google_address="";
    String s_banknm;
    SessionManager sessionManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        progressDialog = new ProgressDialog(this);
        cn = new Connection(this);
        // With all checks permitted, the blocking Geocoder lookups that click handlers run on the
        // main thread raise no StrictMode violations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        sessionManager=new SessionManager(RegisterActivity.this);
        internetCheck = new InternetCheck(this);
        btn_submit=(Button)findViewById(R.id.btn_submit);
        edtphone=(EditText)findViewById(R.id.m_phone);
        edtphone1=(EditText)findViewById(R.id.m_phone1);
        edtnm=(EditText)findViewById(R.id.m_name);
        edtaddress=(EditText)findViewById(R.id.m_address);
        edtbankaccount=(EditText)findViewById(R.id.m_bankaccountnumber);
        edtemail=(EditText)findViewById(R.id.m_email);
        edtbranchm=(EditText)findViewById(R.id.m_branchname);
        edtiifc=(EditText)findViewById(R.id.m_ifsccode);
        edtmice=(EditText)findViewById(R.id.m_micrnumber);
        edtpancard=(EditText)findViewById(R.id.m_pancardnumber);
        edtpswd=(EditText)findViewById(R.id.m_pswd);
        edtgst=(EditText)findViewById(R.id.m_gstnumber);
        edttannumber=(EditText)findViewById(R.id.m_tannumber);
        spinner_accounttype=(Spinner)findViewById(R.id.m_account_type);
        terms_condition=(CheckBox)findViewById(R.id.terms_condition);
        txt_terms=(TextView)findViewById(R.id.txt_terms);
        edtstorename=(EditText)findViewById(R.id.m_store_name);
        spinner_payment_method=(Spinner)findViewById(R.id.m_payment_method);
        edtbankame=(EditText)findViewById(R.id.m_bankname);
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        // AllCaps turns letters typed into the PAN and GST fields to upper case as they are
        // entered.
        edtpancard.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        edtgst.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        txt_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(RegisterActivity.this, TermsActivity.class);
                startActivity(i);
            }
        });

        spinner_accounttype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int arg2, long arg3) {
                spinner_accounttype.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?>
                                                  arg0) {

            }
        });

        // The account-type spinner offers only the two fixed entries; its selection is read at
        // submit time and sent as Account_Type.
        ArrayAdapter<String> accountTypeAdapter = new ArrayAdapter<String>(RegisterActivity.this,
                android.R.layout.simple_list_item_1, account_type);
        spinner_accounttype.setAdapter(accountTypeAdapter);


        spinner_payment_method.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int arg2, long arg3) {

                spinner_payment_method.getSelectedItem().toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?>
                                                  arg0) {

            }
        });

        // With a single entry, Payment_Mode is always sent as Cash.
        ArrayAdapter<String> payment_adapterType = new ArrayAdapter<String>(RegisterActivity.this,
                android.R.layout.simple_list_item_1, payment_type);
        spinner_payment_method.setAdapter(payment_adapterType);


        // Any tap on the toolbar goes back, as the system back key would.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.this.onBackPressed();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRegistration();
            }
        });
        // The address field is filled from the address dialog, which opens on each tap.
        edtaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showAddressDialog();

            }
        });


    }



    /**
     * Builds a new address dialog each time, rebinds the spinner and text fields to its views,
     * refetches the location tree, and on save joins the parts into the address field. Nothing is
     * written back unless every check passes, so closing or cancelling leaves the earlier address
     * and ids as they were.
     */
    private void showAddressDialog() {

        final Dialog dialog = new Dialog(RegisterActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_address);
        // Not cancellable, so the dialog closes only through the close icon, Cancel, or a save
        // that passes every check.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        spinner_county = (Spinner) dialog.findViewById(R.id.m_country);
        spinner_state = (Spinner) dialog.findViewById(R.id.m_state);
        spinner_city = (Spinner) dialog.findViewById(R.id.m_city);
        edt_pincode = (EditText) dialog.findViewById(R.id.edt_pincode);
        edtareaname = (EditText) dialog.findViewById(R.id.edt_area_name);
        edt_landmark = (EditText) dialog.findViewById(R.id.edt_landmark);
        card_user_my_location = (CardView) dialog.findViewById(R.id.card_user_my_location);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        // Must run after the spinner fields point at this dialog's views, because its response
        // handler fills spinner_county.
        getstateDetails();

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        edtareaname = (EditText) dialog.findViewById(R.id.edt_area_name);

        ImageView close = (ImageView) dialog.findViewById(R.id.img_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });


        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });


        // Starts the permission and location chain that can lead to the map dialog.
        card_user_my_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkLocationPermission();

            }
        });
        Button btn_add = (Button) dialog.findViewById(R.id.btn_save);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void onClick(View view) {
                // These three values go into the sign-up request, so saving is the only way they
                // get set.
                s_pincode = edt_pincode.getText().toString();
                s_areanm = edtareaname.getText().toString();
                s_lankmark = edt_landmark.getText().toString();

                edt_pincode.setText(s_pincode);
                edtareaname.setText(s_areanm);
                edt_landmark.setText(s_lankmark);

                // Forward geocoding runs before the checks below, so coordinates can change even
                // when saving then fails on a missing field.
                if ((!isGotoMap) && (!s_areanm.isEmpty()) && (spinner_city.getSelectedItem()!=null) && (spinner_state.getSelectedItem()!=null)) {
                    // Skipped once a place was chosen on the map, so the lookup does not replace
                    // it.
                    LatLng location = Constant.getLocationFromAddress(RegisterActivity.this, s_areanm + "," + s_lankmark + "," + spinner_city.getSelectedItem().toString() + "," + spinner_state.getSelectedItem().toString());
                    currentLatitude = location.latitude;
                    currentLongitude = location.longitude;
                    System.out.println("from string lat long " + currentLatitude + " " + currentLongitude);
                }

                // A pincode shorter than six characters is rejected: "56001" (five) fails,
                // "560001" passes; the characters themselves are not checked.
                if (TextUtils.isEmpty(s_pincode) || s_pincode.length() < 6) {
                    Toast.makeText(RegisterActivity.this, "Enter Pincode", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(s_areanm)) {
                    Toast.makeText(RegisterActivity.this, "Enter Area Name", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(s_lankmark)) {
                    Toast.makeText(RegisterActivity.this, "Enter LandMark", Toast.LENGTH_SHORT).show();

                } else if (country_id.isEmpty() || spinner_county.getSelectedItem() == null) {

                    Toast.makeText(RegisterActivity.this, "Please Select Country", Toast.LENGTH_SHORT).show();

                } else if (state_id.isEmpty()) {

                    Toast.makeText(RegisterActivity.this, "Please Select State", Toast.LENGTH_SHORT).show();
                } else if (city_id.isEmpty()) {

                    Toast.makeText(RegisterActivity.this, "Please Select City", Toast.LENGTH_SHORT).show();
                } else {
                    // Order is pincode, area, landmark, country, state, city, e.g. "560001,MG
                    // Road,Near Park,India,Karnataka,Bangalore".
                    edtaddress.setText(
                            s_pincode + "," +
                                    s_areanm + "," +
                                    s_lankmark + "," +
                                    spinner_county.getSelectedItem().toString() + "," +
                                    spinner_state.getSelectedItem().toString() + "," +
                                    spinner_city.getSelectedItem().toString());


                    // s_address is read again from the field in setRegistration, so this copy only
                    // matters until then.
                    s_address = edtaddress.getText().toString();
                    dialog.dismiss();
                }

            }
        });
        dialog.show();

    }


    /**
     * EasyPermissions calls this method again once both location permissions are granted, so a
     * user who grants them in the system prompt continues here without another tap.
     */
    @AfterPermissionGranted(RC_LOCATION_PERM)
    private void checkLocationPermission() {
        if (hasLocationPermission()) {

            // Reused across taps; only the first granted tap builds the client.
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).
                        addOnConnectionFailedListener(this).
                        addApi(LocationServices.API).
                        build();
            }
            // connect() returns at once; onConnected runs later and either takes the last known
            // fix or starts updates with mLocationRequest.
            mGoogleApiClient.connect();

            // High accuracy, updates about every 10 seconds and no faster than every second;
            // onConnected reads this request when it asks for updates.
            mLocationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(10 * 1000)
                    .setFastestInterval(1000);
            // This reads whatever coordinates earlier callbacks or geocoding stored, not a fix
            // from the connect call just made; a zero longitude shows the GPS hint instead of the
            // map.
            if (currentLongitude==0.00){
                Toast.makeText(this,"Can't get Current Location . Please try again with enabling GPS if not enable",Toast.LENGTH_LONG).show();

            }else {
                showMapDialog();

            }


        } else {
            // Shows the rationale and asks for both fine and coarse location under
            // RC_LOCATION_PERM; the answer arrives through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "Location permission must to Access your Location", RC_LOCATION_PERM, LOCATION_PERMISSION);
        }
    }

    /**
     * Posts the access key and, on a Status of "1", parses the reply into a CountyrModel tree of
     * countries, states and cities that drives the three chained spinners. If offline, only a
     * toast is shown and the spinners stay empty.
     */
    private void getstateDetails() {
        if (internetCheck.isOnline()) {
            progressDialog.show();
            RequestParams requestParams = new RequestParams();
            requestParams.put("AccessKey", ACCESS_KEY);

            AsyncHttpClient client = new AsyncHttpClient();
            client.post("https://merchant-api.example/controlpanel/state_data", requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    String response = new String(bytes);
                    Log.d("TAG", response);
                    try {
                        // Dismissed before parsing, so the dialog closes even if the JSON is
                        // malformed or the Status is not "1"; in the latter case the spinners
                        // simply stay empty.
                        progressDialog.dismiss();
                        JSONObject mainobj = new JSONObject(response);
                        if (mainobj.getString("Status").equalsIgnoreCase("1")) {
                            // model is kept in a field because the selection listeners below read
                            // it long after this callback returns.
                            model = new Gson().fromJson(response, CountyrModel.class);
                            List<String> countryList = new ArrayList<>();
                            // The placeholder takes position 0, so list position n maps to model
                            // entry n-1; the listeners match by name rather than by index.
                            countryList.add("Select Country");
                            for (int j = 0; j < model.getData().size(); j++) {
                                countryList.add(model.getData().get(j).getCountry());
                            }
                            ArrayAdapter<String> dataAdapter;
                            dataAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_list_item_1, countryList);
                            spinner_county.setAdapter(dataAdapter);
                            // Each country selection rebuilds the state list from the matched
                            // entry and installs a new state listener bound to that country's
                            // index.
                            spinner_county.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    List<String> stateitem = new ArrayList<>();
                                    stateitem.add("Select State");
                                    // Cleared first so that choosing the placeholder, which
                                    // matches no country, leaves the id empty; if two countries
                                    // share a name ignoring case, the later one's id wins.
                                    country_id = "";
                                    for (int j = 0; j < model.getData().size(); j++) {
                                        if (model.getData().get(j).getCountry().equalsIgnoreCase(adapterView.getItemAtPosition(i).toString())) {
                                            country_id = model.getData().get(j).getCountryId();

                                            for (int k = 0; k < model.getData().get(j).getState().size(); k++) {

                                                stateitem.add(model.getData().get(j).getState().get(k).getState());
                                            }
                                            ArrayAdapter<String> dataAdapter;
                                            dataAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_list_item_1, stateitem);
                                            spinner_state.setAdapter(dataAdapter);
                                            // Copies the loop index into a local the state and
                                            // city listeners can capture, fixing them to the
                                            // country found here.
                                            int finalJ = j;
                                            spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                                    List<String> citylist = new ArrayList<>();
                                                    citylist.add("Select City");
                                                    // Same pattern one level down: cleared, then set
                                                    // from the state whose name matches the selection,
                                                    // whose cities fill the next list.
                                                    state_id = "";
                                                    for (int m = 0; m < model.getData().get(finalJ).getState().size(); m++) {
                                                        if (model.getData().get(finalJ).getState().get(m).getState().equalsIgnoreCase(adapterView.getItemAtPosition(i).toString())) {
                                                            state_id = model.getData().get(finalJ).getState().get(m).getStateId();
                                                            for (int n = 0; n < model.getData().get(finalJ).getState().get(m).getCity().size(); n++) {
                                                                citylist.add(model.getData().get(finalJ).getState().get(m).getCity().get(n).getCity());
                                                            }
                                                        }
                                                    }
                                                    ArrayAdapter<String> dataAdapter;
                                                    dataAdapter = new ArrayAdapter<String>(RegisterActivity.this, android.R.layout.simple_list_item_1, citylist);
                                                    spinner_city.setAdapter(dataAdapter);
                                                    // Resolves city_id by first finding the state whose
                                                    // id equals state_id, then the city in it whose name
                                                    // matches the selection, ignoring case.
                                                    spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                        @Override
                                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                            // Cleared so the "Select City" placeholder leaves it
                                                            // empty and saving the address fails its city check.
                                                            city_id = "";
                                                            for (int m = 0; m < model.getData().get(finalJ).getState().size(); m++) {
                                                                if (model.getData().get(finalJ).getState().get(m).getStateId().equalsIgnoreCase(state_id)) {
                                                                    for (int n = 0; n < model.getData().get(finalJ).getState().get(m).getCity().size(); n++) {

                                                                        if (model.getData().get(finalJ).getState().get(m).getCity().get(n).getCity().equalsIgnoreCase(adapterView.getItemAtPosition(i).toString())) {
                                                                            city_id = model.getData().get(finalJ).getState().get(m).getCity().get(n).getCity_Id();
                                                                        }
                                                                    }
                                                                }

                                                            }

                                                        }

                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> adapterView) {

                                                }
                                            });
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Only the progress dialog is closed on a failed request; the spinners keep
                // whatever adapters they had, which in a freshly opened dialog is none.
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    progressDialog.dismiss();
                }

            });
        } else {
            Toast.makeText(RegisterActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when both fine and coarse location are already granted.
     */
    private boolean hasLocationPermission() {
        return EasyPermissions.hasPermissions(this, LOCATION_PERMISSION);
    }


    /**
     * Forward-geocodes a free-text address, taking the first of up to five matches. On a match it
     * also overwrites the shared coordinates; with no match or an IOException it returns (0,0) and
     * leaves the shared pair unchanged, so callers that ignore the return value keep the earlier
     * fix.
     */
    LatLng getLocationFromAddress(Context context, String inputtedAddress) {
        Geocoder coder = new Geocoder(context);
        List<android.location.Address> address;
        LatLng p1 = null;

        try {
            // May throw an IOException
            address = coder.getFromLocationName(inputtedAddress, 5);
            // No match: e.g. an empty string or unknown place yields (0,0) here.
            if (address.size() == 0) {
                p1 = new LatLng(0, 0);

            } else {
                android.location.Address location = address.get(0);
                p1 = new LatLng(location.getLatitude(), location.getLongitude());
                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();


            }

        } catch (IOException ex) {

            // A failed lookup, such as one with no network, is only logged, and the method falls
            // back to (0,0).
            ex.printStackTrace();
            p1 = new LatLng(0, 0);
        }

        return p1;
    }

    /**
     * Reads every form field, refreshes the coordinates from the address unless the map fixed
     * them, checks the required fields in order, and posts the sign-up form. Only the first
     * failing check is reported per tap.
     */
    private void setRegistration() {


        s_nm = edtnm.getText().toString();
        // getSelectedItem() is non-null here because both fixed spinners are given adapters with
        // at least one entry in onCreate.
        s_accountype = spinner_accounttype.getSelectedItem().toString();
        s_address = edtaddress.getText().toString();
        s_bankaccount = edtbankaccount.getText().toString();
        s_banknm = edtbankame.getText().toString();
        s_branchnm = edtbranchm.getText().toString();
        s_email = edtemail.getText().toString();

        s_gst = edtgst.getText().toString();
        s_tanno = edttannumber.getText().toString();
        s_pswd = edtpswd.getText().toString();
        s_pancard = edtpancard.getText().toString();
        s_storenm = edtstorename.getText().toString();
        s_mice = edtmice.getText().toString();
        s_phone = edtphone.getText().toString();
        s_phone1 = edtphone1.getText().toString();
        s_ifc = edtiifc.getText().toString();
        s_payment = spinner_payment_method.getSelectedItem().toString();

        // Called for its side effect on the shared coordinates, and before validation, unless a
        // place was chosen on the map. Even an incomplete form triggers a blocking lookup.
        if (!isGotoMap) {
            getLocationFromAddress(this, s_address);
        }


        // Only name, store name, mobile number, address, password length and the terms box are
        // required; email, tax and bank fields may be sent empty.
        if (TextUtils.isEmpty(s_nm)) {
            Toast.makeText(RegisterActivity.this, "Please Enter Name", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty((s_storenm))) {
            Toast.makeText(RegisterActivity.this, "Please Enter Store Name", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(s_phone)) {
            Toast.makeText(RegisterActivity.this, "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(s_address)) {
            Toast.makeText(RegisterActivity.this, "Please Enter Address", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(s_pswd)) {
            Toast.makeText(RegisterActivity.this, "Please Enter Password", Toast.LENGTH_SHORT).show();
        } else if (s_pswd.length() < 6) {
            Toast.makeText(RegisterActivity.this, "Please Enter Password  Minimum 6 Characters", Toast.LENGTH_SHORT).show();
        } else if (!terms_condition.isChecked()) {
            Toast.makeText(RegisterActivity.this, "Please Select Terms and Condition", Toast.LENGTH_SHORT).show();
        } else {
            // Shown until either listener below dismisses it.
            progressDialog.show();
            StringRequest postRequest = new StringRequest(Request.Method.POST, "https://merchant-api.example/controlpanel/merchant_signup",
                    new com.android.volley.Response.Listener<String>() {

                        public void onResponse(String response) {

                            try {

                                progressDialog.dismiss();
                                JSONObject mainobj = new JSONObject(response);

                                // Status "1" means success: the server's Message is shown,
                                // MainActivity starts, and finish() removes this screen so back
                                // does not return to the filled form.
                                if (mainobj.getString("Status").equalsIgnoreCase("1")) {
           Toast.makeText(RegisterActivity.this, mainobj.getString("Message"), Toast.LENGTH_SHORT).show();
                                    Intent i = new Intent(RegisterActivity.this, MainActivity.class);
                                    startActivity(i);
                                    finish();
                                } else {
                                    Toast.makeText(RegisterActivity.this, mainobj.getString("Message"), Toast.LENGTH_SHORT).show();

                                }


                            } catch (JSONException e) {
                                // A reply that is not JSON or lacks Status or Message lands here
                                // and is shown as "Check " followed by the exception text.
                                progressDialog.dismiss();
                                e.printStackTrace();
                                Toast.makeText(getApplication(), "Check " + e, Toast.LENGTH_SHORT).show();
                            }

                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        // Network or HTTP errors are shown as the VolleyError's text.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            progressDialog.dismiss();
                            Toast.makeText(getApplication(), "" + error, Toast.LENGTH_SHORT).show();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("AccessKey", ACCESS_KEY);
                    params.put("Merchant_Name", s_nm);
                    params.put("Area_Name", s_areanm);
                    params.put("Landmark", s_lankmark);
                    params.put("Country_Id", country_id);
                    params.put("State_Id", state_id);
                    params.put("City_Id", city_id);
                    params.put("Mobile_No", s_phone);
                    params.put("Mobile_No2", s_phone1);
                    params.put("Email_Id", s_email);
                    params.put("Password", s_pswd);
                    params.put("PAN_Card", s_pancard);
                    params.put("TAN_No", s_tanno);
                    params.put("GST_No", s_gst);
                    params.put("Bank_Account_No", s_bankaccount);
                    params.put("MICR_No", s_mice);
                    params.put("IFSC_Code", s_ifc);
                    params.put("Account_Type", s_accountype);
                    params.put("Bank_Name", s_banknm);
                    params.put("Branch_Name", s_branchnm);
                    params.put("Address", s_address);
                    // With no fix at all these are sent as "0.0"; otherwise they carry the last
                    // value written by location updates, geocoding or the map marker.
                    params.put("Latitude", String.valueOf(currentLatitude));
                    params.put("Longitude", String.valueOf(currentLongitude));
                    params.put("Store_Name", s_storenm);
                    // The same joined address goes out under both Address and Store_Address.
                    params.put("Store_Address", s_address);
                    params.put("Pincode", s_pincode);
                    params.put("Payment_Mode", s_payment);



                    // the password is left out of the log output
                    Map<String, String> logParams = new HashMap<String, String>(params);
                    logParams.remove("Password");
                    System.out.println("SIGNUP Data"+logParams);
                    return params;
                }
            };


            //************ call AppController class for send request to server**************

            AppController.getInstance().addToRequestQueue(postRequest, "");


        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the @AfterPermissionGranted method when all are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the annotated checkLocationPermission already continues the flow after a
     * grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial of location opens the app settings screen; an ordinary denial
        // just leaves the user able to tap again.
        if (requestCode == RC_LOCATION_PERM && EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Uses the last known fix when there is one and otherwise subscribes this activity for
        // updates, which then arrive through onLocationChanged.
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (location == null) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        } else {
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
        }
    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

        // Each update moves the shared coordinates until a place is chosen on the map.
        if (!isGotoMap) {
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
        }
    }

    /**
     * Updates are removed and the client disconnected only when it is connected; a client never
     * built or still connecting is left as is.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Shows a map centred on the current coordinates with a draggable marker; dragging moves the
     * shared coordinates, and OK reverse-geocodes them into google_address and sets isGotoMap so
     * later geocoding and location updates leave them alone.
     */
    public void showMapDialog() {
        final Dialog dialog = new Dialog(RegisterActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_map);
        // Not cancellable, so it closes only through the close icon, which keeps isGotoMap
        // unchanged, or OK, which sets it.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final MapView mapView = (MapView) dialog.findViewById(R.id.mapView);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        // The MapView's lifecycle is forwarded by hand, since it sits in a dialog; only onCreate
        // and onResume are passed on.
        mapView.onCreate(dialog.onSaveInstanceState());
        mapView.onResume();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Geocoder geocoder;
                geocoder = new Geocoder(RegisterActivity.this, Locale.getDefault());
                try {
                    // Asks for one address at the current coordinates; an empty result or
                    // IOException leaves google_address unchanged, and isGotoMap is still set
                    // afterwards.
                    List<Address> addresses = geocoder.getFromLocation(currentLatitude, currentLongitude, 1);
                    if (addresses.size() > 0) {
                        Address addre = addresses.get(0);// to get place formatted address
                        google_address = addre.getAddressLine(0);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                isGotoMap = true;
                dialog.dismiss();

            }
        });
        // The dialog is shown from inside onMapReady, so it appears only once the map has loaded.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                LatLng latlng;
                // No marker is placed when either coordinate is exactly zero, so without a fix
                // there is nothing to drag and the coordinates cannot be moved here.
                if (currentLongitude != 0.00 && currentLatitude != 0.00) {
                    latlng = new LatLng(currentLatitude, currentLongitude);
                    googleMap.addMarker(new MarkerOptions().position(latlng).title("You Are here").draggable(true));//here to add marker at initial point
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latlng).zoom(15f).build()));

                }

                googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                    @Override
                    public void onMarkerDragStart(Marker marker) {

                    }

                    @Override
                    public void onMarkerDrag(Marker marker) {

                    }

                    @Override
                    public void onMarkerDragEnd(Marker marker) {

                        Geocoder geocoder;
                        geocoder = new Geocoder(RegisterActivity.this, Locale.getDefault());
                        try {
                            // The coordinates take the marker's new position before the lookup, so
                            // they move even if reverse geocoding then fails.
                            currentLatitude = marker.getPosition().latitude;
                            currentLongitude = marker.getPosition().longitude;
                            List<Address> addresses = geocoder.getFromLocation(marker.getPosition().latitude, marker.getPosition().longitude, 1);
                            if (addresses.size() > 0) {
                                String str_address = addresses.get(0).getAddressLine(0);// to get place formatted address
                                String str_city = addresses.get(0).getLocality();
                                // Only the marker title changes; the address field and the area,
                                // landmark and pincode values in the main form are left untouched.
                                marker.setTitle(str_address);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });

                dialog.show();
            }
        });
    }

}
