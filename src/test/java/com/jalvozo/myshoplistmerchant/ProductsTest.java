/*
 * Robolectric tests for the merchant app's product screens: home category cards, sub-category and
 * product listings, product details, the My Products editor, search and product requests. Each
 * test logs in a merchant, builds its starting screen, taps rows and follows the activity each tap
 * starts. It then compares the shown text, or the JSON those screens pass on, with what the test
 * panel serves. Replies arrive asynchronously, so each check after a tap waits for its result, and
 * the @After step waits until no progress dialog is showing.
 */
package com.jalvozo.myshoplistmerchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.jalvozo.myshoplistmerchant.Activity.DrawerActivity;
import com.jalvozo.myshoplistmerchant.Activity.Listitem_Details_Activity;
import com.jalvozo.myshoplistmerchant.Activity.PersonalCareActivity;
import com.jalvozo.myshoplistmerchant.Activity.ProductDetailsActivity;
import com.jalvozo.myshoplistmerchant.Activity.ProductViewAllActivity;
import com.jalvozo.myshoplistmerchant.Activity.SearchActivity;
import com.jalvozo.myshoplistmerchant.Activity.SubCategoryListingActivity;
import com.jalvozo.myshoplistmerchant.Activity.SubProductListActivity;
import com.jalvozo.myshoplistmerchant.Activity.UpdateProductActivity;
import com.jalvozo.myshoplistmerchant.Adapter.ProductPriceAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import panel.PanelServer;

/** Home, product details, my products, search and product requests, and the rules they rest on. */
public class ProductsTest extends AppTest {

    // ------------------------------------------------------------------ the jobs

    @Test
    public void homeCardListsItsProductsAndViewAllListsEachSubCategory() {
        RecyclerView groceries = cards(home(), 0);
        row(groceries, 0).findViewById(R.id.linear_main).performClick();
        SubCategoryListingActivity listing = next(SubCategoryListingActivity.class);
        assertEquals("Rice and Grains", title(listing));
        RecyclerView products = rows(listing, R.id.rec_sub_category_listing, 6);
        assertTrue(texts(products).contains("Basmati Rice\nSunfield Foods"));

        row(groceries, 2).findViewById(R.id.relative_view_all).performClick();
        RecyclerView subs = rows(next(ProductViewAllActivity.class), R.id.rec_categorydetails, 3);
        assertTrue(texts(subs).contains("Pulses\n Total No. : 4"));
        // Row 1 of the view-all list is Pulses; its nested card list is laid out so its rows
        // exist, and row 3 is the last card, the one that carries View All.
        RecyclerView pulses = laid(row(subs, 1).findViewById(R.id.rec_categorydetails));
        row(pulses, 3).findViewById(R.id.relative_view_all).performClick();
        SubProductListActivity all = next(SubProductListActivity.class);
        assertEquals("Pulses", title(all));
        String shown = texts(rows(all, R.id.rec_sub_product_list, 4));
        assertTrue(shown.contains("Toor Dal") && shown.contains("Moong Dal") && shown.contains("Masoor Dal"));
    }

