/*
 * Previews the image from the extra with Glide. Pressing the set view shows the spinner and starts
 * a background task that downloads the image again with OkHttp, decodes it and hands it to
 * WallpaperManager. The result comes back on the main thread: the spinner hides, a toast reports
 * the outcome, and the screen closes only on success.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Shows one online wallpaper full screen (extra "main_url") and sets it as the phone wallpaper.
 */
public class Laboflauncher_WallpaperFullActivity extends AppCompatActivity {
    public String imageUrl;
    public ImageView wallImage;
    public ProgressBar progressBar;
    public TextView setWallView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laboflauncher_wallpaper_full);
        this.imageUrl = getIntent().getStringExtra("main_url");
        this.wallImage = findViewById(R.id.wall_image);
        this.progressBar = findViewById(R.id.prBar1);
        this.setWallView = findViewById(R.id.set_wall);
        // The spinner is hidden until a set request is running.
        this.progressBar.setVisibility(View.GONE);
        Glide.with(this).load(this.imageUrl).centerCrop().into(this.wallImage);
        this.setWallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                // A fresh task is made for each press, since one AsyncTask instance can run only
                // once.
                new SetWallpaperTask().execute(imageUrl);
            }
        });
    }

    /**
     * Downloads the full image and applies it through WallpaperManager.
     */
    public final class SetWallpaperTask extends AsyncTask<String, Void, Boolean> {
        public OkHttpClient client = new OkHttpClient();

        @Override
        public Boolean doInBackground(String... urls) {
            try {
                // This runs on a worker thread. Any exception, from the request, a missing body or
                // WallpaperManager, lands in the catch and yields false.
                byte[] bytes = this.client.newCall(new Request.Builder().url(urls[0]).build()).execute().body().bytes();
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // decodeByteArray returns null when the bytes are not a decodable image.
                if (bitmap == null) {
                    return false;
                }
                WallpaperManager.getInstance(Laboflauncher_WallpaperFullActivity.this).setBitmap(bitmap);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(Boolean done) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(Laboflauncher_WallpaperFullActivity.this, done ? R.string.wall_applied : R.string.wall_failed, Toast.LENGTH_SHORT).show();
            // On failure the screen stays open so the user can try again.
            if (done) {
                finish();
            }
        }
    }
}
