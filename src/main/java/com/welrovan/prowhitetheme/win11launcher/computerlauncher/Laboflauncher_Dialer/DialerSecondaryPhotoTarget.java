package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Dialer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import y3.b_2;

import k0.d_2;

import k0.e_2;

/**
 * Puts the loaded contact photo into the photo view of a search result row.
 */
public final class DialerSecondaryPhotoTarget extends b_2 {
    public final Laboflauncher_DialerActivity.ContactSearchAdapter host;
    public final Laboflauncher_DialerActivity.ContactSearchAdapter.ContactSearchViewHolder item;

    /**
     * The search row's view holder is captured here, so the loaded photo lands in that row's
     * photoView.
     */
    public DialerSecondaryPhotoTarget(
        Laboflauncher_DialerActivity.ContactSearchAdapter host, ImageView imageView, Laboflauncher_DialerActivity.ContactSearchAdapter.ContactSearchViewHolder item
    ) {
        super(imageView);
        this.host = host;
        this.item = item;
    }

    @Override
    public final void j(Bitmap resource) {
        // Resources come from the adapter's context and are needed to build the drawable from the
        // bitmap.
        Resources resources = host.context.getResources();
        e_2 circularBitmapDrawable =
            new d_2(resources, resource);
        circularBitmapDrawable.b();
        item.photoView.setImageDrawable(circularBitmapDrawable);
    }
}
