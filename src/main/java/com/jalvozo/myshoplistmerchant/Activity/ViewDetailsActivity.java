/*
 * Shows the activity_view_details layout and does nothing else; it reads no Intent data and sets
 * no listeners.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalvozo.myshoplistmerchant.R;

public class ViewDetailsActivity  extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_details);
    }
}
