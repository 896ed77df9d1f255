// Stand-in for the Baidu location SDK's BDAbstractLocationListener: the callback that
// LocationClient calls on the main thread with each fix (or failure).
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
