/*
 * Tests how the app starts from the launcher. Without a stored login the splash ends on the login
 * screen, whether or not there is a location fix; with a stored login it opens main and loads that
 * user. The login screen accepts the seeded password and keeps the account for the next start. It
 * refuses empty fields or a wrong password with a toast and stays open.
 */
package com.teldenex.hypp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.teldenex.hypp.AppTest;
import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.user.LoginActivity;
import com.teldenex.hypp.util.SharedPreferenceHelper;

import org.junit.Test;

/** Splash and auto-login, login. */
public class StartTest extends AppTest {

    @Test
    public void splashWithoutStoredLoginShowsLogin() {
        Activity screen = host.launch();
        assertTrue(screen instanceof LoginActivity);
        // the device's fix is kept for the shop distances
        assertEquals(39.915, GlobalParams.getInstance().getMyLocation().getLatitude(), 1e-6);
    }

    @Test
    public void splashWithoutAFixStillShowsLogin() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With no GPS last-known location the splash runs without a fix; it still reaches login,
        // but not by the time launch returns, hence the waitFor.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        host.launch();
        waitFor(() -> host.top() instanceof LoginActivity);
        assertEquals(app.getString(R.string.toastLocationError), toast());
    }

    @Test
    public void splashWithStoredLoginOpensMain() {
        launchLoggedIn(PHONE);
        top(MainActivity.class);
        assertEquals("13800000001", GlobalParams.getInstance().getUser().getUsername());
    }

    @Test
    public void loginWithRightPasswordOpensMainAndKeepsTheLogin() {
        LoginActivity login = (LoginActivity) host.launch();
        type(login, R.id.input_account, PHONE);
        type(login, R.id.input_pwd, PASSWORD);
        click(login, R.id.login);
        // The login answer arrives asynchronously, so the test waits for main instead of checking
        // right after the click.
        waitFor(() -> host.top() instanceof MainActivity);
        // The phone is kept in the shared preferences for the next start.
        assertEquals(PHONE, SharedPreferenceHelper.getStringValue(app, "user_name"));
    }

    @Test
    public void loginRefusalsShowTheirMessage() {
        LoginActivity login = (LoginActivity) host.launch();
        click(login, R.id.login);
        // With both fields empty, the refusal toast is already there when click returns.
        assertEquals(app.getString(R.string.toastInputEmptyError), toast());
        type(login, R.id.input_account, PHONE);
        type(login, R.id.input_pwd, "wrong1");
        click(login, R.id.login);
        // The wrong-password text is not pinned down; the test only requires a toast other than
        // the empty-field one while login stays on top.
        assertNotNull(toast());
        assertTrue(toast(), !toast().equals(app.getString(R.string.toastInputEmptyError)));
        top(LoginActivity.class);
    }
}
