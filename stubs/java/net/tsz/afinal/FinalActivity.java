// Stand-in for the afinal library's FinalActivity (afinal is not served by any registry):
// only the static view injection that the app calls.
package net.tsz.afinal;

import android.app.Activity;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;

public class FinalActivity extends Activity {

    /** Sets every @ViewInject field of the activity's class to findViewById(id). */
    public static void initInjectedView(Activity activity) {
        for (Field field : activity.getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(activity, activity.findViewById(inject.id()));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot inject " + field.getName(), e);
            }
        }
    }
}
