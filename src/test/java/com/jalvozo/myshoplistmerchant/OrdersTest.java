/*
 * Drives the order screens against the seeded panel, and after key actions reads the stored orders
 * back through direct calls to prove the change reached the server. One group follows orders
 * through the new, pending, status-change, completed, empty and failing paths, starting each
 * screen from a drawer section or from the intent its list would send. The other group checks the
 * order editor's per-row rules: the quantity arrows, focus loss, disabled rows and the JSON its
 * adapter builds for sending.
 */
package com.jalvozo.myshoplistmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalvozo.myshoplistmerchant.Activity.CompletedOrderActivity;
import com.jalvozo.myshoplistmerchant.Activity.DeliveryOrderActivity;
import com.jalvozo.myshoplistmerchant.Activity.OrderProcessActivity;
import com.jalvozo.myshoplistmerchant.Adapter.DeliveryOrderDetailsListAdapter;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import panel.PanelServer;

/** New, pending, status-changed and completed orders, and the rules of the order editor. */
public class OrdersTest extends AppTest {

    // ------------------------------------------------------------------ the jobs

    @Test
    public void newOrderDirectionsEditedAndAcceptedThenShownAsUpdated() throws Exception {
        // Merchant 2 has a single new order, so the section shows one row.
        loggedIn("2");
        RecyclerView list = rows(section(R.id.nav_new_orders), R.id.delievery_rec, 1);
        View row = row(list, 0);
        assertTrue(texts(row).contains("ORD1010"));

        // The direction button hands a view intent to an outside map, with two coordinate pairs as
        // start and destination.
        row.findViewById(R.id.direction).performClick();
        Intent maps = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("http://maps.google.com/maps?saddr=13.0827,80.2707&daddr=13.0330,80.2550", maps.getDataString());

        row.findViewById(R.id.btn_viewdetails).performClick();
        DeliveryOrderActivity order = next(DeliveryOrderActivity.class);
        RecyclerView items = rows(order, R.id.ordrec, 2);
        assertTrue(texts(items).contains("Sona Masoori Rice") && texts(items).contains("Potato"));
        ((EditText) row(items, 0).findViewById(R.id.edt_price)).setText("70");     // rice 64 -> 70
        row(items, 1).findViewById(R.id.downvalue).performClick();                // potato 2 -> 1
        // Accepting needs a status chosen from the spinner; confirm then sends the edited price
        // and quantity and closes the editor.
        choose(order.findViewById(R.id.spinnerstatus), "Accepted");
        order.findViewById(R.id.confirm).performClick();
        waitFor("the acceptance", order::isFinishing);

        // The accepted order reopens in CompletedOrderActivity, and its layout turning visible
        // signals that the reply has been drawn.
        CompletedOrderActivity updated = next(CompletedOrderActivity.class);
        waitFor("the updated order", () -> updated.findViewById(R.id.order_layout).getVisibility() == View.VISIBLE);
        String shown = texts(updated.findViewById(R.id.order_layout));
        assertTrue(shown, shown.contains("ORD1010") && shown.contains("113 /-"));                // 70 + 28 + 15 delivery
        String lines = texts(rows(updated, R.id.detais_rec, 2));
        // Each line shows name, unit price, quantity and line total as separate texts; the potato
        // line reads 28 at quantity 1 after the down arrow.
        assertTrue(lines, lines.contains("Sona Masoori Rice\n70 * \n1\n70 /- ") && lines.contains("Potato\n28 * \n1\n28 /- "));
        // Reading the stored orders back checks that the acceptance reached the server, not just
        // the screen.
        assertTrue(panel("my_orders", "Merchant_Id=2&Status=3").toString().contains("ORD1010"));
    }

