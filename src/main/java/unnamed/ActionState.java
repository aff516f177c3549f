package unnamed;

import android.app.Activity;

/** The action state of an activity's options menu; visible marks it stale. */
public class ActionState {
    public boolean visible;
    private final Activity activity;

    public ActionState(Activity activity) {
        this.activity = activity;
    }

    public void refresh(boolean structureChanged) {
        activity.invalidateOptionsMenu();
    }
}
