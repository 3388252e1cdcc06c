package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Receives a loaded bitmap and shows it in the contact row's icon view.
 */
public final class AppIconBitmapTarget extends y3.b_2 {
    public final Laboflauncher_SearchActivity2.ContactsAdapter owner;
    public final Laboflauncher_SearchActivity2.ContactsAdapter.ContactViewHolder holder;

    @Override
    public final void j(Bitmap bitmap) {
        Resources resources = owner.searchActivity.getResources();

        k0.e_2 drawable = new k0.d_2(resources, bitmap);

        drawable.b();
        // The image goes to holder.iconView, not necessarily the view passed to super.
        holder.iconView.setImageDrawable(drawable);
    }

    public AppIconBitmapTarget(Laboflauncher_SearchActivity2.ContactsAdapter owner, ImageView imageView, Laboflauncher_SearchActivity2.ContactsAdapter.ContactViewHolder contactViewHolder) {
        super(imageView);
        this.owner = owner;
        this.holder = contactViewHolder;
    }

}
