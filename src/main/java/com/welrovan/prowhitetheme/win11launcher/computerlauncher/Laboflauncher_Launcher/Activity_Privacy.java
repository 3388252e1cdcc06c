/*
 * Shows a web page in a WebView with JavaScript on, zoomed out to fit the page width, and with
 * pinch zoom but no on-screen zoom buttons. Links with the http and https schemes load inside the
 * WebView, any other scheme goes to the system as a view intent, and load errors appear as a
 * toast.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

public class Activity_Privacy extends AppCompatActivity {
    public WebView webView;

    @Override
    @SuppressLint("WrongConstant")
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy);
        this.webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The value is a percentage, so 1 asks for the smallest scale. Together with overview mode
        // and a wide viewport, the page opens zoomed out to the screen width.
        this.webView.setInitialScale(1);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setScrollbarFadingEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.loadUrl("https://privacy-policy.example/index.html");
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the error description as a short toast.
                Toast.makeText(Activity_Privacy.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load web links itself. A link such as mailto:x
                // instead falls through to the ACTION_VIEW intent, and returning true stops the
                // WebView from loading it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                Activity_Privacy.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
    }
}
