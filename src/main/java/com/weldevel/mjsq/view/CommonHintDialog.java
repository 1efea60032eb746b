/*
 * Confirmation dialog whose hint text is chosen by type, with cancel and OK buttons. The caller
 * sets the list position and the listener before the user taps OK. OK dismisses the dialog and
 * then passes that position to getChoiceData. Cancel and taps outside only dismiss it.
 */
package com.weldevel.mjsq.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldevel.mjsq.R;

/**
 * 通用提示对话框（长按列表项删除时确认）；点击“确定”回调 getChoiceData(position)
 */
public class CommonHintDialog extends Dialog implements View.OnClickListener {

    /**
     * 提示类型：5 删除联动，7 删除（室内机、场景）
     */
    private int type;

    /**
     * Stays 0 if setPosition is never called, and that value is what OK reports.
     */
    private int position;

    private onCheckedChanged listener;

    public CommonHintDialog(Context context, int theme, int type) {
        super(context, theme);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_hint_dialog);
        setCanceledOnTouchOutside(true);

        TextView tvHint = (TextView) findViewById(R.id.tv_hint);
        // Type 5 gets the linkage wording; 7 and every other value fall through to the generic
        // delete text.
        switch (type) {
            case 5:
                tvHint.setText("确定删除该联动吗？");
                break;
            case 7:
            default:
                tvHint.setText("确定删除吗？");
                break;
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnCheckedChanged(onCheckedChanged listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // The dialog is dismissed before the listener runs, and a null listener makes OK
                // behave like cancel.
                dismiss();
                if (listener != null) {
                    listener.getChoiceData(position);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * 确认回调
     */
    public interface onCheckedChanged {
        void getChoiceData(int position);
    }
}
