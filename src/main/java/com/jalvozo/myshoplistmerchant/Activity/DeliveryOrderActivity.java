/*
 * Loads one master order for the signed-in merchant and lets them accept or reject it. onCreate
 * binds the views, reads master_id from the launching Intent and, when online, posts for the order
 * details. The success handler fills the header views, builds one model per line item, chooses the
 * spinner options and hands the models to the list adapter, whose callback keeps the total up to
 * date. The confirm button turns the spinner choice into a Yes/No acceptance and posts the
 * adapter's JSON and the note; the cancel button calls rejectOrder, which always posts "No". Both
 * buttons use the adapter, which exists only after a details response with Status "1".
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalvozo.myshoplistmerchant.Adapter.DeliveryOrderDetailsListAdapter;
import com.jalvozo.myshoplistmerchant.Model.DeliveryOrderDetailsModel;
import com.jalvozo.myshoplistmerchant.R;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is kept in fields, so the network callbacks and click listeners created in onCreate
 * can read and change it after onCreate returns.
 */
public class DeliveryOrderActivity extends AppCompatActivity {
    SessionManager sessionManager;
    InternetCheck internetCheck;
    Connection cn;
    Button btncancel, btnconfirm;
    TextView txtfnm, txtorder, txttotalitem, txtorderdate, total_amount;
    EditText contentnote;
    Toolbar toolbar;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    JSONObject object1;
    JSONArray jsonArray;
    /**
     * Most of these are written in the line-item loop and changed again by the confirm handler, so
     * they hold whatever was written last.
     */
    String customer_id, master_id, Order_Id, ord_status, statusavailble, Merchant_Acceptance, merchant_selected_staus, Stock, Qty, Price, product_id, product_type;
    Spinner spinner;
    List<DeliveryOrderDetailsModel> deliveryOrderDetailsModels;
    DeliveryOrderDetailsListAdapter deliveryOrderDetailsListAdapter;
    ImageView imageView;
    LinearLayout layout;
    /**
     * Raw list of spinner option strings; it is created only inside the details response handler.
     */
    ArrayList array_status;
    TextView non_branded_product_msg;
    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_order );

        toolbar = (Toolbar) findViewById( R.id.o_toolbar );
        // A tap anywhere on the toolbar behaves like the back button.
        toolbar.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick ( View view ) {
                onBackPressed( );
            }
        } );

        sessionManager = new SessionManager( getApplication( ) );
        // permitAll turns off all StrictMode thread-policy checks for the main thread, including
        // disk and network access.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder( ).permitAll( ).build( );

        StrictMode.setThreadPolicy( policy );
        recyclerView = (RecyclerView) findViewById( R.id.ordrec );
        internetCheck = new InternetCheck( getApplication( ) );
        cn = new Connection( getApplication( ) );
        btncancel = (Button) findViewById( R.id.cancle );
        btnconfirm = (Button) findViewById( R.id.confirm );
        total_amount = (TextView) findViewById( R.id.total_amount );
        contentnote = (EditText) findViewById( R.id.contentnote );
        txtfnm = (TextView) findViewById( R.id.ord_fnm );
        txtorder = (TextView) findViewById( R.id.ordid );
        txtorderdate = (TextView) findViewById( R.id.dateoforder );
        txttotalitem = (TextView) findViewById( R.id.totalitem );
        spinner = (Spinner) findViewById( R.id.spinnerstatus );
        imageView = (ImageView) findViewById( R.id.ordimg );
        layout = (LinearLayout) findViewById( R.id.layout );
        non_branded_product_msg = (TextView) findViewById( R.id.non_branded_product_msg );
        progressDialog = new ProgressDialog( this );
        Intent intent = getIntent( );

        // master_id is the only input this screen needs. It is sent as Master_Order_Id in every
        // request and passed on to CompletedOrderActivity.
        master_id = intent.getStringExtra( "master_id" );

        // The details request and the spinner listener are set up only here. When offline, nothing
        // is fetched, the layout keeps its XML defaults and merchant_selected_staus is never
        // assigned.
        if (internetCheck.isOnline( )) {
            progressDialog.setTitle( "Please wait..." );
            progressDialog.setMessage( "Loading" );
            progressDialog.show( );
            String merchantId = sessionManager.getID( );
            final RequestParams requestParams = new RequestParams( );
            // RequestParams sends these values as form fields in the POST body.
            requestParams.put( "AccessKey", 456 );
            requestParams.put( "Merchant_Id", merchantId );
            requestParams.put( "Status", 1 );
            requestParams.put( "Master_Order_Id", master_id );

            String orderDetailsUrl = "https://shop-backend.example/MSL_Controlpanel/get_order_details";

            AsyncHttpClient orderDetailsRequest = new AsyncHttpClient( );
            // loopj's AsyncHttpResponseHandler delivers callbacks on the thread that created it,
            // here the main thread, so the views can be updated directly inside them.
            orderDetailsRequest.post( orderDetailsUrl, requestParams, new AsyncHttpResponseHandler( ) {
                @Override
                public void onSuccess ( int i, Header[] headers, byte[] bytes ) {
                    // The body is decoded with the platform default charset.
                    String response = new String( bytes );
                    Log.d( "res", response );

                    try {
                        // The dialog is dismissed before parsing, and the catch dismisses it
                        // again, so it closes whether or not the JSON is valid.
                        progressDialog.dismiss( );
                        JSONObject jsonObject = new JSONObject( response );
                        array_status = new ArrayList <>( );
                        // Only a Status of "1" (any case) fills the screen. Any other value leaves
                        // the views unchanged, with the dialog already closed.
                        String Order_Status = jsonObject.getString( "Status" );
                        /*get order details status 1*/
                        if (Order_Status.equalsIgnoreCase( "1" )) {

                            layout.setVisibility( View.VISIBLE );

                            JSONObject orders_details = jsonObject.getJSONObject( "Orders" );
                            customer_id = orders_details.getString( "Customer_Id" );
                            String Name = orders_details.getString( "Name" );
                            String Order_Number = orders_details.getString( "Order_Number" );
                            String Order_Date = orders_details.getString( "Order_Date" );
                            String Total_Item = orders_details.getString( "Total_Item" );
                            String Image = orders_details.getString( "Image" );
                            // getInt accepts a number or a numeric string; anything else throws
                            // JSONException, and the views below stay unfilled. The value is shown
                            // with a " /- " suffix and passed to the adapter as the starting
                            // total.
                            int Total_Amount = orders_details.getInt( "Total_Amount" );

                            txtfnm.setText( Name );
                            txtorder.setText( Order_Number );
                            txtorderdate.setText( Order_Date );
                            txttotalitem.setText( Total_Item );
                            total_amount.setText( Total_Amount + " /- " );
                            // The customer's image file name is added to the profile image folder
                            // URL, and Picasso loads it resized to 150x150 pixels.
                            Picasso.with( getApplication( ) ).load( ( "https://shop-backend.example/MSL_Controlpanel/uploads/profile_image/" ) + Image ).resize( 150, 150 ).into( imageView );
                            deliveryOrderDetailsModels = new ArrayList <>( );

                            JSONArray jsonArray = orders_details.getJSONArray( "Orders" );
                            for (int i1 = 0; i1 < jsonArray.length( ); i1++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject( i1 );

                                // Every key is read with getString, so one missing key in any item
                                // throws JSONException and stops the rest of the screen fill.
                                DeliveryOrderDetailsModel deliveryOrderDetailsModel = new DeliveryOrderDetailsModel( );
                                deliveryOrderDetailsModel.setOrder_Id( jsonObject1.getString( "Order_Id" ) );
                                deliveryOrderDetailsModel.setProduct_Name( jsonObject1.getString( "Product_Name" ) );
                                deliveryOrderDetailsModel.setQuantity( jsonObject1.getString( "Quantity" ) );
                                deliveryOrderDetailsModel.setProduct_Price( jsonObject1.getString( "Product_Price" ) );
                                deliveryOrderDetailsModel.setProduct_Weight( jsonObject1.getString( "Product_Weight" ) );
                                deliveryOrderDetailsModel.setProduct_Unit( jsonObject1.getString( "Product_Unit" ) );
                                deliveryOrderDetailsModel.setProduct_Image( jsonObject1.getString( "Product_Image" ) );
                                deliveryOrderDetailsModel.setProduct_Type( jsonObject1.getString( "Product_Type" ) );
                                deliveryOrderDetailsModel.setTotal_Amount( jsonObject1.getString( "Total_Amount" ) );
                                deliveryOrderDetailsModel.setOrder_Date( jsonObject1.getString( "Order_Date" ) );
                                deliveryOrderDetailsModel.setOrder_Time( jsonObject1.getString( "Order_Time" ) );
                                deliveryOrderDetailsModel.setMerchant_Acceptance( jsonObject1.getString( "Merchant_Acceptance" ) );
                                deliveryOrderDetailsModel.setM_Price_Id( jsonObject1.getString( "M_Price_Id" ) );
                                deliveryOrderDetailsModel.setOrder_Status( jsonObject1.getString( "Order_Status" ) );
                                deliveryOrderDetailsModel.setProduct_Id( jsonObject1.getString( "Product_Id" ) );
                                deliveryOrderDetailsModel.setAvailability( jsonObject1.getString( "Availability" ) );
                                deliveryOrderDetailsModel.setProduct_Stock( jsonObject1.getString( "Product_Stock" ) );
                                deliveryOrderDetailsModel.setStock_Status( jsonObject1.getString( "Stock_Status" ) );
                                deliveryOrderDetailsModel.setMerchant_Price( jsonObject1.getString( "Merchant_Price" ) );
                                deliveryOrderDetailsModel.setDiscount_Percent( jsonObject1.getString( "Discount_Percent" ) );
                                deliveryOrderDetailsModel.setDiscounted_Price( jsonObject1.getString( "Discounted_Price" ) );
                                deliveryOrderDetailsModel.setMerchant_Discounted_Price( jsonObject1.getString( "Merchant_Discounted_Price" ) );
                                deliveryOrderDetailsModel.setStock_Id( jsonObject1.getString( "Stock_Id" ) );

                                deliveryOrderDetailsModels.add( deliveryOrderDetailsModel );

                                // These fields are overwritten on each pass, so after the loop
                                // they hold the last item's values. For items A then B, Stock ends
                                // up with B's Stock_Status, which the accept path later sends as
                                // the "status" extra.
                                Order_Id = jsonObject1.getString( "Order_Id" );
                                statusavailble = jsonObject1.getString( "Availability" );

                                product_id = jsonObject1.getString( "Product_Id" );

                                Merchant_Acceptance = jsonObject1.getString( "Merchant_Acceptance" );
                                Qty = jsonObject1.getString( "Quantity" );

                                Price = jsonObject1.getString( "Product_Price" );
                                Stock = jsonObject1.getString( "Stock_Status" );
                                ord_status = jsonObject1.getString( "Order_Status" );
                            }
                            // The note is hidden once any item is "Branded", because the loop
                            // breaks there. It stays visible only when every item is non-branded.
                            // For [Loose, Branded], the first pass shows it and the second hides
                            // it. An empty list leaves the XML default.
                            for (int i1 = 0; i1 < deliveryOrderDetailsModels.size( ); i1++) {
                                if (deliveryOrderDetailsModels.get( i1 ).getProduct_Type( ).equalsIgnoreCase( "Branded" )) {
                                    non_branded_product_msg.setVisibility( View.GONE );
                                    System.out.println( "Product_type" + deliveryOrderDetailsModels.get( i1 ).getProduct_Type( ) );

                                    break;
                                } else {
                                    non_branded_product_msg.setText( "(Total Amount will not include the price for Non-branded product until merchant's first submission)" );
                                    non_branded_product_msg.setVisibility( View.VISIBLE );
                                    System.out.println( "Product_type" + deliveryOrderDetailsModels.get( i1 ).getProduct_Type( ) );
                                }
                            }
                            // The same break pattern sets the spinner options. If any item has
                            // Availability "Yes", the options are Select Status/Accepted/Rejected;
                            // otherwise only Select Status/Rejected. For [No, Yes], the first pass
                            // gives [Select Status, Rejected] and the second replaces it with all
                            // three. An empty item list leaves array_status empty, so the spinner
                            // has no entries.
                            for (int k = 0; k < deliveryOrderDetailsModels.size( ); k++) {
                                if (deliveryOrderDetailsModels.get( k ).getAvailability( ).equalsIgnoreCase( "Yes" )) {
                                    array_status.clear( );
                                    array_status.add( "Select Status" );
                                    array_status.add( "Accepted" );
                                    array_status.add( "Rejected" );
                                    break;
                                } else {
                                    array_status.clear( );
                                    array_status.add( "Select Status" );
                                    array_status.add( "Rejected" );
                                }
                            }


                            // "Select Status" is always at position 0. It is the placeholder that
                            // the confirm handler refuses.
                            ArrayAdapter <String> arrayAdapter = new ArrayAdapter <String>( DeliveryOrderActivity.this, android.R.layout.simple_spinner_item, array_status );
                            arrayAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
                            spinner.setAdapter( arrayAdapter );

                            // The adapter keeps the models, customer id and starting total. Both
                            // update requests later take their Order_Data from its getJsonString.
                            deliveryOrderDetailsListAdapter = new DeliveryOrderDetailsListAdapter( getApplication( ), deliveryOrderDetailsModels, customer_id, Total_Amount );
                            recyclerView.setLayoutManager( new LinearLayoutManager( getApplication( ) ) );

                            recyclerView.setAdapter( deliveryOrderDetailsListAdapter );
                            // The adapter passes a recalculated total string through this
                            // callback, and it is shown in the same " /- " format as the first
                            // total.
                            deliveryOrderDetailsListAdapter.setCartTotalPriceInterface( new CartTotalPriceInterface( ) {
                                @Override
                                public void updateCarttotal ( String carttotal ) {

                                    total_amount.setText( carttotal + " /- " );

                                }
                            } );


                        }

                    } catch (JSONException e) {
                        // A malformed response is only logged, and the screen stays as it was.
                        e.printStackTrace( );
                        progressDialog.dismiss( );
                    }
                }

                @Override
                public void onFailure ( int i, Header[] headers, byte[] bytes, Throwable throwable ) {
                    // A network failure only closes the dialog; the user is not told.
                    progressDialog.dismiss( );
                }
            } );

            // Spinner calls onItemSelected for the first selection after the adapter is set, so
            // once options load, merchant_selected_staus starts as "Select Status" and then
            // follows the user's choice.
            spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener( ) {
                @Override
                public void onItemSelected ( AdapterView <?> parent, View view, int position, long id ) {
                    merchant_selected_staus = parent.getItemAtPosition( position ).toString( );
                }

                @Override
                public void onNothingSelected ( AdapterView <?> parent ) {
                    // If nothing is selected, the value falls back to the position-0 placeholder.
                    merchant_selected_staus = parent.getItemAtPosition( 0 ).toString( );
                }
            } );
        }


