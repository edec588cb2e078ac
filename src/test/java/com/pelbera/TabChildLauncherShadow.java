package com.pelbera;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of a TabHost: Robolectric cannot run LocalActivityManager's real
 * ActivityThread path, so tab activities run through Robolectric's ActivityController (without
 * visible(), so TabHost can adopt the decor view), with the platform's rules on a tab change:
 * the activity shown before is paused; the same id with the same class resumes that activity;
 * the same id with another class destroys it and creates the new one.
 */
@SuppressWarnings("deprecation")
@Implements(LocalActivityManager.class)
public class TabChildLauncherShadow {
    private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
    private ActivityController<? extends Activity> current;

    @Implementation
    protected Window startActivity(String id, Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>)
                Class.forName(intent.getComponent().getClassName(), true,
                        TabChildLauncherShadow.class.getClassLoader());
        ActivityController<? extends Activity> c = started.get(id);
        if (current != null && current != c) current.pause();
        if (c != null && c.get().getClass() != cls) {
            if (c == current) c.pause();
            c.stop().destroy();
            c = null;
        }
        if (c == null) {
            c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
            started.put(id, c);
        } else if (c != current) {
            c.resume();
        }
        current = c;
        return c.get().getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() { return current == null ? null : current.get(); }

    @Implementation
    protected String getCurrentId() {
        for (Map.Entry<String, ActivityController<? extends Activity>> e : started.entrySet())
            if (e.getValue() == current) return e.getKey();
        return null;
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> c = started.get(id);
        return c == null ? null : c.get();
    }
}