    @Test
    public void productScreensShowTheStandInsNameAndPrices() {
        RecyclerView groceries = cards(home(), 0);
        row(groceries, 0).findViewById(R.id.linear_main).performClick();
        RecyclerView products = rows(next(SubCategoryListingActivity.class), R.id.rec_sub_category_listing, 6);
        row(products, 0).findViewById(R.id.linear1).performClick();
        // The details screen's texts are joined with line breaks, so name, brand and each weight,
        // unit and price pair appear in order: 1 kg at 118, then 5 kg at 550.
        assertTrue(details(next(Listitem_Details_Activity.class)).contains("Basmati Rice\nSunfield Foods\n1 \nkg = \n118\n5 \nkg = \n550"));

        row(groceries, 2).findViewById(R.id.relative_view_all).performClick();
        RecyclerView subs = rows(next(ProductViewAllActivity.class), R.id.rec_categorydetails, 3);
        row(laid(row(subs, 0).findViewById(R.id.rec_categorydetails)), 1).findViewById(R.id.linear_main).performClick();
        assertTrue(details(next(ProductDetailsActivity.class)).contains("Sona Masoori Rice\nSunfield Foods\n1 \nkg = \n65 /- \n10 \nkg = \n600 /- "));

        // Non-Branded (Tomato) from My Products: the price note instead of the list.
        row(myProducts(), 16).findViewById(R.id.linear1).performClick();
        PersonalCareActivity tomato = next(PersonalCareActivity.class);
        String shown = details(tomato);
        // A Non-Branded product shows the price note in place of its price list, which is why the
        // price list below is expected to be gone.
        assertTrue(shown.contains("Tomato\nLocal farms\n" + app.getString(R.string.note_price_at_confirmation)));
        assertEquals(View.GONE, tomato.findViewById(R.id.personal_rec).getVisibility());
    }

