/*
 * Tests the main screen after a stored login: each of its four tabs shows its own fragment alone,
 * a recreated main screen shows the home tab alone, and the back key needs two presses to leave.
 * shown collects the visible fragments, so each check proves both that the wanted page is shown
 * and that no other page is.
 */
package com.teldenex.hypp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.teldenex.hypp.AppTest;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.home.HomeFragment;
import com.teldenex.hypp.app.home.ImMsgFragment;
import com.teldenex.hypp.app.home.MineFragment;
import com.teldenex.hypp.app.home.OrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The main screen's tabs and its back key. */
public class MainJobsTest extends AppTest {

    private static List<Class<?>> shown(MainActivity main) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.isVisible()) shown.add(f.getClass());
        return shown;
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = (MainActivity) launchLoggedIn(PHONE);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        Class<?>[] pages = {HomeFragment.class, ImMsgFragment.class, OrderFragment.class, MineFragment.class};
        // Going from the last tab down, each select moves away from the tab before it, and the
        // last select comes back to home from another tab.
        for (int i = pages.length - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            host.settle();
            assertEquals(Collections.singletonList(pages[i]), shown(main));
        }
    }

    // Recreated (a configuration change) on another tab, it shows the home tab alone
    @Test
    public void recreatedMainShowsOneTab() {
        launchLoggedIn(PHONE);
        // This MainActivity is built directly so its controller can recreate it; launchLoggedIn
        // only leaves the app logged in first.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.tab_layout)).getTabAt(3).select();
        host.settle();
        // recreate runs the configuration-change path with saved state; the fragment of tab 3 must
        // not come back next to home.
        main.recreate();
        host.settle();
        assertEquals(Collections.singletonList(HomeFragment.class), shown(main.get()));
    }

    // Back once asks again; a second back within 2 s leaves
    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = (MainActivity) launchLoggedIn(PHONE);
        main.onBackPressed();
        // The first press only shows the toastAgain text and keeps the screen open.
        assertEquals(app.getString(R.string.toastAgain), toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        host.settle();
        // After the second press no screen of the app is left on top of the host.
        assertNull(host.top());
    }
}
