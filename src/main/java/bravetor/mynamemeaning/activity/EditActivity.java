/*
 * Runs the editing screen that turns a name and its meaning into a styled picture and saves it.
 * getIntentExtras reads the name and meaning. One of three layout methods then builds a pair of
 * TextViews per letter inside main_frm and records their ids in viewAccIds, so the color, texture
 * and font handlers can restyle every pair. The fields textColor, textFont, textureBitmap,
 * isTextureSelected and layoutDirection carry the chosen style across rebuilds, and each layout
 * method ends by reapplying the color or the texture. Saving draws mainFrame into a bitmap, writes
 * it as a JPEG under external storage, opens the share screen and offers an interstitial ad; on
 * newer platforms it asks for storage permission first.
 */
package bravetor.mynamemeaning.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bravetor.mynamemeaning.R;
import bravetor.mynamemeaning.adapter.BackgroundAdapter;
import bravetor.mynamemeaning.adapter.ColorAdapter;
import bravetor.mynamemeaning.adapter.FontAdapter;
import bravetor.mynamemeaning.adapter.TextureAdapter;
import bravetor.mynamemeaning.util.AppConstants;
import bravetor.mynamemeaning.model.BackgroundItem;
import bravetor.mynamemeaning.view.HorizontalListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Acts as the click listener for every toolbar and layout button registered in initViews, and
 * onClick dispatches on the view id.
 */
public class EditActivity extends AppCompatActivity implements OnClickListener {

    /**
     * Static so the captured picture outlives saveAndShare; each save replaces it.
     */
    public static Bitmap screenshot;
    /**
     * Absolute path of the JPEG most recently named by saveImageInCache. It is set before the
     * write is attempted, so it changes even when the write then fails.
     */
    public static String savedPath;

    private LinearLayout ll_glry, ll_background, ll_color, ll_Text, ll_texture, ll_edit;
    private ImageView icBack, icSave, iv_image, ivHorizontal, ivVertical, ivPortrait;
    private LinearLayout llLayout;
    private GridView grid_sticker_item;
    private String mNameBegin, mNameMeaning;
    private LinearLayout main_frm;
    /**
     * Sized to the name's length in getIntentExtras; layoutHorizontalText stores each row it
     * builds at that row's index.
     */
    private LinearLayout[] hLayoutArray;

    /**
     * Number of letters in the name; each layout method recomputes it before its loop.
     */
    private int mCount;
    /**
     * The meaning split on runs of whitespace; word i is shown beside letter i of the name.
     */
    private String[] meaningWords;

    private Bitmap pickedBitmap;

    private FrameLayout mainFrame;

    private HorizontalListView hlv_bg, hlv_color, hlv_texture;

    /**
     * Ids of every TextView in the current layout, letters and words alike. Each layout method
     * clears and refills it, and the three apply methods read it to reach the views through
     * findViewById.
     */
    private ArrayList<Integer> viewAccIds = new ArrayList<>();
    private ArrayList<BackgroundItem> list = new ArrayList<>();
    ArrayList<Integer> color;
    private ArrayList<Integer> textures;

    /**
     * Last chosen solid color, reapplied after each rebuild unless a texture is active.
     */
    int textColor = Color.BLUE;
    private String[] fonts;
    /**
     * Font given to new TextViews. It starts as font1.ttf from assets and is replaced when a font
     * is picked in the dialog.
     */
    private Typeface textFont;
    private BackgroundAdapter adapter;
    /**
     * Drawable resource id of the background currently shown in iv_image.
     */
    private int selectedBg;

    private InterstitialAd fbInterstitial;

    /**
     * Each flag mirrors whether its panel is GONE. All start true, and onClick changes a flag
     * together with its panel's visibility.
     */
    private boolean isbgHidden = true;
    private boolean isColorHidden = true;
    private boolean iseditHidden = true;
    private boolean isTextureHidden = true;

    private TextureAdapter textureAdapter;
    private Bitmap textureBitmap;

    /**
     * When true, rebuilds reapply textureBitmap as a shader; when false, they reapply textColor.
     * Choosing a color clears it and choosing a texture sets it.
     */
    private boolean isTextureSelected = false;
    /**
     * Tells the color and texture handlers which layout method to rerun after they change the
     * style.
     */
    private int layoutDirection = 1; //1-vertical, 2-horizontal, 3-portrait

    /**
     * Builds an opaque color (alpha 255) from a hue in degrees and a saturation and value in 0..1;
     * for example, hsvColor(120, 1, 1) gives pure green, 0xFF00FF00.
     */
    public static int hsvColor(float angle, float S, float V) {
        return Color.HSVToColor(255, new float[]{angle, S, V});
    }

    /**
     * Renders the view and its children at their current laid-out size into a new ARGB_8888
     * bitmap. A view not yet measured has a width or height of zero, and Bitmap.createBitmap
     * rejects that with an IllegalArgumentException.
     */
    private Bitmap captureScreen(View v) {
        //Get dimensions:
        int w = v.getWidth();
        int h = v.getHeight();

        //Now render it to boundaries:
        Bitmap screenshot = Bitmap.createBitmap(w, h, Config.ARGB_8888);

        //Create canvas:
        Canvas c = new Canvas(screenshot);
        v.draw(c);

        return screenshot;
    }

