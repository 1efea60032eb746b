/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): a FrameLayout around its content. Pulling the
   content down while it is at its top (or up while it is at its end, when load-more is enabled) moves it and
   shows a hint; letting go past the threshold calls OnRefreshListener / OnLoadMoreListener and holds the content
   until finishRefresh() / finishLoadMore(). */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Moves its children by half the finger's travel, capped at twice a 60 dp threshold, and draws a
 * plain text hint instead of header and footer views; unlike the library, which extends ViewGroup
 * and also handles nested scrolling, this stub is a FrameLayout driven only by its own touch
 * events.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private OnRefreshListener onRefreshListener;

    private OnLoadMoreListener onLoadMoreListener;

    private boolean enableLoadMore = true;

    private int state = STATE_NONE;

    /**
     * 内容当前的偏移（向下为正）
     */
    private float offset = 0f;

    private float downY;

    private final int touchSlop;

    private final float threshold;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        threshold = 60 * density;
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        setWillNotDraw(false);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING || state == STATE_PULL_DOWN) {
            // The content jumps straight back to its rest position with no animation, where the
            // library animates it back and also offers a delayed finish.
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == STATE_LOADING || state == STATE_PULL_UP) {
            reset();
        }
        return this;
    }

    private void reset() {
        state = STATE_NONE;
        setOffset(0);
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        invalidate();
    }

    /**
     * 内容中真正滚动的 View（列表、滚动视图），找不到时用第一个可见子 View
     */
    private View findTarget(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof AbsListView || view instanceof ScrollView || view.canScrollVertically(1)
                || view.canScrollVertically(-1)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = findTarget(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View target = findTarget(getChildAt(i));
            if (target != null) {
                return target;
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown() {
        View target = getTarget();
        return onRefreshListener != null && (target == null || !target.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View target = getTarget();
        return enableLoadMore && onLoadMoreListener != null && (target == null || !target.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == STATE_REFRESHING || state == STATE_LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    state = STATE_PULL_DOWN;
                    downY = ev.getY();
                    return true;
                }
                if (dy < -touchSlop && canPullUp()) {
                    state = STATE_PULL_UP;
                    downY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state == STATE_REFRESHING || state == STATE_LOADING) {
            return super.onTouchEvent(ev);
        }
        if (state == STATE_NONE) {
            // 没有子 View 处理触摸时（如空内容）由这里判断是否开始拖动
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                return true;
            }
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !onInterceptTouchEvent(ev)) {
                return true;
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // 阻尼：手指移动距离的一半
                float dy = (ev.getY() - downY) / 2;
                if (state == STATE_PULL_DOWN) {
                    setOffset(Math.max(0, Math.min(dy, threshold * 2)));
                } else {
                    setOffset(Math.min(0, Math.max(dy, -threshold * 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_PULL_DOWN && offset >= threshold) {
                    state = STATE_REFRESHING;
                    setOffset(threshold);
                    onRefreshListener.onRefresh(this);
                } else if (state == STATE_PULL_UP && -offset >= threshold) {
                    state = STATE_LOADING;
                    setOffset(-threshold);
                    onLoadMoreListener.onLoadMore(this);
                } else {
                    reset();
                }
                return true;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset > 0) {
            String text = state == STATE_REFRESHING ? "正在刷新..." : (offset >= threshold ? "释放立即刷新" : "下拉可以刷新");
            canvas.drawText(text, getWidth() / 2f, offset / 2 + textPaint.getTextSize() / 2, textPaint);
        } else if (offset < 0) {
            String text = state == STATE_LOADING ? "正在加载..." : (-offset >= threshold ? "释放立即加载" : "上拉加载更多");
            canvas.drawText(text, getWidth() / 2f, getHeight() + offset / 2 + textPaint.getTextSize() / 2, textPaint);
        }
    }
}
