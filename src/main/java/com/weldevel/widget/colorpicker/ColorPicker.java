/*
 * Shows a colour wheel on which the angle from the centre sets the hue and the distance sets the
 * saturation, at full brightness, with a pointer on the current colour. onSizeChanged computes the
 * centre, radius and wheel shader that onDraw and updateColor rely on. Touches go through
 * updateColor, which sets mColor for the listeners and redraws. setColor moves the pointer without
 * notifying anyone.
 */
package com.weldevel.widget.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 色盘取色控件：圆盘角度对应色相，离圆心的距离对应饱和度（亮度固定为 1）。
 * 拖动时回调 OnColorChangedListener，松手时回调 OnColorSelectedListener。
 */
public class ColorPicker extends View {

    /**
     * Seven evenly spaced stops with red at both ends put yellow at 60 degrees, green at 120 and
     * so on, matching HSV hue. The gradient runs clockwise from three o'clock on screen, as atan2
     * does with y pointing down.
     */
    private static final int[] HUE_COLORS = new int[]{
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED
    };

    private final Paint mWheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mPointerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mCenterX;

    private float mCenterY;

    private float mRadius;

    /**
     * 当前颜色的色相与饱和度
     */
    private float mHue = 0f;

    private float mSat = 0f;

    private int mColor = Color.WHITE;

    private OnColorChangedListener onColorChangedListener;

    private OnColorSelectedListener onColorSelectedListener;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mPointerPaint.setStyle(Paint.Style.STROKE);
        mPointerPaint.setStrokeWidth(3 * density);
        mPointerPaint.setColor(Color.WHITE);
        mPointerFillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置当前颜色，指针移动到对应位置（不触发回调）
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        mHue = hsv[0];
        mSat = hsv[1];
        // Brightness is dropped, so a dark colour moves the pointer to its hue and saturation, and
        // mColor becomes the bright version.
        mColor = Color.HSVToColor(new float[]{mHue, mSat, 1f});
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.onColorChangedListener = listener;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.onColorSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = w / 2f;
        mCenterY = h / 2f;
        // A margin of four stroke widths leaves room for the pointer ring, which reaches 3.5
        // stroke widths from its centre. At density 2 the stroke is 6 px, so a 300 px view gets a
        // radius of 150 - 24 = 126.
        mRadius = Math.min(w, h) / 2f - mPointerPaint.getStrokeWidth() * 4;
        // With no positive radius the shader stays unset, and onDraw and onTouchEvent check the
        // same condition and do nothing.
        if (mRadius <= 0) {
            return;
        }
        Shader sweep = new SweepGradient(mCenterX, mCenterY, HUE_COLORS, null);
        Shader radial = new RadialGradient(mCenterX, mCenterY, mRadius, Color.WHITE, 0x00FFFFFF,
                Shader.TileMode.CLAMP);
        // Opaque white at the centre fades to transparent at the rim over the hue sweep, so
        // saturation rises from 0 at the centre to 1 at the edge, as updateColor assumes.
        mWheelPaint.setShader(new ComposeShader(sweep, radial, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRadius <= 0) {
            return;
        }
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mWheelPaint);
        double angle = Math.toRadians(mHue);
        // This is the inverse of updateColor: hue 90 with saturation 0.5 puts the pointer half a
        // radius straight below the centre.
        float px = mCenterX + (float) (Math.cos(angle) * mRadius * mSat);
        float py = mCenterY + (float) (Math.sin(angle) * mRadius * mSat);
        float pointerRadius = mPointerPaint.getStrokeWidth() * 3;
        mPointerFillPaint.setColor(mColor);
        canvas.drawCircle(px, py, pointerRadius, mPointerFillPaint);
        canvas.drawCircle(px, py, pointerRadius, mPointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mRadius <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // This keeps a scrolling parent from taking over the drag; returning true for
                // ACTION_DOWN keeps the later move and up events coming here.
                getParent().requestDisallowInterceptTouchEvent(true);
                updateColor(event.getX(), event.getY());
                if (onColorChangedListener != null) {
                    onColorChangedListener.onColorChanged(mColor);
                }
                return true;
            // Both listeners fire on release, changed before selected. Other actions, including
            // ACTION_CANCEL, go to the default handling, so a cancelled drag never reports a
            // selection.
            case MotionEvent.ACTION_UP:
                updateColor(event.getX(), event.getY());
                if (onColorChangedListener != null) {
                    onColorChangedListener.onColorChanged(mColor);
                }
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.onColorSelected(mColor);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 根据触摸点换算色相（角度）与饱和度（距离），超出圆盘的点按边缘计算
     */
    private void updateColor(float x, float y) {
        float dx = x - mCenterX;
        float dy = y - mCenterY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        // atan2 gives -180..180 degrees, so adding 360 to negatives yields 0..360; a touch
        // straight above the centre gives -90, stored as 270.
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360;
        }
        mHue = hue;
        // Touches outside the wheel count as the rim; mRadius is positive here because
        // onTouchEvent checks it first.
        mSat = (float) Math.min(1.0, distance / mRadius);
        mColor = Color.HSVToColor(new float[]{mHue, mSat, 1f});
        invalidate();
    }

    /**
     * 拖动过程中颜色变化
     */
    public interface OnColorChangedListener {
        /**
         * Called on each down and move, and once more on release.
         */
        void onColorChanged(int color);
    }

    /**
     * 松手时选定颜色
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
