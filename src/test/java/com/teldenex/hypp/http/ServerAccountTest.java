/*
 * Checks the server's account, profile and wallet endpoints through UserInterface and
 * WalletInterface, waiting for each callback through ServerCalls. Most steps pair a refused call,
 * matched by its message, with an accepted one. The session cookie and the Store's codes and
 * balances carry over from call to call, so the order of steps inside each test matters.
 */
package com.teldenex.hypp.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.teldenex.hypp.bean.ImageData;
import com.teldenex.hypp.bean.User;
import com.teldenex.hypp.bean.Wallet;
import com.teldenex.hypp.bean.WalletTrace;
import com.teldenex.hypp.bean.WithdrawHistory;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** The server replacement's account, profile and wallet endpoints, through UserInterface and WalletInterface. */
public class ServerAccountTest extends ServerCalls {

    // Register, login, login state, logout, password change and reset
    @Test
    public void registerLoginLogoutAndPasswords() throws Exception {
        // This number registers successfully, while PHONE is refused as already registered.
        String phone = "13900000009";
        refused("该手机号已注册", call(cb -> UserInterface.getRegisterCode(PHONE, cb)));
        ok(call(cb -> UserInterface.getRegisterCode(phone, cb)));
        refused("短信验证码错误", call(cb -> UserInterface.register(phone, "abcdef", "1234567", cb)));
        // The SMS code is read from the Store, which holds the code issued for this phone.
        ok(call(cb -> UserInterface.register(phone, "abcdef", store().smsCode(phone), cb)));

        MyResponse<User> wrong = call(new Cb<MyResponse<User>>() {}, cb -> UserInterface.login(phone, "abcdeg", cb));
        refused("账号或密码错误", wrong);
        User user = ok(call(new Cb<MyResponse<User>>() {}, cb -> UserInterface.login(phone, "abcdef", cb)));
        assertEquals(phone, user.getUsername());
        // The IM user name is "u" plus the numeric id, so id 7 gives u7.
        assertEquals("u" + user.getId(), user.getImUserName());
        assertNotNull(user.getImUserPassword());
        assertEquals(1, (int) ok(call(new Cb<MyResponse<Integer>>() {}, UserInterface::loginState)));
        // On the same session, loginState goes from 1 to 0 after logout.
        ok(call(UserInterface::loginOut));
        assertEquals(0, (int) ok(call(new Cb<MyResponse<Integer>>() {}, UserInterface::loginState)));

        // password change needs the old one and the session
        refused("请先登录", call(cb -> UserInterface.resetPwd("abcdef", "ghijkl", cb)));
        // resetPwd needs the session, so log in again first.
        ok(call(new Cb<MyResponse<User>>() {}, cb -> UserInterface.login(phone, "abcdef", cb)));
        refused("原密码错误", call(cb -> UserInterface.resetPwd("abcdeg", "ghijkl", cb)));
        ok(call(cb -> UserInterface.resetPwd("abcdef", "ghijkl", cb)));
        // The Store's account now holds the new password.
        assertEquals("ghijkl", store().account(phone).password);

        // password reset: the picture captcha (fetched as Glide fetches it), then the SMS code
        try (InputStream in = new URL(UserInterface.getPicAuthCodeUrl()).openStream()) {
            // The picture is fetched before the captcha is read from the Store. Prefixing x turns
            // it into a wrong one.
            in.readAllBytes();
        }
        String captcha = store().captcha("");
        refused("图片验证码错误", call(cb -> UserInterface.findPwdGetPhoneCode(phone, "x" + captcha, cb)));
        ok(call(cb -> UserInterface.findPwdGetPhoneCode(phone, captcha, cb)));
        ok(call(cb -> UserInterface.findPwd(phone, "mnopqr", store().smsCode(phone), cb)));
        ok(call(new Cb<MyResponse<User>>() {}, cb -> UserInterface.login(phone, "mnopqr", cb)));
    }

