/*
 * AdapterView that lays every adapter item side by side in one row and scrolls them horizontally
 * by shifting the children. A GestureDetector fed from dispatchTouchEvent handles drag, fling and
 * tap. Whenever the adapter is set or reports a change, mDataChanged makes the next measure or
 * layout rebuild all children with no view recycling. onLayout derives mMaxX from the summed child
 * widths and places the children offset by mCurrentX. scrollToX clamps to 0..mMaxX and moves the
 * existing children without a new layout. Flings step through a Scroller on a posted Runnable.
 */
package com.weldevel.mjsq.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：把适配器的各项从左到右排成一行，可左右拖动、快速滑动，点击某项回调 OnItemClickListener。
 * 分类这类短列表使用，所有项一次性创建，不做复用。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;

    /**
     * 当前向左滚动的距离与最大可滚动距离
     */
    private int mCurrentX;

    /**
     * Recomputed on every layout from the child widths, and used as the bound for drags and
     * flings.
     */
    private int mMaxX;

    /**
     * Starts true so that the first measure creates the children.
     */
    private boolean mDataChanged = true;

    private final Scroller mScroller;

    private final GestureDetector mGesture;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Unlike onChanged, invalidation also returns to the start. onChanged keeps the offset
            // and lets onLayout clamp it.
            mCurrentX = 0;
            mDataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the fling has ended, which stops the
            // reposting.
            if (mScroller.computeScrollOffset()) {
                scrollToX(mScroller.getCurrX());
                if (!mScroller.isFinished()) {
                    post(this);
                }
            }
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, mOnGesture);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its later changes from rebuilding this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mCurrentX = 0;
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * 按适配器重新创建全部子项
     */
    private void fillChildren() {
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A null convertView forces a fresh view for every item on each rebuild.
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Adding with the layout-request flag suppressed avoids triggering another layout pass
            // from inside measure or layout.
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillChildren();
            mDataChanged = false;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Children get at most the parent's inner height, or unlimited height when the parent's
        // height is unspecified.
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(heightSize - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Only a positive fixed width is exact. WRAP_CONTENT and MATCH_PARENT are both
            // measured unconstrained, so a MATCH_PARENT item takes its content width.
            int widthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = childHeightSpec;
            if (params.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            }
            child.measure(widthSpec, heightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // The width is always the spec size, whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // When the height is not exact, it is the tallest child plus padding, capped by the
            // limit under AT_MOST.
            height = maxChildHeight + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Handles a data change that arrives between measure and layout. The fresh children have
        // no sizes yet, so they are measured at the current size first.
        if (mDataChanged) {
            fillChildren();
            mDataChanged = false;
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        }
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            totalWidth += getChildAt(i).getMeasuredWidth();
        }
        int visibleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Children of 100, 120 and 150 px (370 in total) in a 300 px viewport give mMaxX = 70; a
        // row narrower than the viewport gives 0.
        mMaxX = Math.max(0, totalWidth - visibleWidth);
        // Clamping keeps the row in range after the data or the width shrinks.
        if (mCurrentX > mMaxX) {
            mCurrentX = mMaxX;
        }
        // With 10 px padding and mCurrentX = 40, the first child starts at x = -30.
        int x = getPaddingLeft() - mCurrentX;
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // Every child is top-aligned at the padding with its measured height, not centred
            // vertically.
            child.layout(x, childTop, x + w, childTop + child.getMeasuredHeight());
            x += w;
        }
    }

    private void scrollToX(int x) {
        // From mCurrentX = 20, asking for x = 90 with mMaxX = 70 gives newX = 70 and dx = -50, so
        // every child moves 50 px left.
        int newX = Math.max(0, Math.min(mMaxX, x));
        if (newX != mCurrentX) {
            // Offsetting the children directly skips a relayout; a later onLayout rebuilds the
            // same positions from mCurrentX.
            int dx = mCurrentX - newX;
            mCurrentX = newX;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(dx);
            }
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, and the detector still sees every event even when a child
        // consumed it, so dragging works when it starts on a clickable item.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mFlingRunnable);
    }

    private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any running fling. Returning true lets the detector keep tracking
            // this gesture.
            mScroller.forceFinished(true);
            removeCallbacks(mFlingRunnable);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The gesture is taken from the parent only when horizontal movement dominates, so
            // mostly vertical drags still reach a vertically scrolling parent.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // distanceX is positive when the finger moves left, which raises mCurrentX so the
            // content follows the finger.
            scrollToX(mCurrentX + (int) distanceX);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A leftward fling has negative velocityX but must increase mCurrentX, hence the
            // negation. The Scroller bounds match the 0..mMaxX clamp.
            mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
            post(mFlingRunnable);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Rect rect = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(rect);
                // Hit rects and event coordinates are both in this view's space. Child index i
                // equals the adapter position because children are created in adapter order, one
                // per item.
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    performItemClick(child, i, mAdapter.getItemId(i));
                    return true;
                }
            }
            return false;
        }
    };
}
