/*
 * Picks the data binding class for an inflated layout by turning its layout resource id into a
 * small case number and then checking the view's tag. The static block fills
 * INTERNAL_LAYOUT_ID_LOOKUP with its single entry when the class loads, so the lookup is ready
 * before getDataBinder runs. Layouts not in the table give null. collectDependencies returns two
 * more mappers that this one depends on.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.AdUnitAdmobButtonBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps layout resource ids to the small case numbers used in getDataBinder. A key that was never put reads
     * back as 0.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.ads.sdk.adssdk.DataBinderMapperImpl());
        return result;
    } 

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An id missing from the table reads back as 0, which fails the check below and falls
        // through to return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The tag must be exactly this string. Any other non-null tag on this layout
                    // throws instead of returning null.
                    if("layout/ad_unit_admob_button_0".equals(tag)) {
                        return new AdUnitAdmobButtonBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for ad_unit_admob_button is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_unit_admob_button, 1);
    }
}
