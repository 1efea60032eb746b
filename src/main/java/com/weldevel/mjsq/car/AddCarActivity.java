/*
 * Screen for adding a car. It loads the parking lots of the user's community into a spinner, then
 * posts the typed plate number with the chosen lot. Both requests go through one C2BHttpRequest,
 * and OnResponse tells them apart by request id: 1 for the lot list and 2 for the add call. The
 * parks list backs the spinner positions, so it must always be replaced together with the adapter.
 */
package com.weldevel.mjsq.car;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.lidroid.xutils.http.RequestParams;
import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.base.C2BHttpRequest;
import com.weldevel.mjsq.base.Http;
import com.weldevel.mjsq.base.HttpListener;
import com.weldevel.mjsq.vo.BaseModel;
import com.weldevel.mjsq.vo.RsPark;
import com.weldevel.util.DataPaser;
import com.weldevel.util.PrefrenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增车辆：选择停车场，填写车牌号
 */
public class AddCarActivity extends BaseActivity implements View.OnClickListener, HttpListener {

    private Spinner mParkSp;
    private EditText mCarNoEt;
    /**
     * Matches the spinner items by index and stays empty until the lot list arrives.
     */
    private List<RsPark.Park> parks = new ArrayList<>();
    C2BHttpRequest c2BHttpRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        mParkSp = (Spinner) findViewById(R.id.sp_park);
        mCarNoEt = (EditText) findViewById(R.id.et_carno);
        // Created before queryPark, which sends through it. This activity acts as both the click
        // listener and the response listener.
        c2BHttpRequest = new C2BHttpRequest(this, this);
        queryPark();
    }

    private void queryPark() {
        // Reads the community id saved for the logged-in user and appends it to the list URL as a
        // query parameter.
        String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", this);
        // Request id 1 marks the park-list response in OnResponse.
        c2BHttpRequest.getHttpResponse(Http.QUERY_PARK_LIST + "&COMMUNITYID=" + communityId, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_submit:
                String carNo = mCarNoEt.getText().toString().trim();
                // Input made only of spaces also counts as empty, because the text was trimmed.
                if (carNo.equals("")) {
                    DisplayToast("请输入车牌号");
                    break;
                }
                int pos = mParkSp.getSelectedItemPosition();
                // Covers having no selection (position -1) and the lot list not having loaded yet,
                // which leaves parks empty.
                if (pos < 0 || pos >= parks.size()) {
                    DisplayToast("请选择停车场");
                    break;
                }
                RsPark.Park park = parks.get(pos);
                RequestParams params = new RequestParams();
                // The phone number comes from the stored user profile, not from this screen.
                params.addBodyParameter("PHONE", PrefrenceUtils.getStringUser("MOBILE", this));
                params.addBodyParameter("CARNO", carNo);
                params.addBodyParameter("PARKID", park.getRID());
                params.addBodyParameter("PARKNAME", park.getPARKNAME());
                // Request id 2 marks the add-car response.
                c2BHttpRequest.postHttpResponse(Http.ADD_MY_CAR, params, 2);
                break;
        }
    }

    @Override
    public void OnResponse(String response, int reqId) {
        // A null response is ignored for both request ids, with no message shown.
        if (response == null) {
            return;
        }
        if (reqId == 1) {
            RsPark rsPark = DataPaser.json2Bean(response, RsPark.class);
            // If parsing fails or data is missing, the old spinner items and parks list stay
            // unchanged.
            if (rsPark != null && rsPark.getData() != null) {
                parks = rsPark.getData();
                List<String> names = new ArrayList<>();
                for (RsPark.Park park : parks) {
                    names.add(park.getPARKNAME());
                }
                // names follows parks in order, so spinner position i maps to parks.get(i) when
                // the user submits.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mParkSp.setAdapter(adapter);
            }
        } else if (reqId == 2) {
            BaseModel model = DataPaser.json2Bean(response, BaseModel.class);
            if (model != null) {
                // Code "101" closes the screen. The server message is shown either way, so other
                // codes show it too.
                if ("101".equals(model.getCode())) {
                    finish();
                }
                DisplayToast(model.getMsg());
            }
        }
    }
}
