/*
 * Runs as the end action of the remove shrink animation and asks the host, reached through the
 * RemoveRunnable's listener, to rebuild its items.
 */
package app.launcher;

public final class RefreshRunnable implements Runnable {
    public final RemoveRunnable removeRunnable;

    public final void run() {
        this.removeRunnable.clickListener.dock.reloadItems();
    }

    public RefreshRunnable(RemoveRunnable removeRunnable) {
        this.removeRunnable = removeRunnable;
    }
}
