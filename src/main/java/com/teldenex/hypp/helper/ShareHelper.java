/*
 * Shares a web link to QQ or WeChat and reports problems through toasts. shareQQ checks that a
 * title and a target URL are present, packs the share fields into a Bundle and turns the QQ SDK
 * callbacks into success, error or cancel toasts. shareWx builds a WeChat webpage message whose
 * thumbnail comes from the launcher icon when no image URL is given, or from a Glide download at
 * THUMB_SIZE square otherwise. It then sends the request to a chat or to the timeline. Both WeChat
 * paths share buildTransaction for the request tag and bmpToByteArray for the PNG-encoded
 * thumbnail.
 */
package com.teldenex.hypp.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teldenex.hypp.R;
import com.teldenex.hypp.util.ToastHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

public class ShareHelper {
    /**
     * Thumbnail edge in pixels, used both to scale the launcher icon and as the Glide target size,
     * giving a 150 by 150 image.
     */
    private final static int THUMB_SIZE = 150;

    /**
     * QQ 分享
     */
    public static void shareQQ(final Activity context,
                               String targetUrl,
                               String title,
                               String summary,
                               String imgUrl) {
        // Summary and image are optional, but a missing title or URL only shows an error toast and
        // nothing is shared.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(targetUrl)) {
            ToastHelper.showShort(R.string.errcode_no_params, context);
        } else {
            // A new Tencent instance is created on each call, bound to the application context.
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
                    context.getApplicationContext());
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", title);
            bundle.putString("summary", summary);
            bundle.putString("targetUrl", targetUrl);
            // The image key is added only when a URL is present, so the share still goes out
            // without a picture.
            if (!TextUtils.isEmpty(imgUrl)) {
                bundle.putString("imageUrl", imgUrl);
            }
            bundle.putString("appName", context.getString(R.string.app_name));

            // The listener keeps the Activity, captured as final, so it can show result toasts
            // later.
            mTencent.shareToQQ(context, bundle, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    ToastHelper.showShort(R.string.errcode_success, context);
                }

                @Override
                public void onError(UiError uiError) {
                    // Joins errorMessage and errorDetail with a newline when both are set, for
                    // example "denied" and "no auth" become "denied\nno auth". When both are empty
                    // or uiError is null, the generic unknown-error text is shown.
                    if (uiError != null) {
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(uiError.errorMessage)) {
                            sb.append(uiError.errorMessage);
                        }
                        if (!TextUtils.isEmpty(uiError.errorDetail)) {
                            if (sb.length() > 0) {
                                sb.append('\n');
                            }
                            sb.append(uiError.errorDetail);
                        }
                        if (sb.length() > 0) {
                            ToastHelper.showShort(sb.toString(), context);
                        } else {
                            ToastHelper.showShort(R.string.errcode_unknown, context);
                        }
                    } else {
                        ToastHelper.showShort(R.string.errcode_unknown, context);
                    }
                }

                @Override
                public void onCancel() {
                    ToastHelper.showShort(R.string.errcode_cancel, context);
                }
            });
        }
    }



    /**
     * 微信分享
     */
    public static void shareWx(final Context context,
                               final String url,
                               final String title,
                               final String descrip,
                               String imgUrl,
                               final boolean isMoment) {


        // Both branches build the same request and differ only in where the thumbnail bitmap comes
        // from.
        if (TextUtils.isEmpty(imgUrl)) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = url;
            WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
            mediaMessage.description = descrip;
            mediaMessage.title = title;

            Bitmap bitmapDefault = BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher);
            // The decoded icon is recycled once scaled, and the scaled copy is recycled inside
            // bmpToByteArray because needRecycle is true.
            Bitmap bitmap = Bitmap.createScaledBitmap(bitmapDefault, THUMB_SIZE, THUMB_SIZE, true);
            bitmapDefault.recycle();
            mediaMessage.thumbData = bmpToByteArray(bitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // isMoment picks the timeline scene, and otherwise the message goes to a single chat.
            if (isMoment) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            // The tag is "webpage" followed by the current time in milliseconds.
            req.transaction = buildTransaction("webpage");
            req.message = mediaMessage;

            // The result of sendReq is not checked, and this path shows no toast.
            api.sendReq(req);
        } else {
            // Glide loads the image asynchronously, so shareWx returns before anything is sent.
            // The request goes out only from onResourceReady, with the bitmap requested at
            // THUMB_SIZE square.
            Glide.with(context)
                    .asBitmap()
                    .load(imgUrl)
                    .into(new SimpleTarget<Bitmap>(THUMB_SIZE, THUMB_SIZE) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
                            WXWebpageObject webpageObject = new WXWebpageObject();
                            webpageObject.webpageUrl = url;
                            WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
                            mediaMessage.description = descrip;
                            mediaMessage.title = title;
                            // Glide owns this bitmap (it goes back to its pool), so it is not
                            // recycled here.
                            mediaMessage.thumbData = bmpToByteArray(bitmap, false);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            if (isMoment) {
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            } else {
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                            }
                            req.transaction = buildTransaction("webpage");
                            req.message = mediaMessage;

                            api.sendReq(req);

                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // If the download fails, nothing is shared and only an error toast
                            // appears.
                            ToastHelper.showShort(R.string.errcode_downLoad_pic_error, context);
                        }
                    });
        }

    }


    /**
     * An empty type yields just the millisecond timestamp as the transaction tag.
     */
    private static String buildTransaction(final String type) {
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Compresses to PNG, a lossless format on which Android ignores the quality argument. The
     * bitmap is recycled only after compress has written its bytes, and only when needRecycle is
     * set. Closing a ByteArrayOutputStream has no effect, but the exception is still caught.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
