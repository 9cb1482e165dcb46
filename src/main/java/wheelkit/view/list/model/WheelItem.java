package wheelkit.view.list.model;

import android.graphics.drawable.Drawable;

/**
 * One entry of the task-bar button wheels: its icon, or none for the empty place.
 */
public class WheelItem {

    private Drawable icon;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
