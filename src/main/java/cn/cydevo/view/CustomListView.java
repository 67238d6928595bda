package cn.cydevo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that reports a drag towards the bottom of the screen made while its first row is fully
 * shown, i.e. a pull down past the top of the list. The goods detail uses it to go back to the page
 * above. The listener is told once per touch.
 */
public class CustomListView extends ListView {

	public interface OnChangePagerContactListener {
		void onDragToBottom();
	}

	private OnChangePagerContactListener mListener;
	private final int mDragDistance;
	/** Where the finger was when the list reached its top during this touch; NaN while it is not there. */
	private float mTopY = Float.NaN;
	private boolean mReported;

	public CustomListView(Context context) {
		this(context, null);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDragDistance = (int) (50 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnChangePagerContactListener(OnChangePagerContactListener listener) {
		mListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mTopY = isAtTop() ? ev.getY() : Float.NaN;
			mReported = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isAtTop()) {
				mTopY = Float.NaN;
			} else if (Float.isNaN(mTopY)) {
				mTopY = ev.getY();
			} else if (!mReported && mListener != null && ev.getY() - mTopY > mDragDistance) {
				mReported = true;
				mListener.onDragToBottom();
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isAtTop() {
		if (getChildCount() == 0) {
			return true;
		}
		View first = getChildAt(0);
		return getFirstVisiblePosition() == 0 && first.getTop() >= getPaddingTop();
	}
}
