package app.launcher;

import com.jmedeisis.draglinearlayout.DragLinearLayout;

/**
 * Holds only the load task it was built with and adds no members of its own.
 */
public final class DragStateListenerAdapter implements DragLinearLayout.h_2 {
    public final AppsPanel.LoadAppsTask loadTask;

    public DragStateListenerAdapter(AppsPanel.LoadAppsTask loadTask) {
        this.loadTask = loadTask;

    }
}
