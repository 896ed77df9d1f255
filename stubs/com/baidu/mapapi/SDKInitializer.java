// Stand-in for the Baidu map SDK's SDKInitializer. There is no Baidu engine to start: it keeps
// the application context, which the POI search stand-in needs for android.location.Geocoder.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize, or null before it (used by PoiSearch). */
    public static Context getContext() {
        return context;
    }
}
