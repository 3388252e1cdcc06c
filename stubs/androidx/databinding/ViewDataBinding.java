// Stands in for the data-binding runtime's ViewDataBinding (androidx.databinding:databinding-runtime, not
// served): a binding holds the root view it was made from.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
