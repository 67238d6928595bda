/*
 * Small stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), written for this
 * project from its callers, with only the members the app calls. Pull-to-refresh around an
 * ExpandableListView whose id is android.R.id.list, so an ExpandableListActivity finds it as its list.
 * No header is added: positions are group positions.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context) {
		super(context);
	}

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context) {
		ExpandableListView listView = new ExpandableListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}
}
