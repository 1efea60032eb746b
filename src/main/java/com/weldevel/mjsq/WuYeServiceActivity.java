/*
 * Shows a grid of five property-service entries and opens the matching list screen when one is
 * tapped. initData builds the WyfwDetail items from two parallel arrays and hands them to
 * WyfwAdapter. onItemClick maps the grid position directly to a target activity, so the array
 * order and the switch cases must stay aligned.
 */
package com.weldevel.mjsq;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.weldevel.mjsq.adapter.WyfwAdapter;
import com.weldevel.mjsq.vo.WyfwDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业服务
 */
public class WuYeServiceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private GridView mWyfwGv;
    private WyfwAdapter mWyfwAdapter;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_ye_service);
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        mWyfwGv = (GridView) findViewById(R.id.id_wyfw_gv);
        mWyfwGv.setOnItemClickListener(this);
        mWyfwAdapter = new WyfwAdapter(this);
        mWyfwGv.setAdapter(mWyfwAdapter);
    }

    private void initData() {
        List<WyfwDetail> wyFWlist = new ArrayList<>();
        // names and resIds are read with the same index i, so both arrays must keep equal length
        // and matching order; each item's id is its position.
        String[] names = { "物业账单","维修" , "投诉" ,"房屋租赁","联系物业" };
        int[] resIds = { R.drawable.wyfw, R.drawable.account, R.drawable.consume_record, R.drawable.renta, R.drawable.answer_bg };
        for (int i = 0; i < names.length; i++) {
            WyfwDetail detail = new WyfwDetail();
            detail.setId(i);
            detail.setName(names[i]);
            detail.setImgResId(resIds[i]);
            wyFWlist.add(detail);
        }
        mWyfwAdapter.setData(wyFWlist);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the names order (0 bill, 1 repair, 2 complaint, 3 lease, 4 contact);
        // any other position does nothing.
        switch (position) {
            case 0://物业账单
                openActivity(BillList.class);
                break;
            case 1://物业维修
                Bundle bundle = new Bundle();
                // Only the repair entry passes a Bundle, with "type" set to "wuye".
                bundle.putString("type", "wuye");
                openActivity(MaintainList.class, bundle);
                break;
            case 2://物业投诉
                openActivity(FeedbackList.class);
                break;
            case 3://房屋租赁
                openActivity(HouseLeaseList.class);
                break;
            case 4://联系物业
                openActivity(ContactPropertyList.class);
                break;
        }
    }
}
