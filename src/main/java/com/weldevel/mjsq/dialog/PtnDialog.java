/*
 * One-button dialog that shows a tip text. The text may be set before or after the dialog is
 * created; it is stored and applied in onCreate if the view does not exist yet. The button runs
 * the registered listener, or just dismisses the dialog when no listener is set.
 */
package com.weldevel.mjsq.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldevel.mjsq.R;

/**
 * 获得积分 / 优惠券的提示框，只有一个按钮
 */
public class PtnDialog extends Dialog {

    private TextView tvTip;
    /**
     * Kept so that text set before onCreate is not lost.
     */
    private String tipText;
    private OnSignListener onSignListener;

    public interface OnSignListener {
        void onClick();
    }

    public PtnDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ptn);
        tvTip = (TextView) findViewById(R.id.ptn_tip);
        if (tipText != null) {
            tvTip.setText(tipText);
        }
        findViewById(R.id.ptn_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the dialog stays open, and closing it is left to the
                // listener.
                if (onSignListener != null) {
                    onSignListener.onClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    public void setTipText(String text) {
        this.tipText = text;
        // tvTip is null until onCreate runs, so earlier calls only store the text.
        if (tvTip != null) {
            tvTip.setText(text);
        }
    }

    public void setOnSignListener(OnSignListener listener) {
        this.onSignListener = listener;
    }
}
