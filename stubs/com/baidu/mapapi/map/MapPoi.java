// Stand-in for a Baidu map point of interest, the argument of a POI click (the stand-in map has none to click).
package com.baidu.mapapi.map;

public class MapPoi {
}
