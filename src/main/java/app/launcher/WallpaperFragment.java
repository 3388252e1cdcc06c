/*
 * Wallpaper picker screen that fetches a wallpaper list from a server and shows thumbnails in a
 * two-column grid, plus a button that opens the system wallpaper chooser. onCreateView hands the
 * shared wallpapers list to WallpaperAdapter and starts WallpaperLoadTask. The task clears the
 * list, posts a form request off the UI thread, then on the UI thread parses the "cwall" JSON
 * array into TagEntry items whose label holds the thumbnail path and whose tag holds the image
 * path. When binding, the adapter prefixes both paths with baseUrl, loads thumbnails with Glide
 * and gives each one a WallpaperClickListener carrying the full image URL.
 */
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ads.NativeAdHelper;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;


import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperFragment extends Fragment {
    public WallpaperAdapter adapter;
    public Context context;
    public ArrayList<TagEntry> wallpapers;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TextView setWallpaperView;
    public int screenWidth;
    // Base address of the wallpaper server; the mypref setting "wallpaper_base_url" points it elsewhere.
    public String baseUrl = "http://api.launcher.example/alpha/al/a1/";

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Runs before onCreateView, so the request and every thumbnail URL use the saved value
        // when one exists, otherwise the default.
        this.baseUrl = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString("wallpaper_base_url", this.baseUrl);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.laboflauncher_wallpaper_fragment, viewGroup, false);
        NativeAdHelper.showNativeAd((ViewGroup) view.findViewById(R.id.banner_container), requireActivity(), 2);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        this.wallpapers = new ArrayList<>();
        this.setWallpaperView = view.findViewById(R.id.use_phone_wall);
        this.progressBar = view.findViewById(R.id.prBar1);
        // Tints the spinner with the theme colour; it stays visible until the load task finishes,
        // whether or not the load succeeds.
        this.progressBar.getIndeterminateDrawable().setColorFilter(LauncherUtils.getThemeColor(this.context), PorterDuff.Mode.SRC_ATOP);
        this.recyclerView = view.findViewById(R.id.wallpaper_recyler);
        // Two columns; each cell's height is set in ThumbViewHolder.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        // The adapter keeps this same list object, so entries the load task adds become visible
        // after notifyDataSetChanged.
        this.adapter = new WallpaperAdapter(this.context, this.wallpapers);
        this.recyclerView.setAdapter(this.adapter);
        // The request URL is baseUrl plus the API path, so baseUrl must end with a slash.
        String[] urls = {new StringBuilder(baseUrl).append("index.php/windows_api/wallpaper").toString()};
        new WallpaperLoadTask().execute(urls);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 3% margins and padding, 32 px on a 1080 px wide screen.
        layoutParams.setMargins((screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100);
        this.setWallpaperView.setLayoutParams(layoutParams);
        this.setWallpaperView.setPadding((screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100, (screenWidth * 3) / 100);
        this.setWallpaperView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
                // Wrapped in a chooser so the user picks which app sets the wallpaper.
                startActivity(Intent.createChooser(intent, "Set Wallpaper"));
            }
        });
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.TRANSPARENT);
        // Transparent fill with a border of screenWidth / 200, 5 px on a 1080 px wide screen.
        gradientDrawable.setStroke(screenWidth / 200, Color.parseColor("#222222"));
        this.setWallpaperView.setBackground(gradientDrawable);
        this.setWallpaperView.setTypeface(LauncherUtils.getTypeface(this.context));
        return view;
    }

    /**
     * Binds each TagEntry to a thumbnail cell; items is the fragment's wallpapers list itself, so
     * its size follows every add and clear.
     */
    public final class WallpaperAdapter extends RecyclerView.Adapter {
        // Enclosing fragment, used by the thumbnail click listener
        public final WallpaperFragment fragment = WallpaperFragment.this;
        public Context context;
        public List<TagEntry> items;

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ThumbViewHolder thumbViewHolder = (ThumbViewHolder) viewHolder;
            TagEntry tagEntry = this.items.get(position);
            // Entries hold paths relative to baseUrl: label is the thumbnail and tag the full
            // image.
            String thumbUrl = new StringBuilder(baseUrl).append(tagEntry.label).toString();
            Log.e("thumbnail_img", thumbUrl);
            String imageUrl = new StringBuilder(baseUrl).append(tagEntry.tag).toString();
            Glide.with(this.context).load(thumbUrl).centerCrop().into(thumbViewHolder.thumbnail);
            // A new listener is made on each bind, so a recycled cell opens the image of its
            // current item.
            thumbViewHolder.thumbnail.setOnClickListener(new WallpaperClickListener(this, imageUrl));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ThumbViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.laboflauncher_live_theme_single, viewGroup, false));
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
                this.thumbnail = view.findViewById(R.id.thum_nail);
                this.container = view.findViewById(R.id.singleList);
                // Cell height is 25% of screen width, 270 px on a 1080 px screen, with 1% padding
                // around the image.
                this.container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenWidth * 25) / 100));
                this.container.setPadding(screenWidth / 100, screenWidth / 100, screenWidth / 100, screenWidth / 100);
                this.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * Fetches the wallpaper JSON on a background thread and fills the list on the UI thread;
     * onPreExecute, doInBackground and onPostExecute run in that order.
     */
    public final class WallpaperLoadTask extends AsyncTask<String, Void, String> {
        public OkHttpClient client = new OkHttpClient();

        @Override
        public String doInBackground(String... urls) {
            Request.Builder requestBuilder = new Request.Builder();
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
            bodyBuilder.setType(MultipartBody.FORM);
            // The POST carries one multipart form field.
            bodyBuilder.addFormDataPart("callvalue", "alpha");
            MultipartBody body = bodyBuilder.build();
            requestBuilder.url(urls[0]);
            requestBuilder.post(body);
            String response = null;
            try {
                // Any failure, including a network error or a missing body, is caught and leaves
                // the result null.
                response = this.client.newCall(requestBuilder.build()).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String json) {
            super.onPostExecute(json);
            // Hidden first, so it disappears even when the request failed or parsing throws.
            progressBar.setVisibility(View.GONE);
            // On a null result the list stays empty and no retry is made.
            if (json != null) {
                Log.e("wall_json", json);
                try {
                    JSONArray wallpaperArray = new JSONObject(json).getJSONArray("cwall");
                    if (wallpaperArray != null) {
                        // Each element must have "thumbnail" and "img_url"; if one lacks either, a
                        // JSONException ends the loop, keeping the entries added so far but
                        // skipping notifyDataSetChanged.
                        for (int i = 0; i < wallpaperArray.length(); i++) {
                            JSONObject wallpaper = wallpaperArray.getJSONObject(i);
                            String thumbnail = wallpaper.getString("thumbnail");
                            String imageUrl = wallpaper.getString("img_url");
                            TagEntry tagEntry = new TagEntry();
                            tagEntry.label = thumbnail;
                            tagEntry.tag = imageUrl;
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
            // Runs on the UI thread before the request, so a repeated load starts from an empty
            // list.
            wallpapers.clear();
        }
    }
}
