/*
 * A bottom-anchored popup that offers fixed choices for one profile field, picked by index: 1 for
 * setSex, 2 for setSchool, 3 for setJob. The constructor builds the list, sets up the window, dims
 * the activity to alpha 0.6 and shows the popup. A tap writes the chosen string into the given
 * UserInfo, passes it to MemberInfoActivity.updateUserInfo and dismisses. A dismiss listener
 * restores full opacity however the popup closes.
 */
package com.weldevel.mjsq.popuwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.weldevel.mjsq.MemberInfoActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.vo.UserInfo;
import com.weldevel.util.Util;

import java.util.ArrayList;
import java.util.List;

public class UpdateUserInfoPW extends PopupWindow {
    private MemberInfoActivity context;

    /**
     * Expected to be 1, 2 or 3; the click handler treats any value other than 1 or 2 as 3.
     */
    private int index;

    private View view;

    private ListView lvPW;

    private List<String> list;

    /**
     * Changed in place by the click handler and then handed back to the activity.
     */
    private UserInfo userInfo;
    public UpdateUserInfoPW(MemberInfoActivity context,View parent,int index,UserInfo userInfo) {
        this.context =context;
        this.index = index;
        this.userInfo=userInfo;
        view = LayoutInflater.from(context).inflate(R.layout.update_userinfo, null);
        // Runs before setContentView, because it only needs the inflated view.
        initView();


        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置动画（底部弹出）
        this.setAnimationStyle(R.style.AnimationPreview);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体外部可点击
        this.setOutsideTouchable(true);

        // Dims the whole activity window behind the popup; backgroundAlpha(1f) undoes it.
        backgroundAlpha(0.6f);//0.0-1.0

        //获取到焦点
        setFocusable(true);

        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        // Restores opacity on every dismissal, including an outside touch that never reaches the
        // item handler.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);

            }

        });

    }

    private void initView() {
        lvPW = (ListView) view.findViewById(R.id.lv_pw);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_pw);
        // Only the three-entry list gets a fixed container height of 135 dp, converted to pixels
        // by Util.dip2px; the longer lists keep the layout's own height.
        if(index==1){
            list =new ArrayList<>();
            list.add("男");
            list.add("女");
            list.add("保密");

            ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
            layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height=Util.dip2px(context,135);
            ll.setLayoutParams(layoutParams);
        }
        else if(index==2){
            list =new ArrayList<>();
            list.add("博士");
            list.add("研究生");
            list.add("本科");
            list.add("大专");
            list.add("高中");
            list.add("中学");
            list.add("小学及以下");
        }
        else if(index==3){
            list =new ArrayList<>();
            list.add("计算机/互联网/通信");
            list.add("生产/工艺/制造");
            list.add("医疗/护理/制药");
            list.add("金融/银行/投资/保险");
            list.add("商业/服务业/个体经营");
            list.add("文化/广告/传媒");
            list.add("律师/法务");
            list.add("教育/培训");
            list.add("公务员/行政/事业单位");
            list.add("模特");
            list.add("空姐");
            list.add("学生");
            list.add("其他职业");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.textview, list);
        lvPW.setAdapter(adapter);
        lvPW.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The chosen label itself, e.g. "女" at position 1 for index 1, is stored as the
                // field value.
                String info = list.get(position);
                if(index==1){
                    userInfo.setSex(info);

                }
                else if(index==2){
                    userInfo.setSchool(info);

                }
                else {//3
                    userInfo.setJob(info);
                }
                // The activity receives the same object that was passed in, with just the one
                // field changed.
                context.updateUserInfo(userInfo);
                backgroundAlpha(1f);
                dismiss();
            }
        });
    }

    public void backgroundAlpha(float alpha) {
        // Reads the activity window's attributes, changes only alpha and writes them back so the
        // new value takes effect.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha; // 0.0~1.0
        context.getWindow().setAttributes(lp);
    }
}
