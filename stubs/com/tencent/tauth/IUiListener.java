// Stand-in for the QQ open SDK's IUiListener: the outcome of Tencent.shareToQQ.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
