package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu map SDK's place detail result; the stand-in search makes none.
 */
public class PoiDetailResult {
}
