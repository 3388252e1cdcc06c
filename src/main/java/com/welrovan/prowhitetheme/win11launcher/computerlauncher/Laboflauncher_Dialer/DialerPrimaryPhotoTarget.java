package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Dialer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import y3.b_2;

import k0.d_2;

import k0.e_2;

/**
 * Puts the loaded contact photo into the photo view of a contact list row.
 */

public final class DialerPrimaryPhotoTarget extends b_2 {
    public final Laboflauncher_DialerActivity.ContactAdapter host;
    public final Laboflauncher_DialerActivity.ContactAdapter.ContactViewHolder item;

    /**
     * The row's view holder is captured here, so the loaded photo lands in that row's photoView.
     */
    public DialerPrimaryPhotoTarget(
        Laboflauncher_DialerActivity.ContactAdapter host,
        ImageView imageView,
        Laboflauncher_DialerActivity.ContactAdapter.ContactViewHolder item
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
