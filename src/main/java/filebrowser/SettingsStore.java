package filebrowser;

/**
 * The file explorer's preferences as the main activity loads them on each start
 * (SettingsLoader.load); no setting of it is read yet.
 */
public class SettingsStore {
}
