/*
 * A custom toggle view that draws a rounded track with a white round knob and flips its state on
 * each tap. The constructors register the view as its own click listener, so a tap runs onClick,
 * then setOn(!isOn), which stores the new state, schedules a redraw and notifies the listener.
 * onDraw then reads isOn to pick the track color and the side the knob sits on. A setOn call from
 * code fires the listener the same way a tap does, but only when the value actually changes.
 */
package com.weldevel.mjsq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关，状态改变时回调 OnSwitchStateChangeListener
 */
public class SwitchButton extends View implements View.OnClickListener {

    private static final int ON_COLOR = Color.parseColor("#4CD964");

    private static final int OFF_COLOR = Color.parseColor("#E5E5E5");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mRect = new RectF();

    private boolean isOn = false;

    private OnSwitchStateChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(this);
    }

    /**
     * 设置开关状态，状态改变时回调监听
     */
    public void setOn(boolean on) {
        // An unchanged value returns here, so repeated calls cause no redraw and no listener call.
        if (isOn == on) {
            return;
        }
        isOn = on;
        invalidate();
        if (listener != null) {
            listener.onSwitchStateChange(isOn);
        }
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        setOn(!isOn);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 50×30 dp in pixels. resolveSize keeps it unless the parent's spec
        // says otherwise: EXACTLY uses the parent's size and AT_MOST caps it. For example, density
        // 2 gives 100×60 px when the spec is unspecified.
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(isOn ? ON_COLOR : OFF_COLOR);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        // 滑块
        float inset = h / 15;
        // The knob center sits one radius in from the right edge when on and from the left edge
        // when off. Its radius is radius − h/15, so h = 60 gives 30 − 4 = 26, which leaves a thin
        // ring of track color around the knob.
        float cx = isOn ? w - radius : radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - inset, mPaint);
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean state);
    }
}
