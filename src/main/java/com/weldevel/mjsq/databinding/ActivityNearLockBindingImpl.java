package com.weldevel.mjsq.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding for layout/activity_near_lock.xml (root tag "layout/activity_near_lock_0"); the layout has no variables or bound views.
 */
public class ActivityNearLockBindingImpl extends ViewDataBinding {

    public ActivityNearLockBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are tracked, matching a layout without variables.
        super(bindingComponent, root, 0);
    }
}
