/*
 * Opens the forgot-password screen from the login form and submits two numbers: first an
 * unregistered one, which keeps the screen open with the server's refusal, then the seeded
 * merchant's, which closes it with a confirmation toast.
 */
package com.jalvozo.myshoplistmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.jalvozo.myshoplistmerchant.Activity.ForgotPasswordActivity;
import com.jalvozo.myshoplistmerchant.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends AppTest {
    /**
     * Types the number and taps submit; the reply arrives later, so callers wait for its toast or
     * for the finish.
     */
    private static void submit(ForgotPasswordActivity forgot, String mobile) {
        ((EditText) forgot.findViewById(R.id.forgot_mobileno)).setText(mobile);
        forgot.findViewById(R.id.forgot_submit).performClick();
    }

    @Test
    public void unknownNumberStaysWithTheMessageAndAKnownOneClosesWithIt() {
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        login.findViewById(R.id.f_pswd).performClick();
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);

        submit(forgot, "9999999999");
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast());
        // The refusal must not close the screen, so the second submit below reuses the same
        // activity.
        assertFalse(forgot.isFinishing());

        submit(forgot, "9876543210");
        waitFor("the answer", forgot::isFinishing);
        assertEquals("Your password has been sent to your registered mobile number", ShadowToast.getTextOfLatestToast());
    }
}
