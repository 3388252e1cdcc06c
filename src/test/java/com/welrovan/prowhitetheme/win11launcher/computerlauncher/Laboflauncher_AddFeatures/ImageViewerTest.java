/*
 * Builds a folder holding two images and one text file on the emulated external storage, opens the
 * image viewer on the second image, and checks the pager, the share button and the details dialog.
 * The helper shared() clicks share and reads the send intent wrapped in the started chooser, so
 * the page on screen is identified by the end of its content URI. It must be called again after
 * each page change.
 */
package com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_AddFeatures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The image viewer the file explorer opens on an image: the folder's images to swipe through,
 * share and details.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Test
    public void swipesThroughTheFoldersImagesSharesAndShowsDetails() throws IOException {
        // The folder sits under Robolectric's external storage root, so the viewer is given a real
        // absolute path.
        File dir = new File(Environment.getExternalStorageDirectory(), "Album");
        dir.mkdirs();
        // notes.txt is the non-image that the page count of 2 proves is left out.
        for (String name : new String[]{"one.jpg", "two.png", "notes.txt"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                // Each file gets 1234 bytes, which the details dialog must print as a size
                // starting with 1.2.
                out.write(new byte[1234]);
            }
        }
        Laboflauncher_ImageViewerActivity viewer = Robolectric.buildActivity(Laboflauncher_ImageViewerActivity.class,
                new Intent().putExtra("image_path", new File(dir, "two.png").getAbsolutePath())).setup().get();

        // Only the two images are pages, and the tapped one is shown; a swipe shows the other.
        assertEquals(2, viewer.pagerAdapter.getCount());
        assertTrue(shared(viewer).endsWith("two.png"));
        // 1 minus the current index flips between pages 0 and 1, whichever one the tapped image
        // landed on.
        viewer.pager.setCurrentItem(1 - viewer.pager.getCurrentItem());
        assertTrue(shared(viewer).endsWith("one.jpg"));

        viewer.findViewById(R.id.iv_detail).performClick();
        String details = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(details, details.contains("Path: " + new File(dir, "one.jpg").getAbsolutePath()));
        assertTrue(details, details.contains("Size: 1.2"));
    }

    private static String shared(Laboflauncher_ImageViewerActivity viewer) {
        viewer.findViewById(R.id.iv_share).performClick();
        // The share button starts a chooser, and the send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream has to be a content URI, not a file one.
        assertEquals("content", image.getScheme());
        return image.toString();
    }
}
