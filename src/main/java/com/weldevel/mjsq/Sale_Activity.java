/*
 * A home-page tab fragment whose single button opens Mall2Activity; refresh scrolls its view back
 * to the top.
 */
package com.weldevel.mjsq;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页底部"商圈"页: 进入商圈 (Mall2Activity)
 */
public class Sale_Activity extends Fragment implements View.OnClickListener {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sale, container, false);
        rootView.findViewById(R.id.sale_enter_tv).setOnClickListener(this);
        return rootView;
    }

    /**
     * 刷新; 页面未创建时什么也不做
     */
    public void refresh() {
        // Before onCreateView, or while detached, there is no view or activity, so the call is
        // ignored.
        if (rootView == null || getActivity() == null) {
            return;
        }
        rootView.scrollTo(0, 0);
    }

    @Override
    public void onClick(View v) {
        // The activity check avoids building an Intent from a null context when detached.
        if (v.getId() == R.id.sale_enter_tv && getActivity() != null) {
            startActivity(new Intent(getActivity(), Mall2Activity.class));
        }
    }
}
