/*
 * Shows a scrolling list of fonts, where each row draws the same sample text in its own typeface.
 * onCreateView reads the screen size, places a native ad in the banner container, and builds
 * seventeen FontItem entries: three system typefaces and fourteen loaded from assets. It hands
 * them to FontAdapter, which gives each bound row a FontSelectListener carrying its position. The
 * context field comes from onAttach and is needed by onCreateView for asset loading and the layout
 * manager.
 */
package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.NativeAdHelper;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.util.ArrayList;
import java.util.List;

public class FontPickerFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView. Asset fonts and the layout manager are read
     * through it.
     */
    public Context context;
    /**
     * Screen width in pixels. It is set in onCreateView before the adapter exists, so
     * FontViewHolder can size rows as percentages of it.
     */
    public int screenWidth;
    /**
     * Untyped list of FontItem. A font's index here becomes the row position that
     * FontSelectListener saves as font_<position>.
     */
    public ArrayList fontItems;
    public RecyclerView recyclerView;
    /**
     * Lock state given to the fourteen asset fonts. The three system fonts are set to locked =
     * true directly.
     */
    public boolean premiumLocked = true;

    /**
     * Every row shows this same text, so only the typeface tells the rows apart.
     */
    public String sampleText = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.....";


    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.laboflauncher_font_frag, container, false);

        ViewGroup bannerContainer = view.findViewById(R.id.banner_container);
        NativeAdHelper.showNativeAd(bannerContainer, requireActivity(), 2);
        fontItems = new ArrayList();

        // System typefaces need no asset loading. These first three adds fill positions 0, 1 and
        // 2.
        FontItem fontItem = new FontItem();
        fontItem.text = sampleText;
        fontItem.typeface = Typeface.DEFAULT;
        fontItem.locked = true;
        fontItems.add(fontItem);

        FontItem fontItem1 = new FontItem();
        fontItem1.text = sampleText;
        fontItem1.typeface = Typeface.DEFAULT_BOLD;
        fontItem1.locked = true;
        fontItems.add(fontItem1);

        FontItem fontItem2 = new FontItem();
        fontItem2.text = sampleText;
        fontItem2.typeface = Typeface.MONOSPACE;
        fontItem2.locked = true;
        fontItems.add(fontItem2);


        FontItem fontItem3 = new FontItem();
        fontItem3.text = sampleText;
        fontItem3.locked = premiumLocked;

        // From here on, each row loads a file from the app's assets through context. The order of
        // the adds fixes the positions: font1.ttf is position 3 and font14.ttf is position 16.
        fontItem3.typeface = Typeface.createFromAsset(context.getAssets(), "font1.ttf");
        fontItems.add(fontItem3);

        FontItem fontItem4 = new FontItem();
        fontItem4.text = sampleText;
        fontItem4.locked = premiumLocked;
        fontItem4.typeface = Typeface.createFromAsset(context.getAssets(), "font2.ttf");
        fontItems.add(fontItem4);

        FontItem fontItem5 = new FontItem();
        fontItem5.text = sampleText;
        fontItem5.locked = premiumLocked;
        fontItem5.typeface = Typeface.createFromAsset(context.getAssets(), "font3.ttf");
        fontItems.add(fontItem5);

        FontItem fontItem6 = new FontItem();
        fontItem6.text = sampleText;
        fontItem6.locked = premiumLocked;
        fontItem6.typeface = Typeface.createFromAsset(context.getAssets(), "font4.ttf");
        fontItems.add(fontItem6);

        FontItem fontItem7 = new FontItem();
        fontItem7.text = sampleText;
        fontItem7.locked = premiumLocked;
        // The asset files mix .ttf and .otf, and createFromAsset loads either kind by file name.
        fontItem7.typeface = Typeface.createFromAsset(context.getAssets(), "font5.otf");
        fontItems.add(fontItem7);

        FontItem fontItem8 = new FontItem();
        fontItem8.text = sampleText;
        fontItem8.locked = premiumLocked;
        fontItem8.typeface = Typeface.createFromAsset(context.getAssets(), "font6.ttf");
        fontItems.add(fontItem8);

        FontItem fontItem9 = new FontItem();
        fontItem9.text = sampleText;
        fontItem9.locked = premiumLocked;
        fontItem9.typeface = Typeface.createFromAsset(context.getAssets(), "font7.ttf");
        fontItems.add(fontItem9);

        FontItem fontItem10 = new FontItem();
        fontItem10.text = sampleText;
        fontItem10.locked = premiumLocked;
        fontItem10.typeface = Typeface.createFromAsset(context.getAssets(), "font8.ttf");
        fontItems.add(fontItem10);

        FontItem fontItem11 = new FontItem();
        fontItem11.text = sampleText;
        fontItem11.typeface = Typeface.createFromAsset(context.getAssets(), "font9.ttf");
        fontItem11.locked = premiumLocked;
        fontItems.add(fontItem11);

        FontItem fontItem12 = new FontItem();
        fontItem12.text = sampleText;
        fontItem12.locked = premiumLocked;
        fontItem12.typeface = Typeface.createFromAsset(context.getAssets(), "font10.ttf");
        fontItems.add(fontItem12);

        FontItem fontItem13 = new FontItem();
        fontItem13.text = sampleText;
        fontItem13.locked = premiumLocked;
        fontItem13.typeface = Typeface.createFromAsset(context.getAssets(), "font11.ttf");
        fontItems.add(fontItem13);

        FontItem fontItem14 = new FontItem();
        fontItem14.text = sampleText;
        fontItem14.locked = premiumLocked;
        fontItem14.typeface = Typeface.createFromAsset(context.getAssets(), "font12.ttf");
        fontItems.add(fontItem14);

        FontItem fontItem15 = new FontItem();
        fontItem15.text = sampleText;
        fontItem15.locked = premiumLocked;
        fontItem15.typeface = Typeface.createFromAsset(context.getAssets(), "font13.otf");
        fontItems.add(fontItem15);

        FontItem fontItem16 = new FontItem();
        fontItem16.text = sampleText;
        fontItem16.locked = premiumLocked;
        fontItem16.typeface = Typeface.createFromAsset(context.getAssets(), "font14.ttf");
        fontItems.add(fontItem16);

        // A vertical LinearLayoutManager stacks the rows in list order, so a row's adapter
        // position equals its index in fontItems.
        recyclerView = view.findViewById(R.id.font_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter stores the fontItems reference itself, so it reads the same list this method
        // just filled.
        FontAdapter mAdapter = new FontAdapter(fontItems);
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    /**
     * Binds FontItem entries to the font_single row layout. Styling and sizing happen once in each
     * holder's constructor, so binding only sets the text, the typeface, the lock icon visibility
     * and the click target.
     */
    public final class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
        // Enclosing fragment, reachable from the item click listener
        public final FontPickerFragment fragment = FontPickerFragment.this;
        public List<FontItem> fonts;

        public FontAdapter(List<FontItem> fonts) {
            this.fonts = fonts;
        }

        @Override
        public final FontViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The row is inflated against the parent so its layout params resolve, but
            // attachToRoot is false because RecyclerView attaches the view itself.
            return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.laboflauncher_font_single, viewGroup, false));
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public final void onBindViewHolder(FontViewHolder fontViewHolder, @SuppressLint({"RecyclerView"}) final int position) {
            // Text and typeface both come from the item at this position. The lock icon is set to
            // GONE on every bind, whatever the item's locked value is.
            fontViewHolder.nameView.setText((fonts.get(position)).text);
            fontViewHolder.nameView.setTypeface((fonts.get(position)).typeface);
            fontViewHolder.lockIcon.setVisibility(View.GONE);

            // A new listener is made on each bind, so it always carries the current position.
            fontViewHolder.itemLayout.setOnClickListener(new FontSelectListener(this, position));
        }

        @Override
        public final int getItemCount() {
            return this.fonts.size();
        }

        /**
         * Holds a row's views and sizes them from screenWidth: item width 48%, top margin 2%,
         * padding 3% and a 15% square icon. On a 1080 px screen that gives 518 px, 21 px, 32 px
         * and 162 px.
         */
        public final class FontViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout itemLayout;
            public TextView nameView;
            public ImageView lockIcon;

            @SuppressLint({"WrongConstant"})
            public FontViewHolder(View view) {
                super(view);
                nameView = view.findViewById(R.id.text1);
                RelativeLayout layout_main = view.findViewById(R.id.mainlay);
                itemLayout = view.findViewById(R.id.lay1);
                lockIcon = view.findViewById(R.id.lock_icon);

                // Padding is removed so the centred text sits exactly in the middle of the row.
                nameView.setPadding(0, 0, 0, 0);
                RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                nameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                nameView.setGravity(Gravity.CENTER);
                nameView.setLayoutParams(nameParams);
                // getDimension already returns pixels.
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontPickerFragment.this.getResources().getDimension(R.dimen.home_name_size));
                nameView.setTextColor(Color.parseColor("#111111"));
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontPickerFragment.this.getResources().getDimension(R.dimen.home_name_size));
                // Each size multiplies first and divides second. With integer math,
                // 3*screenWidth/100 keeps its value, while 3/100*screenWidth would be 0.
                RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(48* screenWidth/100, RelativeLayout.LayoutParams.WRAP_CONTENT);
                itemParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                itemParams.setMargins(0, 2* screenWidth/100, 0, 0);
                itemLayout.setLayoutParams(itemParams);
                itemLayout.setPadding(3* screenWidth/100, 3* screenWidth/100, 3* screenWidth/100, 3* screenWidth/100);
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(15* screenWidth/100, 15* screenWidth/100);
                iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                lockIcon.setLayoutParams(iconParams);
                // The icon is hidden here and again on each bind, so no row shows it.
                lockIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
