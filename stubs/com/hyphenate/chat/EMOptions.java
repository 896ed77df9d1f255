// Stand-in for the Easemob IM SDK settings com.hyphenate.chat.EMOptions.
package com.hyphenate.chat;

import com.hyphenate.push.EMPushConfig;

/** Settings given to EMClient.init; kept as set. */
public class EMOptions {
    /**
     * Each setting is only stored and never read in this stub, while the SDK acts on them.
     */
    private boolean acceptInvitationAlways = true;
    private boolean autoTransferMessageAttachments = true;
    private boolean autoDownloadThumbnail = true;
    private boolean useFCM;
    private boolean autoLogin = true;
    private EMPushConfig pushConfig;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoTransferMessageAttachments(boolean value) {
        autoTransferMessageAttachments = value;
    }

    public void setAutoDownloadThumbnail(boolean value) {
        autoDownloadThumbnail = value;
    }

    public void setUseFCM(boolean value) {
        useFCM = value;
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public void setPushConfig(EMPushConfig config) {
        pushConfig = config;
    }
}