    @Test
    public void processingOrderShownThenUpdatedOtherPendingOrdersOpenDirectly() {
        loggedIn("1");
        // Merchant 1 has three pending orders, and the row order places 104 first and 105 second.
        RecyclerView list = rows(section(R.id.nav_pending), R.id.rec_pending, 3);
        row(list, 1).findViewById(R.id.details).performClick();                     // 105 Confirmed
        // A confirmed order goes straight to CompletedOrderActivity with its master id; only the
        // intent is checked, and that screen is not built.
        Intent confirmed = shadowOf(app).getNextStartedActivity();
        assertEquals(CompletedOrderActivity.class.getName(), confirmed.getComponent().getClassName());
        assertEquals("105", confirmed.getStringExtra("master_id"));

        assertTrue(texts(row(list, 0)).contains("Processing"));
        row(list, 0).findViewById(R.id.details).performClick();                     // 104 Processing
        // A processing order opens OrderProcessActivity instead, which shows the order and then
        // starts the next screen on its own.
        OrderProcessActivity processing = next(OrderProcessActivity.class);
        waitFor("the order", () -> processing.findViewById(R.id.rel_layout).getVisibility() == View.VISIBLE);
        assertTrue(texts(processing.findViewById(R.id.rel_layout)).contains("ORD1004"));

        // Peeking leaves the intent in place, so next can still take it.
        waitFor("the move on", () -> shadowOf(app).peekNextStartedActivity() != null);
        CompletedOrderActivity done = next(CompletedOrderActivity.class);
        waitFor("the updated order", () -> done.findViewById(R.id.order_layout).getVisibility() == View.VISIBLE);
        assertTrue(texts(done.findViewById(R.id.order_layout)).contains("ORD1004"));
    }

    @Test
    public void confirmedOrderGoesOutForDeliveryThenDelivered() throws Exception {
        loggedIn("1");
        Intent intent = new Intent(app, CompletedOrderActivity.class).putExtra("master_id", "105").putExtra("status", "Confirmed");
        CompletedOrderActivity order = Robolectric.buildActivity(CompletedOrderActivity.class, intent).setup().get();
        Spinner status = order.findViewById(R.id.p_status_spinner);
        // Four options arrive with the loaded order; the count is the sign that the reply landed.
        waitFor("the order", () -> status.getCount() == 4);

        choose(status, "Out For Delivery");
        order.findViewById(R.id.btn_confirm).performClick();
        // After the change the reload offers two options, so the count dropping to 2 marks the
        // reply and the new status.
        waitFor("the reload", () -> status.getCount() == 2);
        assertEquals("Order status changed to Out For Delivery", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.btn_confirm).performClick();                      // "Select Status" still chosen
        assertEquals("Please Select your Status", ShadowToast.getTextOfLatestToast());

        choose(status, "Delivered");
        order.findViewById(R.id.btn_confirm).performClick();
        // A delivered order hides the confirm button, which ends the status changes on this
        // screen.
        waitFor("the delivered order", () -> order.findViewById(R.id.btn_confirm).getVisibility() == View.GONE);
        assertTrue(panel("my_orders", "Merchant_Id=1&Status=2").toString().contains("ORD1005"));
    }

    @Test
    public void completedOrdersListedAndOneOpened() {
        loggedIn("1");
        RecyclerView list = rows(section(R.id.nav_completed), R.id.rec_completed, 3);
        View delivered = row(list, 0);
        assertTrue(texts(delivered).contains("Order #ORD1007") && texts(delivered).contains("570 /-"));
        for (int i : new int[] {1, 2, 0, 2, 1}) {                                   // rows reused as the list scrolls
            // Only position 0 may show ORD1007; a reused row still carrying it would fail here.
            assertEquals(i == 0, texts(scrolledTo(list, i)).contains("ORD1007"));
        }
        // The row is fetched again because scrolling may have bound the earlier view to another
        // position.
        delivered = row(list, 0);

        delivered.findViewById(R.id.c_details).performClick();
        CompletedOrderActivity order = next(CompletedOrderActivity.class);
        RecyclerView items = rows(order, R.id.detais_rec, 2);
        assertTrue(texts(order.findViewById(R.id.order_layout)).contains("ORD1007"));
        assertTrue(texts(items).contains("Basmati Rice"));
        assertFalse(texts(items).contains("Rolled Oats"));                          // not accepted
        for (int i : new int[] {1, 0, 1, 0}) {
            // The item list is checked the same way for reused rows.
            assertEquals(i == 0, texts(scrolledTo(items, i)).contains("Basmati Rice"));
        }
        // A completed order offers no status change, so its confirm button is gone.
        assertEquals(View.GONE, order.findViewById(R.id.btn_confirm).getVisibility());
    }

