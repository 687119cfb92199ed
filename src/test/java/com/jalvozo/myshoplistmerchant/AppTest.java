package com.jalvozo.myshoplistmerchant;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
