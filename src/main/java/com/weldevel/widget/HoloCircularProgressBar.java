/*
 * Draws a square progress ring: a full background ring, a round-capped arc starting at the top
 * whose sweep is progress times 360 degrees, a filled dot at the arc's end, and optional text
 * below the centre. setProgress and setThumbStrokeText store their value and invalidate.
 * onSizeChanged fixes the circle bounds that onDraw reads, so each frame uses the bounds of the
 * latest size.
 */
package com.weldevel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按进度（0~1）绘制彩色圆弧，末端画一个圆点（thumb），
 * 圆环中部下方显示 thumb 文字（如积分等级）
 */
public class HoloCircularProgressBar extends View {

    private static final int PROGRESS_COLOR = Color.parseColor("#FF8C00");

    private static final int BACKGROUND_COLOR = Color.parseColor("#DDDDDD");

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mCircleBounds = new RectF();

    /**
     * 当前进度，0~1
     */
    private float mProgress = 0f;

    private String mThumbStrokeText;

    /**
     * Stroke of both rings, radius of the thumb dot and inset of the bounds; 10 dp is 20 px at
     * density 2.
     */
    private float mStrokeWidth;

    public HoloCircularProgressBar(Context context) {
        this(context, null);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mStrokeWidth = 10 * density;

        mBackgroundPaint.setColor(BACKGROUND_COLOR);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(mStrokeWidth);

        mProgressPaint.setColor(PROGRESS_COLOR);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);

        mThumbPaint.setColor(PROGRESS_COLOR);
        mThumbPaint.setStyle(Paint.Style.FILL);

        mTextPaint.setColor(PROGRESS_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the text follow the user's font scale as well as the screen density.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * 设置进度，取值 0~1（ObjectAnimator 通过属性名 "progress" 调用）
     */
    public void setProgress(float progress) {
        // Out-of-range values are clamped: 1.5 draws a full ring and -0.2 an empty one.
        if (progress < 0f) {
            progress = 0f;
        } else if (progress > 1f) {
            progress = 1f;
        }
        mProgress = progress;
        invalidate();
    }

    /**
     * 设置圆环中显示的文字，可为 null（不显示）
     */
    public void setThumbStrokeText(String text) {
        mThumbStrokeText = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int min = Math.min(width, height);
        // Both sides take the smaller size, so a 300 x 200 spec gives a 200 x 200 view and the
        // ring stays round.
        setMeasuredDimension(min, min);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 留出 thumb 的半径
        float inset = mStrokeWidth;
        // The dot is centred on the ring with radius mStrokeWidth. With a 200 px view and a 20 px
        // stroke, the ring radius is 80, so the dot reaches 80 + 20 = 100, exactly the edge.
        mCircleBounds.set(inset, inset, w - inset, h - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(mCircleBounds, 0, 360, false, mBackgroundPaint);
        float sweep = 360 * mProgress;
        if (sweep > 0) {
            canvas.drawArc(mCircleBounds, -90, sweep, false, mProgressPaint);
        }
        // 进度末端的圆点
        float radius = mCircleBounds.width() / 2;
        // The -90 offset matches the arc, which starts at twelve o'clock while 0 degrees is at
        // three. Progress 0.25 gives sweep 90 and angle 0, so the dot sits on the right; at zero
        // progress it is still drawn, at the top.
        double angle = Math.toRadians(sweep - 90);
        float cx = mCircleBounds.centerX() + (float) (radius * Math.cos(angle));
        float cy = mCircleBounds.centerY() + (float) (radius * Math.sin(angle));
        canvas.drawCircle(cx, cy, mStrokeWidth, mThumbPaint);

        if (!TextUtils.isEmpty(mThumbStrokeText)) {
            // The text is trimmed and its baseline sits half a radius below the centre.
            canvas.drawText(mThumbStrokeText.trim(), mCircleBounds.centerX(),
                    mCircleBounds.centerY() + radius / 2, mTextPaint);
        }
    }
}
