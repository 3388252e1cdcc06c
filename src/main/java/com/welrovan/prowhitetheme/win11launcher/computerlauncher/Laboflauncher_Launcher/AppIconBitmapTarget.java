package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Receives a loaded bitmap and shows it in the contact row's icon view.
 */
public final class AppIconBitmapTarget extends BitmapImageViewTarget {
    public final Laboflauncher_SearchActivity2.ContactsAdapter owner;
    public final Laboflauncher_SearchActivity2.ContactsAdapter.ContactViewHolder holder;

    @Override
    protected final void setResource(Bitmap bitmap) {
        Resources resources = owner.searchActivity.getResources();

        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(resources, bitmap);

        drawable.setCircular(true);
        // The image goes to holder.iconView, not necessarily the view passed to super.
        holder.iconView.setImageDrawable(drawable);
    }

    public AppIconBitmapTarget(Laboflauncher_SearchActivity2.ContactsAdapter owner, ImageView imageView, Laboflauncher_SearchActivity2.ContactsAdapter.ContactViewHolder contactViewHolder) {
        super(imageView);
        this.owner = owner;
        this.holder = contactViewHolder;
    }

}
