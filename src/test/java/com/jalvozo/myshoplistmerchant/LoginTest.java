/*
 * Exercises the login form against the seeded merchant. A correct login opens the drawer and saves
 * a session that makes the next login form forward at once. A wrong password shows the server's
 * message and the form stays, and a server failure closes the progress dialog with a connection
 * toast.
 */
package com.jalvozo.myshoplistmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.jalvozo.myshoplistmerchant.Activity.DrawerActivity;
import com.jalvozo.myshoplistmerchant.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import panel.PanelServer;

import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    /**
     * Each call builds a fresh form, so a test can submit more than once without reusing an
     * earlier activity.
     */
    private MainActivity submit(String mobile, String password) {
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobileno)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnlogin).performClick();
        return login;
    }

    @Test
    public void seededMerchantLogsInAndTheSessionSkipsTheForm() {
        MainActivity login = submit("9876543210", "ravi@123");
        waitFor("login", login::isFinishing);
        next(DrawerActivity.class);

        // A second form built after the saved session finishes during setup and starts the drawer
        // without any input.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(DrawerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        MainActivity login = submit("9876543210", "wrong");
        waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Incorrect password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aServerErrorClosesTheDialogAndSaysSo() {
        // The failure is set before the form is built, so the very first request is the one that
        // fails.
        PanelServer.failing("merchant_login");
        MainActivity login = submit("9876543210", "ravi@123");
        waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }
}
