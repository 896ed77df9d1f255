package com.teldenex.hypp.app.order;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teldenex.hypp.AppTest;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.MainActivity;
import com.teldenex.hypp.app.home.OrderFragment;
import com.teldenex.hypp.app.shop.ShopActivity;

import org.robolectric.shadows.ShadowDialog;

/** What the order, pay, card and group-buy tests share: finding rows and the user's way to a shop. */
public abstract class TradeTest extends AppTest {

    /** The first row showing this text. */
    protected static View rowWith(RecyclerView rv, String text) {
        // A missing row fails the test and names the text looked for.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            if (shows(r, text)) return r;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Whether a visible text view in v shows exactly this text. */
    protected static boolean shows(View v, String text) {
        // A hidden view hides its whole subtree, and only exact text matches.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    protected static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    protected static RecyclerView list(View v) {
        return v.findViewById(R.id.recyclerView);
    }

    /** Page t of the orders tab (0 all, 1 to use, 2 to review, 3 refunds), once it was shown. */
    protected static View page(MainActivity main, int t) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>"; a
                // page never shown has no fragment, and this throws.
                return f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + t).getView();
            }
        }
        throw new AssertionError("no orders tab");
    }

    /** The main screen's tab (0 home, 1 messages, 2 orders, 3 mine). */
    protected MainActivity tab(int position) {
        MainActivity main = top(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Settle so the selected tab's fragment is shown before its views are looked up.
        host.settle();
        return main;
    }

    /** From the home tab's nearby shops to a shop's page (or the shop's page showing). */
    protected ShopActivity openShop(String shopName) {
        // Already on a shop's page: stay there, whatever its name.
        if (host.top() instanceof ShopActivity) return (ShopActivity) host.top();
        click(rowWith(list(tab(0)), shopName));
        return top(ShopActivity.class);
    }

    /** Puts count of a goods of the shop's first category in the cart and checks out. */
    protected SubmitOrderActivity checkout(String shopName, String goodsName, int count) {
        return checkout(shopName, null, goodsName, count);
    }

    /** Puts count of a goods (of that category, null = the first) in the cart and checks out. */
    protected SubmitOrderActivity checkout(String shopName, String category, String goodsName, int count) {
        ShopActivity shop = openShop(shopName);
        View goodsTab = shop.findViewById(R.id.viewPager);
        if (category != null) {
            ListView categories = goodsTab.findViewById(R.id.speciesList);
            for (int i = 0; i < categories.getCount(); i++) {
                // Only a category row showing the exact name is clicked.
                if (shows(categories.getChildAt(i), category)) categories.performItemClick(categories.getChildAt(i), i, i);
            }
            host.settle();
        }
        View goods = rowWith(list(goodsTab), goodsName);
        // Each tap adds one.
        for (int i = 0; i < count; i++) click(goods.findViewById(R.id.item_add));
        click(shop, R.id.commit_order);
        return top(SubmitOrderActivity.class);
    }

    /** The dialog showing now. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must still be showing; a dismissed one fails here.
        assertTrue(d != null && d.isShowing());
        return d;
    }
}
