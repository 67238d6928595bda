package cn.cydevo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

/**
 * ViewPager that keeps sideways drags for itself while it can still turn a page in that direction,
 * even inside a vertically scrolling view or another pager. Mostly vertical drags, and drags past its
 * first or last page, are left to the parent.
 */
public class HorizontalScrollViewPager extends ViewPager {

	private float mDownX;
	private float mDownY;

	public HorizontalScrollViewPager(Context context) {
		super(context);
	}

	public HorizontalScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			disallowParentIntercept(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			if (Math.abs(dy) > Math.abs(dx)) {
				disallowParentIntercept(false);
			} else if (dx != 0) {
				// A finger moving left turns to the next page.
				disallowParentIntercept(canScrollHorizontally(dx < 0 ? 1 : -1));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			disallowParentIntercept(false);
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void disallowParentIntercept(boolean disallow) {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disallow);
		}
	}
}
