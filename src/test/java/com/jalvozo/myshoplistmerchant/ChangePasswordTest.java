/*
 * Walks one merchant through the change-password section of the drawer: local refusals first, then
 * a failed save, then a successful one, and finally a fresh login that proves the new password
 * took effect. All the steps share one drawer and rely on the seeded merchant's current password.
 */
package com.jalvozo.myshoplistmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.jalvozo.myshoplistmerchant.Activity.DrawerActivity;
import com.jalvozo.myshoplistmerchant.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import panel.PanelServer;

public class ChangePasswordTest extends AppTest {
    private static EditText field(DrawerActivity drawer, int id) {
        return drawer.findViewById(id);
    }

    /**
     * Fills the new and confirm fields and taps save; the old-password field is left as the caller
     * set it.
     */
    private static void save(DrawerActivity drawer, String password, String confirm) {
        field(drawer, R.id.new_pswd).setText(password);
        field(drawer, R.id.cf_pswd).setText(confirm);
        drawer.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void refusesAMismatchOrAWrongOldPasswordSaysWhenTheSaveFailsAndTheNewOneLogsIn() {
        loggedIn("1");
        Robolectric.buildActivity(MainActivity.class).setup();
        DrawerActivity drawer = next(DrawerActivity.class);
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_change_password, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The section's old_password field is read by reflection and only becomes non-null once
        // the profile answer arrives, so checks made before that would race the reply.
        waitFor("the profile", () -> ReflectionHelpers.getField(drawer.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame), "old_password") != null);
        assertEquals("", field(drawer, R.id.old_pswd).getText().toString());   // the user types it

        field(drawer, R.id.old_pswd).setText("ravi@123");
        save(drawer, "ravi@456", "ravi@457");
        assertNotNull(field(drawer, R.id.cf_pswd).getError());
        field(drawer, R.id.old_pswd).setText("ravi@999");
        save(drawer, "ravi@456", "ravi@456");
        assertNotNull(field(drawer, R.id.old_pswd).getError());
        // No toast within a second shows that both refusals were decided on the device without
        // sending a save.
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
        assertNull(ShadowToast.getLatestToast());

        field(drawer, R.id.old_pswd).setText("ravi@123");
        // The failed save must surface the connection toast and close its progress dialog rather
        // than leave it spinning.
        PanelServer.failing("merchant_profile");
        save(drawer, "ravi@456", "ravi@456");
        waitFor("the failure", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // After the reset the save goes through with the same old password, since the failed
        // attempt stored nothing.
        PanelServer.reset();
        save(drawer, "ravi@456", "ravi@456");
        waitFor("the change", () -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));

        // Logging out and back in with the new password, then reaching the drawer again, shows the
        // server kept it.
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        MainActivity login = next(MainActivity.class);
        ((EditText) login.findViewById(R.id.mobileno)).setText("9876543210");
        ((EditText) login.findViewById(R.id.password)).setText("ravi@456");
        login.findViewById(R.id.btnlogin).performClick();
        waitFor("login", login::isFinishing);
        next(DrawerActivity.class);
    }
}
