/*
 * Draws three concentric rings and a crosshair, plus a rotating gradient disc while scanning.
 * start posts a runnable that reposts itself each frame, advancing mDegree and invalidating. stop
 * clears isScanning and removes the runnable, so the sweep is gone on the next redraw.
 */
package com.weldevel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 雷达扫描动画：几圈同心圆，加一个不断旋转的扫描扇面；start() 开始扫描，stop() 停止
 */
public class RadarView extends View {

    private static final int LINE_COLOR = Color.parseColor("#A0FFFFFF");

    private static final int SCAN_COLOR = Color.parseColor("#3F9BFF");

    /**
     * 每帧转过的角度与帧间隔
     */
    private static final int STEP_DEGREE = 3;

    private static final int FRAME_DELAY = 16;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mSweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mDegree = 0;

    private boolean isScanning = false;

    private final Runnable mScanRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isScanning) {
                return;
            }
            // Three degrees every 16 ms is nominally 120 frames, about 1.9 seconds, per turn; the
            // modulo keeps the angle within 0..357.
            mDegree = (mDegree + STEP_DEGREE) % 360;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(LINE_COLOR);
        mCirclePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mSweepPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 开始扫描
     */
    public void start() {
        // This guard and the removeCallbacks keep a single frame loop, so repeated start calls do
        // not speed up the rotation.
        if (isScanning) {
            return;
        }
        isScanning = true;
        removeCallbacks(mScanRunnable);
        post(mScanRunnable);
    }

    /**
     * 停止扫描
     */
    public void stop() {
        isScanning = false;
        removeCallbacks(mScanRunnable);
        // One more redraw clears the sweep, which onDraw paints only while scanning;
        // postInvalidate also works off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mScanRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The outer ring is pulled in by the stroke width so its stroke is not clipped; a view too
        // small for this draws nothing.
        float radius = Math.min(cx, cy) - mCirclePaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, mCirclePaint);
        }
        canvas.drawLine(cx - radius, cy, cx + radius, cy, mCirclePaint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, mCirclePaint);
        if (isScanning) {
            // The gradient goes from transparent to the scan colour around the centre. Rotating it
            // by mDegree gives a sweep that fades behind its leading edge. It is rebuilt each
            // frame because the centre follows the current size.
            mSweepPaint.setShader(new SweepGradient(cx, cy, Color.TRANSPARENT, SCAN_COLOR));
            canvas.save();
            canvas.rotate(mDegree, cx, cy);
            canvas.drawCircle(cx, cy, radius, mSweepPaint);
            canvas.restore();
        }
    }
}
