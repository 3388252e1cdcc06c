// Stands in for the ads SDK module's generated data-binding mapper (com.ads.sdk.adssdk, not published): the
// module's one bound layout, ad_unit_admob_button, is bound by the app's own mapper.
package com.ads.sdk.adssdk;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }
}
