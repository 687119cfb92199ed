/*
 * Checks, under Robolectric, that each information entry of the drawer menu loads its page into
 * the drawer's web view. The test logs in, starts the main screen, follows it to the drawer
 * screen, then fires each menu item and reads the HTML last loaded.
 */
package com.jalvozo.myshoplistmerchant;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.webkit.WebView;

import com.jalvozo.myshoplistmerchant.Activity.DrawerActivity;
import com.jalvozo.myshoplistmerchant.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PagesTest extends AppTest {
    @Test
    public void eachPageEntryShowsItsPageFromThePanel() {
        loggedIn("1");
        Robolectric.buildActivity(MainActivity.class).setup();
        DrawerActivity drawer = next(DrawerActivity.class);
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        int[] entries = {R.id.nav_about, R.id.nav_faq, R.id.nav_support, R.id.nav_terms, R.id.nav_help};
        String[] headings = {"About", "FAQ", "Support", "Terms and Conditions", "Help"};
        for (int i = 0; i < entries.length; i++) {
            nav.getMenu().performIdentifierAction(entries[i], 0);
            // Runs the main looper's queued tasks so the menu action takes effect before the web
            // view is looked up; entries and headings are paired by index.
            shadowOf(Looper.getMainLooper()).idle();
            WebView page = drawer.findViewById(R.id.webview);
            waitFor(headings[i], () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h3>" + headings[i] + "</h3>"));
        }
    }
}