    @Test
    public void emptyOrderListsSayNoDataFound() {
        loggedIn("3");
        // The new and completed sections share the txtdelivery id for their empty text, while
        // pending uses its own.
        int[][] sections = {{R.id.nav_new_orders, R.id.txtdelivery}, {R.id.nav_pending, R.id.txt_pending_no_data},
            {R.id.nav_completed, R.id.txtdelivery}};
        for (int[] s : sections) {
            Activity drawer = section(s[0]);
            waitFor("the empty list", () -> drawer.findViewById(s[1]) != null && drawer.findViewById(s[1]).getVisibility() == View.VISIBLE);
            // The exact string shows that the empty view holds that one visible text and nothing
            // else.
            assertEquals("No Data Found\n", texts(drawer.findViewById(s[1])));
        }
    }

    @Test
    public void failedCallsCloseTheirDialogsAndTheUpdatedOrderOpensOnce() {
        loggedIn("1");
        // Each failure is set just before the screen whose call it breaks, and each check waits
        // for that screen's progress dialog to close.
        PanelServer.failing("my_orders");
        Activity drawer = section(R.id.nav_completed);
        // The list view still appears even though its data call failed.
        waitFor("the completed list", () -> drawer.findViewById(R.id.rec_completed) != null);
        dialogClosed("the completed list");

        PanelServer.failing("get_merchant_updated_order");
        Intent intent = new Intent(app, CompletedOrderActivity.class).putExtra("master_id", "105").putExtra("status", "Confirmed");
        Robolectric.buildActivity(CompletedOrderActivity.class, intent).setup();
        dialogClosed("the order");

        PanelServer.failing("change_order_status");
        CompletedOrderActivity order = Robolectric.buildActivity(CompletedOrderActivity.class, intent).setup().get();
        Spinner status = order.findViewById(R.id.p_status_spinner);
        waitFor("the order", () -> status.getCount() == 4);
        choose(status, "Out For Delivery");
        order.findViewById(R.id.btn_confirm).performClick();
        dialogClosed("the status change");
        // A failed status change also says so, with its own message rather than the connection
        // one.
        assertEquals("Status not changed, please try again", ShadowToast.getTextOfLatestToast());

        PanelServer.failing("get_order_details1");
        intent = new Intent(app, OrderProcessActivity.class).putExtra("master_id", "104").putExtra("status", "Processing");
        Robolectric.buildActivity(OrderProcessActivity.class, intent).setup();
        dialogClosed("the details request");
        idle(500);                                                                  // the order moves on once
        // Every started activity is drained and only CompletedOrderActivity intents are counted;
        // exactly one must appear, so a failure path that also moved the order on would be caught.
        int opened = 0;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened += started.getComponent().getClassName().equals(CompletedOrderActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, opened);
    }

    // ------------------------------------------------------------------ the order editor's rules

    @Test
    public void confirmSendsNothingWithoutAStatusOrOffline() throws Exception {
        loggedIn("1");
        DeliveryOrderActivity order = open("101");
        rows(order, R.id.ordrec, 2);
        // Confirm is tapped while the prompt is still selected, so it is refused on the device.
        order.findViewById(R.id.confirm).performClick();
        assertEquals("Please Select your Status", ShadowToast.getTextOfLatestToast());

        choose(order.findViewById(R.id.spinnerstatus), "Accepted");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        order.findViewById(R.id.confirm).performClick();
        // This screen's offline message is worded differently from the login form's.
        assertEquals("Internet Connection Check", ShadowToast.getTextOfLatestToast());
        idle(500);
        assertFalse(order.isFinishing());
        // ORD1001 remains in the Status=1 list, which shows the offline confirm stored nothing.
        assertTrue(panel("my_orders", "Merchant_Id=1&Status=1").toString().contains("ORD1001"));
    }

