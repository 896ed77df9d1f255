/*
 * Offers QQ, WeChat friend and WeChat moments as share targets for the share data held in
 * GlobalParams, and closes itself on close or after any share tap. Every tap except close first
 * needs that data; without it a toast shows and the dialog stays open. The context given to the
 * constructor is kept and used for the share calls and the toast.
 */
package com.teldenex.hypp.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldenex.hypp.GlobalParams;
import com.teldenex.hypp.R;
import com.teldenex.hypp.bean.SharedDownloadData;
import com.teldenex.hypp.helper.ShareHelper;
import com.teldenex.hypp.util.ToastHelper;

/**
 * 分享弹框：QQ、微信好友、微信朋友圈。分享的内容是 MainActivity 取回的分享配置
 * (GlobalParams.getSharedDownloadData)，ShareHelper 负责发出请求和提示结果。
 */
public class ShareDialog extends Dialog {

    /**
     * Kept because getContext() on a themed dialog returns a wrapper, which would fail the
     * Activity check below.
     */
    private Context context;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        // Unlike PayDialog, a tap outside closes this one.
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R.id.share_qq, R.id.share_wx, R.id.share_moment, R.id.close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.close) {
            cancel();
            return;
        }
        SharedDownloadData data = GlobalParams.getInstance().getSharedDownloadData();
        // The share config may not have arrived yet; then there is nothing to share.
        if (data == null) {
            ToastHelper.showShort(R.string.errcode_no_params, context);
            return;
        }
        switch (view.getId()) {
            case R.id.share_qq:
                // QQ needs an Activity; ShareDialog is always opened from one.
                if (context instanceof Activity) {
                    // If the context is not an Activity, the QQ tap does nothing, yet the dialog
                    // still closes below.
                    ShareHelper.shareQQ((Activity) context, data.getSharePage(), data.getTitle(),
                            data.getContent(), data.getPicture());
                }
                break;
            case R.id.share_wx:
                ShareHelper.shareWx(context, data.getSharePage(), data.getTitle(), data.getContent(),
                        data.getPicture(), false);
                break;
            case R.id.share_moment:
                ShareHelper.shareWx(context, data.getSharePage(), data.getTitle(), data.getContent(),
                        data.getPicture(), true);
                break;
        }
        // Runs after any of the three share targets, whatever the share call did.
        cancel();
    }
}
