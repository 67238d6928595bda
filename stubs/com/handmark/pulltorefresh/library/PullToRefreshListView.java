/*
 * Small stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), written for this
 * project from its callers, with only the members the app calls. Pull-to-refresh around a ListView
 * (id android.R.id.list). The start indicator is the list's one header view, so rows are at positions
 * 1..n in item-click callbacks.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected void addStartLoadingLayout(View loadingLayout) {
		getRefreshableView().addHeaderView(loadingLayout, null, false);
	}
}
