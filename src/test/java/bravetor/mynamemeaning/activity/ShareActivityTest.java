/*
 * Tests ShareActivity as reached through a real save in EditActivity, so every test depends on
 * that save flow and on EditActivity's static savedPath and screenshot fields. sendOf checks that
 * a send intent carries the saved file as an image stream. The tests cover the preview, the saved
 * message after the progress bar, the share targets, closing with OK, and the banner that appears
 * on a connectivity change.
 */
package bravetor.mynamemeaning.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import bravetor.mynamemeaning.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * started the way EditActivity starts it, after a save
     */
    private ShareActivity start() {
        // Going through a real save fills EditActivity's static fields that the share screen shows
        // and shares.
        EditActivity editor = EditActivityTest.start();
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.icSave).performClick();
        // The started share intent is reused as is, so the screen gets exactly the extras the
        // editor sends.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private Intent sendOf(Intent started) {
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertEquals("image/*", started.getType());
        // The stream must be the file URI of the path the editor saved to.
        assertEquals(Uri.fromFile(new File(EditActivity.savedPath)), started.getParcelableExtra(Intent.EXTRA_STREAM));
        return started;
    }

    @Test
    public void showsTheDesignAndReportsItSaved() throws Exception {
        ShareActivity activity = start();
        ImageView image = activity.findViewById(R.id.main_share_image);
        // assertSame checks for the very same Bitmap object, not an equal copy.
        assertSame(EditActivity.screenshot, ((BitmapDrawable) image.getDrawable()).getBitmap());

        TextView saveText = activity.findViewById(R.id.txt_save);
        //the progress thread takes about 3 s of real time
        long end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 s, sleeping 100 ms and idling the main looper each time so updates
        // posted by the progress thread reach the views.
        while (!"Image Has Been Saved.".equals(saveText.getText().toString()) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Image Has Been Saved.", saveText.getText().toString());
        // When the message shows, the bar must have reached 100.
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void moreOffersTheSavedFileToAnyApp() {
        ShareActivity activity = start();
        activity.findViewById(R.id.ivMore).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = sendOf((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));
        // The shared text must begin with the app's name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.app_name)));
    }

    @Test
    public void facebookSharesOnlyWhenInstalled() {
        ShareActivity activity = start();
        // With checkActivities on, starting an intent no activity can handle throws, so the screen
        // must detect the missing app and show a toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.ivFacebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());

        // Registers an activity in com.facebook.katana that accepts image sends, so the screen
        // finds the app installed.
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(facebook);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(facebook, filter);
        activity.findViewById(R.id.ivFacebook).performClick();
        // The send must be aimed at that package, not offered through a chooser.
        assertEquals("com.facebook.katana", sendOf(shadowOf(activity).getNextStartedActivity()).getPackage());
    }

    @Test
    public void homeAndBackCloseWithOk() {
        ShareActivity activity = start();
        activity.findViewById(R.id.icHome).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        activity = start();
        // The system back key also finishes with RESULT_OK.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void connectivityChangeLoadsTheBannerOnlyWhenConnected() {
        ShareActivity activity = start();
        LinearLayout adContainer = activity.findViewById(R.id.llAdView);
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network, so ConnectionChecker reports false and no banner may be added.
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to the receiver the screen registered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adContainer.getChildCount());

        // A connected Wi-Fi network makes the same broadcast load the banner.
        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The banner is added as the container's first child.
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
    }
}
