// Stand-in for the Baidu search SDK's GeoCodeResult (not served by any registry): address-to-point
// answers, which the app never asks for.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
