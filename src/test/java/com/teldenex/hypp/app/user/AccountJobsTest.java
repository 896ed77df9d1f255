/*
 * Robolectric tests for the account screens reached from login. Registration and password reset
 * share a phone-and-code screen followed by a password screen, and the registration password
 * screen links to the agreement page. The helpers walk that chain in order: phoneScreen from
 * LoginActivity, next past the code, then finish on the password. Each test reads the SMS code,
 * the picture code and the stored accounts straight from the test server's store, and checks both
 * success and each refusal message.
 */
package com.teldenex.hypp.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.CheckBox;

import com.teldenex.hypp.AppTest;
import com.teldenex.hypp.R;
import com.teldenex.hypp.app.MainActivity;
import com.teldenex.hypp.app.WebViewActivity;
import com.teldenex.hypp.http.UserInterface;

import org.junit.Test;

/** Register, reset the password by SMS, the agreement page. */
public class AccountJobsTest extends AppTest {
    /**
     * No seeded account uses this number, as registerInputChecks shows; it stays absent unless a
     * registration succeeds.
     */
    private static final String NEW_PHONE = "13900000009";

    /** Login → register or forget → the phone screen with this phone typed in. */
    private PhoneCodeActivity phoneScreen(int button, String phone) {
        // A launch without a stored login must land on LoginActivity; otherwise the cast throws.
        LoginActivity login = (LoginActivity) host.launch();
        click(login, button);
        PhoneCodeActivity screen = top(PhoneCodeActivity.class);
        type(screen, R.id.input_phone, phone);
        return screen;
    }

    /** Types the SMS code the server kept and goes on to the password screen. */
    private InputPwdActivity next(PhoneCodeActivity screen, String code) {
        // The code is not judged at this step. Wrong codes such as 000000 still reach
        // InputPwdActivity and are refused only when finish submits.
        type(screen, R.id.input_code, code);
        click(screen, R.id.header_menu_txt);
        return top(InputPwdActivity.class);
    }

    private void finish(InputPwdActivity screen, String pwd, String pwd2) {
        type(screen, R.id.input, pwd);
        type(screen, R.id.input2, pwd2);
        click(screen, R.id.finish);
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        PhoneCodeActivity phone = phoneScreen(R.id.register, NEW_PHONE);
        // Requesting the code disables the button, and the store keeps the code it sent to
        // NEW_PHONE, which is typed in next.
        click(phone, R.id.get_code);
        assertFalse(phone.findViewById(R.id.get_code).isEnabled());
        InputPwdActivity pwd = next(phone, store().smsCode(NEW_PHONE));
        ((CheckBox) pwd.findViewById(R.id.protocolCheck)).setChecked(true);
        finish(pwd, "abc123", "abc123");
        LoginActivity login = top(LoginActivity.class);
        assertEquals("注册成功，请登录", toast());
        assertEquals("abc123", store().account(NEW_PHONE).password);
        type(login, R.id.input_account, NEW_PHONE);
        type(login, R.id.input_pwd, "abc123");
        click(login, R.id.login);
        // The login answer arrives over the network, so the test waits until MainActivity is on
        // top rather than checking at once.
        waitFor(() -> host.top() instanceof MainActivity);
    }

    @Test
    public void resetThePasswordWithPictureAndSmsCode() {
        PhoneCodeActivity phone = phoneScreen(R.id.forget, PHONE);
        // Reset needs a picture code before the SMS. Clicking the image loads it, and the test
        // waits for its drawable before typing the answer the store keeps.
        click(phone, R.id.pic_code);
        ImageView picture = phone.findViewById(R.id.pic_code);
        waitFor(() -> picture.getDrawable() != null);
        type(phone, R.id.input_pic_code, store().captcha(null));
        click(phone, R.id.get_code);
        InputPwdActivity pwd = next(phone, store().smsCode(PHONE));
        finish(pwd, "newpass", "newpass");
        top(LoginActivity.class);
        assertEquals("密码已重置，请登录", toast());
        assertEquals("newpass", store().account(PHONE).password);
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        PhoneCodeActivity phone = phoneScreen(R.id.register, NEW_PHONE);
        // Any code reaches the password screen, since the code is checked only on finish.
        InputPwdActivity pwd = next(phone, "123456");
        click(pwd, R.id.protocolGroup);
        WebViewActivity web = top(WebViewActivity.class);
        WebView view = web.findViewById(R.id.webView);
        // The web view must load the URL protocolUrl returns, and the store must serve a page
        // under user/agreement.html.
        assertEquals(UserInterface.protocolUrl(), shadowOf(view).getLastLoadedUrl());
        assertTrue(store().pages.containsKey("user/agreement.html"));
    }

    // The register checks, here and on the server
    @Test
    public void registerInputChecks() {
        PhoneCodeActivity phone = phoneScreen(R.id.register, "");
        // The refusals come in the order the screens check them: empty phone, already registered
        // phone, empty password, mismatch, unchecked agreement, and finally the server's wrong SMS
        // code.
        click(phone, R.id.header_menu_txt);
        assertEquals(app.getString(R.string.toastInputEmptyError), toast());
        top(PhoneCodeActivity.class);
        type(phone, R.id.input_phone, PHONE);
        click(phone, R.id.get_code);
        assertEquals("该手机号已注册", toast());
        type(phone, R.id.input_phone, NEW_PHONE);
        InputPwdActivity pwd = next(phone, "000000");
        finish(pwd, "", "abc123");
        assertEquals(app.getString(R.string.toastInputEmptyError), toast());
        finish(pwd, "abc123", "abc124");
        assertEquals(app.getString(R.string.toastTwoPwdNoEquals), toast());
        finish(pwd, "abc123", "abc123");
        assertEquals(app.getString(R.string.toastRegisterMustAgree), toast());
        ((CheckBox) pwd.findViewById(R.id.protocolCheck)).setChecked(true);
        finish(pwd, "abc123", "abc123");
        assertEquals("短信验证码错误", toast());
        // After the server refuses, the password screen stays open and no account exists for
        // NEW_PHONE.
        top(InputPwdActivity.class);
        assertNull(store().account(NEW_PHONE));
    }

    // A wrong picture code sends no SMS; a wrong SMS code keeps the old password
    @Test
    public void resetRefusals() {
        PhoneCodeActivity phone = phoneScreen(R.id.forget, "");
        click(phone, R.id.get_code);
        assertEquals(app.getString(R.string.toastInputEmptyError), toast());
        type(phone, R.id.input_phone, PHONE);
        type(phone, R.id.input_pic_code, "x");
        // A wrong picture code is refused before any SMS goes out, so the store has no SMS code
        // for PHONE.
        click(phone, R.id.get_code);
        assertEquals("图片验证码错误", toast());
        assertNull(store().smsCode(PHONE));
        InputPwdActivity pwd = next(phone, "000000");
        finish(pwd, "newpass", "newpass");
        assertEquals("短信验证码错误", toast());
        // PASSWORD is still the stored password after the refused reset.
        assertEquals(PASSWORD, store().account(PHONE).password);
    }
}
