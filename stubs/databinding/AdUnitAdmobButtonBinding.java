// Stands in for the binding class the data-binding compiler generates for the ads SDK layout
// ad_unit_admob_button (not run in a Maven build). The layout binds no variables.
package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class AdUnitAdmobButtonBinding extends ViewDataBinding {
    public AdUnitAdmobButtonBinding(View root) {
        super(root);
    }
}
