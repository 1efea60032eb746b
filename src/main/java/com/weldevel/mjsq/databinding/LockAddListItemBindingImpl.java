package com.weldevel.mjsq.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding for layout/lock_add_list_item.xml (root tag "layout/lock_add_list_item_0"); the layout has no variables or bound views.
 */
public class LockAddListItemBindingImpl extends ViewDataBinding {

    public LockAddListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 0 means no observable fields are tracked, matching a layout without variables.
        super(bindingComponent, root, 0);
    }
}
