// Stand-in for the Baidu transit-route answer (the stand-in search gives none).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
