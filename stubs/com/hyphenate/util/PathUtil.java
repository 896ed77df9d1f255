// Stand-in for the Easemob IM SDK helper com.hyphenate.util.PathUtil (where the SDK keeps images).
package com.hyphenate.util;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    /** files/hyphenate/image of the context given to EMClient.init, made on first use. */
    public File getImagePath() {
        File dir = new File(EMClient.getInstance().getContext().getFilesDir(), "hyphenate/image");
        dir.mkdirs();
        return dir;
    }
}
