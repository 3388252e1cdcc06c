/*
 * Glide target that takes a decoded contact photo for a search result row and shows it clipped to
 * a circle. The rounded drawable is built with the resources of the search adapter's context. It
 * is set on the holder's photo view, not through the base class's default bitmap handling.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Dialer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

/**
 * Puts the loaded contact photo into the photo view of a search result row.
 */
public final class DialerSearchResultPhotoTarget extends BitmapImageViewTarget {
    public final Laboflauncher_DialerActivity.ContactSearchAdapter host;
    public final Laboflauncher_DialerActivity.ContactSearchAdapter.ContactSearchViewHolder item;

    public DialerSearchResultPhotoTarget(
        Laboflauncher_DialerActivity.ContactSearchAdapter host, ImageView imageView, Laboflauncher_DialerActivity.ContactSearchAdapter.ContactSearchViewHolder item
    ) {
        super(imageView);
        this.host = host;
        this.item = item;
    }

    @Override
    public final void setResource(Bitmap resource) {
        Resources resources = host.context.getResources();
        RoundedBitmapDrawable circularBitmapDrawable =
            RoundedBitmapDrawableFactory.create(resources, resource);
        // Sets the corner radius to half the shorter side, so a square photo shows as a circle.
        circularBitmapDrawable.setCircular(true);
        item.photoView.setImageDrawable(circularBitmapDrawable);
    }
}