    @Test
    public void nothingSuppliableOffersOnlyRejection() throws Exception {
        loggedIn("1");
        DeliveryOrderActivity order = open("103");
        rows(order, R.id.ordrec, 2);
        Spinner status = order.findViewById(R.id.spinnerstatus);
        // With nothing suppliable, the spinner holds just two entries: the prompt and Rejected.
        assertEquals(2, status.getCount());
        choose(status, "Rejected");
        order.findViewById(R.id.confirm).performClick();
        waitFor("the rejection", order::isFinishing);
        assertTrue(panel("my_orders", "Merchant_Id=1&Status=2").toString().contains("ORD1003"));
    }

    @Test
    public void quantityArrowsCapBrandedItemsAtTheOrderAndStopAtZero() {
        loggedIn("1");
        RecyclerView items = rows(open("102"), R.id.ordrec, 3);
        View branded = row(items, 0), loose = row(items, 1);                        // Turmeric 2, Tomato 2
        // The branded row was ordered at 2: up cannot go past 2, three downs stop at 0, and one up
        // then gives 1.
        assertEquals("2", click(branded, R.id.upvalue, 1));
        assertEquals("0", click(branded, R.id.downvalue, 3));
        assertEquals("1", click(branded, R.id.upvalue, 1));
        // The loose row has no cap: two ups take 2 to 4, five downs stop at 0, and an up at 0
        // leaves 0.
        assertEquals("4", click(loose, R.id.upvalue, 2));
        assertEquals("0", click(loose, R.id.downvalue, 5));
        assertEquals("0", click(loose, R.id.upvalue, 1));
        ((EditText) branded.findViewById(R.id.qtyprice)).setText("");               // cleared: arrows start from the model
        assertEquals("2", click(branded, R.id.upvalue, 1));
        ((EditText) loose.findViewById(R.id.qtyprice)).setText("");
        assertEquals("3", click(loose, R.id.downvalue, 1));
    }

    @Test
    public void scrolledRowsStayEditableAndSendTheirOwnFields() throws Exception {
        loggedIn("1");
        // The stock change is made before order 101 opens, so the loaded rows already carry it.
        panel("update_productstock", "Stock_Id=1&Merchant_Id=1&Price_Data="                // Basmati 1 kg out of stock
            + URLEncoder.encode("[{\"M_Price_Id\":\"1\",\"Availability\":\"No\"}]", StandardCharsets.UTF_8));
        RecyclerView items = rows(open("101"), R.id.ordrec, 2);
        for (int i : new int[] {0, 1, 0, 1}) {                                      // rows reused as the list scrolls
            // Only row 1 may be editable; a reused view left disabled or enabled by the other row
            // would fail this.
            assertEquals(i == 1, scrolledTo(items, i).findViewById(R.id.qtyprice).isEnabled());
        }
        JSONArray sent = new JSONArray(((DeliveryOrderDetailsListAdapter) items.getAdapter()).getJsonString());
        assertEquals(2, sent.length());
        for (int i = 0; i < 2; i++) {
            JSONObject item = sent.getJSONObject(i);
            // Each entry pairs its Order_Id with the New_Qty and New_Price of its own row; for
            // example, order 1 sends quantity 2 at 118.
            assertEquals(new String[] {"1|2|118", "2|1|138"}[i], String.join("|", item.getString("Order_Id"), item.getString("New_Qty"), item.getString("New_Price")));
        }
    }

