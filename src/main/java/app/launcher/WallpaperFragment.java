package app.launcher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.k_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.NativeAdHelper;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import strings.IntentKeys;

import views.ViewInflater;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperFragment extends k_2 {
    public WallpaperAdapter adapter;
    public Context context;
    public ArrayList<TagEntry> wallpapers;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TextView setWallpaperView;
    public int screenWidth;

    @Override
    public final void L(Context context) {
        super.L(context);
        this.context = context;
    }

    @Override
    public final View N(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.laboflauncher_wallpaper_fragment, viewGroup, false);
        NativeAdHelper.showNativeAd((ViewGroup) inflate.findViewById(R.id.banner_container), s(), 2);
        screenWidth = E().getDisplayMetrics().widthPixels;
        int screenHeight = E().getDisplayMetrics().heightPixels;
        this.wallpapers = new ArrayList<>();
        this.setWallpaperView = (TextView) inflate.findViewById(R.id.use_phone_wall);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.prBar1);
        this.progressBar.getIndeterminateDrawable().setColorFilter(LauncherUtils.getThemeColor(this.context), PorterDuff.Mode.SRC_ATOP);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.wallpaper_recyler);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        this.adapter = new WallpaperAdapter(this.context, this.wallpapers);
        this.recyclerView.setAdapter(this.adapter);
        String[] strArr = {"http://api.launcher.example/alpha/al/a1/index.php/windows_api/wallpaper"};
        new WallpaperLoadTask().execute(strArr);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins((screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100);
        this.setWallpaperView.setLayoutParams(layoutParams);
        this.setWallpaperView.setPadding((screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100);
        this.setWallpaperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.SET_WALLPAPER");
                p0(Intent.createChooser(intent, "Set Wallpaper"));
            }
        });
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0);
        gradientDrawable.setStroke(screenWidth / 200, Color.parseColor("#222222"));
        this.setWallpaperView.setBackground(gradientDrawable);
        this.setWallpaperView.setTypeface(LauncherUtils.getTypeface(this.context));
        return inflate;
    }

    public final class WallpaperAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<TagEntry> items;

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ThumbViewHolder thumbViewHolder = (ThumbViewHolder) viewHolder;
            TagEntry tagEntry = this.items.get(i);
            String str = IntentKeys.newBuilder("http://api.launcher.example/alpha/al/a1/").append(tagEntry.label).toString();
            Log.e("thumbnail_img", str);
            String str2 = IntentKeys.newBuilder("http://api.launcher.example/alpha/al/a1/").append(tagEntry.tag).toString();
            ((b3.h_2) b3.c_2.g(this.context).l(str).h()).x(thumbViewHolder.thumbnail);
            thumbViewHolder.thumbnail.setOnClickListener(new WallpaperClickListener(this, str2));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ThumbViewHolder(ViewInflater.inflate(viewGroup, R.layout.laboflauncher_live_theme_single, viewGroup, false));
        }

        public WallpaperAdapter(Context context, List<TagEntry> list) {
            this.items = list;
            this.context = context;
        }

        public final class ThumbViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public RelativeLayout container;

            public ThumbViewHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.thum_nail);
                this.container = (RelativeLayout) view.findViewById(R.id.singleList);
                this.container.setLayoutParams(new RelativeLayout.LayoutParams(-1, (screenWidth * 25) / 100));
                this.container.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                this.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    public final class WallpaperLoadTask extends AsyncTask<String, Void, String> {
        public nb.u_2 client = new nb.u_2();

        @Override
        public String doInBackground(String... strArr) {
            nb.x_2.a_2 requestBuilder = new nb.x_2.a_2();
            nb.t.a_2 RequestBuilderHelper = new nb.t.a_2();
            RequestBuilderHelper.c(nb.t.f);
            RequestBuilderHelper.a("callvalue", "alpha");
            nb.t body = RequestBuilderHelper.b();
            requestBuilder.f(strArr[0]);
            requestBuilder.d(body);
            String str = null;
            try {
                str = ((nb.w_2) this.client.a(requestBuilder.a())).b().v.w();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            progressBar.setVisibility(View.GONE);
            if (str != null) {
                Log.e("wall_json", str);
                try {
                    JSONArray jSONArray = new JSONObject(str).getJSONArray("cwall");
                    if (jSONArray != null) {
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            String string = jSONObject.getString("thumbnail");
                            str = jSONObject.getString("img_url");
                            TagEntry tagEntry = new TagEntry();
                            tagEntry.label = string;
                            tagEntry.tag = str;
                            wallpapers.add(tagEntry);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            wallpapers.clear();
        }
    }
}
