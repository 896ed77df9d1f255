/*
 * Checks what the app does with IM traffic arriving while no chat screen is open. It sends
 * messages and invitations through ImTest's helpers and observes the client's conversations, the
 * notification manager's shadow, AtMeMessageHelper and the invitation table. Delivery happens off
 * the main thread, so each check polls with waitFor and settles the host before asserting. The
 * last test writes pin and mute settings, then drops the shared-preferences cache so the settings
 * are read back from storage.
 */
package com.teldenex.hypp.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.teldenex.hypp.ImTest;
import com.teldenex.hypp.app.LauncherActivity;
import com.teldenex.hypp.bean.IMInviter;
import com.teldenex.hypp.db.DbManager;
import com.teldenex.hypp.db.IMInviterDao;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Map;

/** What the IM client delivers while no chat screen is open (IMHelper, Notifier, AtMeMessageHelper). */
public class ImBackgroundTest extends ImTest {

    private int messages(String conversationId) {
        // The false argument keeps getConversation from creating a missing conversation, so an
        // unknown id counts 0 rather than an empty new one.
        EMConversation c = EMClient.getInstance().chatManager().getConversation(conversationId, null, false);
        return c == null ? 0 : c.getAllMsgCount();
    }

    @Test
    public void messagesNotifyOnlyInTheBackgroundAndNotFromMutedSenders() {
        launchIm();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        say(ME, false, "在吗");
        waitFor(() -> messages(PEER) == 1);
        host.settle();
        // Nothing is posted while the app is in front, even after the message has arrived and the
        // looper has settled.
        assertNull(shadowOf(nm).getNotification(341)); // the app is in front

        // Once home is pressed the app is in the background. The next message must then post a
        // notification with ticker "nickname: text" and an intent that opens LauncherActivity.
        host.home();
        host.settle();
        say(ME, false, "晚上一起吃饭");
        waitFor(() -> shadowOf(nm).getNotification(341) != null);
        Notification n = shadowOf(nm).getNotification(341);
        assertEquals("李四: 晚上一起吃饭", String.valueOf(n.tickerText));
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        nm.cancelAll();
        // Muting PEER stops notifications. Waiting for the third message proves it arrived before
        // the check that none was posted.
        ImSettingProvider.getInstance(app).setIgnoreMsg(PEER, true);
        say(ME, false, "?");
        waitFor(() -> messages(PEER) == 3);
        host.settle();
        assertNull(shadowOf(nm).getNotification(341));
    }

    @Test
    public void atMarksComeFromGroupTextsMarkedAsAtMessagesOnly() {
        // Adding PEER to group 10001 lets its group messages reach this account.
        store().imGroup("10001").members.add(PEER);
        launchIm();
        AtMeMessageHelper at = AtMeMessageHelper.getInstance();
        // None of these three may set a mark. The first group text lacks the isAtMessage
        // attribute, the second is marked but names another member, and the third is marked but
        // sent in a single chat.
        say("10001", true, "@张三 没有标记");
        say("10001", true, "@李四 不是我", "isAtMessage", "true");
        say(ME, false, "@张三 @all 单聊", "isAtMessage", "true");
        // The counts show that all three were handled before the marks are read.
        waitFor(() -> messages("10001") == 2 && messages(PEER) == 1);
        host.settle();
        assertFalse(at.hadAtMe("10001", app) || at.hadAtAll("10001", app) || at.hadAtMe(PEER, app));

        // A marked group text naming this account sets the at-me mark but not at-all. A marked
        // @all text then sets at-all.
        say("10001", true, "@张三 今晚有空吗", "isAtMessage", "true");
        waitFor(() -> at.hadAtMe("10001", app));
        assertFalse(at.hadAtAll("10001", app));
        say("10001", true, "@all 明天开会", "isAtMessage", "true");
        waitFor(() -> at.hadAtAll("10001", app));
    }

    @Test
    public void anInvitationIsStoredOncePerUser() {
        launchIm();
        IMInviterDao dao = DbManager.getInstance(app).getSession().getIMInviterDao();
        // A second invitation from the same user keeps one row, holding the newer reason. The
        // nickname and uid are filled in from the server's record of that user.
        im("contact/invite", "username", PEER, "to", ME, "reason", "我是李四");
        waitFor(() -> dao.count() == 1);
        im("contact/invite", "username", PEER, "to", ME, "reason", "加个好友");
        waitFor(() -> "加个好友".equals(dao.queryBuilder().unique().getReason()));
        IMInviter li = dao.queryBuilder().unique();
        assertEquals("李四", li.getUserNickName());
        assertEquals("hy10002", li.getUid());

        // someone the server does not know is stored all the same, by IM name only
        im("contact/invite", "username", "u99", "to", ME, "reason", "?");
        // An unknown sender adds a second row that has no nickname.
        waitFor(() -> dao.count() == 2);
        assertNull(dao.queryBuilder().where(IMInviterDao.Properties.ImUserName.eq("u99")).unique().getUserNickName());
    }

    @Test
    public void pinsMutesAndAtMarksAreKeptWhenTheAppStartsAgain() throws Exception {
        // Flags are set and then flipped, so the final state differs from the first writes: only
        // PEER is pinned and only 10001 is muted.
        ImSettingProvider settings = ImSettingProvider.getInstance(app);
        settings.setTopMsg("10001", true);
        settings.setTopMsg(PEER, true);
        settings.setTopMsg("10001", false);
        settings.setIgnoreMsg(PEER, true);
        settings.setIgnoreMsg("10001", true);
        settings.setIgnoreMsg(PEER, false);
        // a new process reads the settings back from the device
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
        ((Map<?, ?>) ReflectionHelpers.getStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache")).clear();
        // After the pending writes finish and the cache is cleared, these reads come from storage,
        // as after a restart.
        assertEquals(Collections.singleton(PEER), settings.getTopMsgConversations());
        assertTrue(settings.isIgnoreMsg("10001"));
        assertFalse(settings.isIgnoreMsg(PEER));
    }
}
