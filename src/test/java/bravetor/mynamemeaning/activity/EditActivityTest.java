/*
 * Robolectric tests that drive EditActivity through its panels, font dialog, permission prompts
 * and save flow and then check the views. Each test builds a fresh screen with start(), fed the
 * name and tab-joined meaning that ResultActivity sends. The helpers walk the design container
 * depth-first to collect its TextViews in view order, so layout assertions depend on child order.
 * pick() opens a panel and taps one item of its list. Permissions begin ungranted, so a test
 * grants them through the application shadow before the flow it wants.
 */
package bravetor.mynamemeaning.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bravetor.mynamemeaning.R;
import bravetor.mynamemeaning.util.AppConstants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /**
     * started with the extras that ResultActivity sends for "Anna"
     */
    static EditActivity start() {
        // Static and package-visible so ShareActivityTest can reach the share screen through a
        // real save.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        intent.putExtra("name", "Anna");
        // One word per letter of "Anna", each followed by a tab, including the last.
        intent.putExtra("meaning", "Amazing\tNoble\tNice\tActive\t");
        // setup() runs the activity through create, start and resume, so its views are built and
        // attached before the test touches them.
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    //text views of the design, in the order of its views
    private static List<TextView> textViews(View view, List<TextView> found) {
        // TextView is tested first; a TextView is not a ViewGroup, so it is never searched for
        // children. Pre-order recursion keeps on-screen child order: a vertical design gives A,
        // Amazing, N, Noble and so on.
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static List<TextView> designViews(Activity activity) {
        // Only views inside main_frm count, so text elsewhere on the screen never enters design().
        return textViews(activity.findViewById(R.id.main_frm), new ArrayList<TextView>());
    }

    private static List<String> design(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView tv : designViews(activity)) {
            texts.add(tv.getText().toString());
        }
        return texts;
    }

    //opens a panel and taps an item of its list
    private static AdapterView<?> pick(Activity activity, int panelId, int listId, int position) {
        // Asserting the list is visible proves the panel click showed it before the item is
        // tapped.
        activity.findViewById(panelId).performClick();
        AdapterView<?> list = activity.findViewById(listId);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Passes a null view and uses the position as the id, so this works only while the
        // screen's item listener reads the position or id and not the clicked view.
        list.performItemClick(null, position, position);
        return list;
    }

    @Test
    public void showsTheDesignOverTheBackground() {
        EditActivity activity = start();
        // The default layout pairs each letter with its word, letter first.
        assertEquals(Arrays.asList("A", "Amazing", "N", "Noble", "N", "Nice", "A", "Active"), design(activity));
        ImageView image = activity.findViewById(R.id.iv_image);
        // The background ImageView sits directly in mainFrame, a different container from the
        // main_frm that design() reads.
        assertEquals(activity.findViewById(R.id.mainFrame), image.getParent());
        assertTrue(image.getDrawable() != null);
    }

    @Test
    public void layoutPanelRearrangesTheText() {
        EditActivity activity = start();
        View panel = activity.findViewById(R.id.llLayout);
        activity.findViewById(R.id.ll_edit).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        activity.findViewById(R.id.ivHorizontal).performClick();
        // Horizontal puts each word before its letter, and choosing a layout hides the panel
        // again.
        assertEquals(Arrays.asList("Amazing", "A", "Noble", "N", "Nice", "N", "Active", "A"), design(activity));
        assertEquals(View.GONE, panel.getVisibility());

        activity.findViewById(R.id.ivPortrait).performClick();
        // Portrait shows all letters first, then all words.
        assertEquals(Arrays.asList("A", "N", "N", "A", "Amazing", "Noble", "Nice", "Active"), design(activity));

        activity.findViewById(R.id.ivVertical).performClick();
        // Vertical restores the starting order, so the layouts can be switched in any order.
        assertEquals(Arrays.asList("A", "Amazing", "N", "Noble", "N", "Nice", "A", "Active"), design(activity));
    }

    @Test
    public void backgroundPickShowsTheFullPicture() {
        EditActivity activity = start();
        // Position 3 is the fourth entry, whose full picture is bg4, since positions count from
        // zero.
        pick(activity, R.id.ll_background, R.id.hlv_bg, 3);

        Bitmap bg4 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg4);
        ImageView shown = activity.findViewById(R.id.iv_image);
        // sameAs compares pixels, because the test decodes its own copy of bg4 rather than sharing
        // the screen's bitmap.
        assertTrue(bg4.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
    }

    @Test
    public void galleryPickNeedsReadPermissionAndShowsThePickedImage() throws Exception {
        EditActivity activity = start();
        activity.findViewById(R.id.ll_glry).performClick();
        // Without the permission, the first tap only asks for READ_EXTERNAL_STORAGE and starts no
        // pick.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once granted, the same tap starts the image picker for a result.
        activity.findViewById(R.id.ll_glry).performClick();
        ShadowActivity.IntentForResult pickIntent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, pickIntent.requestCode);
        assertEquals(Intent.ACTION_PICK, pickIntent.intent.getAction());
        assertEquals("image/*", pickIntent.intent.getType());

        // A real 8 by 8 magenta PNG is written to the cache so the content resolver can open its
        // file URI.
        File picked = new File(activity.getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.MAGENTA);
        FileOutputStream out = new FileOutputStream(picked);
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Uri uri = Uri.fromFile(picked);
        // receiveResult matches the pick intent to request code 100 and delivers RESULT_OK with
        // the image URI to the screen.
        shadowOf(activity).receiveResult(pickIntent.intent, Activity.RESULT_OK, new Intent().setData(uri));

        //the host decodes the picked image as the screen does
        Bitmap decoded = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
        ImageView shown = activity.findViewById(R.id.iv_image);
        assertTrue(decoded.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
    }

    @Test
    public void colourPickRecoloursAllText() {
        EditActivity activity = start();
        AdapterView<?> colours = pick(activity, R.id.ll_color, R.id.hlv_color, 5);

        // Item 5 of the colour adapter is an Integer colour; every design TextView must then show
        // exactly that colour.
        int colour = (Integer) colours.getAdapter().getItem(5);
        for (TextView tv : designViews(activity)) {
            assertEquals(colour, tv.getCurrentTextColor());
        }
    }

    @Test
    public void texturePickPaintsAllText() {
        EditActivity activity = start();
        pick(activity, R.id.ll_texture, R.id.hlv_texture, 2);

        for (TextView tv : designViews(activity)) {
            // A texture is applied as a BitmapShader on each TextView's paint, not as a text
            // colour.
            assertTrue(tv.getPaint().getShader() instanceof BitmapShader);
        }
    }

    @Test
    public void fontDialogAppliesThePickedFont() {
        EditActivity activity = start();
        TextView first = designViews(activity).get(0);
        // The first design view's typeface is kept to compare against after the pick.
        Typeface before = first.getTypeface();

        activity.findViewById(R.id.ll_Text).performClick();
        // getLatestDialog returns the dialog shown most recently, here the font dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        AdapterView<?> grid = dialog.findViewById(R.id.grid_sticker_item);
        // One grid cell per asset path in FONT_LIST.
        assertEquals(AppConstants.FONT_LIST.length, grid.getAdapter().getCount());
        // Position 2 is FONT_LIST[2], "fonts/font3.ttf"; picking it must also close the dialog.
        grid.performItemClick(null, 2, 2);

        assertFalse(dialog.isShowing());
        assertNotEquals(before, first.getTypeface());

        //its back icon closes it too
        activity.findViewById(R.id.ll_Text).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // This icBack is looked up in the dialog, not in the activity, whose own icBack closes the
        // screen instead.
        dialog.findViewById(R.id.icBack).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveWritesTheDesignAndOpensTheShareScreen() throws Exception {
        EditActivity activity = start();
        activity.findViewById(R.id.icSave).performClick();
        // With the permission not granted, the save tap only asks for WRITE_EXTERNAL_STORAGE.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        //a denial asks no more
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The last request is still the same object, which proves the denial started no second
        // request.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        //a grant in the prompt saves and shares
        Application app = activity.getApplication();
        // Granted in the application shadow as well as in the result array, so any permission
        // check made during the save also passes.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // Exactly one file must land in the FOLDER_NAME folder of external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppConstants.FOLDER_NAME).listFiles();
        assertEquals(1, saved.length);
        // Eight digits, an underscore and six digits, the shape a yyyyMMdd_HHmmss timestamp gives.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        // A positive decoded width proves a readable image was written, not an empty file.
        assertTrue(BitmapFactory.decodeStream(new FileInputStream(saved[0])).getWidth() > 0);

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The newest broadcast must be a media scan of the saved file, so other apps can list it.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());

        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        // 114 is the request code for the share screen; its OK result is what closes this one.
        assertEquals(114, share.requestCode);
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
    }

    @Test
    public void backAndOkFromShareCloseWithOk() {
        EditActivity activity = start();
        // The activity's own back icon finishes with RESULT_OK.
        activity.findViewById(R.id.icBack).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        activity = start();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting before the tap lets the save run straight away with no prompt.
        activity.findViewById(R.id.icSave).performClick();
        // getNextStartedActivity returns the share intent; an OK result for it must finish the
        // editor with OK too.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
