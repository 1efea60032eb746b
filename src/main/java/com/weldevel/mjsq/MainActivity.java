/*
 * Home tab fragment. It inflates its layout once and routes every view in ENTRIES to the single
 * onClick switch. It also sets the title from the stored housing state and schedules an
 * advertisement popup. Help, mall, life, food, news and more open directly. Sign-in and the other
 * services first pass checkHousing, which may send the user to login or the housing list instead.
 * refresh can be called from outside at any time and reads the same stored preferences that
 * checkHousing uses.
 */
package com.weldevel.mjsq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldevel.mjsq.dialog.ToastUtil;
import com.weldevel.mjsq.popuwindow.HelpPopuWindow;
import com.weldevel.mjsq.popuwindow.Main_AdPopuWindow;
import com.weldevel.mjsq.popuwindow.SignInPopuWindow;
import com.weldevel.util.PrefrenceUtils;
import com.weldevel.util.Util;

/**
 * 首页（Start_Main 的第一个标签）：各项服务的入口、签到、帮助，进入时弹出广告
 */
public class MainActivity extends Fragment implements View.OnClickListener {

    private View mView;
    private Context mContext;
    private TextView tvTitle;

    /**
     * Every id here gets this fragment as its click listener. An id added to onClick must also be
     * added here, or its view never reaches the switch.
     */
    private static final int[] ENTRIES = {R.id.home_wuye, R.id.home_mall, R.id.home_life, R.id.home_food,
            R.id.home_neighbor, R.id.home_news, R.id.home_car, R.id.home_stall, R.id.home_bluetooth,
            R.id.home_indoor, R.id.home_smart, R.id.home_more, R.id.tv_help, R.id.tv_sign};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached in mView and reused. Inflation, listener wiring, the first refresh
        // and the advertisement happen only the first time; later calls just return the cached
        // view.
        if (mView == null) {
            mContext = getActivity();
            mView = inflater.inflate(R.layout.home_layout, container, false);
            tvTitle = (TextView) mView.findViewById(R.id.tv_home_title);
            for (int id : ENTRIES) {
                mView.findViewById(id).setOnClickListener(this);
            }
            refresh();
            showAd();
        }
        return mView;
    }

    /**
     * 标题显示当前房屋；Start_Main 每次回到首页时调用，页面尚未创建时不做任何事
     */
    public void refresh() {
        // Guards calls made before onCreateView has run, when tvTitle does not exist yet.
        if (mView == null || mContext == null) {
            return;
        }
        String housing = PrefrenceUtils.getStringUser("HOUSING", mContext);
        // The housing name replaces the app name only when state is "3" and a name is stored. For
        // example, state "2" with a stored name still shows the app name.
        if (PrefrenceUtils.getStringUser("state", mContext).equals("3") && Util.isNotEmpty(housing)) {
            tvTitle.setText(housing);
        } else {
            tvTitle.setText(R.string.app_name);
        }
    }

    /**
     * 已有房屋（有运营商）时，进入首页弹出广告
     */
    private void showAd() {
        // No popup when the stored OPERID is "0".
        if (PrefrenceUtils.getStringUser("OPERID", mContext).equals("0")) {
            return;
        }
        // Posting defers the popup past the current layout pass. The check inside then skips it if
        // the activity is gone or finishing, or if the view still has no window token.
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !getActivity().isFinishing() && mView.getWindowToken() != null) {
                    // The popup is anchored on mView and given 300 dp converted to pixels by
                    // Util.dip2px.
                    new Main_AdPopuWindow(getActivity(), mView, Util.dip2px(mContext, 300));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_help:
                new HelpPopuWindow(mContext, mView);
                break;
            case R.id.tv_sign:
                if (checkHousing()) {
                    new SignInPopuWindow(getActivity()).show();
                }
                break;
            case R.id.home_wuye:
                if (checkHousing()) {
                    startActivity(new Intent(mContext, WuYeServiceActivity.class));
                }
                break;
            case R.id.home_mall:
                startActivity(new Intent(mContext, Mall2Activity.class));
                break;
            case R.id.home_life:
                startActivity(new Intent(mContext, LifeServicesActivity.class));
                break;
            case R.id.home_food:
                // The food entry reuses the catering list screen, passing rid 1 and a fixed title.
                Intent food = new Intent(mContext, CanyinmeishiActivity.class);
                food.putExtra("rid", 1);
                food.putExtra("title_name", "外卖送餐");
                startActivity(food);
                break;
            case R.id.home_neighbor:
                if (checkHousing()) {
                    startActivity(new Intent(mContext, NeighborhoodActivity.class));
                }
                break;
            case R.id.home_news:
                Intent news = new Intent(mContext, ShowActivity.class);
                news.putExtra("type", "news");
                startActivity(news);
                break;
            case R.id.home_car:
                if (checkHousing()) {
                    startActivity(new Intent(mContext, MyCarActivity.class));
                }
                break;
            case R.id.home_stall:
                if (checkHousing()) {
                    startActivity(new Intent(mContext, StallApplyActivity.class));
                }
                break;
            case R.id.home_bluetooth:
                if (checkHousing()) {
                    startActivity(new Intent(mContext, BlueToothActivity.class));
                }
                break;
            case R.id.home_indoor:
                if (checkHousing()) {
                    startActivity(new Intent(mContext, IndoorUnitActivity.class));
                }
                break;
            case R.id.home_smart:
                if (checkHousing()) {
                    startActivity(new Intent(mContext, SmartSetActivity.class));
                }
                break;
            case R.id.home_more:
                startActivity(new Intent(mContext, MoreActivity.class));
                break;
        }
    }

    /**
     * 与“我的”页相同：未登录去登录，未认证/审核中去我的房屋
     */
    private boolean checkHousing() {
        // Returns true for any state other than "0", "1" or "2", including "3". Each of those
        // three shows a toast, starts the login or housing list activity, and returns false so the
        // caller does not open the requested page.
        String state = PrefrenceUtils.getStringUser("state", mContext);
        if (state.equals("0")) {
            ToastUtil.showMessage(mContext, "请先登录");
            startActivity(new Intent(mContext, Login_Activity.class));
            return false;
        } else if (state.equals("1")) {
            ToastUtil.showMessage(mContext, "请先认证房屋");
            startActivity(new Intent(mContext, HousingList.class));
            return false;
        } else if (state.equals("2")) {
            ToastUtil.showMessage(mContext, "请先审核房屋");
            startActivity(new Intent(mContext, HousingList.class));
            return false;
        }
        return true;
    }
}
