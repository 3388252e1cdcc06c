/*
 * Touch handler for one contact item on a home page: a tap plays a short press animation and then
 * opens the contact, while a long press shows the item menu and starts dragging the item.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;

public final class ContactDragItem extends LongPressTouchListener {
    public final LinearLayout itemView;
    public final HomeFragment owner;
    public final long contactId;
    public final String lookupKey;


    public ContactDragItem(HomeFragment owner, Context context, LinearLayout itemView, long contactId, String lookupKey) {
        super(context);
        this.owner = owner;
        this.itemView = itemView;
        this.contactId = contactId;
        this.lookupKey = lookupKey;

    }

    @Override
    public final void onTap() {
        itemView.setScaleX(0.95f);
        itemView.setScaleY(0.95f);
        // The view shrinks to 95% and is restored 100 ms later, right before the contact opens;
        // this Handler posts to the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                itemView.setScaleX(1.0f);
                itemView.setScaleY(1.0f);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The lookup URI combines the row id and the lookup key; any exception from
                    // building or starting the intent is caught, and the tap simply ends.
                    Uri uri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
                    intent.setData(uri);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception ignored) {
                }

            }
        }, 100);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public final void onLongPress() {
        this.owner.showItemMenu(this.itemView, this.itemView.getId(), this.initialX, this.initialY, false);
        // The source page goes into a static LauncherUtils field and the view gets the "DRAG_VIEW"
        // tag, both before the drag starts.
        LauncherUtils.dragSourcePage = this.owner.pageId;
        this.itemView.setTag("DRAG_VIEW");
        HomeFragment.ItemDragShadow dragShadowBuilder = new HomeFragment.ItemDragShadow(this.itemView);
        // No clip data is sent; the view itself is the local state, and it is hidden only after
        // the drag has begun.
        this.itemView.startDragAndDrop(null, dragShadowBuilder, this.itemView, View.DRAG_FLAG_OPAQUE);
        this.itemView.setVisibility(View.INVISIBLE);
    }
}
