package model;

/**
 * A folder tile of the "This PC" screen (Documents, Downloads, Pictures, Videos).
 */
public class DriveItem {

    public String name;

    public int iconRes;

    public DriveItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
