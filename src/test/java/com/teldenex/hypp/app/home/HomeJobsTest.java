/*
 * Drives the home tab end to end from a logged-in MainActivity: the shop list with its banner, the
 * scanner, the location picker, the banner's shop list, and the shop search with its sort and
 * condition popup. Each test gets the HomeFragment through home(). It lays out a RecyclerView with
 * list() so view holders exist, and reads the shown shop names with shops(). Taps and searches are
 * followed by host.settle() or waitFor before anything is asserted, and top is called with the
 * expected activity after each step.
 */
package com.teldenex.hypp.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.teldenex.hypp.AppTest;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.adapter.BaseRecyclerViewAdapter;
import com.teldenex.hypp.adapter.LocationAdapter;
import com.teldenex.hypp.app.MainActivity;
import com.teldenex.hypp.app.ScanActivity;
import com.teldenex.hypp.app.shop.LocationActivity;
import com.teldenex.hypp.app.shop.ShopActivity;
import com.teldenex.hypp.app.shop.ShopListBannerActivity;
import com.teldenex.hypp.app.shop.ShopSearchActivity;
import com.teldenex.hypp.bean.Shop;
import com.youth.banner.Banner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home tab, scan, choose location, banner shop list, shop search and filter. */
public class HomeJobsTest extends AppTest {
    /**
     * Shop names matching the ids S1001 to S1004: tapping the row named S1001 yields key_shop_id
     * "S1001", so each constant's suffix is its shop id.
     */
    private static final String S1001 = "老北京涮肉馆", S1002 = "川味小馆", S1003 = "悠然茶馆", S1004 = "丽人美甲";

    /**
     * Launches MainActivity logged in as PHONE and returns the HomeFragment among its fragments;
     * if none is found the test fails with an AssertionError.
     */
    private HomeFragment home() {
        MainActivity main = (MainActivity) launchLoggedIn(PHONE);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home");
    }

    /**
     * Measures and lays out the list at a fixed 720 by 1280, because
     * findViewHolderForAdapterPosition has no holders before a layout pass. Call it again after
     * the adapter changes so that new rows get holders too.
     */
    private static RecyclerView list(View root) {
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv;
    }

    /**
     * Reads the adapter's data rather than its views, so off-screen rows count and header rows
     * such as the banner do not; every item must be a Shop.
     */
    private static List<String> shops(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (Object s : ((BaseRecyclerViewAdapter<?>) rv.getAdapter()).getData()) names.add(((Shop) s).getShopName());
        return names;
    }