    @Test
    public void focusLossSnapsBackAndTheJsonTakesFieldsAndModels() throws Exception {
        loggedIn("1");
        RecyclerView items = rows(open("102"), R.id.ordrec, 3);
        EditText qty = row(items, 0).findViewById(R.id.qtyprice), price = row(items, 0).findViewById(R.id.edt_price);
        // Focus loss checks the typed text against the row's model: an empty field or a value
        // above the ordered 2 snaps back to 2, and an emptied price restores 30.
        assertEquals("2", leave(qty, ""));
        assertEquals("2", leave(qty, "3"));                                         // above the ordered 2
        assertEquals("1", leave(qty, "1"));
        assertEquals("30", leave(price, ""));
        assertEquals("28", leave(price, "28"));
        click(row(items, 0), R.id.downvalue, 1);                                    // field and model: 0
        ((EditText) row(items, 1).findViewById(R.id.qtyprice)).setText("5");        // field only

        JSONArray sent = new JSONArray(((DeliveryOrderDetailsListAdapter) items.getAdapter()).getJsonString());
        assertEquals(3, sent.length());
        JSONObject turmeric = sent.getJSONObject(0), tomato = sent.getJSONObject(1);
        // The New_ values come from the fields and Qty from the model: turmeric's arrow set both
        // to 0, while the typed price 28 stays apart from its model Price of 30.
        assertEquals("28|0|0|3|11|502|30|Yes|Yes", String.join("|", turmeric.getString("New_Price"), turmeric.getString("New_Qty"),
            turmeric.getString("Qty"), turmeric.getString("Order_Id"), turmeric.getString("Product_Id"),
            turmeric.getString("Customer_Id"), turmeric.getString("Price"), turmeric.getString("Stock_Available"), turmeric.getString("Stock")));
        // Typing 5 into the tomato field without an arrow or focus loss changes only New_Qty, and
        // its Qty stays at the ordered 2.
        assertEquals("30|5|2|4|0", String.join("|", tomato.getString("New_Price"), tomato.getString("New_Qty"),
            tomato.getString("Qty"), tomato.getString("Order_Id"), tomato.getString("Price")));
    }

    // ------------------------------------------------------------------ steps

    /** DeliveryOrderActivity as DeliveryAdapter starts it. */
    private DeliveryOrderActivity open(String masterId) {
        Intent intent = new Intent(app, DeliveryOrderActivity.class).putExtra("master_id", masterId);
        return Robolectric.buildActivity(DeliveryOrderActivity.class, intent).setup().get();
    }

    private static void choose(Spinner spinner, String label) {
        // Matches the label against the adapter's items, so a missing option fails the test
        // instead of selecting nothing.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // Idling the main looper lets the screen's selection listener run before the
                // caller taps confirm.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return;
            }
        }
        fail(label + " is not offered");
    }

    /** Runs the main looper for a while of real time, so replies that would come can arrive. */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Waits in real time because replies arrive from other threads, while waitFor keeps the
        // main looper running meanwhile.
        waitFor("a while", () -> System.currentTimeMillis() > end);
    }

    /** Taps an arrow of a row times times; the quantity it shows then. */
    private static String click(View row, int arrow, int times) {
        for (int i = 0; i < times; i++) {
            row.findViewById(arrow).performClick();
        }
        // Returns the field text, not the row's model, which can differ once the text is edited
        // directly.
        return ((EditText) row.findViewById(R.id.qtyprice)).getText().toString();
    }

    /** Types into a field and moves the focus away; what the field shows then. */
    private static String leave(EditText field, String typed) {
        field.setText(typed);
        // The listener is called directly with hasFocus false, so no other view has to take the
        // focus; a field without a listener fails here.
        field.getOnFocusChangeListener().onFocusChange(field, false);
        return field.getText().toString();
    }

    /** Waits until the dialog shown last is closed. */
    private static void dialogClosed(String what) {
        // A null latest dialog keeps the wait going, so the screen must show a dialog before this
        // can pass.
        waitFor(what + "'s dialog to close", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Shows row i in the view that showed a row last, as a scroll reuses rows: no spare views, all rows off, then row i. */
    private static View scrolledTo(RecyclerView rv, int i) {
        // With no view cache, detached rows go to the recycled pool and must be bound afresh.
        rv.setItemViewCacheSize(0);
        // Height 0 lays out no rows and detaches every view; height 100 then lays out row i in one
        // of those recycled views.
        for (int height : new int[] {0, 100}) {
            rv.scrollToPosition(i);
            laid(rv, height);
        }
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A call to the panel stand-in, to look at the stored order. */
    private static JSONObject panel(String call, String form) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://merchant-panel.example/panel/" + call).openConnection();
        // Enabling output makes the connection send the form as a POST body.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // The reply body is parsed as one JSON object; an error status throws from getInputStream
        // and fails the test.
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