    // Avatar upload, nickname, user ID, privacy settings
    @Test
    public void profileAndAvatarUpload() throws Exception {
        File crop = new File(app.getCacheDir(), "crop.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9};
        Files.write(crop.toPath(), bytes);
        // Uploading before login is refused.
        refused("请先登录", call(new Cb<MyResponse<ImageData>>() {}, cb -> UserInterface.uploadUserIcon(crop, cb)));

        login(PHONE);
        ImageData image = ok(call(new Cb<MyResponse<ImageData>>() {}, cb -> UserInterface.uploadUserIcon(crop, cb)));
        // The returned URL serves exactly the uploaded bytes.
        try (InputStream in = new URL(image.getFileUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        ok(call(cb -> UserInterface.editUserInfo(image.getFileUrl(), "小张", cb)));
        // Logging in again returns the changed profile.
        User user = login(PHONE);
        assertEquals("小张", user.getNickname());
        assertEquals(image.getFileUrl(), user.getAvatar());

        // An ID that another account uses is refused.
        refused("该ID已被使用", call(cb -> UserInterface.editUserID("HY10002", cb)));
        ok(call(cb -> UserInterface.editUserID("zhang_3", cb)));
        // Arguments 0 and 1 come back on the next login as the attention flag 0 and the collection
        // flag 1.
        ok(call(cb -> UserInterface.publicSetting(0, 1, cb)));
        user = login(PHONE);
        assertEquals("zhang_3", user.getUid());
        assertEquals(0, user.getAttentionPublicFlag());
        assertEquals(1, user.getCollectionPublicFlag());
    }

    // Wallet, its trades, withdraw and its history
    @Test
    public void walletAndWithdraw() {
        login(PHONE);
        Wallet wallet = ok(call(new Cb<MyResponse<Wallet>>() {}, WalletInterface::walletDetail));
        assertEquals("1472.00", wallet.getBalanceFaceValue());
        // The withdrawal limit equals the balance, so one cent over is refused.
        assertEquals("1472.00", ok(call(WalletInterface::getMaxWithdrawMoney)));
        refused("提现金额超过可提现余额", call(cb -> WalletInterface.applyWithdraw("1472.01", "z@example.com", cb)));
        // 100.5 is accepted and stored with two decimals: 1472.00 − 100.50 = 1371.50.
        ok(call(cb -> WalletInterface.applyWithdraw("100.5", "z@example.com", cb)));

        wallet = ok(call(new Cb<MyResponse<Wallet>>() {}, WalletInterface::walletDetail));
        assertEquals("1371.50", wallet.getBalanceFaceValue());
        // The account used last is returned for prefilling the next form.
        assertEquals("z@example.com", ok(call(WalletInterface::getHistoryWithdrawAliAccount)));
        List<WithdrawHistory> history = ok(call(new Cb<MyResponse<List<WithdrawHistory>>>() {},
                cb -> WalletInterface.withdrawList(1, 8, cb)));
        assertEquals(1, history.size());
        assertEquals("100.50", history.get(0).getWithdrawFaceValue());
        assertNotNull(history.get(0).getId());
        // newest first, paged: the withdrawal, then the seed's payments
        List<WalletTrace> traces = ok(call(new Cb<MyResponse<List<WalletTrace>>>() {},
                cb -> WalletInterface.traceList(1, 2, cb)));
        // Page 1 of size 2 starts with the withdrawal, with a negative amount and an after-balance
        // of 1371.50. Page 2 holds one row, so three traces exist in all.
        assertEquals(2, traces.size());
        assertEquals("-100.50", traces.get(0).getTradeAmountFaceValue());
        assertEquals("1371.50", traces.get(0).getAfterBalanceFaceValue());
        traces = ok(call(new Cb<MyResponse<List<WalletTrace>>>() {}, cb -> WalletInterface.traceList(2, 2, cb)));
        assertEquals(1, traces.size());
    }
}
