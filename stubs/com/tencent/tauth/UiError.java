// Stand-in for the QQ open SDK's UiError: why a QQ share failed.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
    public String errorDetail;

    UiError(String errorMessage, String errorDetail) {
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
