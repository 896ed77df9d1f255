// Stand-in for the QQ open SDK's Tencent (QQ share). With no QQ app on the device
// (com.tencent.mobileqq not installed) shareToQQ reports onError. With QQ installed it hands the
// title, summary and link to QQ as a plain text share and reports onComplete once QQ is opened.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private Tencent() {
    }

    /** The app id and context are what QQ would check; nothing here needs them. */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError("QQ is not installed", QQ_PACKAGE + " was not found on this device"));
            }
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"title", "summary", "targetUrl"}) {
            String value = params.getString(key);
            if (!TextUtils.isEmpty(value)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(value);
            }
        }
        // Only the title, summary and link reach QQ, as plain text. Image and app-name parameters,
        // which the QQ SDK's share accepts, are dropped.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(QQ_PACKAGE)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError("QQ can not share", e.getMessage()));
            }
            return;
        }
        if (listener != null) {
            listener.onComplete(null);
        }
    }
}
