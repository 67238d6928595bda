/*
 * Lays out every adapter row side by side and scrolls by changing this view's scrollX; a short
 * touch becomes an item click. The data observer and setAdapter only set mDataChanged and ask for
 * layout. The next onMeasure or onLayout rebuilds the children through fillChildren, measureRows
 * sums their widths into mContentWidth, and onLayout places them left to right from the padding.
 * Only a mainly sideways move beyond the touch slop is intercepted, so taps and vertical drags
 * still reach the rows and the parent.
 */
package cn.cydevo.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List whose rows stand side by side and are dragged sideways; a tap on a row goes to the
 * OnItemClickListener. The lists shown with it are short (specifications, colours, goods pictures),
 * so every row is kept as a child; when the data change each row view is handed back to the adapter
 * as its convertView.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private boolean mDataChanged;
	/**
	 * Holds the view type of the child at the same index; fillChildren uses it to decide whether
	 * an old view can be passed back as convertView.
	 */
	private final List<Integer> mViewTypes = new ArrayList<Integer>();
	/**
	 * Sum of the measured row widths, without padding. It bounds scrolling and sets the scroll
	 * range.
	 */
	private int mContentWidth;

	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/**
	 * X of the last handled move; each move scrolls by the finger's travel since then.
	 */
	private float mLastX;
	private boolean mDragging;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Only marks the children stale. They are rebuilt on the next measure or layout pass,
			// not here.
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Old rows came from the old adapter, so they are dropped and mViewTypes is cleared.
		// fillChildren then builds every view afresh.
		removeAllViewsInLayout();
		mViewTypes.clear();
		mDataChanged = true;
		// Returns to the start, since the new content may be narrower.
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		// No selection is kept.
		return null;
	}

	/** Scrolls the row at position to the left edge, as far as the content allows. */
	@Override
	public void setSelection(int position) {
		// Positions outside the built children are ignored, including any before the first layout
		// after a data change.
		if (position >= 0 && position < getChildCount()) {
			// For example, row 5 at left 400 with padding 10 gives 390. With content 600 wide and
			// 300 visible, that is clamped to 300.
			scrollTo(clampScroll(getChildAt(position).getLeft() - getPaddingLeft()), 0);
		}
	}

	/** Builds one child per adapter row, reusing the old row views where the view type matches. */
	private void fillChildren() {
		List<View> oldViews = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			oldViews.add(getChildAt(i));
		}
		List<Integer> oldTypes = new ArrayList<Integer>(mViewTypes);
		// removeAllViewsInLayout avoids another layout request while a pass is running.
		removeAllViewsInLayout();
		mViewTypes.clear();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			int type = mAdapter.getItemViewType(i);
			// Reuse goes by index: old row i is offered to row i only if its type is unchanged.
			// Shrinking from 5 rows to 3 reuses the first three and drops two.
			View convertView = i < oldViews.size() && oldTypes.get(i) == type ? oldViews.get(i) : null;
			View child = mAdapter.getView(i, convertView, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			// -1 appends the child, and true adds it without requesting another layout.
			addViewInLayout(child, -1, params, true);
			mViewTypes.add(type);
		}
		mDataChanged = false;
	}

	private void measureRows(int childHeightSpec) {
		mContentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			// A fixed width is given exactly. MATCH_PARENT or WRAP_CONTENT rows are measured
			// unbounded, so they take their natural width.
			int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			// A fixed height wins; otherwise the row gets the height spec passed in.
			int heightSpec = params.height >= 0
					? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : childHeightSpec;
			child.measure(widthSpec, heightSpec);
			mContentWidth += child.getMeasuredWidth();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mDataChanged) {
			// Children are rebuilt here so their sizes are known before this view's own size is
			// set.
			fillChildren();
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Height minus the vertical padding, never below 0.
		int available = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
		measureRows(heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(available, heightMode));
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
		}
		// resolveSize keeps the size within the parent's limit. Content 600 plus padding 20 under
		// AT_MOST 400 gives 400, and the rest is reached by scrolling.
		setMeasuredDimension(resolveSize(mContentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Covers a data change that arrives after measuring: the rows are rebuilt and measured
		// against the current height.
		if (mDataChanged) {
			fillChildren();
			measureRows(MeasureSpec.makeMeasureSpec(
					Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST));
		}
		int left = getPaddingLeft();
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Rows are placed in content coordinates and scrollX shifts them on screen, so layout
			// never depends on the scroll position.
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		// Keeps the old scroll position valid if the content or the width has shrunk.
		scrollTo(clampScroll(getScrollX()), 0);
	}

	private int clampScroll(int scrollX) {
		// The largest scroll is the content width minus the inner width, or 0 when everything
		// fits.
		int max = Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
		return Math.max(0, Math.min(scrollX, max));
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return mContentWidth + getPaddingLeft() + getPaddingRight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			startsDrag(ev);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		default:
			break;
		}
		// Returning true takes the rest of the gesture from the child row. Until then, the rows
		// get the events.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (startsDrag(ev)) {
				// Moving the finger left lowers x and raises scrollX, so the content follows the
				// finger.
				scrollTo(clampScroll(getScrollX() + (int) (mLastX - ev.getX())), 0);
				mLastX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
			// A touch that never passed the slop counts as a tap.
			if (!mDragging) {
				clickAt(ev.getX(), ev.getY());
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		default:
			break;
		}
		// Consumes every event so the rest of the gesture, including the UP that makes the click,
		// keeps coming here.
		return true;
	}

	private void startTouch(MotionEvent ev) {
		mDownX = ev.getX();
		mDownY = ev.getY();
		mLastX = mDownX;
		mDragging = false;
	}

	/** True once the touch has moved sideways more than the touch slop (and more than up or down). */
	private boolean startsDrag(MotionEvent ev) {
		if (!mDragging) {
			float dx = Math.abs(ev.getX() - mDownX);
			// With a slop of 16, a move of 20 sideways and 5 down starts a drag; 20 sideways and
			// 30 down does not.
			if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				mDragging = true;
				// Scrolling starts from here, so the slop distance does not make the content jump.
				mLastX = ev.getX();
				ViewParent parent = getParent();
				if (parent != null) {
					// Stops an enclosing scroll view or pager from taking the gesture while this
					// view scrolls sideways.
					parent.requestDisallowInterceptTouchEvent(true);
				}
			}
		}
		return mDragging;
	}

	private void endDrag() {
		mDragging = false;
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(false);
		}
	}

	private void clickAt(float x, float y) {
		// Adds the scroll offset to reach content coordinates, matching the child bounds set in
		// onLayout.
		int contentX = (int) x + getScrollX();
		int contentY = (int) y + getScrollY();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (contentX >= child.getLeft() && contentX < child.getRight() && contentY >= child.getTop()
					&& contentY < child.getBottom()) {
				// A tap on a disabled row is swallowed without a click.
				if (mAdapter != null && mAdapter.isEnabled(i)) {
					performItemClick(child, i, mAdapter.getItemId(i));
				}
				return;
			}
		}
	}
}
