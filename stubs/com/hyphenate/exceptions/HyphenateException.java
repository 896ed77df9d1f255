// Stand-in for the Easemob IM SDK exception com.hyphenate.exceptions.HyphenateException.
package com.hyphenate.exceptions;

/** A failed IM call: the server refused it (its retCode) or could not be reached. */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
