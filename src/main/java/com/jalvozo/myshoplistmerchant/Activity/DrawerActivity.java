/*
 * Hosts the merchant's main sections behind a navigation drawer. onCreate wires the toolbar toggle
 * and the menu, then picks a starting item and sends it through onNavigationItemSelected, the same
 * path a tap takes. That handler closes the drawer and, for most items, builds a new fragment,
 * swaps it into the content frame and titles the toolbar from the item. Search opens a separate
 * screen, and logout ends the session and closes this activity, in both cases without touching the
 * frame. The back key closes an open drawer before it leaves the activity.
 */
package com.jalvozo.myshoplistmerchant.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.jalvozo.myshoplistmerchant.Fragement.ChangePassword;
import com.jalvozo.myshoplistmerchant.Fragement.CompletedFragment;
import com.jalvozo.myshoplistmerchant.Fragement.DeliveryFragment;
import com.jalvozo.myshoplistmerchant.Fragement.HelpFragment;
import com.jalvozo.myshoplistmerchant.Fragement.HomeFragment;
import com.jalvozo.myshoplistmerchant.Fragement.PendingFragment;
import com.jalvozo.myshoplistmerchant.Fragement.ProductFragment;
import com.jalvozo.myshoplistmerchant.Fragement.RequestFragment;
import com.jalvozo.myshoplistmerchant.R;

/**
 * The hub after login: a drawer menu whose entries show a section in the content frame. Opens on
 * Home, or on Pending Orders when the "to_where" extra is "pending".
 */
public class DrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    Toolbar toolbar;
    DrawerLayout drawer;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's menu button to the drawer, and syncState makes its icon
        // match whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        // The menu is inflated in code, so every item id tested in the switch below has to exist
        // in drawer_menu.
        navigationView.inflateMenu(R.menu.drawer_menu);
        navigationView.setNavigationItemSelectedListener(this);

        // Calling equals on the literal means a missing extra gives false instead of throwing, so
        // a null or any other value opens Home.
        int start = "pending".equals(getIntent().getStringExtra("to_where")) ? R.id.nav_pending : R.id.nav_home;
        navigationView.setCheckedItem(start);
        // Passing the item straight to the listener shows the first section through the same
        // fragment swap and title code as a user tap.
        onNavigationItemSelected(navigationView.getMenu().findItem(start));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        // Each case builds a new fragment, so picking the section already shown rebuilds it, and
        // sections that load in onCreateView, such as Home, fetch again.
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.nav_home: fragment = new HomeFragment(); break;
            case R.id.nav_products: fragment = new ProductFragment(); break;
            case R.id.nav_new_orders: fragment = new DeliveryFragment(); break;
            case R.id.nav_pending: fragment = new PendingFragment(); break;
            case R.id.nav_completed: fragment = new CompletedFragment(); break;
            case R.id.nav_requests: fragment = new RequestFragment(); break;
            case R.id.nav_change_password: fragment = new ChangePassword(); break;
            case R.id.nav_about: fragment = HelpFragment.newInstance("About"); break;
            case R.id.nav_faq: fragment = HelpFragment.newInstance("FAQ"); break;
            case R.id.nav_support: fragment = HelpFragment.newInstance("Support"); break;
            case R.id.nav_terms: fragment = HelpFragment.newInstance("Terms"); break;
            case R.id.nav_help: fragment = HelpFragment.newInstance("Help"); break;
            // Returning false leaves the item unchecked and skips the swap below, so the current
            // section stays in the frame.
            case R.id.nav_search:
                startActivity(new Intent(DrawerActivity.this, SearchActivity.class));
                return false;
            case R.id.nav_logout:
                new SessionManager(DrawerActivity.this).logoutUser();
                finish();
                return false;
            default:
                return false;
        }
        toolbar.setTitle(item.getTitle());
        // replace removes whatever section was in the frame, and the transaction is not added to
        // the back stack, so Back leaves the activity rather than going to the earlier section.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first, so the user only leaves the screen once the
        // drawer is shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
