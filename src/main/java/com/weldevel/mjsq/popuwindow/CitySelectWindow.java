/*
 * Bottom sheet with three text fields for province, city and district. It shows itself as soon as
 * it is built. Confirming with all three fields filled passes the values to the host and closes
 * the sheet; cancelling just closes it.
 */
package com.weldevel.mjsq.popuwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.weldevel.mjsq.AddressEditActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.dialog.ToastUtil;

/**
 * 选择省、市、区; 确定后回调 AddressEditActivity.refreshCity
 */
public class CitySelectWindow extends PopupWindow implements View.OnClickListener {

    private Activity mActivity;
    private EditText etProvince, etCity, etDistrict;

    public CitySelectWindow(Activity activity, View anchor) {
        super(activity);
        mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.city_select_window, null);
        etProvince = (EditText) view.findViewById(R.id.et_province);
        etCity = (EditText) view.findViewById(R.id.et_city);
        etDistrict = (EditText) view.findViewById(R.id.et_district);
        view.findViewById(R.id.tv_city_ok).setOnClickListener(this);
        view.findViewById(R.id.tv_city_cancel).setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable is required for the edit texts inside a popup to receive keyboard input.
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background together with outside-touchable lets a touch outside the sheet
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city_ok:
                String province = etProvince.getText().toString().trim();
                String city = etCity.getText().toString().trim();
                String district = etDistrict.getText().toString().trim();
                // Each field is trimmed, so a value of only spaces counts as missing and the
                // window stays open.
                if (province.equals("") || city.equals("") || district.equals("")) {
                    ToastUtil.showMessage(mActivity, "请填写省、市、区");
                    return;
                }
                // Only an AddressEditActivity host gets the values; any other host sees the window
                // close with nothing reported.
                if (mActivity instanceof AddressEditActivity) {
                    ((AddressEditActivity) mActivity).refreshCity(province, city, district);
                }
                dismiss();
                break;
            case R.id.tv_city_cancel:
                dismiss();
                break;
        }
    }
}
