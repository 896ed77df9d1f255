// Stand-in for the Matisse library's CaptureStrategy: where a camera capture from the picker would
// be stored (public or private, and the FileProvider authority). Only stored here.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    private final boolean isPublic;
    private final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
