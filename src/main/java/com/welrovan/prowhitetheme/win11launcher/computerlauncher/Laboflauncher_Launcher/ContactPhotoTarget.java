/*
 * A Glide bitmap target that intercepts the decoded bitmap instead of setting it directly. It
 * wraps the bitmap in a rounded drawable built with the search activity's resources and places
 * that drawable in the holder's icon view.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Receives a loaded contact photo and shows it, made circular, in the contact tile's icon view.
 */
public final class ContactPhotoTarget extends BitmapImageViewTarget {
    public final Laboflauncher_SearchActivity2.ContactsAdapter owner;
    public final Laboflauncher_SearchActivity2.ContactsAdapter.ContactViewHolder holder;

    /**
     * Overriding this replaces the base target's default of setting the raw bitmap, so the photo
     * only ever appears in circular form.
     */
    @Override
    protected final void setResource(Bitmap bitmap) {
        Resources resources = owner.searchActivity.getResources();

        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);

        drawable.setCircular(true);
        holder.iconView.setImageDrawable(drawable);
    }

    /**
     * The view given to super is the one Glide tracks, while setResource writes to
     * holder.iconView.
     */
    public ContactPhotoTarget(Laboflauncher_SearchActivity2.ContactsAdapter owner, ImageView imageView, Laboflauncher_SearchActivity2.ContactsAdapter.ContactViewHolder contactViewHolder) {
        super(imageView);
        this.owner = owner;
        this.holder = contactViewHolder;
    }

}
