package com.teldenex.hypp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.teldenex.hypp.AppTest;
import com.teldenex.hypp.bean.GoodsItem;
import com.teldenex.hypp.bean.User;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the server tests: calls the app's *Interface methods as the screens do (an OKHttpManager
 * MyCallback of the screen's answer type) and waits, running the main looper, for the callback.
 */
public abstract class ServerCalls extends AppTest {

    /** A screen's callback, typed as the screen types it: keeps what it was given. */
    protected abstract static class Cb<T> extends OKHttpManager.MyCallback<T> {
        /**
         * Exactly one of result and error is set, by whichever callback method ran.
         */
        T result;
        Exception error;
        boolean done, onMain;

        @Override
        public void onResponse(T t, Call call, Response resp) {
            result = t;
            end();
        }

        @Override
        public void onFailure(Call call, Exception e) {
            error = e;
            end();
        }

        private void end() {
            // The looper is checked where the callback runs, which is the point of these tests.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    /** Makes the call with cb and waits until cb has run; cb must be an anonymous subclass. */
    protected static <T> Cb<T> await(Cb<T> cb, Function<Cb<T>, Call> call) {
        // The returned Call is not kept; waiting goes only by cb.done.
        call.apply(cb);
        long end = System.currentTimeMillis() + 10_000;
        while (!cb.done) {
            // The test fails if no callback has run within 10 seconds.
            assertTrue("no answer", System.currentTimeMillis() < end);
            // The callback is posted to the main looper, and this idle is what runs it.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(1); // the answer comes on an OkHttp thread
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        return cb;
    }

    /** The parsed answer, which must have reached onResponse on the main looper. */
    protected static <T> MyResponse<T> call(Cb<MyResponse<T>> cb, Function<Cb<MyResponse<T>>, Call> call) {
        await(cb, call);
        // The failure message carries the exception, so a failed call shows its cause.
        assertNull(String.valueOf(cb.error), cb.error);
        assertTrue(cb.onMain);
        return cb.result;
    }

    /** An answer of String, as most write calls have. */
    protected static MyResponse<String> call(Function<Cb<MyResponse<String>>, Call> call) {
        // The empty braces make this an anonymous subclass, as await requires.
        return call(new Cb<MyResponse<String>>() {}, call);
    }

    /** The result of an OK answer. */
    protected static <T> T ok(MyResponse<T> r) {
        // The server's retMsg is used as the assertion message when the answer isn't OK.
        assertTrue(r.getRetMsg(), r.respOK());
        return r.getResult();
    }

    /** A refusal with this message. */
    protected static void refused(String msg, MyResponse<?> r) {
        assertFalse(r.respOK());
        assertEquals(msg, r.getRetMsg());
    }

    /** Logs in as LoginActivity does (the session cookie is kept by OKHttpManager). */
    protected static User login(String phone) {
        // Every account logged in this way must use PASSWORD; later calls act as this user until
        // another login.
        return ok(call(new Cb<MyResponse<User>>() {}, cb -> UserInterface.login(phone, PASSWORD, cb)));
    }

    /** Order lines as SubmitOrderActivity sends them: goods, spec (or null), count, ... */
    protected static List<GoodsItem> items(Object... lines) {
        List<GoodsItem> list = new ArrayList<>();
        // Lines come in threes; a length that is not a multiple of 3, or wrong types, throws here.
        for (int i = 0; i < lines.length; i += 3) {
            GoodsItem it = new GoodsItem();
            it.setGoodsBizId((String) lines[i]);
            it.setGoodsSpecBizId((String) lines[i + 1]);
            it.setBuyCount((Integer) lines[i + 2]);
            list.add(it);
        }
        return list;
    }
}