    @Test
    public void productScreensCloseTheirDialogWhenTheProductDoesNotLoad() {
        loggedIn("1");
        Intent product = new Intent(app, ProductDetailsActivity.class).putExtra("product_id", "999").putExtra("Type", "Branded");
        Robolectric.buildActivity(ProductDetailsActivity.class, product).setup();
        // A known id that the panel does not have gives the panel's own message as the toast.
        waitFor("the panel's message", () -> "Product not found".equals(ShadowToast.getTextOfLatestToast()));
        // From here the panel fails the single product request, so the screens must show their own
        // error text.
        PanelServer.failing("single_product");
        Robolectric.buildActivity(ProductDetailsActivity.class, product).setup();
        waitFor("the error", () -> "Could not load the product".equals(ShadowToast.getTextOfLatestToast()));
        // The same intent is reused for the other screen; this screen reads its id under the key
        // "Product_id".
        Robolectric.buildActivity(PersonalCareActivity.class, product.setClass(app, PersonalCareActivity.class).putExtra("Product_id", "999")).setup();
        // The latest toast's text is the same as the one before, so only the count tells that this
        // screen showed its own: one toast per screen, three in all.
        waitFor("the error", () -> ShadowToast.shownToastCount() == 3);
        assertEquals("Could not load the product", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editedPriceIsSavedAndShownAndStockAddedToAnUnstockedProduct() throws Exception {
        RecyclerView list = myProducts();
        UpdateProductActivity edit = edit(list, 0);                      // Basmati Rice, stocked
        type(edit, 0, "115", "35");
        // Refreshing the list replaces its adapter, so a different adapter object shows that the
        // list was reloaded after the save.
        RecyclerView.Adapter<?> before = list.getAdapter();
        edit.findViewById(R.id.save).performClick();
        waitFor("the save", edit::isFinishing);
        assertEquals("Stock updated", ShadowToast.getTextOfLatestToast());
        waitFor("the refreshed list", () -> list.getAdapter() != before);
        // The refreshed rows are laid out again before reading them, since the new adapter's rows
        // are not yet bound.
        assertTrue(texts(row(laid(list), 0)).contains("1 \nkg \n= 115 /-"));
        row(list, 0).findViewById(R.id.linear1).performClick();
        assertTrue(details(next(PersonalCareActivity.class)).contains("1 \nkg = \n115 /- "));

        UpdateProductActivity add = edit(list, 1);                       // Sona Masoori Rice, not stocked
        type(add, 0, "62", "12");
        ((Spinner) row(laid(add.findViewById(R.id.rec_productprice)), 0).findViewById(R.id.stocks_status)).setSelection(0);
        add.findViewById(R.id.save).performClick();
        waitFor("the save", add::isFinishing);
        assertEquals("Product added to your stock", ShadowToast.getTextOfLatestToast());
        // My Products is rebuilt so the edit intent for row 1 carries the stored data after the
        // add.
        row(myProducts(), 1).findViewById(R.id.edit).performClick();
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals("Yes", again.getStringExtra("Stock_Status"));
        // After the add the price row also carries an M_Price_Id, which the update JSON includes.
        assertEquals("Price_Id=3 M_Price_Id=11 Weight=1 Unit=kg MRP=62 Stock=12 Availability=Yes",
            fields(new JSONArray(again.getStringExtra("Price")).getJSONObject(0)));
    }

    @Test
    public void searchFromThreeLettersListsProductsThatOpenTheirDetails() {
        loggedIn("1");
        section(R.id.nav_search);
        SearchActivity search = next(SearchActivity.class);
        SearchView field = search.findViewById(R.id.searchview);
        field.setQuery("ri", false);
        // Two letters are below the three the search needs, so the screen reports no products
        // instead of searching.
        assertEquals("No Product Avaialble", ShadowToast.getTextOfLatestToast());
        field.setQuery("rice", false);
        LinearLayout found = search.findViewById(R.id.linear_product_container);
        // Results are added as children of this container, so its child count tells when the
        // answer for "rice" has arrived.
        waitFor("the results", () -> found.getChildCount() == 2);
        assertEquals("Basmati Rice\nSona Masoori Rice\n", texts(found));
        found.getChildAt(0).findViewById(R.id.linear_prod_main).performClick();
        assertTrue(details(next(PersonalCareActivity.class)).contains("Basmati Rice\nSunfield Foods\n1 \nkg = \n118 /- \n5 \nkg = \n550 /- "));
    }

    @Test
    public void anAnswerForAnEarlierTextOfTheSearchFieldIsDropped() {
        loggedIn("1");
        section(R.id.nav_search);
        SearchActivity search = next(SearchActivity.class);
        SearchView field = search.findViewById(R.id.searchview);
        field.setQuery("rice", false);
        field.setQuery("ri", false);                                     // too short: nothing is sent
        // One entry under the tag "TAG" shows that the answer to the "rice" request came back.
        waitFor("the answer for rice", () -> ShadowLog.getLogsForTag("TAG").size() == 1);
        // That answer is dropped because the field text has since changed, so no result is added.
        assertEquals(0, ((LinearLayout) search.findViewById(R.id.linear_product_container)).getChildCount());
    }

    @Test
    public void requestsAreListedAndOneOpensItsDetails() {
        loggedIn("1");
        RecyclerView requests = rows(section(R.id.nav_requests), R.id.rec_request, 3);
        assertTrue(texts(requests).contains("Millet Flakes\nHarvest Mill\nGroceries\nRice and Grains\nPending\n500g-75/-"));
        row(requests, 1).findViewById(R.id.card_main).performClick();
        assertTrue(details(next(ProductDetailsActivity.class)).contains("Coconut Hair Oil\nClearwave Care\n200 \nml = \n110 /- \n500 \nml = \n250 /- "));
    }

    @Test
    public void noRequestsShowThePanelsMessage() {
        // Merchant "3" gets no product requests from the panel, so only its message is shown.
        loggedIn("3");
        section(R.id.nav_requests);
        waitFor("the message", () -> "No product requests".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------ the rules

    @Test
    public void cardsShowUpToFourPicturesCountTheRestAndOfferViewAllOnTheLastShown() {
        RecyclerView home = home();
        // Each card shows at most four pictures; a card with more shows "+N" for the rest, and
        // only the last card offers View All. For 6, 4, 3 products that gives "4 +2|4|3 all".
        String[] expected = {"4 +2|4|3 all", "2|1 all", "3|2 all"};   // products per sub-category: 6,4,3 | 2,1 | 3,2
        for (int c = 0; c < 3; c++) {
            RecyclerView cards = cards(home, c);
            StringBuilder got = new StringBuilder();
            for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
                View card = row(cards, i);
                int pictures = 0;
                for (int id : new int[] {R.id.card_image1, R.id.card_image2, R.id.card_image3, R.id.card_image4}) {
                    // isShown is used rather than visibility alone, so a picture counts only when
                    // it and all of its parents are visible.
                    pictures += card.findViewById(id).isShown() ? 1 : 0;
                }
                // Each card adds its picture count, the count label's text when that layer is
                // shown, and " all" when View All is shown; cards are separated by "|".
                got.append(i > 0 ? "|" : "").append(pictures)
                    .append(card.findViewById(R.id.relative_layer).isShown() ? " " + texts(card.findViewById(R.id.txt_count)).trim() : "")
                    .append(card.findViewById(R.id.relative_view_all).isShown() ? " all" : "");
            }
            assertEquals(expected[c], got.toString());
        }
    }

    @Test
    public void priceRowsAreSentWithTheirIdsAndTypedValues() throws Exception {
        UpdateProductActivity edit = edit(myProducts(), 0);              // Basmati Rice: 1 kg and 5 kg
        // Only row 1 is typed into; row 0 keeps the loaded 118 and 40, as the first assertion
        // checks.
        type(edit, 1, "540", "0");
        RecyclerView rows = laid(edit.findViewById(R.id.rec_productprice));
        ((Spinner) row(rows, 1).findViewById(R.id.stocks_status)).setSelection(1);
        ProductPriceAdapter adapter = (ProductPriceAdapter) rows.getAdapter();
        // The update JSON holds every row with its Price_Id and M_Price_Id; the spinner's
        // selection 1 becomes Availability "No".
        JSONArray update = new JSONArray(adapter.getJsonString());
        assertEquals(2, update.length());
        assertEquals("Price_Id=1 M_Price_Id=1 Weight=1 Unit=kg MRP=118 Stock=40 Availability=Yes", fields(update.getJSONObject(0)));
        assertEquals("Price_Id=2 M_Price_Id=2 Weight=5 Unit=kg MRP=540 Stock=0 Availability=No", fields(update.getJSONObject(1)));
        // The add JSON holds the same rows without M_Price_Id.
        JSONArray add = new JSONArray(adapter.addJsonString());
        assertEquals(2, add.length());
        assertEquals("Price_Id=2 Weight=5 Unit=kg MRP=540 Stock=0 Availability=No", fields(add.getJSONObject(1)));
    }

    @Test
    public void pricesTypedBeforeTheRowsAreReboundAreSaved() throws Exception {
        UpdateProductActivity edit = edit(myProducts(), 0);              // Basmati Rice: 1 kg and 5 kg
        type(edit, 0, "115", "35");
        type(edit, 1, "540", "8");
        RecyclerView rows = edit.findViewById(R.id.rec_productprice);
        // The height of one row, so each later layout has room for a single row and the other
        // row's holder is detached.
        int one = row(rows, 0).getHeight();
        scroll(rows, 1, one);
        // Forces every holder to be rebound, so the typed values survive only if they were kept
        // outside the views.
        rows.getAdapter().notifyDataSetChanged();
        scroll(rows, 0, one);                                            // row 0 now in the holder that showed row 1
        // Back to row 1, so both rows have been rebound before the save reads them.
        scroll(rows, 1, one);
        edit.findViewById(R.id.save).performClick();
        waitFor("the save", edit::isFinishing);
        row(myProducts(), 0).findViewById(R.id.edit).performClick();
        JSONArray saved = new JSONArray(shadowOf(app).getNextStartedActivity().getStringExtra("Price"));
        assertEquals("Price_Id=1 M_Price_Id=1 Weight=1 Unit=kg MRP=115 Stock=35 Availability=Yes", fields(saved.getJSONObject(0)));
        // Both rows keep the typed values (115 and 35, 540 and 8) even though row 0 was rebound in
        // row 1's holder.
        assertEquals("Price_Id=2 M_Price_Id=2 Weight=5 Unit=kg MRP=540 Stock=8 Availability=Yes", fields(saved.getJSONObject(1)));
    }

    @Test
    public void savingOfflineShowsTheToastAndSendsNothing() {
        UpdateProductActivity edit = edit(myProducts(), 0);
        type(edit, 0, "99", "1");
        // With no active network the screen treats the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Dialog before = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.save).performClick();
        assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());              // no "please wait": no request went out
        assertFalse(edit.isFinishing());
    }

    // ------------------------------------------------------------------ steps

    /** Lets the replies still on their way land in this test, not in the next one: each shows a dialog until then. */
    @After
    public void settle() {
        // Dialogs closed earlier remain in the shown list, so the wait checks that none is still
        // showing rather than counting them.
        waitFor("the replies", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private RecyclerView home() {
        loggedIn("1");
        // The drawer screen is built directly, so its home list is read without going through the
        // main screen.
        return rows(Robolectric.buildActivity(DrawerActivity.class).setup().get(), R.id.rec_home, 3);
    }

    /** The sub-category cards of a home category row. */
    private static RecyclerView cards(RecyclerView home, int category) {
        // Each home row holds its own horizontal list of cards, which must be laid out before its
        // rows can be read.
        return laid(row(home, category).findViewById(R.id.rec_categorydetails));
    }

    private RecyclerView myProducts() {
        loggedIn("1");
        // My Products is opened from the drawer menu; the tests rely on its fixed order, such as
        // row 16 being Tomato.
        return rows(section(R.id.nav_products), R.id.rec_product, 21);
    }

    /** Taps a My Products row's edit icon; the update screen it starts. */
    private UpdateProductActivity edit(RecyclerView list, int i) {
        row(list, i).findViewById(R.id.edit).performClick();
        return next(UpdateProductActivity.class);
    }

    /** Types a price and a stock into a price row of the update screen. */
    private static void type(UpdateProductActivity screen, int i, String price, String stock) {
        View row = row(laid(screen.findViewById(R.id.rec_productprice)), i);
        ((EditText) row.findViewById(R.id.price)).setText(price);
        ((EditText) row.findViewById(R.id.stocks)).setText(stock);
    }

    /** Lays a list out with room for one row of the given height, scrolled to row i. */
    private static void scroll(RecyclerView rv, int i, int height) {
        // Scrolling first makes the following layout start at row i, with only that row attached.
        rv.scrollToPosition(i);
        laid(rv, height);
    }

    /** What a product screen shows once its product has arrived. */
    private static String details(Activity screen) {
        View box = screen.findViewById(R.id.layout);   // the screens that load the product hide it until then
        // A screen without that container has nothing to wait for, so a null view passes at once.
        waitFor("the product", () -> box == null || box.getVisibility() == View.VISIBLE);
        // The price list is laid out so its rows are bound before the screen's texts are read.
        laid(screen.findViewById(R.id.personal_rec));
        return texts(screen.findViewById(android.R.id.content));
    }

    private static String title(Activity screen) {
        // String.valueOf turns a missing title into "null", so the comparison fails instead of
        // throwing.
        return String.valueOf(((Toolbar) screen.findViewById(R.id.toolbar)).getTitle());
    }

    private static String fields(JSONObject row) throws Exception {
        StringBuilder out = new StringBuilder();
        // Keys are read in this fixed order, so the result can be compared as one string whatever
        // order the JSON keeps.
        for (String key : new String[] {"Price_Id", "M_Price_Id", "Weight", "Unit", "MRP", "Stock", "Availability"}) {
            if (row.has(key)) {
                // A space goes only between entries, so there is none before the first key.
                out.append(out.length() > 0 ? " " : "").append(key).append('=').append(row.getString(key));
            }
        }
        // Each key found adds one space-separated token, so a row with any key outside the list
        // has more keys than tokens and fails.
        assertEquals(out.toString().split(" ").length, row.length());   // no other keys
        return out.toString();
    }
}
