package cn.cydevo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager whose pages are stacked vertically and turned by swiping up or down. It is a ViewPager whose
 * pages are drawn shifted by a page transformer and which is fed touch events with x and y swapped.
 * A swipe is left to the page while the view under the finger can still scroll in that direction.
 */
public class VerticalViewPager extends ViewPager {

	private float mDownY;
	private boolean mChildScrolls;

	public VerticalViewPager(Context context) {
		super(context);
		init();
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setPageTransformer(true, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// Undo the sideways shift and move the page up or down by as many page heights.
				page.setTranslationX(page.getWidth() * -position);
				page.setTranslationY(page.getHeight() * position);
			}
		});
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	/** Maps a vertical motion onto the horizontal axis ViewPager works on, and back. */
	private MotionEvent swapXY(MotionEvent ev) {
		float width = getWidth();
		float height = getHeight();
		if (width > 0 && height > 0) {
			float newX = ev.getY() / height * width;
			float newY = ev.getX() / width * height;
			ev.setLocation(newX, newY);
		}
		return ev;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mChildScrolls = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			if (dy != 0 && childCanScroll(this, dy > 0 ? -1 : 1, (int) ev.getX(), (int) ev.getY())) {
				mChildScrolls = true;
			}
			break;
		default:
			break;
		}
		if (mChildScrolls) {
			return false;
		}
		boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
		swapXY(ev);
		return intercepted;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapXY(ev));
	}

	/**
	 * Sideways scrolling of the views on a page does not matter to a vertical swipe; vertical scrolling
	 * is checked in onInterceptTouchEvent.
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		return false;
	}

	/** Whether a view under (x, y) inside group can scroll vertically in the given direction. */
	private boolean childCanScroll(ViewGroup group, int direction, int x, int y) {
		int scrollX = group.getScrollX();
		int scrollY = group.getScrollY();
		for (int i = group.getChildCount() - 1; i >= 0; i--) {
			View child = group.getChildAt(i);
			float left = child.getLeft() + child.getTranslationX() - scrollX;
			float top = child.getTop() + child.getTranslationY() - scrollY;
			if (child.getVisibility() != VISIBLE || x < left || x >= left + child.getWidth() || y < top
					|| y >= top + child.getHeight()) {
				continue;
			}
			if (child.canScrollVertically(direction)) {
				return true;
			}
			if (child instanceof ViewGroup
					&& childCanScroll((ViewGroup) child, direction, (int) (x - left), (int) (y - top))) {
				return true;
			}
		}
		return false;
	}
}
