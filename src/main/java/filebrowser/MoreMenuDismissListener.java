package filebrowser;

import android.widget.PopupWindow;

import com.welrovan.prowhitetheme.win11launcher.computerlauncher.Laboflauncher_Launcher.Laboflauncher_MainActivity;

/**
 * Puts the launcher back in full screen when the "More" menu closes.
 */
public final class MoreMenuDismissListener implements PopupWindow.OnDismissListener {

    private final FileListFragment fragment;

    public MoreMenuDismissListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        ((Laboflauncher_MainActivity) fragment.activity).applyFullscreen();
    }
}
