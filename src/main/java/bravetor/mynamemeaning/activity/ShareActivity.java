/*
 * Shows the screenshot held in EditActivity's static field and runs a progress bar for about three
 * seconds, ending in a saved message. Its buttons share the image file at EditActivity.savedPath.
 * Each share button uses the same send intent, which either opens the system chooser or targets
 * one fixed app package; a toast appears when starting it throws. A NetworkChangeReceiver is
 * registered in onResume and unregistered in onPause, keeping the two calls paired. Ads load into
 * the llAdView container only when ConnectionChecker reports a connection.
 */
package bravetor.mynamemeaning.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import bravetor.mynamemeaning.R;
import bravetor.mynamemeaning.parser.NetworkChangeReceiver;
import bravetor.mynamemeaning.parser.ConnectionChecker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener{
    private ImageView shareImage, homeIcon, moreIcon, facebookIcon, twitterIcon, instagramIcon, whatsappIcon;
    private TextView saveText;
    private ProgressBar progressBar ;
    /**
     * Shared by the worker thread, which increments it, and the main-thread posts, which read it.
     */
    private int progress = 0;
    /**
     * Built while the activity is constructed on the main thread, so its posted runnables update
     * views there.
     */
    private Handler handler = new Handler();
    private LinearLayout adContainer;
    /**
     * Created anew on each onResume and unregistered in onPause.
     */
    private NetworkChangeReceiver networkReceiver;

    private void initViews() {
        homeIcon = findViewById(R.id.icHome);
        homeIcon.setOnClickListener(this);

        //init view
        shareImage = findViewById(R.id.main_share_image);
        progressBar = findViewById(R.id.progressBar);
        saveText = findViewById(R.id.txt_save);

        moreIcon = findViewById(R.id.ivMore);
        moreIcon.setOnClickListener(this);

        facebookIcon = findViewById(R.id.ivFacebook);
        facebookIcon.setOnClickListener(this);

        twitterIcon = findViewById(R.id.ivTwitter);
        twitterIcon.setOnClickListener(this);

        instagramIcon = findViewById(R.id.ivInsta);
        instagramIcon.setOnClickListener(this);

        whatsappIcon = findViewById(R.id.ivWhatsapp);
        whatsappIcon.setOnClickListener(this);

        //load share image
        loadShareImage();
        //start progress bar
        startProgressAnimation();

        adContainer = findViewById(R.id.llAdView);
    }

    /**
     * load share image from bitmap
     */
    private void loadShareImage() {
        // With no screenshot held, the image view keeps whatever the layout gives it.
        if (EditActivity.screenshot != null) {
            shareImage.setImageBitmap(EditActivity.screenshot);
        }
    }

    /**
     * start progress bar
     */
    private void startProgressAnimation() {
        // Advance the progress in a background thread
        new Thread(new Runnable() {
            public void run() {
                // Counts from 1 to 100 with a 30 ms sleep per step, about 3 seconds in all. An
                // interrupt only prints the stack trace, and the loop carries on.
                while (progress < 100) {
                    progress += 1;
                    try {
                        Thread.sleep(30);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Update the progress bar on the main thread
                    handler.post(new Runnable() {
                        public void run() {
                            // Reads progress when the post runs, not when it was queued, so the
                            // bar can jump ahead. The saved text appears once a post sees 100.
                            progressBar.setProgress(progress);

                            if (progress == 100) {
                                saveText.setText(null);
                                saveText.setText("Image Has Been Saved.");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * method to load ad
     * @param context context used to create the ad view
     * @param layout ad container
     */
    public void loadAd(Context context, LinearLayout layout) {
        //Dynamically initialize the adView
        AdView adView = new AdView(context);
        //set ad size and unit id
        adView.setAdSize(new AdSize(360, 250));
        // The unit id comes from the admob_native string resource, and the size is fixed at 360 by
        // 250. The request is sent before the view is attached.
        adView.setAdUnitId(context.getString(R.string.admob_native));
        //init ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        //load ad
        adView.loadAd(adRequest);

        //remove all exist view
        if (layout != null) {
            // Clears any earlier ad so repeated calls leave a single ad view.
            layout.removeAllViews();
        }

        //load ad view into layout
        layout.addView(adView);
    }

    /**
     * Checks the connection at call time; if there is none, the container is left unchanged.
     */
    public void showAdIfConnected() {
        if (ConnectionChecker.isConnected(ShareActivity.this)) {
            //load ad
            loadAd(ShareActivity.this, adContainer);
        }
    }

    @Override
    public void onBackPressed() {
            // Back and the home button both report OK and close.
            setResult(Activity.RESULT_OK);
            finish();
    }

    @Override
    public void onClick(View v) {
        // Built before the switch, so the home button builds it too. It reads
        // EditActivity.savedPath, which must be set before any click.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The share text is the app name plus this package name.
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : " + getPackageName());
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(EditActivity.savedPath))); // set uri from path

        switch (v.getId()) {
            case R.id.icHome:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            //case more
            case R.id.ivMore:
                // The chooser lists every app that accepts this image intent.
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;
            //case facebook
            case R.id.ivFacebook:
                try {
                    // Limits the intent to one app package. If no installed app matches,
                    // startActivity throws and the toast is shown instead.
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            //case twitter
            case R.id.ivTwitter:
                try {
                    shareIntent.setPackage("com.twitter.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();

                }
                break;
            //case instagram
            case R.id.ivInsta:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();

                }
                break;
            //case whatsapp
            case R.id.ivWhatsapp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, which always runs before onPause.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver on each resume, given this activity.
        networkReceiver = new NetworkChangeReceiver(ShareActivity.this);
        registerReceiver(networkReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
