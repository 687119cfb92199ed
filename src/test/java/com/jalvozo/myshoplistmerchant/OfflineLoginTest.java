/*
 * Removes the active network before the login form is built, then checks that a submit only shows
 * the connection toast, closes its dialog and starts nothing, even with credentials that would log
 * in.
 */
package com.jalvozo.myshoplistmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.jalvozo.myshoplistmerchant.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OfflineLoginTest extends AppTest {
    @Test
    public void withoutANetworkTheLoginFormOnlySaysSoAndSendsNothing() {
        // With no active network info, the form's connectivity check fails before any request is
        // built.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobileno)).setText("9876543210");
        ((EditText) login.findViewById(R.id.password)).setText("ravi@123");
        login.findViewById(R.id.btnlogin).performClick();
        // The toast is checked right after the click, with no waiting, so it has to be raised by
        // the click itself.
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Right credentials: a request sent would log in and open the drawer within this second.
        long end = System.currentTimeMillis() + 1500;
        waitFor("a second and a half", () -> System.currentTimeMillis() > end);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Exactly one toast means no later reply added a second one.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
