/*
 * Small stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written for this
 * project from its callers, with only the members the app calls. Fills the menu of one list row.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
