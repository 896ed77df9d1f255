// Stand-in for the Baidu map SDK's OnGetPoiSearchResultListener: PoiSearch's callbacks. Only
// onGetPoiResult is ever called by the stand-in (nearby search); the others are the SDK's other
// search kinds.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
