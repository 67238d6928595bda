package cn.cydevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that can tell whether its content is scrolled to the very bottom.
 */
public class CustomScrollView extends ScrollView {

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * True when the bottom of the content is on screen (also when the content is shorter than the
	 * view).
	 */
	public boolean isScrollToBottom() {
		if (getChildCount() == 0) {
			return true;
		}
		View child = getChildAt(0);
		return child.getBottom() + getPaddingBottom() <= getScrollY() + getHeight();
	}
}
