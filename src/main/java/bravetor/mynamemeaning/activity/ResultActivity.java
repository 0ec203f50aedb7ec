/*
 * Shows a name and, under it, one randomly chosen word for each letter, taken from the string
 * array resources a through z. onCreate sets the layout and calls initViews. initViews reads the
 * "name" extra, loads all 26 arrays, picks one word from each, then builds a row of letter views
 * and a row of word views, one per character. The picks live in the chosenWord fields, which
 * pickRandomWords writes and createMeaningViews reads; refresh reruns both to redraw only the
 * meaning row. Done and edit send the name and the tab-joined words to EditActivity, and an OK
 * result from it closes this screen with OK too.
 */
package bravetor.mynamemeaning.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import bravetor.mynamemeaning.R;

public class ResultActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Name from the launching intent's "name" extra. Its length sizes both view rows, so it must
     * be read before any view is built.
     */
    private String nameText ;
    /**
     * Chosen words joined by tabs. It is rebuilt on every createMeaningViews call and sent to
     * EditActivity.
     */
    private String meaningText  ;
    /**
     * Refers to this activity itself; loadWordArrays reads the string array resources through it.
     */
    private Context context = ResultActivity.this;
    private ImageView backIcon, doneIcon, editIcon, refreshIcon ;
    private TextView titleText;

    private int nameLength ;
    /**
     * Words in name order, added only for characters a to z (either case). Any other character
     * adds nothing, so the size can be smaller than the name length.
     */
    private ArrayList<String> meaningWords;
    private LinearLayout nameContainer, meaningContainer;
    /**
     * Letter views indexed by character position, filled by createNameViews.
     */
    private TextView[] nameViews  ;
    private TextView[] meaningViews  ;
    /**
     * Number of meaning views to build; set equal to the name length.
     */
    int meaningCount;

    /**
     * One current pick per letter. pickRandomWords overwrites all of them together, and
     * createMeaningViews reads the one that matches each character.
     */
    String chosenWordA, chosenWordB, chosenWordC, chosenWordD, chosenWordE, chosenWordF, chosenWordG, chosenWordH, chosenWordI, chosenWordJ,
            chosenWordK, chosenWordL, chosenWordM, chosenWordN, chosenWordO, chosenWordP, chosenWordQ, chosenWordR, chosenWordS, chosenWordT,
            chosenWordU, chosenWordV, chosenWordW, chosenWordX, chosenWordY, chosenWordZ;

    /**
     * Word list for each letter, loaded once from resources and reused on every refresh.
     */
    String[] meaningsForA, meaningsForB, meaningsForC, meaningsForD, meaningsForE, meaningsForF, meaningsForG, meaningsForH, meaningsForI,
            meaningsForJ, meaningsForK, meaningsForL, meaningsForM, meaningsForN, meaningsForO, meaningsForP, meaningsForQ, meaningsForR,
            meaningsForS, meaningsForT, meaningsForU, meaningsForV, meaningsForW, meaningsForX, meaningsForY, meaningsForZ;

    /**
     * called from onCreate() after the layout is set
     */
    private void initViews() {
        //read the name first, the views below depend on it
        readNameExtra();

        backIcon = findViewById(R.id.icBack);
        backIcon.setOnClickListener(this);

        doneIcon = findViewById(R.id.icDone);
        doneIcon.setOnClickListener(this);

        titleText = findViewById(R.id.tv_title);
        if (nameText != null) {
        }

        //load the word arrays before picking from them
        loadWordArrays();
        // Picks must exist before createMeaningViews reads them, so this runs after the arrays
        // load and before the views are made.
        pickRandomWords();

        nameContainer = findViewById(R.id.llNameCharacter);
        meaningContainer = findViewById(R.id.llNameMean);

        refreshIcon = findViewById(R.id.ivRefresh);
        refreshIcon.setOnClickListener(this);

        editIcon = findViewById(R.id.ivEdit);
        editIcon.setOnClickListener(this);

        // Both rows are sized from the name length; for "Ann" that gives three letter views and
        // three word slots.
        nameLength = nameText.length();
        nameViews = new TextView[nameLength];
        meaningCount = nameText.length();

        //create views
        createNameViews();
        // The letter row comes first, then the meaning row; only the meaning row is rebuilt on
        // refresh.
        createMeaningViews();
    }

    /**
     * read the name passed in the intent
     */
    private void readNameExtra() {
        Intent intent = getIntent();
        // Read once at start-up; nameText keeps this value for the life of the activity.
        nameText = intent.getStringExtra("name");

    }

    // Fetching the Array values
    private void loadWordArrays() {
        // Each letter has its own array resource, named by that letter. All 26 must load before
        // pickRandomWords indexes them.
        meaningsForA = context.getResources().getStringArray(R.array.a); // RETURNS AN ARRAY
        meaningsForB = context.getResources().getStringArray(R.array.b); // RETURNS AN ARRAY
        meaningsForC = context.getResources().getStringArray(R.array.c); // RETURNS AN ARRAY
        meaningsForD = context.getResources().getStringArray(R.array.d); // RETURNS AN ARRAY
        meaningsForE = context.getResources().getStringArray(R.array.e); // RETURNS AN ARRAY
        meaningsForF = context.getResources().getStringArray(R.array.f); // RETURNS AN ARRAY
        meaningsForG = context.getResources().getStringArray(R.array.g); // RETURNS AN ARRAY
        meaningsForH = context.getResources().getStringArray(R.array.h); // RETURNS AN ARRAY
        meaningsForI = context.getResources().getStringArray(R.array.i); // RETURNS AN ARRAY
        meaningsForJ = context.getResources().getStringArray(R.array.j); // RETURNS AN ARRAY
        meaningsForK = context.getResources().getStringArray(R.array.k); // RETURNS AN ARRAY
        meaningsForL = context.getResources().getStringArray(R.array.l); // RETURNS AN ARRAY
        meaningsForM = context.getResources().getStringArray(R.array.m); // RETURNS AN ARRAY
        meaningsForN = context.getResources().getStringArray(R.array.n); // RETURNS AN ARRAY
        meaningsForO = context.getResources().getStringArray(R.array.o); // RETURNS AN ARRAY
        meaningsForP = context.getResources().getStringArray(R.array.p); // RETURNS AN ARRAY
        meaningsForQ = context.getResources().getStringArray(R.array.q); // RETURNS AN ARRAY
        meaningsForR = context.getResources().getStringArray(R.array.r); // RETURNS AN ARRAY
        meaningsForS = context.getResources().getStringArray(R.array.s); // RETURNS AN ARRAY
        meaningsForT = context.getResources().getStringArray(R.array.t); // RETURNS AN ARRAY
        meaningsForU = context.getResources().getStringArray(R.array.u); // RETURNS AN ARRAY
        meaningsForV = context.getResources().getStringArray(R.array.v); // RETURNS AN ARRAY
        meaningsForW = context.getResources().getStringArray(R.array.w); // RETURNS AN ARRAY
        meaningsForX = context.getResources().getStringArray(R.array.x); // RETURNS AN ARRAY
        meaningsForY = context.getResources().getStringArray(R.array.y); // RETURNS AN ARRAY
        meaningsForZ = context.getResources().getStringArray(R.array.z); // RETURNS AN ARRAY

    }

    /**
     * random select kind of words in a - z
     */
    private void pickRandomWords() {
        // nextInt(length) returns 0 to length-1, so a 5-word list gives an index from 0 to 4. Each
        // array needs at least one entry, since nextInt rejects a bound of 0. Each letter gets its
        // own new Random.
        chosenWordA = meaningsForA[new Random().nextInt(meaningsForA.length)];
        chosenWordB = meaningsForB[new Random().nextInt(meaningsForB.length)];
        chosenWordC = meaningsForC[new Random().nextInt(meaningsForC.length)];
        chosenWordD = meaningsForD[new Random().nextInt(meaningsForD.length)];
        chosenWordE = meaningsForE[new Random().nextInt(meaningsForE.length)];
        chosenWordF = meaningsForF[new Random().nextInt(meaningsForF.length)];
        chosenWordG = meaningsForG[new Random().nextInt(meaningsForG.length)];
        chosenWordH = meaningsForH[new Random().nextInt(meaningsForH.length)];
        chosenWordI = meaningsForI[new Random().nextInt(meaningsForI.length)];
        chosenWordJ = meaningsForJ[new Random().nextInt(meaningsForJ.length)];
        chosenWordK = meaningsForK[new Random().nextInt(meaningsForK.length)];
        chosenWordL = meaningsForL[new Random().nextInt(meaningsForL.length)];
        chosenWordM = meaningsForM[new Random().nextInt(meaningsForM.length)];
        chosenWordN = meaningsForN[new Random().nextInt(meaningsForN.length)];
        chosenWordO = meaningsForO[new Random().nextInt(meaningsForO.length)];
        chosenWordP = meaningsForP[new Random().nextInt(meaningsForP.length)];
        chosenWordQ = meaningsForQ[new Random().nextInt(meaningsForQ.length)];
        chosenWordR = meaningsForR[new Random().nextInt(meaningsForR.length)];
        chosenWordS = meaningsForS[new Random().nextInt(meaningsForS.length)];
        chosenWordT = meaningsForT[new Random().nextInt(meaningsForT.length)];
        chosenWordU = meaningsForU[new Random().nextInt(meaningsForU.length)];
        chosenWordV = meaningsForV[new Random().nextInt(meaningsForV.length)];
        chosenWordW = meaningsForW[new Random().nextInt(meaningsForW.length)];
        chosenWordX = meaningsForX[new Random().nextInt(meaningsForX.length)];
        chosenWordY = meaningsForY[new Random().nextInt(meaningsForY.length)];
        chosenWordZ = meaningsForZ[new Random().nextInt(meaningsForZ.length)];
    }

    /**
     * create a text view for each character in the name
     */
    private void createNameViews() {
        // This local array only sets the loop bound; each view is also stored in nameViews at the
        // same index.
        TextView[] nameCharTextView = new TextView[nameText.length()];
        for (int j = 0; j < nameCharTextView.length; j++) {
            Character character = nameText.charAt(j);

            TextView textView = new TextView(this);

            textView.setGravity(Gravity.CENTER);
            // Shows the character itself in upper case, so "ann" is shown as A N N.
            textView.setText(character.toString().toUpperCase());
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(25);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            //add view to name container
            nameContainer.addView(textView);
            // Keeps the view at its character index.
            nameViews[j] = textView;
        }
    }

    /**
     * create a meaning text view for each character in the name
     */
    private void createMeaningViews() {
        // A fresh list and empty text on each call, so a refresh replaces the previous picks
        // instead of adding to them.
        meaningWords = new ArrayList<>();
        meaningText = "";
        //one text view per character of the name
        meaningViews = new TextView[meaningCount];
        for (int j = 0; j < meaningCount; j++) {
            TextView textView = new TextView(this);

            //create word from character
            Character character = nameText.charAt(j);

            // Each branch matches one letter, ignoring case. A character outside a to z matches no
            // branch, so its view stays blank and no word is added, leaving meaningWords shorter
            // than meaningViews.
            if (character.toString().equalsIgnoreCase("a")) {
                // The view shows the word in upper case, while the list keeps the word as stored
                // for the text sent onward.
                textView.setText(chosenWordA.toUpperCase());
                meaningWords.add(chosenWordA);
            } else if (character.toString().equalsIgnoreCase("b")) {
                textView.setText(chosenWordB.toUpperCase());
                meaningWords.add(chosenWordB);
            } else if (character.toString().equalsIgnoreCase("c")) {
                textView.setText(chosenWordC.toUpperCase());
                meaningWords.add(chosenWordC);
            } else if (character.toString().equalsIgnoreCase("d")) {
                textView.setText(chosenWordD.toUpperCase());
                meaningWords.add(chosenWordD);
            } else if (character.toString().equalsIgnoreCase("e")) {
                textView.setText(chosenWordE.toUpperCase());
                meaningWords.add(chosenWordE);
            } else if (character.toString().equalsIgnoreCase("f")) {
                textView.setText(chosenWordF.toUpperCase());
                meaningWords.add(chosenWordF);
            } else if (character.toString().equalsIgnoreCase("g")) {
                textView.setText(chosenWordG.toUpperCase());
                meaningWords.add(chosenWordG);
            } else if (character.toString().equalsIgnoreCase("h")) {
                textView.setText(chosenWordH.toUpperCase());
                meaningWords.add(chosenWordH);
            } else if (character.toString().equalsIgnoreCase("i")) {
                textView.setText(chosenWordI.toUpperCase());
                meaningWords.add(chosenWordI);
            } else if (character.toString().equalsIgnoreCase("j")) {
                textView.setText(chosenWordJ.toUpperCase());
                meaningWords.add(chosenWordJ);
            } else if (character.toString().equalsIgnoreCase("k")) {
                textView.setText(chosenWordK.toUpperCase());
                meaningWords.add(chosenWordK);
            } else if (character.toString().equalsIgnoreCase("l")) {
                textView.setText(chosenWordL.toUpperCase());
                meaningWords.add(chosenWordL);
            } else if (character.toString().equalsIgnoreCase("m")) {
                textView.setText(chosenWordM.toUpperCase());
                meaningWords.add(chosenWordM);
            } else if (character.toString().equalsIgnoreCase("n")) {
                textView.setText(chosenWordN.toUpperCase());
                meaningWords.add(chosenWordN);
            } else if (character.toString().equalsIgnoreCase("o")) {
                textView.setText(chosenWordO.toUpperCase());
                meaningWords.add(chosenWordO);
            } else if (character.toString().equalsIgnoreCase("p")) {
                textView.setText(chosenWordP.toUpperCase());
                meaningWords.add(chosenWordP);
            } else if (character.toString().equalsIgnoreCase("q")) {
                textView.setText(chosenWordQ.toUpperCase());
                meaningWords.add(chosenWordQ);
            } else if (character.toString().equalsIgnoreCase("r")) {
                textView.setText(chosenWordR.toUpperCase());
                meaningWords.add(chosenWordR);
            } else if (character.toString().equalsIgnoreCase("s")) {
                textView.setText(chosenWordS.toUpperCase());
                meaningWords.add(chosenWordS);
            } else if (character.toString().equalsIgnoreCase("t")) {
                textView.setText(chosenWordT.toUpperCase());
                meaningWords.add(chosenWordT);
            } else if (character.toString().equalsIgnoreCase("u")) {
                textView.setText(chosenWordU.toUpperCase());
                meaningWords.add(chosenWordU);
            } else if (character.toString().equalsIgnoreCase("v")) {
                textView.setText(chosenWordV.toUpperCase());
                meaningWords.add(chosenWordV);
            } else if (character.toString().equalsIgnoreCase("w")) {
                textView.setText(chosenWordW.toUpperCase());
                meaningWords.add(chosenWordW);
            } else if (character.toString().equalsIgnoreCase("x")) {
                textView.setText(chosenWordX.toUpperCase());
                meaningWords.add(chosenWordX);
            } else if (character.toString().equalsIgnoreCase("y")) {
                textView.setText(chosenWordY.toUpperCase());
                meaningWords.add(chosenWordY);
            } else if (character.toString().equalsIgnoreCase("z")) {
                textView.setText(chosenWordZ.toUpperCase());
                meaningWords.add(chosenWordZ);
            }

            // Styling applies to every view, including blank ones for characters that matched no
            // letter.
            textView.setTextSize(25);
            textView.setTextColor(Color.BLACK);
            textView.setTypeface(Typeface.DEFAULT_BOLD);

            //add new view
            meaningContainer.addView(textView);
            // Keeps the view at the same index as its character.
            meaningViews[j] = textView;
        }

        //build the meaning text passed to the edit activity
        StringBuilder builder = new StringBuilder();
        // Each word is followed by a tab, the last one included; for the words "able" and "kind"
        // the text is "able\tkind\t".
        for (String s : meaningWords) {
            builder.append(s);

            builder.append("\t");
        }
        meaningText = builder.toString();
        // Logs the joined text and the word count at error level, under the tags name and size.
        Log.e("name", meaningText);
        Log.e("size", String.valueOf(meaningWords.size()));
    }

    /**
     * result returned from the edit activity
     *
     * @param requestCode which action started the edit activity
     * @param resultCode  result of the edit activity
     * @param data        returned data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a cancelled edit, leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // Request code 112 comes from the edit button.
                case 112:
                    //pass result back to the caller
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                // Request code 114 comes from the done button. Both codes close this screen with
                // OK, so the caller sees the same outcome.
                case 114:
                    //pass result back to the caller
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view.
        switch (v.getId()) {
            //handle left button action : go back
            case R.id.icBack:
                // Back also reports OK, the same as a finished edit.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            //done button : go to edit activity
            case R.id.icDone:
                // Sends the current meaningText, so a refresh before done sends the new words.
                Intent intentDone = new Intent(this, EditActivity.class);
                intentDone.putExtra("name", nameText);
                intentDone.putExtra("meaning", meaningText);
                startActivityForResult(intentDone, 114);
                break;
            //refresh action
            case R.id.ivRefresh:
                // Order matters: new picks first, then clear the old views, then rebuild. The name
                // row and nameText are left unchanged.
                pickRandomWords();
                meaningContainer.removeAllViews();
                createMeaningViews();
                break;
            //edit action : go to edit activity
            case R.id.ivEdit:
                // Carries the same extras as done; only the request code tells the two apart.
                Intent intent = new Intent(this, EditActivity.class);
                intent.putExtra("name", nameText);
                intent.putExtra("meaning", meaningText);
                startActivityForResult(intent, 112);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // initViews looks up views by id, so the layout must be set first.
        initViews();
    }
}
