package com.teldenex.hypp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.teldenex.hypp.app.MainActivity;
import com.teldenex.hypp.app.home.ImMsgFragment;

import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the IM tests: the app logged in as 张三 (IM u1), and the other seeded account 李四 (IM u2)
 * played by calling the server's IM service over HTTP, as the IM client does.
 */
public abstract class ImTest extends AppTest {
    protected static final String ME = "u1", PEER = "u2";
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Launches logged in as 张三 and waits until the IM client is logged in too. */
    protected Activity launchIm() {
        return launchIm(PHONE, ME);
    }

    protected Activity launchIm(String phone, String imUserName) {
        Activity screen = launchLoggedIn(phone);
        // The IM login finishes on other threads after the first screen shows. Waiting keeps tests
        // from sending before the client is logged in.
        waitFor(() -> imUserName.equals(EMClient.getInstance().getCurrentUser()));
        return screen;
    }

    /** Launches logged in and opens the messages tab. */
    protected ImMsgFragment msgTab() {
        MainActivity main = (MainActivity) launchIm();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 is messages; settling lets its fragment be added before the search below.
        host.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImMsgFragment) return (ImMsgFragment) f;
        }
        throw new AssertionError("no messages tab");
    }

    protected static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** POST http://im.easemob.com/im/{op} with {k1: v1, ...}; returns the result of an OK answer. */
    protected JsonElement im(String op, String... keysAndValues) {
        JsonObject body = new JsonObject();
        // Pairs only: a trailing key without a value is dropped.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return post(op, body);
    }

    /** 李四 sends a text to a user or a group; attributes as key, value pairs ("true" is sent as a boolean). */
    protected void say(String to, boolean group, String text, String... attributes) {
        JsonObject m = new JsonObject(), attrs = new JsonObject();
        for (int i = 0; i + 1 < attributes.length; i += 2) {
            // Only the exact string "true" becomes a boolean; "false" and every other value go as
            // strings.
            if ("true".equals(attributes[i + 1])) attrs.addProperty(attributes[i], true);
            else attrs.addProperty(attributes[i], attributes[i + 1]);
        }
        // A fresh id on each call, so sending the same text twice makes two messages.
        m.addProperty("msgId", UUID.randomUUID().toString());
        m.addProperty("from", PEER);
        m.addProperty("to", to);
        m.addProperty("chatType", group ? "GroupChat" : "Chat");
        m.addProperty("type", "TXT");
        m.addProperty("text", text);
        m.add("attributes", attrs);
        // Stamped with the current wall-clock time.
        m.addProperty("time", System.currentTimeMillis());
        post("send", m);
    }

    protected JsonElement post(String op, JsonObject body) {
        Request request = new Request.Builder().url("http://im.easemob.com/im/" + op)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = HTTP.newCall(request).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // The envelope reports success as retCode 0. On failure the message carries op and
            // retMsg.
            assertEquals(op + ": " + envelope.get("retMsg"), 0, envelope.get("retCode").getAsInt());
            return envelope.get("result");
        } catch (IOException e) {
            // An IOException becomes a test failure, so callers need no throws clause.
            throw new AssertionError(op, e);
        }
    }
}
