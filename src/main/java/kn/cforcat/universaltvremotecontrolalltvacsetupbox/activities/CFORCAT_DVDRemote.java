/*
 * Shows a DVD remote screen whose buttons send infrared codes, along with a banner ad and an
 * interstitial ad. On creation it reads the asset path and model from the launching intent and
 * sets up the shared infrared transmitter in Helper. It then loads one remote's button-to-code
 * JSON object into currentremote. Each button click looks up the view's tag in that object and
 * passes the code string to sendIRCode, which parses it and transmits through Helper.infraRed. On
 * back, a loaded interstitial is shown first; otherwise the activity finishes at once.
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.github.timnew.androidinfrared.IrCommand;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.obd.infrared.log.Logger;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitterType;

import java.util.ArrayList;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.R;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.utils.Helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CFORCAT_DVDRemote extends AppCompatActivity {
    /**
     * Loaded in onCreate and checked in onBackPressed; if it has not finished loading by then,
     * back simply finishes the activity.
     */
    InterstitialAd interstitialAd;

    LinearLayout keypadbuttons, controlstrip1, controlstrip2, controlstrip3;
    ImageView power, mute, menu, eject;
    private ConsumerIrManager CIR;

    String path, modelname;
    private static final String TAG = "DVDREMOTE";
    Context context;
    /**
     * Maps button tags to code strings; stays null if loading fails, in which case the lookup in
     * onClick throws and is caught, so buttons do nothing.
     */
    JSONObject currentremote;
    Vibrator vibrator;
    private FrameLayout adContainerView;
    /**
     * Guards the layout listener so the banner loads on the first layout pass only; layout passes
     * repeat, and each would otherwise replace the ad.
     */
    private boolean initialLayoutComplete = false;
    private PublisherAdView admobadView;
    PatternAdapter patternAdapter;
    IrCommand irCommand;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cforcat_activity_dvdremote);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = CFORCAT_DVDRemote.this;
        MobileAds.initialize(CFORCAT_DVDRemote.this);
        loadInterstitial();
        
        
        final Button btn = findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Lets the user reload the banner on demand; loadBanner swaps out the previous ad
                // view.
                loadBanner(getAdSize());
            }
        });
        MobileAds.initialize(this);
        adContainerView = findViewById(R.id.ad_view_container);

        // Since we're loading the banner based on the adContainerView size, we need
        // to wait until this view is laid out before we can get the width.
        adContainerView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (!initialLayoutComplete) {
                                    initialLayoutComplete = true;
                                    loadBanner(getAdSize());
                                }
                            }
                        });

        power = findViewById(R.id.powerOnOff);
        mute = findViewById(R.id.id_mute);
        menu = findViewById(R.id.menu_full);
        eject = findViewById(R.id.eject);

        keypadbuttons = findViewById(R.id.keypadbuttons);
        controlstrip1 = findViewById(R.id.controlbar1);
        controlstrip2 = findViewById(R.id.controlbar2);
        controlstrip3 = findViewById(R.id.controlbar3);
        // Must run before any button press, since it fills patternAdapter and currentremote, which
        // onClick and sendIRCode rely on.
        this.init();

        setSize();

        TextView textView = findViewById(R.id.my_header_text);
        textView.setText("DVD Remote");

        vibrator = (Vibrator) CFORCAT_DVDRemote.this.getSystemService(VIBRATOR_SERVICE);
    }

    /**
     * Gives the four round buttons one shared size pair, and the keypad and the three control
     * strips their own, through Helper.setSize.
     */
    private void setSize() {
        Helper.setSize(power, 179, 177);
        Helper.setSize(mute, 179, 177);
        Helper.setSize(menu, 179, 177);
        Helper.setSize(eject, 179, 177);

        Helper.setSize(keypadbuttons, 397, 397);
        Helper.setSize(controlstrip1, 590, 120);
        Helper.setSize(controlstrip2, 590, 120);
        Helper.setSize(controlstrip3, 590, 120);
    }

    /**
     * Returns to the main screen; FLAG_ACTIVITY_CLEAR_TOP drops activities above an existing main
     * screen instead of stacking a new one, and finish removes this one too.
     */
    public void back(View v) {
        Intent i = new Intent(CFORCAT_DVDRemote.this, CFORCAT_MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        this.finish();
    }

    @SuppressLint("NewApi")
    private void init() {

        Intent intent = getIntent();

        this.path = intent.getStringExtra("PATH");
        this.modelname = intent.getStringExtra("CURRENTMODEL");

        CIR = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        Helper.initalizeInfared(CFORCAT_DVDRemote.this);
        // The detected type is used both to create the transmitter and to build patternAdapter, so
        // converted patterns match the transmitter in use.
        TransmitterType transmitterType = Helper.infraRed.detect();
        Helper.infraRed.createTransmitter(transmitterType);
        // The logger's methods are empty, so adapter messages, warnings and errors are discarded.
        patternAdapter = new PatternAdapter(new Logger("AAA") {
            @Override
            public void log(String message) {
            }

            @Override
            public void error(String message, Exception e) {

            }

            @Override
            public void warning(String message) {

            }
        }, transmitterType);

        loadCurrentRemote();
    }


    private void loadCurrentRemote() {
        try {
            Intent intent = getIntent();
            // The model index comes from an int extra and defaults to 1 when absent.
            int position = intent.getIntExtra("CURRENTMODEL", 1);
            try {
                JSONArray jsonArray = new JSONArray(Helper.loadJSONFromAsset(CFORCAT_DVDRemote.this, path));
                JSONObject obj = jsonArray.getJSONObject(position);
                // Each array element wraps its remote under a key equal to its own index, so
                // position 3 reads element 3 of the array, then that element's "3" member.
                currentremote = obj.getJSONObject(String.valueOf(position));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.w(TAG, "loadCurrentRemote: ", e);
        }
    }


    public void onClick(View myView) {

        try {
            // The view's tag is the key into currentremote; a view with no tag, a missing key or
            // an empty code string sends nothing and does not vibrate.
            if (currentremote.has(myView.getTag().toString())) {
                if (!currentremote.getString(myView.getTag().toString()).equalsIgnoreCase("")) {
                    sendIRCode(currentremote.getString(myView.getTag().toString()));
                    // Vibrates for 100 ms as feedback, and only after a code was passed on for
                    // sending.
                    vibrator.vibrate(100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendIRCode(String str_code) {
        try {
            // Codes beginning with "0000 " are treated as Pronto hex and converted by Helper into
            // the comma form parsed below.
            if (str_code.startsWith("0000 ")) {
                str_code = Helper.convertProntoHexStringToIntString(str_code);
            }

            // Expects "frequency,c1,c2,...". For "38000,10,20,10" the frequency is 38000 and the
            // pattern is [10,20,10], counted in carrier cycles as PatternType.Cycles states.
            String irBeat[] = str_code.split(",");
            int irFrequency = Integer.parseInt(irBeat[0]);
            ArrayList<String> irData = new ArrayList<String>();

            for (int i = 0; i < irBeat.length; i++) {
                if (i != 0) {
                    irData.add(irBeat[i]);
                }
            }
            String arrayyData[] = irData.toArray(new String[irData.size()]);
            int[] pattern2 = new int[arrayyData.length];

            for (int index = 0; index < arrayyData.length; index++) {
                pattern2[index] = Integer.parseInt(arrayyData[index]);
            }

            PatternConverter patternConverter = new PatternConverter(PatternType.Cycles, irFrequency, pattern2);
            Helper.infraRed.transmit(patternAdapter.createTransmitInfo(patternConverter));

        } catch (Exception e) {
            // A malformed number or a transmit failure is only printed, and nothing is sent for
            // that press.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        // Undoes the keep-screen-on flag set in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    private void loadBanner(AdSize adSize) {
        // Create a new ad view.

        admobadView = new PublisherAdView(this);
        admobadView.setAdUnitId(getString(R.string.AdaptiveBanner));
        admobadView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        // Clearing the container first means repeated loads leave only one banner view in it.
        adContainerView.removeAllViews();
        adContainerView.addView(admobadView);

        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
        admobadView.setAdSizes(adSize);
        PublisherAdRequest adRequest =
                new PublisherAdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();

        // Start loading the ad in the background.
        admobadView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The container reports a width of 0 before layout; in that case the full screen width is
        // used instead.
        float adWidthPixels = adContainerView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp for the adaptive size; for example, 1080 px at density 3.0 gives
        // 360.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }
    
    private void loadInterstitial(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    @Override
    public void onBackPressed() {
        // When an interstitial is ready, finishing waits until the ad is closed; otherwise the
        // activity finishes at once.
        if (interstitialAd.isLoaded()){
            interstitialAd.setAdListener(new AdListener(){
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
            interstitialAd.show();
        }else {
            finish();
        }
    }

}//MainClass Ends Here