//        order complete operations
        btnconfirm.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick ( View view ) {


                // The choice maps as follows: "Select Status" stops with a toast, "Accepted"
                // becomes "Yes", and any other option ("Rejected" in both option lists) becomes
                // "No".
                if (merchant_selected_staus.equalsIgnoreCase( "Select Status" )) {
                    Toast.makeText( DeliveryOrderActivity.this, "Please Select your Status", Toast.LENGTH_SHORT ).show( );
                    return;
                } else if (merchant_selected_staus.equalsIgnoreCase( "Accepted" )) {
                    Merchant_Acceptance = "Yes";
                } else {
                    Merchant_Acceptance = "No";
                }


                // Order_Data is the adapter's JSON of the line items, so it includes any edits
                // made in the list.
                String order_data = deliveryOrderDetailsListAdapter.getJsonString( );
                System.out.println( "deliveryOrderDetailsListAdapter" + deliveryOrderDetailsListAdapter.getJsonString( ) );
                String message = contentnote.getText( ).toString( );
                // Connectivity is checked only after a valid status is chosen. If offline, a toast
                // is shown and no dialog or request is started.
                if (!internetCheck.isOnline( )) {
                    Toast.makeText( getApplication( ), "Internet Connection Check", Toast.LENGTH_SHORT ).show( );
                    return;
                } else {
                    progressDialog.show( );
                }
                String accepse_order_url = "https://shop-backend.example/MSL_Controlpanel/update_orders";

                RequestParams accepse_order_reuest = new RequestParams( );
                // This posts to the same endpoint and fields as rejectOrder; only
                // Merchant_Acceptance differs, since here it comes from the spinner.
                accepse_order_reuest.put( "AccessKey", 456 );
                accepse_order_reuest.put( "Merchant_Acceptance", Merchant_Acceptance );
                accepse_order_reuest.put( "Merchant_Id", sessionManager.getID( ) );
                accepse_order_reuest.put( "Master_Order_Id", master_id );
                accepse_order_reuest.put( "Order_Data", order_data );
                accepse_order_reuest.put( "Merchant_Message", message );

                AsyncHttpClient accepse_order_client = new AsyncHttpClient( );
                System.out.println( "update order " + Merchant_Acceptance + " " + sessionManager.getID( ) + " " + master_id + " " + jsonArray + " ord" );
                accepse_order_client.post( accepse_order_url, accepse_order_reuest, new AsyncHttpResponseHandler( ) {
                    @Override
                    public void onSuccess ( int i, Header[] headers, byte[] bytes ) {
                        String response = new String( bytes );
                        Log.d( "or_res", "res" + response );
                        try {
                            progressDialog.dismiss( );
                            JSONObject jsonObject = new JSONObject( response );
                            String order_status = jsonObject.getString( "Status" );
                            // On status "1", both branches open CompletedOrderActivity with
                            // master_id and finish this screen. The accept branch also passes
                            // Stock, the last item's Stock_Status, as "status".
                            if (order_status.equalsIgnoreCase( "1" )) {
                                String Message = jsonObject.getString( "Message" );
                                System.out.println( "Merchant_Acceptance" + Merchant_Acceptance );
                                if (Merchant_Acceptance.equalsIgnoreCase( "Yes" )) {
                                    startActivity( new Intent( DeliveryOrderActivity.this, CompletedOrderActivity.class ).putExtra( "master_id", master_id ).putExtra( "status", Stock ) );
                                    finish( );
                                } else {
                                    Intent i1 = new Intent( getApplication( ), CompletedOrderActivity.class );
                                    i1.putExtra( "master_id", master_id );
                                    startActivity( i1 );
                                    finish( );
                                }


                            } else {
                                // For any other status, the server's Message is shown and this
                                // screen stays open so the merchant can try again.
                                Toast.makeText( getApplication( ), jsonObject.getString( "Message" ), Toast.LENGTH_SHORT ).show( );
                            }


                        } catch (JSONException e) {
                            progressDialog.dismiss( );
                            e.printStackTrace( );
                        }
                    }

                    @Override
                    public void onFailure ( int i, Header[] headers, byte[] bytes, Throwable throwable ) {
                        // On failure, the dialog is closed and the status code and error are
                        // printed; nothing is shown to the user.
                        progressDialog.dismiss( );
                        System.out.println( "statuscode" + i + " " + throwable );
                    }
                } );


            }
        } );

        // Cancel ignores the spinner and always sends a rejection.
        btncancel.setOnClickListener( new View.OnClickListener( ) {
            @Override
            public void onClick ( View view ) {
                rejectOrder( );

            }
        } );


    }


    /**
     * Posts the order with Merchant_Acceptance fixed to "No", plus the adapter's item JSON and the
     * note. On status "1" it opens CompletedOrderActivity with master_id but does not call finish,
     * so this screen stays on the back stack, unlike the confirm path.
     */
    private void rejectOrder ( ) {
        String order_data = deliveryOrderDetailsListAdapter.getJsonString( );
        String message = contentnote.getText( ).toString( );
        if (!internetCheck.isOnline( )) {
            // When offline, any showing dialog is closed before the toast and no request is made.
            progressDialog.dismiss( );
            Toast.makeText( getApplication( ), "Internet Connection Check", Toast.LENGTH_SHORT ).show( );
            return;
        } else {
            progressDialog.show( );
        }
        String rej_order_url = "https://shop-backend.example/MSL_Controlpanel/update_orders";

        RequestParams rej_order_request = new RequestParams( );
        rej_order_request.put( "AccessKey", 456 );
        rej_order_request.put( "Merchant_Acceptance", "No" );
        rej_order_request.put( "Merchant_Id", sessionManager.getID( ) );
        rej_order_request.put( "Master_Order_Id", master_id );
        rej_order_request.put( "Order_Data", order_data );
        rej_order_request.put( "Merchant_Message", message );

        AsyncHttpClient order_rej_client = new AsyncHttpClient( );
        System.out.println( "order_data" + order_data );
        order_rej_client.post( rej_order_url, rej_order_request, new AsyncHttpResponseHandler( ) {
            @Override
            public void onSuccess ( int i, Header[] headers, byte[] bytes ) {
                String response = new String( bytes );
                Log.d( "or_res", "res" + response );
                try {
                    // The dialog is closed before parsing, so it also closes when the body is not
                    // valid JSON.
                    progressDialog.dismiss( );
                    JSONObject jsonObject = new JSONObject( response );
                    String order_status = jsonObject.getString( "Status" );
                    if (order_status.equalsIgnoreCase( "1" )) {
                        String Message = jsonObject.getString( "Message" );
                        Intent intent = new Intent( getApplication( ), CompletedOrderActivity.class );
                        intent.putExtra( "master_id", master_id );
                        startActivity( intent );
                    } else {
                        // For a non-"1" status, the server's Message is shown and the screen stays
                        // open.
                        Toast.makeText( getApplication( ), jsonObject.getString( "Message" ), Toast.LENGTH_SHORT ).show( );
                    }

                } catch (JSONException e) {
                    progressDialog.dismiss( );
                    e.printStackTrace( );
                }
            }

            @Override
            public void onFailure ( int i, Header[] headers, byte[] bytes, Throwable throwable ) {
                // A network failure only closes the dialog.
                progressDialog.dismiss( );
            }
        } );
    }
}
