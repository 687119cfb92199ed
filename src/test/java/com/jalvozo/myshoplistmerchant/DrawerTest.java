/*
 * Checks the drawer's navigation for a logged-in merchant: every menu entry is tapped in turn, and
 * the fragment in the content frame is compared with what that entry should show. A second test
 * starts the drawer with the pending extra and then logs out, checking that the session is cleared
 * and the login form comes back.
 */
package com.jalvozo.myshoplistmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.jalvozo.myshoplistmerchant.Activity.DrawerActivity;
import com.jalvozo.myshoplistmerchant.Activity.MainActivity;
import com.jalvozo.myshoplistmerchant.Activity.SearchActivity;
import com.jalvozo.myshoplistmerchant.Activity.SessionManager;
import com.jalvozo.myshoplistmerchant.Fragement.ChangePassword;
import com.jalvozo.myshoplistmerchant.Fragement.CompletedFragment;
import com.jalvozo.myshoplistmerchant.Fragement.DeliveryFragment;
import com.jalvozo.myshoplistmerchant.Fragement.HelpFragment;
import com.jalvozo.myshoplistmerchant.Fragement.HomeFragment;
import com.jalvozo.myshoplistmerchant.Fragement.PendingFragment;
import com.jalvozo.myshoplistmerchant.Fragement.ProductFragment;
import com.jalvozo.myshoplistmerchant.Fragement.RequestFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The drawer after a saved session. */
public class DrawerTest extends AppTest {

    @Test
    public void eachEntryShowsItsSection() {
        loggedIn("1");
        // Built with no intent extra, the drawer opens on the home section.
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        assertEquals(HomeFragment.class, shown(drawer).getClass());
        // Each pair is a menu id and either the expected fragment class or, for the information
        // pages, the type argument a HelpFragment must carry; home comes last so the search check
        // below starts from it.
        Object[][] entries = {
            {R.id.nav_products, ProductFragment.class}, {R.id.nav_new_orders, DeliveryFragment.class},
            {R.id.nav_pending, PendingFragment.class}, {R.id.nav_completed, CompletedFragment.class},
            {R.id.nav_requests, RequestFragment.class}, {R.id.nav_change_password, ChangePassword.class},
            {R.id.nav_about, "About"}, {R.id.nav_faq, "FAQ"}, {R.id.nav_support, "Support"},
            {R.id.nav_terms, "Terms"}, {R.id.nav_help, "Help"}, {R.id.nav_home, HomeFragment.class}};
        for (Object[] entry : entries) {
            menu(drawer).performIdentifierAction((Integer) entry[0], 0);
            Fragment section = shown(drawer);
            // String entries share one fragment class and differ only by the type argument in its
            // bundle.
            if (entry[1] instanceof String) {
                assertEquals(HelpFragment.class, section.getClass());
                assertEquals(entry[1], section.getArguments().getString("type"));
            } else {
                assertEquals(entry[1], section.getClass());
            }
        }
        // Search starts a separate activity rather than swapping the section, so the content frame
        // still shows home afterwards.
        menu(drawer).performIdentifierAction(R.id.nav_search, 0);
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(HomeFragment.class, shown(drawer).getClass());
    }

    @Test
    public void pendingExtraOpensPendingOrdersAndLogoutEndsTheSession() {
        loggedIn("1");
        // As OrderProcessActivity's toolbar starts it.
        Intent intent = new Intent(app, DrawerActivity.class).putExtra("to_where", "pending");
        // The to_where extra picks the starting section in place of home.
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class, intent).setup().get();
        assertEquals(PendingFragment.class, shown(drawer).getClass());

        menu(drawer).performIdentifierAction(R.id.nav_logout, 0);
        assertTrue(drawer.isFinishing());
        // The login form was finished at login, so only clearing the task drops the screens below.
        int clear = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        // Masking with both flags checks that each one is set, whatever other flags the intent
        // carries.
        assertEquals(clear, shadowOf(app).peekNextStartedActivity().getFlags() & clear);
        SessionManager session = new SessionManager(app);
        assertFalse(session.isLoggIn());
        // The saved merchant id is removed along with the login flag, so a later start cannot
        // reuse it.
        assertNull(session.getID());
        // With the session gone, MainActivity stays open instead of forwarding straight to the
        // drawer.
        assertFalse(next(MainActivity.class).isFinishing());   // the login form, not skipped
    }

    /** Lets the replies still on their way land in this test, not in the next one: each shows a dialog until then. */
    @After
    public void settle() {
        waitFor("the replies", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private static Menu menu(DrawerActivity drawer) {
        return ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu();
    }

    private static Fragment shown(DrawerActivity drawer) {
        // Menu actions commit their fragment transaction asynchronously; running the pending
        // transactions first makes the frame hold the fragment just chosen.
        drawer.getSupportFragmentManager().executePendingTransactions();
        return drawer.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
