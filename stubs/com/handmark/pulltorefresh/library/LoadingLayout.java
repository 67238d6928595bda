/*
 * Small stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), written for this
 * project from its callers, with only the members the app calls. The indicator at one end of a
 * PullToRefreshBase: a label and a "last updated" line, hidden while nothing is pulled or refreshing.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final boolean mAtStart;
	private final LinearLayout mContent;
	private final TextView mLabel;
	private final TextView mSubLabel;
	private CharSequence mPullLabel;
	private CharSequence mReleaseLabel;
	private CharSequence mRefreshingLabel;
	private PullToRefreshBase.State mState = PullToRefreshBase.State.RESET;

	LoadingLayout(Context context, boolean atStart, CharSequence pullLabel, CharSequence releaseLabel,
			CharSequence refreshingLabel) {
		super(context);
		mAtStart = atStart;
		mPullLabel = pullLabel;
		mReleaseLabel = releaseLabel;
		mRefreshingLabel = refreshingLabel;
		setOrientation(VERTICAL);
		mContent = new LinearLayout(context);
		mContent.setOrientation(VERTICAL);
		mContent.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		mContent.setPadding(0, pad, 0, pad);
		mLabel = new TextView(context);
		mSubLabel = new TextView(context);
		mSubLabel.setVisibility(View.GONE);
		mContent.addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mContent.addView(mSubLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		showState(PullToRefreshBase.State.RESET);
	}

	/** Stretches the indicator by the pulled distance (pixels). */
	void setPullDistance(int distance) {
		if (mAtStart) {
			setPadding(0, distance, 0, 0);
		} else {
			setPadding(0, 0, 0, distance);
		}
	}

	void showState(PullToRefreshBase.State state) {
		mState = state;
		switch (state) {
		case PULL_TO_REFRESH:
			mLabel.setText(mPullLabel);
			break;
		case RELEASE_TO_REFRESH:
			mLabel.setText(mReleaseLabel);
			break;
		case REFRESHING:
			setPullDistance(0);
			mLabel.setText(mRefreshingLabel);
			break;
		default:
			setPullDistance(0);
			break;
		}
		mContent.setVisibility(state == PullToRefreshBase.State.RESET ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
		showState(mState);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
		showState(mState);
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
		showState(mState);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubLabel.setText(label);
		mSubLabel.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}
}
