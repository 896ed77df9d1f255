// Stand-in for the Easemob IM SDK offline push settings com.hyphenate.push.EMPushConfig.
package com.hyphenate.push;

import android.content.Context;

/** Which vendor push channels are wanted; only kept, there is no offline push here. */
public class EMPushConfig {
    private boolean hwPush;
    private boolean vivoPush;

    private EMPushConfig() {
    }

    public static class Builder {
        private boolean hwPush;
        private boolean vivoPush;

        public Builder(Context context) {
        }

        public Builder enableHWPush() {
            hwPush = true;
            return this;
        }

        public Builder enableVivoPush() {
            vivoPush = true;
            return this;
        }

        public EMPushConfig build() {
            EMPushConfig config = new EMPushConfig();
            config.hwPush = hwPush;
            config.vivoPush = vivoPush;
            return config;
        }
    }
}
