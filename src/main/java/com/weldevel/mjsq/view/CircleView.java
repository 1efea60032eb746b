/*
 * Fills a circle centred in the view with one colour, white until changeCvColor sets another
 * colour and requests a redraw.
 */
package com.weldevel.mjsq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 纯色圆形背景（灯具页面显示当前灯光颜色），changeCvColor 修改颜色
 */
public class CircleView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * 修改圆的颜色
     */
    public void changeCvColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is half the shorter side and padding is ignored; a 120x80 view gets a circle
        // of radius 40 centred at (60,40).
        canvas.drawCircle(cx, cy, Math.min(cx, cy), mPaint);
    }
}
