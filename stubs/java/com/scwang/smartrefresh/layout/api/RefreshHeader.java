// Stand-in for SmartRefreshLayout's RefreshHeader (com.scwang.smartrefresh.layout.api): the type
// SmartRefreshLayout.setRefreshHeader takes.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
