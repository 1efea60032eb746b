/*
 * Bottom-sheet dialog with three choice buttons and a cancel button. Each tap closes the dialog,
 * and each of the three choices then calls the matching abstract method that a subclass supplies.
 */
package com.weldevel.mjsq.model;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.weldevel.mjsq.R;

/**
 * 底部三选一弹框（高 / 中 / 低），点击后关闭并回调
 */
public abstract class Dialogchoosephoto extends Dialog implements View.OnClickListener {

    public Dialogchoosephoto(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_photo);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width plus bottom gravity makes the dialog span the bottom edge of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        findViewById(R.id.btn_pick_select).setOnClickListener(this);
        findViewById(R.id.btn_pick_take).setOnClickListener(this);
        findViewById(R.id.btn_pick_low).setOnClickListener(this);
        findViewById(R.id.btn_pick_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before dispatch means a callback that opens another screen or dialog runs
        // with this one already closed. The cancel button has no case, so it only dismisses.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_pick_select:
                btnPickBySelect();
                break;
            case R.id.btn_pick_take:
                btnPickByTake();
                break;
            case R.id.btn_pick_low:
                btnPickLow();
                break;
        }
    }

    //第一项（高）
    public abstract void btnPickBySelect();

    //第二项（中）
    public abstract void btnPickByTake();

    //第三项（低）
    public abstract void btnPickLow();
}
