package com.teldenex.hypp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldenex.hypp.bean.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.Server;

/** OKHttpManager with MyResponse: what reaches the screens' callbacks, always on the main looper. */
public class OKHttpManagerTest extends ServerCalls {

    // Every screen's request: OK answer, refusal, an answer that is not JSON, no server
    @Test
    public void answersAndFailuresReachTheCallbackOnTheMainLooper() {
        // Logging in as PHONE with PASSWORD succeeds against the seed, which names this user 张三.
        Cb<MyResponse<User>> good = await(new Cb<MyResponse<User>>() {}, cb -> UserInterface.login(PHONE, PASSWORD, cb));
        assertTrue(good.onMain);
        assertTrue(good.result.respOK());
        assertEquals("张三", good.result.getResult().getNickname());

        // A wrong password is still an answer: it reaches onResponse as a refusal with no result,
        // not onFailure.
        Cb<MyResponse<User>> bad = await(new Cb<MyResponse<User>>() {}, cb -> UserInterface.login(PHONE, "654321", cb));
        assertTrue(bad.onMain);
        assertFalse(bad.result.respOK());
        assertNull(bad.result.getResult());
        // showMeg on a refusal toasts its retMsg.
        bad.result.showMeg(app);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // an OK answer without a message shows no toast
        ShadowToast.reset();
        MyResponse<Integer> state = call(new Cb<MyResponse<Integer>>() {}, UserInterface::loginState);
        assertEquals(1, (int) ok(state));
        state.showMeg(app);
        assertEquals(0, ShadowToast.shownToastCount());

        // the agreement page is HTML: the parse fails and onFailure gets it
        Cb<MyResponse<String>> page = await(new Cb<MyResponse<String>>() {}, cb -> OKHttpManager.asyncGet(UserInterface.protocolUrl(), cb));
        assertTrue(page.onMain);
        assertTrue(String.valueOf(page.error), page.error instanceof RuntimeException);
        assertNull(page.result);

        // With the server down, the IOException must also reach the callback on the main looper.
        Server.stop();
        try {
            Cb<MyResponse<Integer>> off = await(new Cb<MyResponse<Integer>>() {}, UserInterface::loginState);
            assertTrue(off.onMain);
            assertTrue(String.valueOf(off.error), off.error instanceof IOException);
        } finally {
            // The server is restarted and proxied again in finally, so a failing assertion here
            // doesn't leave later tests without a server.
            Server.start(0);
            Server.proxy();
        }
    }
}
