/*
 * Tests ResultActivity: the letter row, one word per letter, the refresh icon, the two icons that
 * open EditActivity, and back. Words are chosen from a string array per letter and may differ
 * between runs, so assertions check that each shown word belongs to its letter's array,
 * upper-cased, rather than matching fixed text. texts() reads every child of a LinearLayout and
 * assumes each one is a TextView.
 */
package bravetor.mynamemeaning.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bravetor.mynamemeaning.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private ResultActivity start(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        // Only the name extra is needed; the screen builds the words itself.
        intent.putExtra("name", name);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    private List<String> texts(Activity activity, int containerId) {
        LinearLayout container = activity.findViewById(containerId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // A child that is not a TextView would make this cast throw ClassCastException.
            texts.add(((TextView) container.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    //"ANNA": each word is upper-cased and comes from the array of its letter
    private void assertWordsFromLetterArrays(Activity activity) {
        List<String> words = texts(activity, R.id.llNameMean);
        // Arrays are listed by the letters of "Anna", so this helper only fits screens started
        // with that name.
        int[] arrays = {R.array.a, R.array.n, R.array.n, R.array.a};
        assertEquals(arrays.length, words.size());
        for (int i = 0; i < arrays.length; i++) {
            List<String> choices = new ArrayList<>();
            for (String choice : activity.getResources().getStringArray(arrays[i])) {
                // Upper-cased because the screen shows its words in capitals.
                choices.add(choice.toUpperCase());
            }
            // The word is the failure message, so a failing run names the word that was not found.
            assertTrue(words.get(i), choices.contains(words.get(i)));
        }
    }

    @Test
    public void showsEachLetterWithAWordForIt() {
        ResultActivity activity = start("Anna");
        // Letters are shown upper-cased: "Anna" becomes A, N, N, A.
        assertEquals(Arrays.asList("A", "N", "N", "A"), texts(activity, R.id.llNameCharacter));
        assertWordsFromLetterArrays(activity);

        //a character that is no letter gets an empty word view
        List<String> words = texts(start("Jo3"), R.id.llNameMean);
        assertEquals(3, words.size());
        assertEquals("", words.get(2));
    }

    @Test
    public void refreshRebuildsTheWords() {
        ResultActivity activity = start("Anna");
        LinearLayout meanings = activity.findViewById(R.id.llNameMean);
        // The old first child is kept to prove refresh replaces views rather than only changing
        // their text.
        Object before = meanings.getChildAt(0);

        activity.findViewById(R.id.ivRefresh).performClick();

        // Compares objects, not text, so the check holds even if the same random word comes up
        // again.
        assertNotSame(before, meanings.getChildAt(0));
        assertWordsFromLetterArrays(activity);
    }

    @Test
    public void editAndDoneOpenTheEditorAndItsOkClosesThisScreen() {
        // Each pair is an icon and the request code it must use: edit gives 112, done gives 114.
        int[][] iconsAndCodes = {{R.id.ivEdit, 112}, {R.id.icDone, 114}};
        for (int[] iconAndCode : iconsAndCodes) {
            ResultActivity activity = start("Anna");
            activity.findViewById(iconAndCode[0]).performClick();

            ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(iconAndCode[1], sent.requestCode);
            assertEquals(EditActivity.class.getName(), sent.intent.getComponent().getClassName());
            assertEquals("Anna", sent.intent.getStringExtra("name"));
            // Each word followed by a tab, for example "AMAZING\tNOBLE\tNICE\tACTIVE\t"; the extra
            // is upper-cased before comparing, so it may be sent in any case.
            String joined = "";
            for (String word : texts(activity, R.id.llNameMean)) {
                joined += word + "\t";
            }
            assertEquals(joined, sent.intent.getStringExtra("meaning").toUpperCase());

            // An OK result from the editor must close this screen with OK as well.
            shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK, null);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        }
    }

    @Test
    public void backClosesWithOk() {
        ResultActivity activity = start("Anna");
        // The back icon finishes with RESULT_OK, the same result the editor returns.
        activity.findViewById(R.id.icBack).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
