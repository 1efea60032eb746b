/*
 * Builds the add-device screen from a JSON asset, with categories in the left list and the chosen
 * category's subcategories in the right. The first category starts selected. A left tap moves the
 * selection and swaps the right list's data, and a right tap opens the gateway or network
 * selection screen. If the asset cannot be read or holds no categories, a toast is shown and
 * neither list gets an adapter.
 */
package com.weldevel.mjsq.smart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.weldevel.mjsq.BaseActivity;
import com.weldevel.mjsq.R;
import com.weldevel.mjsq.adapter.AddDevicesListLeftAdapter;
import com.weldevel.mjsq.adapter.AddDevicesRightListAdapter;
import com.weldevel.mjsq.model.AddDevicesListBean;
import com.weldevel.util.DataPaser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 添加设备：左边设备分类，右边该分类下的设备，点击设备进入网关/配网选择
 */
public class AddDevicesListActivity extends BaseActivity implements View.OnClickListener {

    private AddDevicesListBean mDevicesListBean;
    private AddDevicesListLeftAdapter mLeftAdapter;
    private AddDevicesRightListAdapter mRightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_devices_list);
        initView();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.base_title)).setText("添加设备");
        mDevicesListBean = DataPaser.json2Bean(readAsset("add_devices_list.json"), AddDevicesListBean.class);
        if (mDevicesListBean == null || mDevicesListBean.getData() == null
                || mDevicesListBean.getData().getCategories() == null
                || mDevicesListBean.getData().getCategories().isEmpty()) {
            DisplayToast("暂无可添加的设备");
            return;
        }
        final List<AddDevicesListBean.DataBean.CategoriesBean> categories = mDevicesListBean.getData().getCategories();
        // Marks the first category so the left list shows a selection that matches the right
        // list's initial contents.
        categories.get(0).setClick(true);

        RecyclerView leftRv = (RecyclerView) findViewById(R.id.add_devices_left_rv);
        leftRv.setLayoutManager(new LinearLayoutManager(this));
        mLeftAdapter = new AddDevicesListLeftAdapter(this, mDevicesListBean);
        leftRv.setAdapter(mLeftAdapter);

        RecyclerView rightRv = (RecyclerView) findViewById(R.id.add_devices_right_rv);
        rightRv.setLayoutManager(new LinearLayoutManager(this));
        mRightAdapter = new AddDevicesRightListAdapter(this, categories.get(0).getSubcategories());
        rightRv.setAdapter(mRightAdapter);

        mLeftAdapter.setOnItemClickListener(new AddDevicesListLeftAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Clearing every other flag keeps exactly one category marked as clicked.
                for (int i = 0; i < categories.size(); i++) {
                    categories.get(i).setClick(i == position);
                }
                mLeftAdapter.notifyDataSetChanged();
                // Only the right list's data is swapped; the adapter and its click listener stay
                // the same.
                mRightAdapter.setData(categories.get(position).getSubcategories());
            }
        });
        mRightAdapter.setOnItemClickListener(new AddDevicesRightListAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position, List<AddDevicesListBean.DataBean.CategoriesBean.SubcategoriesBean> data) {
                // Every subcategory opens the same screen; the chosen item is only logged and not
                // passed on.
                Log.d("weldevel1", "添加设备:" + data.get(position).getName());
                openActivity(GatewayZigOrWifiSelectActivity.class);
            }
        });
    }

    /**
     * Returns the whole asset as text, or null when opening or reading fails.
     */
    private String readAsset(String name) {
        InputStream in = null;
        try {
            in = getAssets().open(name);
            // Bytes are collected first and decoded once as UTF-8, so a multi-byte character split
            // across two 1024-byte reads is still decoded correctly. For example, a 2500-byte file
            // is read as 1024, 1024 and 452 bytes, and then -1 ends the loop.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the stream on both the success and the error path.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
