/*
 * Turns the phone's infrared blaster into an air-conditioner remote. At start it loads one remote
 * object from a JSON asset, using the asset path and model number passed in the launching Intent,
 * and sets up an InfraRed transmitter for the detected hardware. Each button handler builds a key
 * name from the object, looks up the IR pattern string stored under it and transmits it.
 * Temperature, fan and mode presses keep per-instance counters, and the keys they use depend on
 * the object's shape: "raw" with "type", "raw" alone, "json", or none of these. A banner-style
 * native ad and an interstitial are loaded alongside, and the interstitial may be shown before the
 * back press returns to the main screen.
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.obd.infrared.InfraRed;
import com.obd.infrared.log.Logger;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

import java.util.ArrayList;
import java.util.List;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.R;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.utils.Helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All remote state lives in fields of this instance, so a new activity starts again at 26 degrees
 * with fan, mode, swing and power counters reset.
 */
public class CFORCAT_AcRemote extends AppCompatActivity {
    private static final String TAG = "ACREMOTE";
    ImageView power, mode, speed, swing;
    LinearLayout tempratureicon;
    FrameLayout frameLayout;
    /**
     * Stays null when the asset cannot be parsed or the index is missing; most click handlers
     * return early in that case.
     */
    JSONObject currentremote;
    String modelname;
    Context context;
    private InfraRed infraRed;
    PatternAdapter patternAdapter;
    String path;
    /**
     * In the "json" layout these three values are concatenated into a key, so the defaults give
     * "C26F1": mode letter, temperature, fan suffix.
     */
    int jsonTemp = 26;
    String fanSuffix = "F1";
    String modePrefix = "C";
    /**
     * Bounds for counterTemp; both are inclusive, so valid keys run from "18" to "30".
     */
    int minTemp = 18, maxTemp = 30;
    /**
     * Ordered key lists that the raw-with-type branches of Fan and Mode index by counterFan and
     * counterMode.
     */
    ArrayList<String> fanKeys = new ArrayList<>();
    ArrayList<String> tempKeys = new ArrayList<>();
    ArrayList<String> modeKeys = new ArrayList<>();
    Boolean initialized = true;
    /**
     * Zero means no press yet in the current cycle; each press increments first, so the first
     * press selects step 1.
     */
    private int counterFan = 0;
    private int counterMode = 0;
    private int counterSwing = 0;
    /**
     * Starts at 26, matching jsonTemp, so the first down press targets 25 and the first up press
     * targets 27.
     */
    private int counterTemp = 26;
    /**
     * Used only by fanplus, which cycles auto, high, medium, low independently of counterFan.
     */
    String fanMode = "auto";
    /**
     * Carrier frequency for sendIRCoderaw only; sendIRCode uses 38000 or the frequency stored in
     * the pattern itself.
     */
    private int feq = 40000;
    /**
     * Starts false, so the first poweronoff press sends "Power On".
     */
    boolean ispoweron = false;
    /**
     * Starts false, so the first swing press sends "Swing 2".
     */
    boolean swingMode = false;
    int temprature = 18;
    private ConsumerIrManager consumerIr;
    InterstitialAd interstitialAd;
    Vibrator vibrator;
    /**
     * Both the array index and the inner object key used by loadCurrentRemote.
     */
    int remotenumber;
    //Ads native
    public static final int NUMBER_OF_ADS = 1;
    /**
     * Held in a field because the load callbacks ask it whether loading is still in progress.
     */
    private AdLoader adLoader;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private UnifiedNativeAd nativeAd;
    private UnifiedNativeAdView nativeAdView;
    /**
     * Hidden until a native ad arrives, so no empty ad frame is shown.
     */
    private FrameLayout flNativeAds;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cforcat_activity_acremote);
        // Kept on while this screen is open; onDestroy clears the same flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        // Requested at creation so it has time to load before the user presses back.
        loadInterstitial();

        /*Admob native*/
        flNativeAds = findViewById(R.id.fl_adplaceholder);

        // Must come after setContentView because it looks up the ad views in this layout.
        initNativeAdvanceAds();

        power = findViewById(R.id.id_power);
        mode = findViewById(R.id.id_mode);
        speed = findViewById(R.id.id_speed);
        swing = findViewById(R.id.id_swing);
        tempratureicon = findViewById(R.id.temprature);
        // Runs after the buttons are found; it may call finish() when no IR blaster is present.
        init();
        setSize();
        TextView tv = findViewById(R.id.my_header_text);
        tv.setText("AC Remote");
        // Fetched last; it is used only by click handlers, which run after onCreate returns.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    /**
     * Passes a fixed pair of dimensions for each control to Helper.setSize.
     */
    private void setSize() {
        Helper.setSize(power, 179, 177);
        Helper.setSize(mode, 130, 196);
        Helper.setSize(speed, 130, 196);
        Helper.setSize(swing, 130, 196);
        Helper.setSize(tempratureicon, 590, 120);
    }

    @Override
    public void onBackPressed() {
        // The main screen is started either at once or when the interstitial closes. It is brought
        // back with the screens above it cleared, so no second copy is stacked.
        // When an ad is ready, navigation waits for onAdClosed. Otherwise it happens immediately.
        if (interstitialAd.isLoaded()) {
            // The listener is attached just before show(), so closing this particular ad is what
            // triggers navigation.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent myIntent = new Intent(CFORCAT_AcRemote.this, CFORCAT_MainActivity.class);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                    finish();
                }
            });
            interstitialAd.show();
        } else {
            Intent myIntent = new Intent(this, CFORCAT_MainActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(myIntent);
            finish();
        }
    }

    @SuppressLint("NewApi")
    private void init() {
        consumerIr = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);
        Intent intent = getIntent();
        // PATH names the JSON asset to read; CURRENTMODEL is read as a String here.
        path = intent.getStringExtra("PATH");
        modelname = intent.getStringExtra("CURRENTMODEL");
        // Read as an int under the same CURRENTMODEL key, defaulting to 1 when no int is stored
        // there.
        remotenumber = intent.getIntExtra("CURRENTMODEL",1);
        Helper.initalizeInfared(context);
        // The InfraRed library requires a Logger; these overrides discard all of its output.
        infraRed = new InfraRed(context, new Logger("AAA") {
            @Override
            public void log(String s) {

            }

            @Override
            public void warning(String s) {

            }

            @Override
            public void error(String s, Exception e) {

            }
        });
        // The transmitter must be created for the detected type before any transmit call is made.
        TransmitterType type = infraRed.detect();
        infraRed.createTransmitter(type);
        // Built with the same detected type, so the TransmitInfo it produces matches the
        // transmitter that will send it.
        patternAdapter = new PatternAdapter(new Logger("AAA") {
            @Override
            public void log(String s) {

            }

            @Override
            public void warning(String s) {

            }

            @Override
            public void error(String s, Exception e) {
            }

        }, type);

        // Loaded before the blaster check, so currentremote is set even if the activity is then
        // finished.
        loadCurrentRemote();

        // Without a blaster there is nothing to transmit to; the toast is shown and the activity
        // closes.
        if (!Helper.hasIRblaster(context)) {
            Toast.makeText(context, "Sorry your device is not supported", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Reads the whole asset text through Helper and parses it as a JSONArray; text that is not an
     * array also ends in the catch below.
     */
    private void loadCurrentRemote() {
        try {
            JSONArray array = new JSONArray(Helper.loadJSONFromAsset(context, path));
            // The asset array is indexed by remotenumber, and the object found there is keyed by
            // the same number as a string, so remotenumber 1 reads array[1]["1"]. On any
            // JSONException, currentremote stays null.
            currentremote = array.getJSONObject(remotenumber).getJSONObject(String.valueOf(remotenumber));
        } catch (JSONException e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                Log.w(TAG, "loadCurrentRemote: ", ex);
            }
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it goes through onBackPressed so the same
     * ad-then-navigate path applies.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Clears the keep-screen-on flag that onCreate set.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    /**
     * The flag flips even when currentremote is null and nothing is sent, so it follows presses
     * rather than the real AC state.
     */
    public void poweronoff(View view) {
        if (ispoweron) {
            poweroff(view);
            ispoweron = false;
        } else {
            poweron(view);
            ispoweron = true;
        }
    }

    /**
     * This is the one power path that vibrates; poweroff sends without feedback.
     */
    public void poweron(View view) {
        try {
            if (currentremote == null)
                return;
            vibrator.vibrate(100);
            // Sends through Helper.sendIRCode with the remote object, not through this class's
            // sendIRCode.
            Helper.sendIRCode(currentremote.getString("Power On"), currentremote);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void poweroff(View view) {
        try {
            if (currentremote == null)
                return;
            Helper.sendIRCode(currentremote.getString("Power Off"), currentremote);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is flipped before the send, so a missing "Swing 1" or "Swing 2" key still advances
     * the toggle.
     */
    public void swingmode(View view) {
        try {
            if (currentremote == null)
                return;
                if (swingMode) {
                    swingMode = false;
                    Helper.sendIRCode(currentremote.getString("Swing 1"), currentremote);
                    vibrator.vibrate(100);

                } else {
                    swingMode = true;
                    Helper.sendIRCode(currentremote.getString("Swing 2"), currentremote);
                    vibrator.vibrate(100);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No null check here; a missing key or a null currentremote propagates out of the method.
     * Example: from "auto" a press sends "Fan High" and stores "high".
     */
    public void fanplus(View view) throws JSONException {
        switch (fanMode) {
            case "auto":
                Helper.sendIRCode(currentremote.getString("Fan High"), currentremote);
                fanMode = "high";
                break;
            case "high":
                Helper.sendIRCode(currentremote.getString("Fan Medium"), currentremote);
                fanMode = "medium";
                break;
            case "medium":
                Helper.sendIRCode(currentremote.getString("Fan Low"), currentremote);
                fanMode = "low";
                break;
            case "low":
                Helper.sendIRCode(currentremote.getString("Fan Auto"), currentremote);
                fanMode = "auto";
                break;
        }
    }

    /**
     * Lowers the target by one and sends a key whose form depends on which of "raw", "type" and
     * "json" the remote object has.
     */
    public void TempDown(View view) {
        try {
            if (currentremote == null)
                return;
            else {
                // Raw with type: each temperature has its own key. From 26 the counter becomes 25
                // and the pattern under "Temp 25" is sent at feq; at 18 it stays 18 and "Temp 18"
                // is sent again.
                if (currentremote.has("raw") && currentremote.has("type")) {
                    counterTemp--;
                    if (counterTemp <= minTemp)
                        counterTemp = minTemp;

                    vibrator.vibrate(100);
                    sendIRCoderaw(currentremote.getString("Temp " + counterTemp));
                }
                else if (currentremote.has("raw") && !currentremote.has("type")) {
                    // Raw without type: a single "Temp Down" code is sent first, and the counter
                    // afterwards only tracks the assumed temperature.
                    SendIRFunction("Temp Down");

                    counterTemp--;
                    if (counterTemp < minTemp)
                        counterTemp = minTemp;
                    if (counterTemp == 18)
                        counterTemp = 18;
                    if (counterTemp == 19)
                        counterTemp = 19;
                    if (counterTemp == 20)
                        counterTemp = 20;
                    if (counterTemp == 21)
                        counterTemp = 21;
                    if (counterTemp == 22)
                        counterTemp = 22;
                    if (counterTemp == 23)
                        counterTemp = 23;
                    if (counterTemp == 24)
                        counterTemp = 24;
                    if (counterTemp == 25)
                        counterTemp = 25;
                    if (counterTemp == 26)
                        counterTemp = 26;
                    if (counterTemp == 27)
                        counterTemp = 27;
                    if (counterTemp == 28)
                        counterTemp = 28;
                    if (counterTemp == 29)
                        counterTemp = 29;
                    if (counterTemp == 30)
                        counterTemp = 30;
                }//JSON
                else if (currentremote.has("json")) {
                    // Json layout: the clamped counter becomes jsonTemp and the full state key is
                    // rebuilt, for example 24 with defaults gives "C24F1".
                    counterTemp--;
                    if (counterTemp < minTemp)
                        counterTemp = minTemp;
                    if (counterTemp == 18) {
                        jsonTemp = counterTemp;
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterTemp == 19) {
                        jsonTemp = counterTemp;
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterTemp == 20) {
                        jsonTemp = counterTemp;
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterTemp == 21) {
                        jsonTemp = counterTemp;
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterTemp == 22) {
                        jsonTemp = counterTemp;
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterTemp == 23) {
                        jsonTemp = counterTemp;
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterTemp == 24) {
                        jsonTemp = counterTemp;
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterTemp == 25) {
                        jsonTemp = counterTemp;
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterTemp == 26) {
                        jsonTemp = counterTemp;
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterTemp == 27) {
                        jsonTemp = counterTemp;
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterTemp == 28) {
                        jsonTemp = counterTemp;
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterTemp == 29) {
                        jsonTemp = counterTemp;
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterTemp == 30) {
                        jsonTemp = counterTemp;
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                }
                else {
                    // Plain layout: one key per cooling temperature. At 18 the counter goes to 17,
                    // is clamped back to 18 and "Cool Temp 18" is sent again.
                    counterTemp--;
                    if (counterTemp < minTemp)
                        counterTemp = minTemp;
                    if (counterTemp == 18)
                        SendIRFunction("Cool Temp 18");
                    if (counterTemp == 19)
                        SendIRFunction("Cool Temp 19");
                    if (counterTemp == 20)
                        SendIRFunction("Cool Temp 20");
                    if (counterTemp == 21)
                        SendIRFunction("Cool Temp 21");
                    if (counterTemp == 22)
                        SendIRFunction("Cool Temp 22");
                    if (counterTemp == 23)
                        SendIRFunction("Cool Temp 23");
                    if (counterTemp == 24)
                        SendIRFunction("Cool Temp 24");
                    if (counterTemp == 25)
                        SendIRFunction("Cool Temp 25");
                    if (counterTemp == 26)
                        SendIRFunction("Cool Temp 26");
                    if (counterTemp == 27)
                        SendIRFunction("Cool Temp 27");
                    if (counterTemp == 28)
                        SendIRFunction("Cool Temp 28");
                    if (counterTemp == 29)
                        SendIRFunction("Cool Temp 29");
                    if (counterTemp == 30)
                        SendIRFunction("Cool Temp 30");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises the target by one; the json branch returns early, and the final clamp after the if
     * chain covers the raw-without-type and plain branches.
     */
    public void TempUp(View view) {
        try {
            if (currentremote == null)
                return;
            // Raw with type: from 29 the counter becomes 30 and "Temp 30" is sent; from 30 it goes
            // to 31, is clamped to 30 and "Temp 30" is sent again.
            if (currentremote.has("raw") && currentremote.has("type")) {
                counterTemp++;
                if (counterTemp >= maxTemp + 1)
                    counterTemp = maxTemp;
                vibrator.vibrate(100);
                sendIRCoderaw(currentremote.getString("Temp " + counterTemp));
                return;
            }//RAW
            else if (currentremote.has("raw") && !currentremote.has("type")) {
                // Sends the generic "Temp Up" code; the counter below has no upper clamp until the
                // check after the if chain.
                SendIRFunction("Temp Up");
                counterTemp++;
                if (counterTemp == 18)
                    counterTemp = 18;
                if (counterTemp == 19)
                    counterTemp = 19;
                if (counterTemp == 20)
                    counterTemp = 20;
                if (counterTemp == 21)
                    counterTemp = 21;
                if (counterTemp == 22)
                    counterTemp = 22;
                if (counterTemp == 23)
                    counterTemp = 23;
                if (counterTemp == 24)
                    counterTemp = 24;
                if (counterTemp == 25)
                    counterTemp = 25;
                if (counterTemp == 26)
                    counterTemp = 26;
                if (counterTemp == 27)
                    counterTemp = 27;
                if (counterTemp == 28)
                    counterTemp = 28;
                if (counterTemp == 29)
                    counterTemp = 29;
                if (counterTemp == 30)
                    counterTemp = 30;

            }//JSON
            else if (currentremote.has("json")) {
                // Same key scheme as TempDown, for example 26 becomes 27 and sends "C27F1" with
                // the default mode and fan.
                counterTemp++;
                if (counterTemp == 18) {
                    jsonTemp = counterTemp;
                    SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                }
                if (counterTemp == 19) {
                    jsonTemp = counterTemp;
                    SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                }
                if (counterTemp == 20) {
                    jsonTemp = counterTemp;
                    SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                }
                if (counterTemp == 21) {
                    jsonTemp = counterTemp;
                    SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                }
                if (counterTemp == 22) {
                    jsonTemp = counterTemp;
                    SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                }
                if (counterTemp == 23) {
                    jsonTemp = counterTemp;
                    SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                }
                if (counterTemp == 24) {
                    jsonTemp = counterTemp;
                    SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                }
                if (counterTemp == 25) {
                    jsonTemp = counterTemp;
                    SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                }
                if (counterTemp == 26) {
                    jsonTemp = counterTemp;
                    SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                }
                if (counterTemp == 27) {
                    jsonTemp = counterTemp;
                    SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                }
                if (counterTemp == 28) {
                    jsonTemp = counterTemp;
                    SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                }
                if (counterTemp == 29) {
                    jsonTemp = counterTemp;
                    SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                }
                if (counterTemp == 30) {
                    jsonTemp = counterTemp;
                    SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                }
                // A press at 30 sends nothing, and the counter is brought back to 30.
                if (counterTemp > maxTemp)
                    counterTemp = maxTemp;
                return;
            }
            else {
                // Plain layout: from 30 the counter becomes 31, no key matches so nothing is sent,
                // then the clamp below returns it to 30.
                counterTemp++;
                if (counterTemp == 18)
                    SendIRFunction("Cool Temp 18");
                if (counterTemp == 19)
                    SendIRFunction("Cool Temp 19");
                if (counterTemp == 20)
                    SendIRFunction("Cool Temp 20");
                if (counterTemp == 21)
                    SendIRFunction("Cool Temp 21");
                if (counterTemp == 22)
                    SendIRFunction("Cool Temp 22");
                if (counterTemp == 23)
                    SendIRFunction("Cool Temp 23");
                if (counterTemp == 24)
                    SendIRFunction("Cool Temp 24");
                if (counterTemp == 25)
                    SendIRFunction("Cool Temp 25");
                if (counterTemp == 26)
                    SendIRFunction("Cool Temp 26");
                if (counterTemp == 27)
                    SendIRFunction("Cool Temp 27");
                if (counterTemp == 28)
                    SendIRFunction("Cool Temp 28");
                if (counterTemp == 29)
                    SendIRFunction("Cool Temp 29");
                if (counterTemp == 30)
                    SendIRFunction("Cool Temp 30");
            }
            // Shared clamp for the branches that do not return early.
            if (counterTemp > maxTemp)
                counterTemp = maxTemp;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps the fan setting and sends a key; in the json layout the fan is part of a combined
     * state key.
     */
    public void Fan(View view) {
        try {
            if (currentremote == null)
                return;
            else {
                // Raw with type: wraps to index 0 once counterFan passes the last index of
                // fanKeys, then sends the key found at that index.
                if (currentremote.has("raw") && currentremote.has("type")) {
                    counterFan++;
                    if (counterFan > fanKeys.size() - 1)
                        counterFan = 0;
                    vibrator.vibrate(100);
                    sendIRCoderaw(currentremote.getString(fanKeys.get(counterFan)));
                }
                // Raw without type: steps 1 to 4 send Fan Low, Medium, High, Auto through the
                // named wrappers.
                if (currentremote.has("raw") && !currentremote.has("type")) {
                    counterFan++;
                    if (counterFan == 1)
                        SendIRFanLow();
                    if (counterFan == 2)
                        SendIRFanMedium();
                    if (counterFan == 3)
                        SendIRFanHigh();
                    if (counterFan == 4)
                        SendIRFanAuto();

                } else if (currentremote.has("json")) {
                    // Json layout: step N sets suffix FN and resends the state. Example with mode
                    // "C" and jsonTemp 24: the second press sends "C24F2".
                    counterFan++;

                    if (counterFan == 1) {
                        fanSuffix = "F1";
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterFan == 2) {
                        fanSuffix = "F2";
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterFan == 3) {
                        fanSuffix = "F3";
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterFan == 4) {
                        fanSuffix = "F4";
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                }
                else {
                    // Plain layout uses the same Low, Medium, High, Auto order as the raw branch.
                    counterFan++;
                    if (counterFan == 1)
                        SendIRFanLow();
                    if (counterFan == 2)
                        SendIRFanMedium();
                    if (counterFan == 3)
                        SendIRFanHigh();
                    if (counterFan == 4)
                        SendIRFanAuto();

                }
                // Resets after step 4, so the fifth press starts again at step 1.
                if (counterFan >= 4)
                    counterFan = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps through the AC modes; how many modes there are and which keys they use depend on the
     * remote's layout.
     */
    public void Mode(View view) {
        try {
            if (currentremote == null)
                return;
            else {
                // Raw with type: indexes modeKeys the same way Fan indexes fanKeys, wrapping past
                // the last index.
                if (currentremote.has("raw") && currentremote.has("type")) {
                    counterMode++;
                    if (counterMode > modeKeys.size() - 1)
                        counterMode = 0;

                    sendIRCoderaw(currentremote.getString(modeKeys.get(counterMode)));
                    vibrator.vibrate(100);
                }
                // Remotes with "raw": Cool, Heat, Auto on steps 1 to 3, and the counter resets
                // after Auto.
                if (currentremote.has("raw")) {
                    counterMode++;
                    if (counterMode == 1)
                        SendIRModeCool();
                    if (counterMode == 2)
                        SendIRModeHeat();
                    if (counterMode == 3)
                        SendIRModeAuto();
                    if (counterMode >= 3)
                        counterMode = 0;
                } else if (currentremote.has("json")) {
                    // Json layout: only cool ("C") and heat ("H") exist; the prefix is stored so
                    // later temperature and fan presses keep the chosen mode, and the counter
                    // resets after H.
                    counterMode++;

                    if (counterMode == 1) {
                        modePrefix = "C";
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterMode == 2) {
                        modePrefix = "H";
                        SendIRFunction(modePrefix + jsonTemp + fanSuffix);
                    }
                    if (counterMode >= 2)
                        counterMode = 0;
                }

                else {
                    // Plain layout cycles five modes: Cool, Dry, Fan, Heat, Auto, resetting after
                    // the fifth.
                    counterMode++;
                    if (counterMode == 1)
                        SendIRModeCool();
                    if (counterMode == 2)
                        SendIRModeDry();
                    if (counterMode == 3)
                        SendIRModeFan();
                    if (counterMode == 4)
                        SendIRModeHeat();
                    if (counterMode == 5)
                        SendIRModeAuto();
                    if (counterMode >= 5)
                        counterMode = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a comma-separated list of integers as-is at feq, without the cycle conversion
     * sendIRCode applies to non-raw patterns.
     */
    public void sendIRCoderaw(String pattern) {
        try {
            // Spaces are removed so tokens such as " 560" parse; any token that is not an integer
            // aborts the whole send in the catch.
            String pattern1 = pattern.replace(" ", "");
            String subString[] = pattern1.split(",");
            int arr[] = new int[subString.length];
            for (int i = 0; i < subString.length; i++) {
                arr[i] = Integer.parseInt(subString[i]);
            }

            // The parsed values go straight into TransmitInfo, so they must already be in the form
            // the transmitter expects.
            infraRed.transmit(new TransmitInfo(feq, arr));

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Exception", ex.getMessage());
        }

    }

    /**
     * The usual entry for keyed sends: a missing key, an empty value or a null remote sends
     * nothing, and any exception from parsing or transmitting is swallowed here.
     */
    public void SendIRFunction(String key) {
        try {
            if (currentremote != null && currentremote.has(key)) {
                // The check is case-insensitive but only matches an empty string, so
                // whitespace-only values still go on to sendIRCode.
                if (!currentremote.getString(key).equalsIgnoreCase("")) {
                    sendIRCode(currentremote.getString(key));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Decodes one stored pattern string and transmits it; the format is picked by whether the
     * remote object has "raw", not by the string itself.
     */
    public void sendIRCode(String pattern) {
        if (currentremote.has("raw")) {
            try {
                // Raw patterns may contain spaces and embedded double quotes; both are stripped
                // before splitting on commas.
                pattern = pattern.replace(" ", "");
                pattern = pattern.replace("\"", "");
                String subString[] = pattern.split(",");
                int arr[] = new int[subString.length];
                for (int i = 0; i < subString.length; i++) {
                    arr[i] = Integer.parseInt(subString[i]);
                }

                // Raw values are sent unchanged at a fixed 38000 carrier.
                infraRed.transmit(new TransmitInfo(38000, arr));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Pronto hex strings beginning with "0000 " are first turned into the comma-separated
            // integer form that the code below expects.
            if (pattern.startsWith("0000 ")) {
                pattern = Helper.convertProntoHexStringToIntString(pattern);
            }
            // First value is the carrier frequency, the rest is the pattern in cycles
            String[] subString = pattern.split(",");

            ArrayList<String> patterns = new ArrayList<>();
            // Index 0 is skipped because it is the frequency, parsed separately below.
            for (int i = 0; i < subString.length; i++) {
                if (i == 0) {

                } else {
                    patterns.add(subString[i]);
                }
            }

            // This local shadows the field feq, so the field's 40000 plays no part here. Example:
            // "38000,342,171,21" gives 38000 and the pattern [342,171,21].
            int feq = Integer.parseInt(subString[0]);
            String[] patternArr = patterns.toArray(new String[patterns.size()]);
            int[] pattern1x = new int[patternArr.length];
            for (int i = 0; i < patternArr.length; i++) {
                pattern1x[i] = Integer.parseInt(patternArr[i]);
            }
            // The pattern counts carrier cycles; the adapter converts them into the form the
            // detected transmitter type needs.
            PatternConverter conv = new PatternConverter(PatternType.Cycles, feq, pattern1x);
            TransmitInfo info = patternAdapter.createTransmitInfo(conv);
            infraRed.transmit(info);
        }
    }

    /**
     * These fan wrappers only name the key; all checks and sending happen in SendIRFunction.
     */
    public void SendIRFanAuto() {
        SendIRFunction("Fan Auto");
    }

    public void SendIRFanHigh() {
        SendIRFunction("Fan High");
    }

    public void SendIRFanLow() {
        SendIRFunction("Fan Low");
    }

    public void SendIRFanMedium() {
        SendIRFunction("Fan Medium");
    }

    /**
     * Mode wrappers, likewise: each sends the key of the same name, if the remote defines it.
     */
    public void SendIRModeAuto() {
        SendIRFunction("Auto");
    }

    public void SendIRModeCool() {
        SendIRFunction("Cool");
    }

    public void SendIRModeDry() {
        SendIRFunction("Dry");
    }

    public void SendIRModeFan() {
        SendIRFunction("Fan");
    }

    public void SendIRModeHeat() {
        SendIRFunction("Heat");
    }

    //Ads loading
    private void initNativeAdvanceAds() {
        // Hides the placeholder at once; it becomes visible only when an ad is populated.
        flNativeAds = findViewById(R.id.fl_adplaceholder);
        flNativeAds.setVisibility(View.GONE);

        // Asset views are registered on the ad view before loading, so populateNativeAdView can
        // read them back through the getters.
        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        loadNativeAds();
    }

    /**
     * Fills the registered views from the ad; the casts rely on the headline and body being
     * TextViews and the call-to-action a Button in the layout.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift between
        // ads with and without icons.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The ad is handed to the view after its assets are filled.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Requests NUMBER_OF_ADS native ads for the unit id in resources, with video set to play
     * unmuted.
     */
    private void loadNativeAds() {

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(CFORCAT_AcRemote.this, getString(R.string.native_ad_unit_id));
        adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // Populates only once the loader reports it is no longer loading; with a single ad
                // requested, that is the callback for the one result.
                if (adLoader.isLoading()) {

                } else {
                    // The AdLoader is finished loading ads.
                    flNativeAds.setVisibility(View.VISIBLE);
                    populateNativeAdView(unifiedNativeAd, nativeAdView);
                }
            }
        }).withAdListener(new AdListener() {
            // A failure is only logged; the placeholder stays hidden and no retry is made.
            @Override
            public void onAdFailedToLoad(int i) {

                Log.e("Softkeyboard", " previous  failed to load. Attempting to load another.");
                if (adLoader.isLoading()) {
                    // The AdLoader is still loading ads.
                    // Expect more adLoaded or onAdFailedToLoad callbacks.
                } else {
                    // The AdLoader is finished loading ads.
                }

            }

        }).withNativeAdOptions(adOptions).build();

        // Starts the request; results arrive later through the callbacks registered above.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);


    }

    /**
     * Builds the ad request through ConsentSDK instead of a plain AdRequest.Builder; onBackPressed
     * checks isLoaded() before showing it.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));

    }
}
