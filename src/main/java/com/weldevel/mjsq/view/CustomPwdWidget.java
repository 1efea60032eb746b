/*
 * Numeric EditText that skips the normal text drawing and instead draws one outlined square per
 * character, with at least six squares. onDraw sizes the squares to fit both the content height
 * and the width left after the gaps, centres the row, and draws each character in the middle of
 * its square. The constructor sets up the paints from the view's text colour and size and switches
 * to number input with centred gravity, a hidden cursor and a transparent background.
 */
package com.weldevel.mjsq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * 密码格子控件：每位数字显示在一个独立的方格中（至少 6 格，位数更多时按位数）。
 * 可作为输入框，也可关闭点击和焦点只用于显示（如临时密码）。
 */
public class CustomPwdWidget extends EditText {

    private static final int MIN_BOX_COUNT = 6;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mRect = new RectF();

    private float mGap;

    public CustomPwdWidget(Context context) {
        this(context, null);
    }

    public CustomPwdWidget(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomPwdWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The gap of 6 dp and the stroke of 1 dp are converted to pixels once, at this density.
        float density = getResources().getDisplayMetrics().density;
        mGap = 6 * density;
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(1 * density);
        mBoxPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Colour and size are copied here only, so a later setTextColor or setTextSize does not
        // change the drawn digits.
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setGravity(Gravity.CENTER);
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        // Empty text still gives six empty boxes; eight characters give eight boxes.
        int count = Math.max(MIN_BOX_COUNT, text.length());
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With width 300, height 60, a 12 px gap (density 2) and 6 boxes: (300 - 60) / 6 = 40, and
        // min(60, 40) = 40.
        float boxSize = Math.min(height, (width - mGap * (count - 1)) / count);
        // A view too narrow for the gaps gives a non-positive size, and then nothing is drawn at
        // all.
        if (boxSize <= 0) {
            return;
        }
        // Continuing the example, 300 - 240 - 60 = 0 is left over, so the row starts right at the
        // left padding.
        float left = getPaddingLeft() + (width - boxSize * count - mGap * (count - 1)) / 2;
        float top = getPaddingTop() + (height - boxSize) / 2;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean places the glyphs
        // vertically centred in the box.
        float baseline = top + boxSize / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < count; i++) {
            mRect.set(left, top, left + boxSize, top + boxSize);
            canvas.drawRect(mRect, mBoxPaint);
            if (i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), mRect.centerX(), baseline, mTextPaint);
            }
            left += boxSize + mGap;
        }
    }
}
