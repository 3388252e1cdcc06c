/*
 * Shows a swipeable pager over every image in the folder of the image whose path arrives as the
 * "image_path" extra, and opens it at that image. onCreate builds the list of absolute paths once.
 * The pager adapter, the share button and the details button all read that same list by the
 * pager's current item, so list order and page positions must stay in step. A banner is placed in
 * the banner container before the images are loaded.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_AddFeatures;

import model.FileEntry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import util.FileOperations;

import util.FileUtils;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import app.ads.BannerAdManager;

import imageviewer.ImageViewerPagerAdapter;

public class Laboflauncher_ImageViewerActivity extends Activity {

	public ImageViewerPagerAdapter pagerAdapter;
	public ViewPager pager;
	public Laboflauncher_ImageViewerActivity activity;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
setContentView(R.layout.laboflauncher_image_viewer_activity);
		activity = this;
		ViewGroup layout_banner = findViewById(R.id.banner_container);
		BannerAdManager.showBanner(layout_banner, activity, false);

		String imagePath = getIntent().getStringExtra("image_path");
		File imageFile = new File(imagePath);  
		File imageDir = imageFile.getParentFile();  
		File[] imageDirFiles = imageDir.listFiles();  
		ArrayList<String> images = new ArrayList<String>();		

		// Collect every image that sits in the same folder as the opened one
		for (int i = 0; i < imageDirFiles.length; i++) {
			// Only files that FileUtils.isImage accepts are kept, in the order listFiles
			// returns them.
			if (FileUtils.isImage(imageDirFiles[i])) {
				images.add(imageDirFiles[i].getAbsolutePath());
			}
		}

		// Defaults to the first page when the opened path is not found. A match needs the extra to
		// equal an absolute path exactly. For example, with [a.jpg, b.jpg, c.jpg] and b.jpg
		// opened, this ends at 1.
		int imagePosition = 0;
		for (int i = 0; i < images.size(); i++) {
			if (images.get(i).equals(imagePath)) {
				imagePosition = i;
			}
		}

		pager = findViewById(R.id.pager);
		pagerAdapter = new ImageViewerPagerAdapter(this, images);
		pager.setAdapter(pagerAdapter);
		// Called after setAdapter so that the pager has pages to move to.
		pager.setCurrentItem(imagePosition);
		// Keeps one page loaded on each side of the visible one.
		pager.setOffscreenPageLimit(1);

		findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
				@Override public final void onClick(View v) {					
					Intent share = new Intent(Intent.ACTION_SEND);
					String path = images.get(pager.getCurrentItem());
					// The authority is the package name plus ".fileprovider". FileProvider needs a
					// provider declared under that same authority, or getUriForFile fails.
					Uri imageUri = FileProvider.getUriForFile(activity, getPackageName() + ".fileprovider", new File(path));
					share.setType("image/*");
					share.putExtra(Intent.EXTRA_STREAM, imageUri);
					// Lets the receiving app read the content URI without holding file permissions
					// itself.
					share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(Intent.createChooser(share, "Share image using"));					
				}
			});

		findViewById(R.id.iv_detail).setOnClickListener(new View.OnClickListener() {
				@Override public final void onClick(View v) {
					String path = images.get(pager.getCurrentItem());
					FileEntry entry = new FileEntry(path);
					// The size and date are read from the file on each click, so the dialog shows
					// the file as it is now.
					entry.size = entry.file.length();
					entry.lastModified = new Date(entry.file.lastModified());				
					FileOperations.showProperties(entry, Laboflauncher_ImageViewerActivity.this);
				}
			});
	}
}
