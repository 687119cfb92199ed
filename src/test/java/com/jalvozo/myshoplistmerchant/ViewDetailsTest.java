/*
 * Opens ViewDetailsActivity directly and checks that its view-details label appears among the
 * texts of its window.
 */
package com.jalvozo.myshoplistmerchant;

import static org.junit.Assert.assertTrue;

import com.jalvozo.myshoplistmerchant.Activity.ViewDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ViewDetailsTest extends AppTest {
    @Test
    public void viewDetailsScreenOpensWithItsLayout() {
        ViewDetailsActivity screen = Robolectric.buildActivity(ViewDetailsActivity.class).setup().get();
        assertTrue(texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.label_view_details)));
    }
}
