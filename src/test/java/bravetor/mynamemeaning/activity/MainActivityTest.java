/*
 * Starts the app the way a launcher does and checks that the name typed on the first screen
 * reaches ResultActivity as the "name" extra. The launch activity is resolved from the manifest,
 * not named in code, so the test also proves which activity the app opens with.
 */
package bravetor.mynamemeaning.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bravetor.mynamemeaning.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherSendsTypedNameToResultScreen() throws Exception {
        //start the app the way the launcher does, from the manifest
        Application app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so the test breaks if the launcher entry is removed or
        // points at another screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name and must be an Activity, otherwise asSubclass throws
        // ClassCastException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();

        ((EditText) main.findViewById(R.id.etName)).setText("Anna");
        main.findViewById(R.id.btnMeaning).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        // The extra carries the field's text unchanged.
        assertEquals("Anna", started.getStringExtra("name"));
    }
}
