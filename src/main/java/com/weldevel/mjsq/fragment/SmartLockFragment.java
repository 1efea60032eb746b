/*
 * A door-lock page whose view is inflated once and kept. Later onCreateView calls return the same
 * view, so initView runs only on the first creation.
 */
package com.weldevel.mjsq.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldevel.mjsq.R;

/**
 * 智能门锁页面
 */
@SuppressLint("ValidFragment")
public class SmartLockFragment extends Fragment {

    private Context mContext;  //上下文
    private View mView; //当前视图

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both branches return mView. The check only decides whether to inflate and initialise.
        if (mView == null){
            mContext = getActivity();
            // Inflated with attachToRoot false, so the fragment manager adds it to the container.
            mView = inflater.inflate(R.layout.fragment_smart_lock, container, false);
            initView();
        }else {
            return mView;
        }
        return mView;
    }

    private void initView() {

    }


}
