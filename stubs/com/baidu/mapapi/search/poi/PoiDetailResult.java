// Stand-in for the Baidu map SDK's PoiDetailResult: only the parameter type of an
// OnGetPoiSearchResultListener callback that the stand-in PoiSearch never calls.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
