package com.jalvozo.myshoplistmerchant;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordTest extends AppTest {
    private static EditText field(DrawerActivity drawer, int id) {
        return drawer.findViewById(id);
    }

    private static void save(DrawerActivity drawer, String password, String confirm) {
        field(drawer, R.id.new_pswd).setText(password);
        field(drawer, R.id.cf_pswd).setText(confirm);
        drawer.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void showsTheOldPasswordRefusesAMismatchAndTheNewOneLogsIn() {
        loggedIn("1");
        Robolectric.buildActivity(MainActivity.class).setup();
        DrawerActivity drawer = next(DrawerActivity.class);
        NavigationView nav = drawer.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_change_password, 0);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the profile", () -> field(drawer, R.id.old_pswd).getText().length() > 0);
        assertEquals("ravi@123", field(drawer, R.id.old_pswd).getText().toString());

        save(drawer, "ravi@456", "ravi@457");
        assertNotNull(field(drawer, R.id.cf_pswd).getError());
        long end = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > end);
        assertNull(ShadowToast.getLatestToast());

        save(drawer, "ravi@456", "ravi@456");
        waitFor("the change", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());

        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        MainActivity login = next(MainActivity.class);
        ((EditText) login.findViewById(R.id.mobileno)).setText("9876543210");
        ((EditText) login.findViewById(R.id.password)).setText("ravi@456");
        login.findViewById(R.id.btnlogin).performClick();
        waitFor("login", login::isFinishing);
        next(DrawerActivity.class);
    }
}
