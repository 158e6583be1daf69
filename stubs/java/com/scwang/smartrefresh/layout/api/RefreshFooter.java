// Stand-in for SmartRefreshLayout's RefreshFooter (com.scwang.smartrefresh.layout.api): the type
// SmartRefreshLayout.setRefreshFooter takes.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
