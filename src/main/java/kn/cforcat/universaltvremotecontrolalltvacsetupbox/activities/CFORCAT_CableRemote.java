/*
 * Turns a phone's infrared transmitter into a set-top-box remote whose codes come from a JSON
 * asset. On creation the activity loads an interstitial ad, binds and sizes the buttons, sets up
 * the IR transmitter and pattern adapter, then loads one remote definition into currentremote.
 * Button taps look up their view tag as a key in that definition: a "type" key selects numeric
 * RC5, RC6 or NEC encoding, and without it the value is sent as a raw or Pronto code. Back
 * navigation shows the loaded interstitial before finishing.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.github.timnew.androidinfrared.IrCommand;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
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

public class CFORCAT_CableRemote extends AppCompatActivity  {
    IrCommand irCommand;
    /**
     * Remote definition keyed by button tag, plus optional "type", "freq" and "back" keys; stays
     * null if loading fails, which makes every button do nothing.
     */
    JSONObject currentremote;
    Context context;
    /**
     * Bound in onCreate before init and setSize run, since setSize dereferences them.
     */
    ImageView zero, one,two,three,four,five,six,seven,eight,nine,mute,av_tv,power,  menufull, green,yellow,red,blue,indexbutton, back2,  chup, chdown;
    LinearLayout chpad,volumepad,arrowpad;
    PatternAdapter patternAdapter;
    Vibrator vibrator;
    private final static String TAG = "CABLEREMOTE";
    private ConsumerIrManager CIR;
    String path, modelname;
    /**
     * Created and loading from onCreate, so onBackPressed can rely on it being non-null.
     */
    InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cforcat_activity_cable_remote);
        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = CFORCAT_CableRemote.this;
        // Started first so the ad has the most time to load before the user presses back.
        loadInterstitial();

        zero = findViewById(R.id.button0);
        one = findViewById(R.id.button1);
        two = findViewById(R.id.button2);
        three = findViewById(R.id.button3);
        four = findViewById(R.id.button4);
        five = findViewById(R.id.button5);
        six = findViewById(R.id.button6);
        seven = findViewById(R.id.button7);
        eight = findViewById(R.id.button8);
        nine = findViewById(R.id.button9);
        red = findViewById(R.id.ic_red);
        green = findViewById(R.id.ic_green);
        blue = findViewById(R.id.ic_blue);
        yellow = findViewById(R.id.ic_yellow);

        power = findViewById(R.id.powerOnOff);
        menufull= findViewById(R.id.menu_full);
        mute = findViewById(R.id.id_mute);
        av_tv = findViewById(R.id.buttonAV);

        volumepad = findViewById(R.id.ic_volume);
        chpad = findViewById(R.id.ic_channel);
        arrowpad= findViewById(R.id.ic_arrowkeys);

        indexbutton = findViewById(R.id.id_index);
        back2 = findViewById(R.id.id_back_btn);

        // init must run before any tap, as it builds patternAdapter and currentremote used by
        // every send path.
        init();
        setSize();

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        TextView header = findViewById(R.id.my_header_text);
        header.setText("Setup Box Remote");

    }
    /**
     * Fixed sizes passed to Helper.setSize: digit, colour, index and back keys 130 by 130, the
     * four top controls 179 by 177, the volume and channel pads 120 by 420, the arrow pad 397 by
     * 397.
     */
    private void setSize()
    {
        Helper.setSize(zero, 130, 130);
        Helper.setSize(one, 130, 130);
        Helper.setSize(two, 130, 130);
        Helper.setSize(three, 130, 130);
        Helper.setSize(four, 130, 130);
        Helper.setSize(five, 130, 130);
        Helper.setSize(six, 130, 130);
        Helper.setSize(seven, 130, 130);
        Helper.setSize(eight, 130, 130);
        Helper.setSize(nine, 130, 130);

        Helper.setSize(red, 130, 130);
        Helper.setSize(green, 130, 130);
        Helper.setSize(blue, 130, 130);
        Helper.setSize(yellow, 130, 130);

        Helper.setSize(power, 179, 177);
        Helper.setSize(menufull, 179, 177);
        Helper.setSize(mute, 179, 177);
        Helper.setSize(av_tv, 179, 177);

        Helper.setSize(indexbutton, 130, 130);
        Helper.setSize(back2, 130, 130);
        Helper.setSize(volumepad, 120, 420);

        Helper.setSize(chpad, 120, 420);

        Helper.setSize(arrowpad, 397, 397);
    }

    /**
     * Returns to the main activity; FLAG_ACTIVITY_CLEAR_TOP drops activities stacked above it, and
     * finish removes this one.
     */
    public void back(View v)
    {
        Intent intent= new Intent(this, CFORCAT_MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @SuppressLint("NewApi")
    private void init() {
        Intent intent= getIntent();
        path = intent.getStringExtra("PATH");
        modelname = intent.getStringExtra("CURRENTMODEL");

        // The transmitter type is detected once and passed both to createTransmitter and to the
        // PatternAdapter, so the two agree on the transmitter kind.
        CIR = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        Helper.initalizeInfared(context);
        TransmitterType infraType = Helper.infraRed.detect();
        Helper.infraRed.createTransmitter(infraType);
        // The logger overrides are empty, so adapter errors, warnings and logs are discarded.
        patternAdapter = new PatternAdapter(new Logger("AAA") {
            @Override
            public void error(String s, Exception e) {

            }

            @Override
            public void log(String s) {

            }

            @Override
            public void warning(String s) {

            }
        }, infraType);

        loadCurrentRemote();

    }
    /**
     * Reads CURRENTMODEL as an int (1 when absent) and uses it twice: as the array index and as
     * the key inside that element, e.g. 3 selects array[3].getJSONObject("3"). Any parse or lookup
     * failure is logged and leaves currentremote unchanged.
     */
    private void loadCurrentRemote() {
        try {
            Intent intent = getIntent();

            int currentremote_num  = intent.getIntExtra("CURRENTMODEL", 1);
            try {
                JSONArray array = new JSONArray(Helper.loadJSONFromAsset(context, path));

                JSONObject item = array.getJSONObject(currentremote_num);
                 currentremote = item.getJSONObject(String.valueOf(currentremote_num));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e)
        {
            Log.w(TAG, "loadCurrentRemote: ", e );
        }

    }
    /**
     * Like onClick but with a fallback: if the tag's value is empty, the "back" code is used
     * instead, and an empty "back" sends the numeric code 0. A missing "back" key throws and is
     * swallowed, sending nothing. No vibration is given here.
     */
    public void back2(View view) {
        try
        {
            if (currentremote!=null&& currentremote.has(view.getTag().toString())) {
                int data = 0;
                if (!currentremote.getString(view.getTag().toString()).equalsIgnoreCase("")) {
                    // Without "type" the stored string is a raw code, so it is sent as-is and the
                    // numeric path is skipped.
                    if (!currentremote.has("type")) {
                        sendIRCoderaw(currentremote.getString(view.getTag().toString()));
                        return;
                    }
                    data = currentremote.getInt(view.getTag().toString());
                } else {
                    if (currentremote.getString("back").equalsIgnoreCase("")) {
                        data = 0;
                    } else if (!currentremote.has("type")) {
                        sendIRCoderaw(currentremote.getString("back"));
                        return;
                    } else {
                        data = currentremote.getInt("back");
                    }

                }
                sendIRCodeHex(data);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Expects comma-separated integers whose first entry is the carrier frequency and the rest
     * cycle counts, e.g. "38000,342,171,21" gives frequency 38000 and pattern [342,171,21]. A
     * number parse failure is caught and nothing is transmitted.
     */
    public void sendIRCoderaw(String code)
    {
        try{
            // Strings starting with "0000 " are treated as Pronto hex and converted by Helper into
            // the comma-separated integer form parsed below.
            if (code.startsWith("0000 "))
                code=Helper.convertProntoHexStringToIntString(code);
            String[] CodeAsStringArray = code.split(",");

            ArrayList<String> patternData = new ArrayList<>();
            // Index 0 is skipped here because it is the frequency, read separately below.
            for (int x = 0; x < CodeAsStringArray.length; x++) {
                if (x != 0) {
                    patternData.add(CodeAsStringArray[x]);
                }
            }

            int frequency = Integer.parseInt(CodeAsStringArray[0]);
            String[] CodeAsStringArray2 = patternData.toArray(new String[0]);
            int[] IntCodeArray = new int[CodeAsStringArray2.length];
            for (int i = 0; i < CodeAsStringArray2.length; i++) {
                IntCodeArray[i] = Integer.parseInt(CodeAsStringArray2[i]);
            }

            Helper.infraRed.transmit(this.patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, frequency, IntCodeArray)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Chooses the encoder from "type": "rc5" and "rc6" (case-insensitive) build with the JSON
     * "freq" value, and every other type falls to NEC, which does not read "freq". A missing
     * "type" or "freq" throws and is caught, so nothing is sent.
     */
    public void sendIRCodeHex(int data)
    {
        try{
            if (currentremote.getString("type").equalsIgnoreCase("rc5"))
            {
                this.irCommand = IrCommand.RC5.buildRC5(currentremote.getInt("freq"), data);

                Helper.infraRed.transmit(this.patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, irCommand.frequency, irCommand.pattern)));

            } else if (currentremote.getString("type").equalsIgnoreCase("rc6"))
            {
                this.irCommand = IrCommand.RC6.buildRC6(currentremote.getInt("freq"), data);
                Helper.infraRed.transmit(this.patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, irCommand.frequency, irCommand.pattern)));

            }else  //NEC
            {
                // buildNEC is called with the fixed first argument 32 and the button's numeric
                // code.
                this.irCommand = IrCommand.NEC.buildNEC(32, data);

                Helper.infraRed.transmit(this.patternAdapter.createTransmitInfo(new PatternConverter(PatternType.Cycles, irCommand.frequency, irCommand.pattern)));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Generic button handler: the view's tag is the JSON key, and a missing key, empty value or
     * null currentremote makes the tap do nothing.
     */
    public void onClick(final View view) {
        try {
            if (currentremote!=null&& currentremote.has(view.getTag().toString())&& !currentremote.getString(view.getTag().toString()).equalsIgnoreCase(""))

              {
                if(currentremote.has("type"))
                {
                    // getInt requires the value to be numeric for typed remotes; a non-numeric
                    // string throws and is caught, skipping the vibration.
                    sendIRCodeHex(currentremote.getInt(view.getTag().toString()));
                    // Vibrates for 100 ms only after a send is attempted, giving tactile feedback
                    // that the key was recognised.
                    vibrator.vibrate(100);
                }else {
                    sendIRCoderaw(currentremote.getString(view.getTag().toString()));
                    vibrator.vibrate(100);
                }


            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the keep-screen-on flag set in onCreate before the window is torn down.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When an ad is ready, finishing waits for onAdClosed so the ad is shown before the
        // activity closes; otherwise it finishes at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
            interstitialAd.show();
        } else {
            finish();
        }

    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        // The request comes from ConsentSDK so it reflects the user's ad consent choice.
        AdRequest interstitialRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(interstitialRequest);
    }

}
