package com.jalvozo.myshoplistmerchant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvozo.myshoplistmerchant.Activity.DrawerActivity;
import com.jalvozo.myshoplistmerchant.Activity.SessionManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import panel.PanelServer;

/**
 * Base of the app's tests: the panel stand-in up with its seed data, and the few steps every test
 * takes (a saved session, waiting for a reply, following a started activity, reading the screen).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void panel() {
        // Started here, not in a static block: Robolectric installs its TLS provider per test.
        PanelServer.start();
        PanelServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Saves a session as a login does, so the screens send this merchant's id. */
    protected void loggedIn(String merchantId) {
        SessionManager session = new SessionManager(app);
        session.setIsLogin(true);
        session.assignID(merchantId);
        session.setName("Test");
    }

    /** Runs the main looper until the condition holds; replies come from other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Creates the activity that the app started last, with the intent it was started with. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        while (!type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
            assertNotNull("no " + type.getSimpleName() + " started", intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The drawer with one of its entries chosen, as a tap on the menu does. */
    protected DrawerActivity section(int entry) {
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        ((NavigationView) drawer.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(entry, 0);
        return drawer;
    }

    /** Waits for the list to hold count rows and lays it out. */
    protected static RecyclerView rows(Activity screen, int id, int count) {
        waitFor(count + " rows", () -> {
            RecyclerView rv = screen.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == count;
        });
        return laid(screen.findViewById(id));
    }

    protected static RecyclerView laid(View view) {
        return laid(view, 5000);
    }

    /** Lays a list out 1080 wide and this high, as a screen of that height shows it. */
    protected static RecyclerView laid(View view, int height) {
        RecyclerView rv = (RecyclerView) view;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        return rv;
    }

    protected static View row(RecyclerView rv, int i) {
        if (rv.findViewHolderForAdapterPosition(i) == null) {
            rv.scrollToPosition(i);
            laid(rv);
        }
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** All visible texts under a view, one string, to look for what a screen shows. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
