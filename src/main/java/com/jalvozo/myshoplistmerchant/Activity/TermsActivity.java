/*
 * Hosts HelpFragment with the "Terms" page in its own frame, under a toolbar that acts as back.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.jalvozo.myshoplistmerchant.Fragement.HelpFragment;
import com.jalvozo.myshoplistmerchant.R;

/**
 * The terms page, opened from the sign-up form: HelpFragment with "Terms".
 */
public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.nav_terms);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Adding the fragment only on first creation keeps a recreated activity, for example after
        // rotation, from stacking a second copy on top of the one the fragment manager restores.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.terms_frame, HelpFragment.newInstance("Terms")).commit();
        }
    }
}
