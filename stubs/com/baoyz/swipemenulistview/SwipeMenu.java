/*
 * Small stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written for this
 * project from its callers, with only the members the app calls. The items of one row's swipe menu, in
 * the order they were added (the index passed to the click listener).
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

	private final Context mContext;
	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}

	public SwipeMenuItem getMenuItem(int index) {
		return mItems.get(index);
	}
}
