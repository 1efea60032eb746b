/*
 * Shows unpaid bills as a list. newInstance puts the given list straight into a field rather than
 * into arguments, and onCreateView hands that list to BillListAdapter.
 */
package com.weldevel.mjsq.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weldevel.mjsq.R;
import com.weldevel.mjsq.adapter.BillListAdapter;
import com.weldevel.mjsq.vo.RsPayment;

import java.util.ArrayList;
import java.util.List;

/**
 * 未缴账单
 */
public class BillListFragment extends Fragment {

    /**
     * Empty by default, so a null list passed to newInstance shows an empty list.
     */
    private List<RsPayment.Payment> list = new ArrayList<>();

    public static Fragment newInstance(List<RsPayment.Payment> list) {
        BillListFragment fragment = new BillListFragment();
        if (list != null) {
            // The caller's list object is shared with the adapter, not copied.
            fragment.list = list;
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.bill_list_fragment, container, false);
        ListView listView = (ListView) view.findViewById(R.id.bill_lv);
        //index 0：账单详情里去缴费时按物业缴费支付
        listView.setAdapter(new BillListAdapter(getActivity(), list, 0));
        return view;
    }
}
