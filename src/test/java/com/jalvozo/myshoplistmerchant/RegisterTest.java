/*
 * Drives the merchant registration screen under Robolectric by clicking views and reading back the
 * latest toast, the latest dialog and the static coordinates on RegisterActivity. The tests cover
 * the form's checks in order, the address dialog with its country, state and city lists, the
 * my-location and map flow, the terms page, and a sign-up followed by a login and a refused second
 * sign-up. Geocoder is shadowed for the whole class so that no lookup reaches the host. The main
 * looper is idled wherever a result is delivered by a posted callback.
 */
package com.jalvozo.myshoplistmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.maps.model.Marker;
import com.jalvozo.myshoplistmerchant.Activity.DrawerActivity;
import com.jalvozo.myshoplistmerchant.Activity.MainActivity;
import com.jalvozo.myshoplistmerchant.Activity.RegisterActivity;
import com.jalvozo.myshoplistmerchant.Activity.TermsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * This class-level shadow covers every test. The map test names its own Geocoder shadow in its own
 * Config.
 */
@Config(shadows = RegisterTest.NoMatchGeocoder.class)
public class RegisterTest extends AppTest {
    /** The host's Geocoder has no service behind it and blocks 15 s a lookup; here it finds nothing at once. */
    @Implements(Geocoder.class)
    public static class NoMatchGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            return new ArrayList<>();
        }
    }

    /** Every typed address is found at one place in Chennai; no place has an address. */
    @Implements(Geocoder.class)
    public static class ChennaiGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Whatever name is given, the result is one Address at fixed coordinates (13.0827,
            // 80.2707) with no address lines.
            Address found = new Address(Locale.getDefault());
            found.setLatitude(13.0827);
            found.setLongitude(80.2707);
            return List.of(found);
        }

        /**
         * A reverse lookup finds nothing, so a point picked on the map gets no address text from
         * here.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return new ArrayList<>();
        }
    }

    /**
     * Starts at the login screen and follows its sign-up link, so RegisterActivity is reached the
     * way a user reaches it.
     */
    private RegisterActivity fromLogin() {
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.findViewById(R.id.txt_signup).performClick();
        return next(RegisterActivity.class);
    }

    /**
     * The id must belong to an EditText under the given view; any other view type fails the cast.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Fills the form (the address as the address dialog writes it), ticks the terms and submits. */
    private static void submit(RegisterActivity reg, String mobile) {
        // The window's decor view is the root that type() searches for the form's ids.
        View form = reg.getWindow().getDecorView();
        type(form, R.id.m_name, "Asha");
        type(form, R.id.m_store_name, "Asha Stores");
        type(form, R.id.m_phone, mobile);
        // This is the comma-joined order the address dialog writes: pincode, area, landmark,
        // country, state, city.
        type(form, R.id.m_address, "560001,MG Road,Near Park,India,Karnataka,Bengaluru");
        type(form, R.id.m_pswd, "asha@123");
        ((CheckBox) reg.findViewById(R.id.terms_condition)).setChecked(true);
        reg.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Gives the latest toast shown so far. If this click shows none, the text is that of an
     * earlier toast.
     */
    private static String save(Dialog dialog) {
        dialog.findViewById(R.id.btn_save).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<String> items(Spinner spinner) {
        List<String> out = new ArrayList<>();
        Adapter adapter = spinner.getAdapter();
        // A spinner with no adapter yet gives an empty list instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(adapter.getItem(i).toString());
        }
        return out;
    }

    private static void pick(Spinner spinner, String item) {
        // The item must be in the list. Selection listeners run from the main looper, so idling
        // lets the next list fill before the following assertion.
        spinner.setSelection(items(spinner).indexOf(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signUpIsStoredAndTheNewMerchantLogsInButTheSameMobileIsRefusedAgain() {
        RegisterActivity reg = fromLogin();
        submit(reg, "9811111111");
        // A successful sign-up closes the register screen, so finishing marks the end of the round
        // trip.
        waitFor("sign-up", reg::isFinishing);
        assertEquals("Registration successful, please log in", ShadowToast.getTextOfLatestToast());

        MainActivity login = next(MainActivity.class);
        type(login.getWindow().getDecorView(), R.id.mobileno, "9811111111");
        type(login.getWindow().getDecorView(), R.id.password, "asha@123");
        login.findViewById(R.id.btnlogin).performClick();
        waitFor("login", login::isFinishing);
        next(DrawerActivity.class);

        // Built directly rather than through the login screen. Only the refusal matters here.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        submit(again, "9811111111");
        // The refusal arrives as a toast and the screen stays open, so the wait is on the toast
        // text rather than on finishing.
        waitFor("refusal", () -> "This mobile number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void addressDialogCascadesCountryStateCityAndChecksItsFieldsInOrder() {
        RegisterActivity reg = fromLogin();
        reg.findViewById(R.id.m_address).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner country = dialog.findViewById(R.id.m_country), state = dialog.findViewById(R.id.m_state),
                city = dialog.findViewById(R.id.m_city);
        // The country list fills only after the state_data answer arrives, so the wait is for its
        // adapter.
        waitFor("state_data", () -> country.getAdapter() != null);
        assertEquals(List.of("Select Country", "India", "Sri Lanka"), items(country));

        // A five-digit pincode ("56001") is refused, while the six-digit "560001" at the next step
        // passes on to the area check.
        type(dialog.getWindow().getDecorView(), R.id.edt_pincode, "56001");
        type(dialog.getWindow().getDecorView(), R.id.edt_area_name, "MG Road");
        type(dialog.getWindow().getDecorView(), R.id.edt_landmark, "Near Park");
        // Each save reports only the first failing field, so each step repairs one field and
        // checks the next message: pincode, area, landmark, country, then state and city.
        assertEquals("Enter Pincode", save(dialog));
        type(dialog.getWindow().getDecorView(), R.id.edt_pincode, "560001");
        type(dialog.getWindow().getDecorView(), R.id.edt_area_name, "");
        assertEquals("Enter Area Name", save(dialog));
        type(dialog.getWindow().getDecorView(), R.id.edt_area_name, "MG Road");
        type(dialog.getWindow().getDecorView(), R.id.edt_landmark, "");
        assertEquals("Enter LandMark", save(dialog));
        type(dialog.getWindow().getDecorView(), R.id.edt_landmark, "Near Park");
        assertEquals("Please Select Country", save(dialog));

        pick(country, "India");
        // Picking a country fills the state list, and picking a state fills the city list. Each
        // list starts with its prompt entry.
        assertEquals(List.of("Select State", "Karnataka", "Tamil Nadu", "Maharashtra"), items(state));
        assertEquals("Please Select State", save(dialog));
        pick(state, "Karnataka");
        assertEquals(List.of("Select City", "Bengaluru", "Mysuru"), items(city));
        assertEquals("Please Select City", save(dialog));
        pick(city, "Mysuru");
        pick(state, "Tamil Nadu");   // a new state clears the city picked before
        assertEquals(List.of("Select City", "Chennai", "Coimbatore"), items(city));
        // The city is asked for again even though "Mysuru" was picked, because the state changed
        // after it.
        assertEquals("Please Select City", save(dialog));

        pick(city, "Chennai");
        // A complete save closes the dialog and writes the comma-joined address into the form's
        // address field.
        save(dialog);
        assertFalse(dialog.isShowing());
        assertEquals("560001,MG Road,Near Park,India,Tamil Nadu,Chennai",
                ((EditText) reg.findViewById(R.id.m_address)).getText().toString());

        // Reopened offline: the ids of the last save no longer stand for this dialog's empty lists.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reg.findViewById(R.id.m_address).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        type(again.getWindow().getDecorView(), R.id.edt_pincode, "560001");
        type(again.getWindow().getDecorView(), R.id.edt_area_name, "MG Road");
        type(again.getWindow().getDecorView(), R.id.edt_landmark, "Near Park");
        // With no network, the country list stays empty, so the country check fails even though
        // every text field is filled.
        assertEquals("Please Select Country", save(again));
    }

    @Test
    public void myLocationFirstOnlyToastsThenShowsTheFixOnTheMapWithADraggableMarker() {
        // These coordinates are zeroed so that later readings come from this test's fix and not
        // from values that earlier tests left in the static fields.
        RegisterActivity.currentLatitude = 0;
        RegisterActivity.currentLongitude = 0;
        // Both location permissions are granted so that the activity's permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9716);
        fix.setLongitude(77.5946);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This gives the GPS provider a last known fix (12.9716, 77.5946) before the screen opens.
        shadowOf(manager).simulateLocation(fix);

        RegisterActivity reg = fromLogin();
        reg.findViewById(R.id.m_address).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        View myLocation = address.findViewById(R.id.card_user_my_location);
        myLocation.performClick();
        // The first tap only toasts, and the same address dialog stays the latest dialog after the
        // looper is idled.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't get Current Location"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(address, ShadowDialog.getLatestDialog());

        myLocation.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog map = ShadowDialog.getLatestDialog();
        assertNotSame(address, map);
        assertTrue(map.isShowing());
        // Reads the map's fields named "map", "markers" and "draggable" by reflection. Renaming
        // those fields breaks these lines.
        Object googleMap = ReflectionHelpers.getField(map.findViewById(R.id.mapView), "map");
        List<Marker> markers = ReflectionHelpers.getField(googleMap, "markers");
        assertEquals(1, markers.size());
        assertEquals(12.9716, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(77.5946, markers.get(0).getPosition().longitude, 1e-9);
        assertTrue(ReflectionHelpers.<Boolean>getField(markers.get(0), "draggable"));
    }

    @Test
    @Config(shadows = ChennaiGeocoder.class)
    public void thePlaceChosenOnTheMapIsWhatSignUpSendsAndLeavingStopsTheUpdates() {
        RegisterActivity.currentLatitude = 0;
        RegisterActivity.currentLongitude = 0;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The controller is kept so that the activity can be destroyed at the end.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity reg = controller.get();
        reg.findViewById(R.id.m_address).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        address.findViewById(R.id.card_user_my_location).performClick();   // no fix yet: updates asked for
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9716);
        fix.setLongitude(77.5946);
        // The fix is simulated only after updates were requested, so it arrives through the update
        // listener and not as a last known location.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        address.findViewById(R.id.card_user_my_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The OK button of the map dialog takes its marker's place.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        address.findViewById(R.id.img_close).performClick();

        submit(reg, "9822222222");
        // These are read right after the click and give the map's place (12.9716, 77.5946), not
        // the geocoder's Chennai point (13.0827, 80.2707), even though an address was typed.
        assertEquals(12.9716, RegisterActivity.currentLatitude, 1e-9);
        assertEquals(77.5946, RegisterActivity.currentLongitude, 1e-9);
        waitFor("sign-up", reg::isFinishing);
        controller.destroy();
        // Once the activity is destroyed, no listener may remain registered with the
        // LocationManager.
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void termsLinkShowsTheTermsPage() {
        fromLogin().findViewById(R.id.txt_terms).performClick();
        TermsActivity terms = next(TermsActivity.class);
        WebView page = terms.findViewById(R.id.webview);
        // The terms page comes in through loadDataWithBaseURL, so the wait is until the WebView
        // has been given data.
        waitFor("the page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Terms and Conditions"));
    }

    @Test
    public void formChecksNameStoreMobileAddressPasswordLengthAndTermsInOrder() {
        RegisterActivity reg = fromLogin();
        View form = reg.getWindow().getDecorView();
        // Each row gives a field id, the text to type (null for the first row, which types
        // nothing) and the toast expected after submit. "asha1" has 5 characters and gets the
        // length message, while "asha@123" has 8 and moves on to the terms check.
        Object[][] steps = {
                {0, null, "Please Enter Name"},
                {R.id.m_name, "Asha", "Please Enter Store Name"},
                {R.id.m_store_name, "Asha Stores", "Please Enter Mobile Number"},
                {R.id.m_phone, "9811111111", "Please Enter Address"},
                {R.id.m_address, "560001,MG Road,Near Park,India,Karnataka,Bengaluru", "Please Enter Password"},
                {R.id.m_pswd, "asha1", "Please Enter Password  Minimum 6 Characters"},
                {R.id.m_pswd, "asha@123", "Please Select Terms and Condition"}};
        for (Object[] step : steps) {
            if (step[1] != null) {
                type(form, (Integer) step[0], (String) step[1]);
            }
            reg.findViewById(R.id.btn_submit).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // Every step failed a check, so the screen was never closed.
        assertFalse(reg.isFinishing());
    }
}
