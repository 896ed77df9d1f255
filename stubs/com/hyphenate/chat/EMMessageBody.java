// Stand-in for the Easemob IM SDK message body base com.hyphenate.chat.EMMessageBody.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