    /**
     * Writes the bitmap as a JPEG into AppConstants.FOLDER_NAME under external storage and returns
     * true on success. Any exception while opening or writing is printed and turns into false.
     */
    private boolean saveImageInCache(Bitmap bm) {

        Log.v("TAG", "saveImageInCache is called");

        // The file, the logged uri and savedPath are all built from this same root, so they name
        // the same location.
        File extStorageDirectory = Environment.getExternalStorageDirectory();
        File f = new File(extStorageDirectory.getAbsolutePath() + "/"
                + AppConstants.FOLDER_NAME);
        // Creates the folder and any missing parents if needed; if that cannot be done, opening
        // the stream below throws and the method returns false.
        f.mkdirs();

        // The name is the current local time as date digits, an underscore and time digits. Two
        // saves within the same second therefore get the same name, and the later write replaces
        // the earlier file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String fName = timeStamp + ".jpg";
        final File file = new File(f, fName);

        file.renameTo(file);
        // This uri is used only by the log line below.
        String uri = "file://" + extStorageDirectory.getAbsolutePath() + "/"
                + AppConstants.FOLDER_NAME + "/" + fName;

        savedPath = extStorageDirectory.getAbsolutePath() + "/"
                + AppConstants.FOLDER_NAME + "/" + fName;

        Log.d("cache uri=", uri);
        try {
            OutputStream outStream = new FileOutputStream(file);
            try {
                // Quality 100 keeps the most detail JPEG offers; JPEG stores no alpha channel.
                bm.compress(CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            } finally {
                // Closing in finally releases the file even when compress or flush throws, and
                // that exception still reaches the catch below.
                outStream.close();
            }

            // Asks the media scanner to index the new file so it shows up in gallery apps; this
            // runs only after the write succeeded.
            Intent iScan = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            this.sendBroadcast(iScan);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets the typeface on every view listed in viewAccIds and stores it in textFont, so later
     * rebuilds create their TextViews with it. With an empty list, textFont keeps its old value.
     */
    private void applyTypeface(Typeface tf) {
        for (int i = 0; i < viewAccIds.size(); i++) {
            TextView tv = findViewById(viewAccIds.get(i));
            tv.setTypeface(tf);
            textFont = tf;
        }
    }

    /**
     * Paints the text of every listed view with the texture bitmap instead of a flat color. The
     * shader stays on each view's paint until that view is replaced, which is why the color
     * handler rebuilds the layout rather than only recoloring.
     */
    private void applyTextureShader(Bitmap b) {


        // One shader, tiled in both directions, is shared by all views, so the texture repeats
        // across each glyph's area whatever the text size.
        Shader shader = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        for (int i = 0; i < viewAccIds.size(); i++) {
            TextView tv = findViewById(viewAccIds.get(i));

            tv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            tv.getPaint().setShader(shader);

        }


    }

    /**
     * Sets a solid text color on each listed view. A shader already on a view's paint takes
     * precedence over this color, so clearing a texture relies on the fresh views made by a
     * rebuild.
     */
    private void applyTextColor(int color) {
        for (int i = 0; i < viewAccIds.size(); i++) {
            TextView tv = findViewById(viewAccIds.get(i));
            tv.setTextColor(color);
        }

    }


        /**
         * Wires every toolbar view to this listener and builds the three pickers, in an order the
         * later steps rely on. The extras are read first because the first layout uses the name
         * and meaning. The list views are found before their setup methods attach adapters.
         * textFont is set before layoutVerticalText creates views with it.
         */
        private void initViews() {
        getIntentExtras();

        icBack = findViewById(R.id.icBack);
        icBack.setOnClickListener(this);

        icSave = findViewById(R.id.icSave);
        icSave.setOnClickListener(this);

        mainFrame = findViewById(R.id.mainFrame);

        main_frm = findViewById(R.id.main_frm);
        iv_image = findViewById(R.id.iv_image);

        ll_glry = findViewById(R.id.ll_glry);
        ll_glry.setOnClickListener(this);

        ll_background = findViewById(R.id.ll_background);
        ll_background.setOnClickListener(this);

        hlv_bg = findViewById(R.id.hlv_bg);
        setupBackgroundList();


        ll_Text = findViewById(R.id.ll_Text);
        ll_Text.setOnClickListener(this);

        ll_color = findViewById(R.id.ll_color);
        ll_color.setOnClickListener(this);

        hlv_color = findViewById(R.id.hlv_color);
        setupColorList();

        ll_texture = findViewById(R.id.ll_texture);
        ll_texture.setOnClickListener(this);

        hlv_texture = findViewById(R.id.hlv_texture);
        setupTextureList();


        ll_edit = findViewById(R.id.ll_edit);
        ll_edit.setOnClickListener(this);

        llLayout = findViewById(R.id.llLayout);
        ivHorizontal = findViewById(R.id.ivHorizontal);
        ivHorizontal.setOnClickListener(this);

        ivVertical = findViewById(R.id.ivVertical);
        ivVertical.setOnClickListener(this);
        ivPortrait = findViewById(R.id.ivPortrait);
        ivPortrait.setOnClickListener(this);


        textFont = Typeface.createFromAsset(getAssets(), "font1.ttf");
        // Vertical is the starting layout, which matches layoutDirection's initial value of 1.
        layoutVerticalText();

    }

    /**
     * Runs once, from initViews; the layout methods later recompute mCount and meaningWords from
     * the same two strings.
     */
    private void getIntentExtras() {
        Intent i = getIntent();
        mNameBegin = i.getStringExtra("name");
        mNameMeaning = i.getStringExtra("meaning");


        // Both the "name" and "meaning" extras must be present, since length() and split() run on
        // them directly. The meaning must split into at least as many words as the name has
        // characters, because every layout reads meaningWords[i] for each character index.
        mCount = mNameBegin.length();
        hLayoutArray = new LinearLayout[mCount];
        // For example, the meaning "brave and kind" splits into three words, enough for a
        // three-letter name; a leading space would produce an empty first word.
        meaningWords = mNameMeaning.split("\\s+");
    }

    /**
     * Captures mainFrame, saves it, then opens the share screen with request code 114;
     * onActivityResult closes this screen when that one returns RESULT_OK. If the save fails, it
     * shows a toast and stops before the share screen and the ad.
     */
    private void saveAndShare() {
        screenshot = captureScreen(mainFrame);
        if (!saveImageInCache(screenshot)) {
            Toast.makeText(EditActivity.this, "Image not saved", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(EditActivity.this, ShareActivity.class);
        startActivityForResult(intent, 114);

        // The ad is shown right after the share screen is started, and only if one has finished
        // loading.
        showInterstitialAd();
    }

    /**
     * Opens the gallery picker for images with request code 100; onActivityResult decodes the
     * chosen image into iv_image.
     */
    private void pickImageFromGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.setType("image/*");
        startActivityForResult(pickPhoto, 100);
    }

    /**
     * Fills list and shows it in the background strip. A tap swaps iv_image to that item's image
     * id and remembers the id in selectedBg.
     */
    private void setupBackgroundList() {

        populateBackgrounds();
        adapter = new BackgroundAdapter(this, list);
        hlv_bg.setAdapter(adapter);
        hlv_bg.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                iv_image.setImageResource(0);
                selectedBg = list.get(position).getImageId();
                iv_image.setImageResource(selectedBg);


            }
        });


    }

    /**
     * Adds 25 items in display order. Each item pairs two drawables, and the tap handler shows the
     * one returned by getImageId.
     */
    private void populateBackgrounds() {

        list.add(new BackgroundItem(R.drawable.bgt1, R.drawable.bg1));
        list.add(new BackgroundItem(R.drawable.bgt2, R.drawable.bg2));
        list.add(new BackgroundItem(R.drawable.bgt3, R.drawable.bg3));
        list.add(new BackgroundItem(R.drawable.bgt4, R.drawable.bg4));
        list.add(new BackgroundItem(R.drawable.bgt5, R.drawable.bg5));
        list.add(new BackgroundItem(R.drawable.bgt6, R.drawable.bg6));
        list.add(new BackgroundItem(R.drawable.bgt7, R.drawable.bg7));
        list.add(new BackgroundItem(R.drawable.bgt8, R.drawable.bg8));
        list.add(new BackgroundItem(R.drawable.bgt9, R.drawable.bg9));
        list.add(new BackgroundItem(R.drawable.bgt10, R.drawable.bg10));
        list.add(new BackgroundItem(R.drawable.bgt11, R.drawable.bg11));
        list.add(new BackgroundItem(R.drawable.bgt12, R.drawable.bg12));
        list.add(new BackgroundItem(R.drawable.bgt13, R.drawable.bg13));
        list.add(new BackgroundItem(R.drawable.bgt14, R.drawable.bg14));
        list.add(new BackgroundItem(R.drawable.bgt15, R.drawable.bg15));
        list.add(new BackgroundItem(R.drawable.bgt16, R.drawable.bg16));
        list.add(new BackgroundItem(R.drawable.bgt17, R.drawable.bg17));
        list.add(new BackgroundItem(R.drawable.bgt18, R.drawable.bg18));
        list.add(new BackgroundItem(R.drawable.bgt19, R.drawable.bg19));
        list.add(new BackgroundItem(R.drawable.bgt20, R.drawable.bg20));
        list.add(new BackgroundItem(R.drawable.bgt21, R.drawable.bg21));
        list.add(new BackgroundItem(R.drawable.bgt22, R.drawable.bg22));
        list.add(new BackgroundItem(R.drawable.bgt23, R.drawable.bg23));
        list.add(new BackgroundItem(R.drawable.bgt24, R.drawable.bg24));
        list.add(new BackgroundItem(R.drawable.bgt25, R.drawable.bg25));

    }

    /**
     * Builds the palette; a tap stores the color, clears texture mode and reruns the current
     * layout. The rebuild matters because new TextViews carry no shader, so the color shows even
     * after a texture was in use. The applyTextColor call before it styles views that the rebuild
     * then discards.
     */
    private void setupColorList() {
        populateColors();
        ColorAdapter colorAdapter = new ColorAdapter(this, color);

        hlv_color.setAdapter(colorAdapter);
        hlv_color.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textColor = color.get(position);
                applyTextColor(color.get(position));
                isTextureSelected = false;
                if (layoutDirection == 1) layoutVerticalText();
                else if (layoutDirection == 2) layoutHorizontalText();
                else if (layoutDirection == 3) layoutPortraitText();
            }
        });
    }

    /**
     * Leaves color holding the list from buildColorPalette, whose order is the order shown in the
     * strip.
     */
    private void populateColors() {

        color = new ArrayList<Integer>();

        color = buildColorPalette();
    }

    /**
     * Returns colors in four bands. The hues step by 20 degrees from 0 to 360 inclusive, which is
     * 19 hues, since 360 repeats the red of 0. Bright hues give 19 entries, tints 19 × 3 = 57 and
     * dark shades 19 × 2 = 38, followed by grays.
     */
    private ArrayList buildColorPalette() {
        int angle, angle2;

        ArrayList colorsList = new ArrayList();
        /*
         *
         *H = hue varies from 0 to 360
         * The hue represents the angle of the color wheel, with 0 being red, 120 being green, and 240 being blue.
         *
         *S= saturation varies from 0 to 1
         *Low values of S give “whiter” shades of H, high values give purer or more “saturated” H values.
         *
         *V= brightness varies from 0 to 1.
         *low values give shades of black, while high values with low S values give pastel shades.
         *
         * */

        // Fully saturated, full brightness hues
        for (angle = 0; angle <= 360; angle += 20) {
            colorsList.add(hsvColor(angle, 1f, 1f));
        }

        // Lighter tints of each hue (saturation 0.25, 0.5, 0.75)
        for (angle2 = 0; angle2 <= 360; angle2 += 20) {
							// k takes 0.25, 0.5 and 0.75, all exact in float, so the 0.75f bound
							// is reached and each hue gets three tints.
							for( float k = 0.25f ; k <= 0.75f ; k += 0.25f )
							{
								colorsList.add(hsvColor(angle2,k, 1f));
							}
        }


        // Darker shades of each hue (brightness 0.5, 0.75)
        for(angle=0;angle<=360;angle+=20){
            // val takes 0.5 and then 0.75, giving two darker shades per hue at full saturation.
            for(float val=0.5f;val<=0.75f;val+=0.25f){
                colorsList.add(hsvColor(angle,1f, val));
            }
        }

        // With saturation 0 the hue has no effect, so only val sets the gray level, stepping by
        // 0.10f from black toward white.
        for (float val = 0f; val <= 1.0f; val +=0.10f)
        {
            // Grayscale shades from black to white
            colorsList.add(hsvColor(0f, 0f, val));
        }


        return colorsList;
    }

    /**
     * Shows a full-screen, translucent font picker with no title and a transparent window
     * background. It cannot be cancelled with back or an outside tap, so it closes only through
     * its own back icon or after a font is picked.
     */
    private void showTextDialog() {

        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.text_layout_layout);

        ImageView icBack = dialog.findViewById(R.id.icBack);
        grid_sticker_item = dialog.findViewById(R.id.grid_sticker_item);

        icBack.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        fonts = AppConstants.FONT_LIST;
        FontAdapter fontAdapter = new FontAdapter(getApplicationContext(), fonts);

        grid_sticker_item.setAdapter(fontAdapter);

        grid_sticker_item.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Each entry of AppConstants.FONT_LIST is an asset path loaded only when tapped; a
                // path not present in assets makes createFromAsset throw.
                Typeface tf = Typeface.createFromAsset(getAssets(), fonts[position]);
                // Restyles only the current views; the typeface persists through textFont for
                // later rebuilds.
                applyTypeface(tf);

                dialog.dismiss();

            }
        });
        dialog.show();

    }

    /**
     * Builds the texture strip. A tap decodes the full texture drawable, switches to texture mode
     * and reruns the current layout, whose last step reapplies the shader to the fresh views.
     */
    private void setupTextureList()
    {
        populateTextures();
        textureAdapter = new TextureAdapter(this,textures);
        hlv_texture.setAdapter(textureAdapter);
        hlv_texture.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The decoded bitmap stays referenced in textureBitmap so every later rebuild can
                // reuse it without decoding again.
                textureBitmap = BitmapFactory.decodeResource(getResources(), textures.get(position));
                isTextureSelected = true;
                applyTextureShader(textureBitmap);
                if (layoutDirection == 1) layoutVerticalText();
                else if (layoutDirection == 2) layoutHorizontalText();
                else if (layoutDirection == 3) layoutPortraitText();
            }
        });


    }

    /**
     * Thirty texture drawables, shown in this order.
     */
    private void populateTextures() {
        textures = new ArrayList<Integer>();
        textures.add(R.drawable.t_1);
        textures.add(R.drawable.t_2);
        textures.add(R.drawable.t_3);
        textures.add(R.drawable.t_4);
        textures.add(R.drawable.t_5);
        textures.add(R.drawable.t_6);
        textures.add(R.drawable.t_7);
        textures.add(R.drawable.t_8);
        textures.add(R.drawable.t_9);
        textures.add(R.drawable.t_10);
        textures.add(R.drawable.t_11);
        textures.add(R.drawable.t_12);
        textures.add(R.drawable.t_13);
        textures.add(R.drawable.t_14);
        textures.add(R.drawable.t_15);
        textures.add(R.drawable.t_16);
        textures.add(R.drawable.t_17);
        textures.add(R.drawable.t_18);
        textures.add(R.drawable.t_19);
        textures.add(R.drawable.t_20);
        textures.add(R.drawable.t_21);
        textures.add(R.drawable.t_22);
        textures.add(R.drawable.t_23);
        textures.add(R.drawable.t_24);
        textures.add(R.drawable.t_25);
        textures.add(R.drawable.t_26);
        textures.add(R.drawable.t_27);
        textures.add(R.drawable.t_28);
        textures.add(R.drawable.t_29);
        textures.add(R.drawable.t_30);
    }

    /**
     * Rebuilds main_frm as a left-aligned column with one row per letter: the capital letter at
     * size 30 followed by its meaning word at size 20, each row indented further than the last.
     * For example, the name "ana" with the meaning "able noble artful" gives the rows A able, N
     * noble and A artful, indented 15, 50 and 80 pixels.
     */
    private void layoutVerticalText(){
        main_frm.setOrientation(LinearLayout.VERTICAL);
        main_frm.removeAllViews();
        main_frm.invalidate();
        main_frm.setGravity(Gravity.LEFT);
        // Recomputed from the strings, as is meaningWords below, so each rebuild reflects both as
        // they are now.
        mCount = mNameBegin.length();

        LinearLayout[] verticalLayouts = new LinearLayout[mCount];

        meaningWords = mNameMeaning.split("\\s+");
        LinearLayout hor_layout;
        TextView textView_name, textView_mean;
        viewAccIds.clear();
        for (int i = 0; i < mCount; i++) {

            hor_layout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            hor_layout.setLayoutParams(params);// WRAP_CONTENT, WRAP_CONTENT
            hor_layout.setOrientation(LinearLayout.HORIZONTAL);

            textView_name = new TextView(this);
            // Random positive id so the view can be found again by findViewById
            int id_1 = new Random().nextInt();
            // Turns a negative draw positive: for -5, the step gives -5 - 2 × (-5) = 5.
            if (id_1 < 0)
                id_1-=2*id_1;
            textView_name.setId(id_1);
            // Upper-casing the one-letter string shows a letter such as 'a' as 'A'.
            textView_name.setText(Character.valueOf(mNameBegin.charAt(i))
                    .toString().toUpperCase());

            textView_name.setTypeface(textFont);
            textView_name.setTextSize(30.0f);



            textView_mean = new TextView(this);
            int id_2 = new Random().nextInt();
            if (id_2 < 0)
                id_2-=2*id_2;
            textView_mean.setId(id_2);
            textView_mean.setTag(textView_mean.getId());
            textView_mean.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            textView_mean.setSingleLine(true);

            textView_mean.setMaxLines(2);
            textView_mean.setTextSize(20.0f);
            textView_mean.setTypeface(textFont);
            textView_mean.setText(meaningWords[i]);




            // Both ids go into viewAccIds so that color, texture and font changes reach the letter
            // and the word alike.
            viewAccIds.add(textView_mean.getId());
            viewAccIds.add(textView_name.getId());




            // Paddings are in pixels. Rows 0 to 7 step their left padding through 15, 50, 80, 130,
            // 180, 230, 280 and 330. Row 8 sets 0 on the row and leaves the text views unpadded.
            // Rows 9 and beyond keep every default padding.
            if (i == 0) {
                hor_layout.setGravity(Gravity.LEFT);
                hor_layout.setPadding(15, 0, 0, 0);
                textView_name.setPadding(10, 0, 0, 0);
                textView_mean.setPadding(20, 0, 0, 5);
            } else if (i == 1) {
                hor_layout.setPadding(50, 0, 0, 0);
                textView_name.setPadding(10, 0, 0, 0);
                textView_mean.setPadding(20, 0, 0, 5);
            }else if (i == 2) {
                hor_layout.setPadding(80, 0, 0, 0);
                textView_name.setPadding(10, 0, 0, 0);
                textView_mean.setPadding(20, 0, 0, 5);
            }else if (i == 3) {
                hor_layout.setPadding(130, 0, 0, 0);
                textView_name.setPadding(10, 0, 0, 0);
                textView_mean.setPadding(20, 0, 0, 5);
            }else if (i == 4) {
                hor_layout.setPadding(180, 0, 0, 0);
                textView_name.setPadding(10, 0, 0, 0);
                textView_mean.setPadding(20, 0, 0, 5);
            }else if (i == 5) {
                hor_layout.setPadding(230, 0, 0, 0);
                textView_name.setPadding(10, 0, 0, 0);
                textView_mean.setPadding(20, 0, 0, 5);
            }else if (i == 6) {
                hor_layout.setPadding(280, 0, 0, 0);
                textView_name.setPadding(10, 0, 0, 0);
                textView_mean.setPadding(20, 0, 0, 5);
            }else if (i == 7) {
                hor_layout.setPadding(330, 0, 0, 0);
                textView_name.setPadding(10, 0, 0, 0);
                textView_mean.setPadding(20, 0, 0, 5);
            }else if (i == 8) {
                hor_layout.setPadding(0, 0, 0, 0);
            }
            hor_layout.addView(textView_name);
            hor_layout.addView(textView_mean);
            verticalLayouts[i] = hor_layout;

            // Rows are added in letter order, top to bottom.
            main_frm.addView(hor_layout);

        }

        // Reapplies the active style to the fresh views. They can already be found by id because
        // the loop added them to main_frm.
        if (isTextureSelected)
            applyTextureShader(textureBitmap);
        else
            applyTextColor(textColor);


    }

    /**
     * Creates the interstitial with the placement id from resources and starts loading it. Every
     * dismissal starts a new load, so a later save can show another ad; errors and the other
     * events are ignored.
     */
    private void loadInterstitialAd(){

        fbInterstitial = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial) );
        // Set a listener to get notified on changes or when the user interact with the ad.
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                fbInterstitial.loadAd();
            }
        });
        fbInterstitial.loadAd();


    }

    /**
     * Shows the ad only when it has been created and has fully loaded; otherwise it does nothing
     * and the flow goes on.
     */
    private void showInterstitialAd() {
        if (fbInterstitial != null) {
            if (fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
            }
        }
    }

    //======================= Logic for layouting lines =========================



    public void layoutHorizontalText() {
        // The right-aligned counterpart of the vertical layout. Each row holds the meaning word at
        // size 20 and then the capital letter at size 30, with right padding of 20, 50, 80, 130,
        // 180, 230, 280, 330 and 360 for rows 0 to 8. Unlike the vertical layout, it uses
        // meaningWords as last split rather than splitting the meaning again.
        this.main_frm.setOrientation(LinearLayout.VERTICAL);
        this.main_frm.removeAllViews();
        this.main_frm.invalidate();
        this.main_frm.setGravity(Gravity.RIGHT);
        viewAccIds.clear();
        mCount = mNameBegin.length();




        for (int i = 0; i < mCount; i++) {

            LinearLayout _hlayout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.weight = 1.0f;
            _hlayout.setLayoutParams(params);
            _hlayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView _textViewBegin = new TextView(this);
            int id_1 = new Random().nextInt();
            if (id_1 < 0)
                id_1-=2*id_1;
            _textViewBegin.setId(id_1);

            _textViewBegin.setGravity(Gravity.CENTER);

            _textViewBegin.setText(meaningWords[i]);
            _textViewBegin.setTypeface(textFont);
            _textViewBegin.setTextSize(20.0f);


            TextView _textViewEnd = new TextView(this);
            int id_2 = new Random().nextInt();
            if (id_2 < 0)
                id_2-=2*id_2;
            _textViewEnd.setId(id_2);
            _textViewEnd.setTag(_textViewEnd.getId());
            _textViewEnd.setGravity(Gravity.CENTER);
            _textViewEnd.setSingleLine(true);

            _textViewEnd.setTextSize(30.0f);
            _textViewEnd.setMaxLines(1);
            _textViewEnd.setTypeface(textFont);
            _textViewEnd.setText(Character.valueOf(mNameBegin.charAt(i)).toString().toUpperCase());


            // Ids are recorded letter first; the apply methods treat both views the same, so the
            // order does not matter.
            viewAccIds.add(_textViewEnd.getId());
            viewAccIds.add(_textViewBegin.getId());


            // Rows 0 and 1 set right gravity on the row itself. Rows 1 to 8 also start-align the
            // text inside each view, and row 2 gives its letter no bottom padding.
            if (i == 0) {

                _hlayout.setGravity(Gravity.RIGHT);
                _hlayout.setPadding(0, 0, 20, 0);
                _textViewBegin.setPadding(0, 0, 10, 0);
                _textViewEnd.setPadding(0, 0, 20, 5);

            } else if (i == 1) {
                _hlayout.setGravity(Gravity.RIGHT);
                _hlayout.setPadding(0, 0, 50, 0);
                _textViewBegin.setGravity(Gravity.START);
                _textViewEnd.setGravity(Gravity.START);
                _textViewBegin.setPadding(0, 0, 10, 0);
                _textViewEnd.setPadding(0, 0, 20, 5);
            }else if (i == 2) {

                _hlayout.setPadding(0, 0, 80, 0);
                _textViewBegin.setGravity(Gravity.START);
                _textViewEnd.setGravity(Gravity.START);
                _textViewBegin.setPadding(0, 0, 10, 0);
                _textViewEnd.setPadding(0, 0, 20, 0);

            }else if (i == 3) {

                _hlayout.setPadding(0, 0, 130, 0);
                _textViewBegin.setGravity(Gravity.START);
                _textViewEnd.setGravity(Gravity.START);
                _textViewBegin.setPadding(0, 0, 10, 0);
                _textViewEnd.setPadding(0, 0, 20, 5);

            }else if (i == 4) {

                _hlayout.setPadding(0, 0, 180, 0);
                _textViewBegin.setGravity(Gravity.START);
                _textViewEnd.setGravity(Gravity.START);
                _textViewBegin.setPadding(0, 0, 10, 0);
                _textViewEnd.setPadding(0, 0, 20, 5);

            }else if (i == 5) {

                _hlayout.setPadding(0, 0, 230, 0);
                _textViewBegin.setGravity(Gravity.START);
                _textViewEnd.setGravity(Gravity.START);
                _textViewBegin.setPadding(0, 0, 10, 0);
                _textViewEnd.setPadding(0, 0, 20, 5);

            }else if (i == 6) {

                _hlayout.setPadding(0, 0, 280, 0);
                _textViewBegin.setGravity(Gravity.START);
                _textViewEnd.setGravity(Gravity.START);
                _textViewBegin.setPadding(0, 0, 10, 0);
                _textViewEnd.setPadding(0, 0, 20, 5);

            }else if (i == 7) {

                _hlayout.setPadding(0, 0, 330, 0);
                _textViewBegin.setGravity(Gravity.START);
                _textViewEnd.setGravity(Gravity.START);
                _textViewBegin.setPadding(0, 0, 10, 0);
                _textViewEnd.setPadding(0, 0, 20, 5);

            }else if (i == 8) {

                _hlayout.setPadding(0, 0, 360, 0);
                _textViewBegin.setGravity(Gravity.START);
                _textViewEnd.setGravity(Gravity.START);
                _textViewBegin.setPadding(0, 0, 10, 0);
                _textViewEnd.setPadding(0, 0, 20, 5);

            }

            _hlayout.addView(_textViewBegin);
            _hlayout.addView(_textViewEnd);





            // hLayoutArray was sized from the name in getIntentExtras, so it has one slot per
            // letter of that name.
            hLayoutArray[i] = _hlayout;

            this.main_frm.addView(_hlayout);

        }
        // As in the vertical layout, the active color or texture goes onto the views just added.
        if (isTextureSelected)
            applyTextureShader(textureBitmap);
        else
            applyTextColor(textColor);

    }


    public void layoutPortraitText() {
        // Builds two side-by-side columns instead of rows: the letters stack in the left column,
        // aligned to its end, and the meaning words in the right column, aligned to its start.
        // Weights 2 and 3 split any spare width 2:3 between the columns, each with 50 pixels of
        // padding above and below.
        this.main_frm.setOrientation(LinearLayout.HORIZONTAL);
        this.main_frm.removeAllViews();
        this.main_frm.invalidate();

        viewAccIds.clear();
        mCount = mNameBegin.length();

        LinearLayout _textGroupCanvas1 = new LinearLayout(this);
        LinearLayout textGroupCanvas2 = new LinearLayout(this);

        LinearLayout.LayoutParams param_1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        param_1.weight = 2f;

        LinearLayout.LayoutParams param_2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        param_2.weight = 3f;
        _textGroupCanvas1.setLayoutParams(param_1);
        int pad1 = 50;
        _textGroupCanvas1.setPadding(0, pad1, 0, pad1);
        textGroupCanvas2.setPadding(0, pad1, 0, pad1);
        int pad2 = 90;
        // These margins still apply even though param_1 was already set on the column, because the
        // view keeps this same params object and reads it at layout time.
        param_1.setMargins(pad2, 0, 0, 0);
        param_2.setMargins(0, 0, 50, 0);
        _textGroupCanvas1.setOrientation(LinearLayout.VERTICAL);
        textGroupCanvas2.setLayoutParams(param_2);
        textGroupCanvas2.setOrientation(LinearLayout.VERTICAL);

        _textGroupCanvas1.setGravity(Gravity.END);
        textGroupCanvas2.setGravity(Gravity.START);

        TextView _textViewBegin [] = new TextView[mCount];
        TextView _textViewEnd [] = new TextView[mCount];

        for (int i = 0; i < mCount; i++) {

            _textViewBegin[i] = new TextView(this);
            _textViewEnd[i] = new TextView(this);

            int id_1 = new Random().nextInt();
            if (id_1 < 0)
                id_1-=2*id_1;
            _textViewBegin[i].setId(id_1);
            // Upper-casing the whole name and then the single letter yields one capital. In this
            // layout the words are also size 30, unlike in the other two.
            _textViewBegin[i].setText(Character.valueOf(
                    mNameBegin.toUpperCase().charAt(i)).toString().toUpperCase());
            _textViewBegin[i].setTypeface(textFont);
            _textViewBegin[i].setTextSize(30.0f);


            int id_2 = new Random().nextInt();
            if (id_2 < 0)
                id_2-=2*id_2;
            _textViewEnd[i].setId(id_2);
            _textViewEnd[i].setTag(_textViewEnd[i].getId());
            _textViewEnd[i].setSingleLine(true);
            _textViewEnd[i].setTextSize(30.0f);
            _textViewEnd[i].setMaxLines(1);

            _textViewEnd[i].setTypeface(textFont);
            _textViewEnd[i].setText(meaningWords[i]);


            // Letter id first, then word id, for each index; every view is styled the same way.
            viewAccIds.add(_textViewBegin[i].getId());
            viewAccIds.add(_textViewEnd[i].getId());

            _textGroupCanvas1.addView(_textViewBegin[i]);
            textGroupCanvas2.addView(_textViewEnd[i]);

        }
        // The letter column is added first, so it sits on the left.
        this.main_frm.addView(_textGroupCanvas1);
        this.main_frm.addView(textGroupCanvas2);
        if (isTextureSelected)
            applyTextureShader(textureBitmap);
        else
            applyTextColor(textColor);



    }

    //======================= Class lifecycle and methods =======================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled pick, or a share screen that closes
        // without success, leaves this screen as it is.
        super.onActivityResult(requestCode, resultCode, data);



        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 100:
                    // Reset first so that a failed decode leaves pickedBitmap null, and
                    // setImageBitmap(null) then clears the picture.
                    pickedBitmap = null;
                    Uri selectedImage = data.getData();

                    try {
                        // Decodes the chosen image at full size on the UI thread.
                        pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    iv_image.setImageBitmap(pickedBitmap);
                    break;
                // The share screen reported success, so this screen returns RESULT_OK to its
                // caller and closes.
                case 114:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }


        }

    }

    @Override
    public void onClick(View v) {
        // The four panel toggles each flip their own panel and hide the other three, while Text
        // and Save hide all four, so these clicks leave at most one panel visible and each flag in
        // step with its panel.
        switch (v.getId()) {
            case R.id.icBack:
                setResult(RESULT_OK);
                finish();
                break;
            // Hides all panels, then saves at once if writing is already allowed or the platform
            // is older than Marshmallow. Otherwise it asks for write access with code 113, and
            // onRequestPermissionsResult resumes the save.
            case R.id.icSave:


                hlv_bg.setVisibility(View.GONE);
                isbgHidden = true;

                hlv_color.setVisibility(View.GONE);
                isColorHidden = true;

                llLayout.setVisibility(View.GONE);
                iseditHidden = true;

                hlv_texture.setVisibility(View.GONE);
                isTextureHidden = true;
                //Here permission request is applied on Marshmallow or above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    int hasPermission = checkSelfPermission(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                        saveAndShare();
                        break;
                    }
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Request the permission
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                113);
                    }

                } else {
                    saveAndShare();
                }

                break;


            // Each layout button records the direction for later style changes, rebuilds the text
            // and closes the layout panel.
            case R.id.ivHorizontal:
                layoutDirection = 2;
                layoutHorizontalText();
                llLayout.setVisibility(View.GONE);
                iseditHidden = true;
                break;
            case R.id.ivVertical:
                layoutDirection = 1;
                layoutVerticalText();
                llLayout.setVisibility(View.GONE);
                iseditHidden = true;
                break;

            case R.id.ivPortrait:
                layoutDirection = 3;
                layoutPortraitText();
                llLayout.setVisibility(View.GONE);
                iseditHidden = true;
                break;

            // Follows the same permission pattern as saving, for read access with code 112, before
            // opening the gallery.
            case R.id.ll_glry:
                //Here permission request is applied on Marshmallow or above
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    int hasPermission = checkSelfPermission(
                            Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                        pickImageFromGallery();
                        break;
                    }
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Ask for necessary permission
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                112);
                    }


                } else pickImageFromGallery();

                break;
            // A second tap on the same button hides its strip again, because the flag remembers
            // the last state.
            case R.id.ll_background:
                if (isbgHidden) {
                    hlv_bg.setVisibility(View.VISIBLE);
                    isbgHidden = false;
                } else {
                    hlv_bg.setVisibility(View.GONE);
                    isbgHidden = true;
                }

                hlv_color.setVisibility(View.GONE);
                isColorHidden = true;

                llLayout.setVisibility(View.GONE);
                iseditHidden = true;

                hlv_texture.setVisibility(View.GONE);
                isTextureHidden = true;
                break;
            // Closes every panel before opening the font dialog.
            case R.id.ll_Text:
                hlv_bg.setVisibility(View.GONE);
                isbgHidden = true;

                hlv_color.setVisibility(View.GONE);
                isColorHidden = true;

                llLayout.setVisibility(View.GONE);
                iseditHidden = true;

                hlv_texture.setVisibility(View.GONE);
                isTextureHidden = true;

                showTextDialog();
                break;
            case R.id.ll_color:
                if (isColorHidden) {
                    hlv_color.setVisibility(View.VISIBLE);
                    isColorHidden = false;
                } else {
                    hlv_color.setVisibility(View.GONE);
                    isColorHidden = true;
                }

                hlv_bg.setVisibility(View.GONE);
                isbgHidden = true;

                llLayout.setVisibility(View.GONE);
                iseditHidden = true;

                hlv_texture.setVisibility(View.GONE);
                isTextureHidden = true;

                break;
            case R.id.ll_texture:
                if (isTextureHidden) {
                    hlv_texture.setVisibility(View.VISIBLE);
                    isTextureHidden = false;
                } else {
                    hlv_texture.setVisibility(View.GONE);
                    isTextureHidden = true;
                }

                hlv_bg.setVisibility(View.GONE);
                isbgHidden = true;

                hlv_color.setVisibility(View.GONE);
                isColorHidden = true;

                llLayout.setVisibility(View.GONE);
                iseditHidden = true;

                break;
            // Shows or hides the row holding the three layout buttons.
            case R.id.ll_edit:
                if (iseditHidden) {
                    llLayout.setVisibility(View.VISIBLE);
                    iseditHidden = false;
                } else {
                    llLayout.setVisibility(View.GONE);
                    iseditHidden = true;
                }


                hlv_bg.setVisibility(View.GONE);
                isbgHidden = true;

                hlv_color.setVisibility(View.GONE);
                isColorHidden = true;

                hlv_texture.setVisibility(View.GONE);
                isTextureHidden = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, whose findViewById calls look up views
        // inside it.
        setContentView(R.layout.activity_edit);
        // Loading starts here, once per screen, and the dismiss listener reloads after each
        // showing.
        loadInterstitialAd();

        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {

            // Code 112 is the read request from the gallery button, 113 the write request from
            // the save button. A denial asks no more; the user can tap the button again.
            case 112: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted,proceed to the normal flow
                    pickImageFromGallery();

                }
                return;
            }
            // Write access was granted, so the save that the save button could not start runs now.
            case 113: {
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                    saveAndShare();
                }
                return;
            }


        }
    }

}
