/*
 * Draws the ImageView's content normally into an offscreen layer, then masks that layer with a
 * cached circle bitmap, so any drawable, including transition drawables, comes out round. getMask
 * builds the mask lazily at the view's current size, inscribed in the padded content area.
 * onSizeChanged drops the mask so the next draw rebuilds it.
 */
package com.weldevel.mjsq.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按 ImageView 的正常方式绘制任意 Drawable（包括 Glide 的渐变过渡 Drawable），
 * 再用圆形遮罩去掉圆外部分
 */
public class CircleImageView extends ImageView {

    private final Paint mMaskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * 与控件同尺寸的遮罩：圆内不透明，圆外透明
     */
    private Bitmap mMask;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // DST_IN keeps the image pixels only where the mask is opaque, so the transparent area
        // outside the circle erases them.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // 未指定 scaleType 时按居中裁剪填满圆形
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMask = null;
    }

    private Bitmap getMask(int width, int height) {
        // The size check also rebuilds the mask if the view is drawn at a size other than the
        // cached one.
        if (mMask == null || mMask.getWidth() != width || mMask.getHeight() != height) {
            mMask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mMask);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            float contentWidth = width - getPaddingLeft() - getPaddingRight();
            float contentHeight = height - getPaddingTop() - getPaddingBottom();
            // Take a 100x80 view with 10 px padding: the content is 80x60, the centre is (50,40)
            // and the radius is 30.
            canvas.drawCircle(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f,
                    Math.min(contentWidth, contentHeight) / 2f, paint);
        }
        return mMask;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A zero size could not back a mask bitmap, and without a drawable there is nothing to
        // clip, so the plain drawing is used.
        if (width == 0 || height == 0 || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        // The layer confines DST_IN to the image just drawn; without it the mask would also erase
        // whatever the window already holds under the view.
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        canvas.drawBitmap(getMask(width, height), 0, 0, mMaskPaint);
        canvas.restoreToCount(layer);
    }
}
