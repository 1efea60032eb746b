/*
 * Three-choice dialog (edit, delete, cancel) titled with nameVal. The caller fills position, rid,
 * name and icon index through the setters before showing it. Edit and delete both dismiss first
 * and then pass the stored values to the listener; cancel only dismisses.
 */
package com.weldevel.mjsq.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weldevel.mjsq.R;

/**
 * 编辑/删除选择对话框（长按区域时弹出）：
 * “编辑”回调 goEditWindow，把 rid、当前名称和图标序号交给编辑窗口；“删除”回调 getChoiceData
 */
public class EditAndDelDialog extends Dialog implements View.OnClickListener {

    /**
     * 类型：2 区域
     */
    private int type;

    private int position;

    private String rid;

    private String nameVal;

    private int imgIndex;

    private onCheckedChanged listener;

    public EditAndDelDialog(Context context, int theme, int type) {
        super(context, theme);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_and_del_dialog);
        setCanceledOnTouchOutside(true);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // The title is applied only here, when the dialog is first created, so a name set after
        // the first show is not displayed. A null name keeps the layout's own title text.
        if (nameVal != null) {
            tvTitle.setText(nameVal);
        }
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setNameVal(String nameVal) {
        this.nameVal = nameVal;
    }

    public void setImgIndex(int imgIndex) {
        this.imgIndex = imgIndex;
    }

    public void setOnCheckedChanged(onCheckedChanged listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                dismiss();
                if (listener != null) {
                    // v is the edit button that was tapped. Any value whose setter was never
                    // called arrives as 0 or null.
                    listener.goEditWindow(position, v, rid, nameVal, imgIndex);
                }
                break;
            case R.id.tv_del:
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
     * Both callbacks receive the position stored by setPosition, which is 0 if it was never set.
     */
    public interface onCheckedChanged {
        /**
         * 删除
         */
        void getChoiceData(int pos);

        /**
         * 编辑：rid 为区域的 RID，name 为当前名称，index 为图标序号
         */
        void goEditWindow(int pos, View v, String rid, String name, int index);
    }
}