    /**
     * Takes an adapter position, which counts any header row ahead of the shop data.
     */
    private void tap(RecyclerView rv, int position) {
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Fires the keyboard search action on the input field, as the soft keyboard would, then
     * settles.
     */
    private void search(Activity a) {
        ((TextView) a.findViewById(R.id.input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
    }

    @Test
    public void homeShowsBannersAndNearbyShopsAndOpensAShop() {
        HomeFragment home = home();
        assertEquals("东城区东长安街1号", ((TextView) home.getView().findViewById(R.id.home_location)).getText().toString());
        RecyclerView rv = list(home.getView());
        assertEquals(Arrays.asList(S1002, S1001, S1003, S1004), shops(rv));
        // The banner lives inside the RecyclerView as a row of its own, so it is found through the
        // list.
        Banner banner = rv.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, banner.getChildCount());
        // Adapter position 2 is S1001: position 0 is the banner row and position 1 is S1002, the
        // first shop in the data.
        tap(rv, 2);
        assertEquals("S1001", top(ShopActivity.class).getIntent().getStringExtra("key_shop_id"));
    }

    @Test
    public void scanningAShopCodeOpensTheShop() {
        click(home().getView().findViewById(R.id.home_scan));
        ScanActivity scan = top(ScanActivity.class);
        // An empty QR text must not open a shop, so the scanner is expected to stay on top.
        scan.handleResult(new Result("", null, null, BarcodeFormat.QR_CODE));
        host.settle();
        top(ScanActivity.class);
        // The same ScanActivity instance is reused, so it must still accept a result after the
        // empty one.
        scan.handleResult(new Result("S1003", null, null, BarcodeFormat.QR_CODE));
        host.settle();
        assertEquals("S1003", top(ShopActivity.class).getIntent().getStringExtra("key_shop_id"));
    }

    @Test
    public void choosingASearchedPlaceReloadsTheHomeByDistance() {
        HomeFragment home = home();
        click(home.getView().findViewById(R.id.home_location));
        LocationActivity location = top(LocationActivity.class);
        // Waits until the current address is shown, meaning the location lookup has answered.
        waitFor(() -> text(location, R.id.location_curr_text).length() > 0);
        RecyclerView places = list(location.getWindow().getDecorView());
        type(location, R.id.input, "天坛");
        search(location);
        waitFor(() -> places.getAdapter() instanceof LocationAdapter);
        // A place with no match gives a LocationAdapter with zero rows; the adapter type check
        // tells that the results have arrived.
        assertEquals(0, places.getAdapter().getItemCount());
        type(location, R.id.input, "崇文门");
        search(location);
        // Waits for the single match and not just the adapter type, because the adapter from the
        // previous search is already a LocationAdapter.
        waitFor(() -> places.getAdapter() instanceof LocationAdapter && places.getAdapter().getItemCount() == 1);
        // list is applied again so the new single row gets a view holder before it is tapped.
        tap(list(places), 0);
        top(MainActivity.class);
        assertEquals("崇文门", ((TextView) home.getView().findViewById(R.id.home_location)).getText().toString());
        // Picking the place updates the header text and reloads the shops, which are now led by
        // S1004 instead of S1002.
        assertEquals(S1004, shops(list(home.getView())).get(0));
    }

    // The fix's address and places (an empty search keeps them); no fix: a toast, nothing to pick
    @Test
    public void choosingTheFixOrOneOfItsPlaces() {
        HomeFragment home = home();
        click(home.getView().findViewById(R.id.home_location));
        LocationActivity location = top(LocationActivity.class);
        waitFor(() -> text(location, R.id.location_curr_text).length() > 0);
        assertEquals("东城区东长安街1号", text(location, R.id.location_curr_text));
        search(location);
        RecyclerView places = list(location.getWindow().getDecorView());
        assertEquals(5, places.getAdapter().getItemCount());
        // Position 1 is the second nearby place; its address and latitude become the global
        // current location.
        tap(places, 1);
        top(MainActivity.class);
        assertEquals("王府井", GlobalParams.getInstance().getMyLocation().getAddr());
        assertEquals(39.915, GlobalParams.getInstance().getMyLocation().getLatitude(), 1e-6);

        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With no last known GPS location, the picker shows the error toast and a click on the
        // current-address line leaves LocationActivity on top.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        click(home.getView().findViewById(R.id.home_location));
        LocationActivity again = top(LocationActivity.class);
        waitFor(() -> app.getString(R.string.toastLocationError).equals(toast()));
        click(again, R.id.location_curr_text);
        top(LocationActivity.class);
    }

    @Test
    public void bannerOpensItsShopList() {
        RecyclerView rv = list(home().getView());
        Banner banner = rv.findViewById(R.id.banner);
        // Clicks the second of the banner's two children, whose list holds S1001 and S1002.
        click(banner.getChildAt(1));
        ShopListBannerActivity list = top(ShopListBannerActivity.class);
        assertEquals(Arrays.asList(S1001, S1002), shops(list(list.getWindow().getDecorView())));
        // without its banner the list closes at once
        start(ShopListBannerActivity.class, new Intent());
        // The started activity finishes itself, so the earlier list is again on top.
        assertEquals(list, host.top());
    }

    @Test
    public void searchSortAndFilterShops() {
        click(home().getView().findViewById(R.id.home_search));
        ShopSearchActivity search = top(ShopSearchActivity.class);
        RecyclerView rv = list(search.getWindow().getDecorView());
        // An empty query lists all four shops in id order.
        search(search);
        assertEquals(Arrays.asList(S1001, S1002, S1003, S1004), shops(rv));
        // Sorting by sales moves S1002 to the front.
        search.findViewById(R.id.sales).performClick();
        host.settle();
        assertEquals(S1002, shops(rv).get(0));
        // A name filter keeps only S1003.
        type(search, R.id.input, "茶");
        search(search);
        assertEquals(Arrays.asList(S1003), shops(rv));
    }

    // The condition popup: activity flags and shop types reach the server; reset unchecks
    @Test
    public void conditionPopupFiltersAndResets() {
        click(home().getView().findViewById(R.id.home_search));
        ShopSearchActivity search = top(ShopSearchActivity.class);
        click(search, R.id.filtrate);
        // Robolectric's latest popup window is the condition popup opened by the filtrate button.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        GridView activities = content.findViewById(R.id.condition_activity), types = content.findViewById(R.id.condition_type);
        assertEquals(4, types.getCount());
        activities.setItemChecked(2, true);
        types.setItemChecked(1, true);
        // Reset clears both grids but leaves the popup open.
        click(content.findViewById(R.id.reset));
        assertTrue(popup.isShowing());
        assertEquals(0, activities.getCheckedItemCount() + types.getCheckedItemCount());
        activities.setItemChecked(2, true);
        types.setItemChecked(0, true);
        // Finish closes the popup and reloads the list with the two picked conditions, which
        // leaves only S1001.
        click(content.findViewById(R.id.finish));
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList(S1001), shops(list(search.getWindow().getDecorView())));
    }
}
