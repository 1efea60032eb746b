/*
 * A full-screen popup that lists one set of drawable icons, chosen by an index, and reports the
 * tapped icon to a listener. The constructor sets up the window and shows it centred over the
 * given root view. It then calls initView, which picks the icon array and binds it to the list
 * through SelectImageAdapter. A tap passes the row position and the drawable id from that same
 * array to OnImageListener and closes the popup. The icon arrays are public static, so every
 * instance shares them.
 */
package com.weldevel.mjsq.popuwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.adapter.SelectImageAdapter;

/**
 * The constructor already shows the window, so callers build it and then call setOnImageListener;
 * a tap that comes before that is ignored.
 */
public class SelectPopuWindow extends PopupWindow implements View.OnClickListener {


    /**
     * 区域
     */
    public static int[] quyuPaths = new int[]{R.drawable.ciwo, R.drawable.ertong, R.drawable.guodao, R.drawable.keting,
            R.drawable.wc, R.drawable.zhuwo};

    /**
     * 区域点击
     */
    public static int[] quyuPathsSelect = new int[]{
            R.drawable.ciwo_choose, R.drawable.ertong_choose, R.drawable.guodao_choose, R.drawable.keting_choose
            , R.drawable.wc_choose,
            R.drawable.zhuwo_choose};

    /**
     * 场景
     */
    public static int[] qingjingPaths = new int[]{R.drawable.eat, R.drawable.gohome, R.drawable.huike, R.drawable.leave_home,
            R.drawable.sleep,
            R.drawable.wuxiu};

    /**
     * Matches qingjingPaths by position, so both arrays must keep the same order and length.
     */
    public static int[] qingjingPathsSelect = new int[]{
            R.drawable.eat_choose, R.drawable.gohome_choose, R.drawable.huike_choose, R.drawable.leave_home_choose,
            R.drawable.sleep_choose,
            R.drawable.wuxiu_choose};


    /**
     * Chosen when index is 3; shebeiPathsSelect below must stay parallel to it, entry for entry.
     */
    public static int[] shebeiPaths = new int[]{R.drawable.bideng
            , R.drawable.cekai
            , R.drawable.chazuo
            , R.drawable.chuanghu
            , R.drawable.chuanglianguan
            , R.drawable.chuangliankai
            , R.drawable.dengdai
            , R.drawable.dengguang
            , R.drawable.dengnuan01
            , R.drawable.dengquankai
            , R.drawable.huanqishan
            , R.drawable.kongtiao
            , R.drawable.menkoudeng
            , R.drawable.pingkai
            , R.drawable.shuzhuangdeng
            , R.drawable.taideng
            , R.drawable.tv
            , R.drawable.wc_deng
            , R.drawable.zhudeng};

    /**
     * 设备点击
     */
    public static int[] shebeiPathsSelect = new int[]{R.drawable.bideng_choose
            , R.drawable.cekai_choose
            , R.drawable.chazuo_choose
            , R.drawable.chuanghu_choose
            , R.drawable.chuanglianguan_choose
            , R.drawable.chuangliankai_choose
            , R.drawable.dengdai_choose
            , R.drawable.dengguang_choose
            , R.drawable.dengnuan01_choose
            , R.drawable.dengquankai_choose
            , R.drawable.huanqishan_choose
            , R.drawable.kongtiao_choose
            , R.drawable.menkoudeng_choose
            , R.drawable.pingkai_choose
            , R.drawable.shuzhuangdeng_choose
            , R.drawable.taideng_choose
            , R.drawable.tv_choose
            , R.drawable.wc_deng_choose
            , R.drawable.zhudeng_choose};


    /**
     * 联动
     */
    public static int[] liandongPaths = new int[]{R.drawable.tongyong};


    /**
     * 遥控器
     */
    public static int[] yaokongqiPaths = new int[]{R.drawable.co
            , R.drawable.fengshan
            , R.drawable.hongwaichuangan
            , R.drawable.jidinghe
            , R.drawable.jinjianniu
            , R.drawable.keranqiti
            , R.drawable.menci
            , R.drawable.music
            , R.drawable.wenshidu
            , R.drawable.yanwuchuangan
    };

    private Context context;
    //对话框视图对象
    private View view;
    private LinearLayout popu_ll;
    ListView popu_content;

    /**
     * 提供一个接口回调选中的位置和图片
     */
    public interface OnImageListener {

        public void getNameImage(int position, int imagePath);
    }

    public OnImageListener detailsListener;

    private SelectImageAdapter selectImageAdapter;

    /**
     * Picks the icon set in initView: 1 quyuPaths, 2 qingjingPaths, 3 shebeiPaths, 4
     * liandongPaths, 5 yaokongqiPaths.
     */
    private int index;

    /**
     * Holds a reference to one of the shared static arrays, so the position given to the listener
     * indexes the very array the adapter shows.
     */
    private int[] paths = null;

    @SuppressLint("NewApi")
    public SelectPopuWindow(Activity context, View mRootView, int index) {
        this.index = index;
        this.context = context;
        // Sets up the ImageLoader singleton with its default configuration each time a popup is
        // built.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        // Inflated with no parent; the window's MATCH_PARENT sizes set below decide its extent.
        view = View.inflate(context, R.layout.select_image_layout, null);

        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));

        view.setFocusableInTouchMode(false);
        /**设置窗口的相关属性 **/
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置窗口宽度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//设置窗口高度
        this.setFocusable(true);//设置窗口获取焦点
        // A background drawable is needed with setOutsideTouchable for a touch outside to close
        // the focusable popup on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);// 设置窗口外面可以被点击
        /** 设置窗口的布局文件 **/
        this.setContentView(view);
        //居中显示
        this.showAtLocation(mRootView, Gravity.CENTER, 0, 0);
        // Runs after showAtLocation, so the list is filled while the window is already on screen.
        initView();
    }

    private void initView() {

        popu_ll = (LinearLayout) view.findViewById(R.id.popu_ll);
        popu_content = (ListView) view.findViewById(R.id.popu_content);

        popu_ll.setOnClickListener(this);

        // Example: index 3 gives the 19 device icons. A value outside 1–5 matches no case and
        // leaves paths null.
        switch (index) {
            case 1:
                paths = quyuPaths;
                break;
            case 2:
                paths = qingjingPaths;
                break;
            case 3:
                paths = shebeiPaths;
                break;
            case 4:
                paths = liandongPaths;
                break;
            case 5:
                paths = yaokongqiPaths;
                break;
        }
        selectImageAdapter = new SelectImageAdapter(context, paths);
        popu_content.setAdapter(selectImageAdapter);
        popu_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both the callback and the dismissal need a registered listener; without one, a
                // tap changes nothing and the popup stays open.
                if (detailsListener != null) {
                    // Example: with index 1, tapping the third row sends position 2 and
                    // R.drawable.guodao.
                    detailsListener.getNameImage(position, paths[position]);
                    dismiss();
                }
            }
        });
    }

    /**
     * Call this right after construction, because the popup is already visible by then.
     */
    public void setOnImageListener(OnImageListener detailsListener) {
        this.detailsListener = detailsListener;
    }

    @Override
    public void onClick(View v) {

    }
}
