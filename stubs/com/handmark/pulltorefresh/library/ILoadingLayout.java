/*
 * Small stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), written for this
 * project from its callers, with only the members the app calls. The texts a refresh indicator shows.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	/** Text shown while a refresh is running. */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/** Text shown while pulling, before the release point is reached. */
	void setPullLabel(CharSequence pullLabel);

	/** Text shown once letting go would start a refresh. */
	void setReleaseLabel(CharSequence releaseLabel);

	/** Second line under the label, e.g. the time of the last refresh; empty hides it. */
	void setLastUpdatedLabel(CharSequence label);
}
