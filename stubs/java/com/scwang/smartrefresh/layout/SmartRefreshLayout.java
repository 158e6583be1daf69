// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no registry serves here.
// It hands pull-to-refresh on to androidx SwipeRefreshLayout and adds load-more: when the content
// can scroll no further down (a RecyclerView scrolled to its end, or an upward drag at the end)
// the load-more listener is called once, until finishLoadMore. Written from the app's callers.
// Like SwipeRefreshLayout it holds one content child, given in the layout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private View mSpinner;
    // The simple name OnRefreshListener means SwipeRefreshLayout's own here, so this one is named
    // in full.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private SwipeRefreshLayout.OnRefreshListener mSwipeListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mLoading;
    private RecyclerView mWatchedList;
    private final int mTouchSlop;
    private float mDownY;

    private final Runnable mFinishRefresh = new Runnable() {
        @Override
        public void run() {
            setRefreshing(false);
        }
    };

    private final Runnable mFinishLoadMore = new Runnable() {
        @Override
        public void run() {
            mLoading = false;
        }
    };

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SwipeRefreshLayout adds its spinner as the only child while it is constructed.
        mSpinner = getChildAt(0);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dispatchRefresh();
            }
        });
        // A pull starts only when the scrolling view inside is at its top.
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, View child) {
                return canContentScroll(-1);
            }
        });
    }

    public void setRefreshHeader(RefreshHeader header) {
    }

    public void setRefreshFooter(RefreshFooter footer) {
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * A plain SwipeRefreshLayout listener is called on refresh as well as the SmartRefreshLayout one.
     */
    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        watchList();
    }

    public void setEnableRefresh(boolean enable) {
        setEnabled(enable);
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    /**
     * Shows the spinner and calls the refresh listener, as a pull does.
     */
    public void autoRefresh() {
        if (!isEnabled() || isRefreshing()) {
            return;
        }
        removeCallbacks(mFinishRefresh);
        setRefreshing(true);
        dispatchRefresh();
    }

    @Override
    public void finishRefresh() {
        removeCallbacks(mFinishRefresh);
        setRefreshing(false);
    }

    @Override
    public void finishRefresh(int delayed) {
        removeCallbacks(mFinishRefresh);
        postDelayed(mFinishRefresh, delayed);
    }

    @Override
    public void finishLoadMore() {
        removeCallbacks(mFinishLoadMore);
        mLoading = false;
    }

    @Override
    public void finishLoadMore(int delayed) {
        removeCallbacks(mFinishLoadMore);
        postDelayed(mFinishLoadMore, delayed);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchList();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (mDownY - ev.getY() > mTouchSlop && !canContentScroll(1)) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void dispatchRefresh() {
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mSwipeListener != null) {
            mSwipeListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!mEnableLoadMore || mLoadMoreListener == null || mLoading || isRefreshing()) {
            return;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
    }

    /** Whether the scrolling view inside can scroll on: -1 up, 1 down. */
    private boolean canContentScroll(int direction) {
        View scrolling = findScrollingView(getContent(), true);
        return scrolling != null && scrolling.canScrollVertically(direction);
    }

    /**
     * Listens to the list inside, so a fling that reaches its end loads more too.
     */
    private void watchList() {
        View scrolling = findScrollingView(getContent(), false);
        if (scrolling instanceof RecyclerView && scrolling != mWatchedList) {
            if (mWatchedList != null) {
                mWatchedList.removeOnScrollListener(mScrollListener);
            }
            mWatchedList = (RecyclerView) scrolling;
            mWatchedList.addOnScrollListener(mScrollListener);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mSpinner) {
                return child;
            }
        }
        return null;
    }

    /**
     * The outermost view that scrolls vertically: the content itself or one inside it (only a
     * visible one when visibleOnly).
     */
    private static View findScrollingView(View view, boolean visibleOnly) {
        if (view == null || (visibleOnly && view.getVisibility() != View.VISIBLE)) {
            return null;
        }
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingView(group.getChildAt(i), visibleOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
