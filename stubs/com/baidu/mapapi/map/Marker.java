// Stand-in for a Baidu map marker, the argument of a marker click (the stand-in map has none to click).
package com.baidu.mapapi.map;

public class Marker {
}
