/*
 * Small stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), written for this
 * project from its callers, with only the members the app calls. A PullToRefreshBase around a list:
 * adapter and item clicks go to the inner list, and a listener hears when a scroll comes to rest with
 * the last row on screen.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	private boolean mShowIndicator = true;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		getRefreshableView().setOnScrollListener(mScrollListener);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(mScrollListener);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	/**
	 * Whether pull indicators may be shown over the list. This stand-in draws none, so the value is only
	 * kept.
	 */
	public void setShowIndicator(boolean showIndicator) {
		mShowIndicator = showIndicator;
	}

	private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE && mOnLastItemVisibleListener != null
					&& view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
				mOnLastItemVisibleListener.onLastItemVisible();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	@Override
	protected boolean isReadyForPullStart() {
		T list = getRefreshableView();
		if (list.getChildCount() == 0) {
			return true;
		}
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T list = getRefreshableView();
		int count = list.getCount();
		if (count == 0 || list.getChildCount() == 0) {
			return true;
		}
		if (list.getLastVisiblePosition() < count - 1) {
			return false;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
