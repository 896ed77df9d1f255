// Stand-in for the Baidu location SDK's Poi: one named place near a fix, taken by LocationClient
// from android.location.Geocoder.
package com.baidu.location;

public class Poi {
    private final String name;

    Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
