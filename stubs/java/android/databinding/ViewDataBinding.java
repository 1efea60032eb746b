/* Stand-in for the Android data binding library's ViewDataBinding: the base of generated bindings, keeping the
   bound root view. */
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    protected final DataBindingComponent mBindingComponent;

    private final View mRoot;

    /**
     * localFieldCount is ignored, unlike in the library.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mBindingComponent = bindingComponent;
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
