/*
 * Static utilities shared across the app. They measure the screen and scale view sizes and margins
 * from a 1080x1920 design, check for an IR emitter and transmit codes through an infrared library,
 * read asset files as text or JSON, and derive an AES key from a password. The scaling helpers
 * read the static width and height, so getheightandwidth must run first. Likewise, sendIRCode
 * needs initalizeInfared to have set infraRed and patternAdapter.
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.obd.infrared.InfraRed;
import com.obd.infrared.log.Logger;
import com.obd.infrared.patterns.PatternAdapter;
import com.obd.infrared.patterns.PatternConverter;
import com.obd.infrared.patterns.PatternType;
import com.obd.infrared.transmit.TransmitInfo;
import com.obd.infrared.transmit.TransmitterType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

public class Helper {
    /**
     * Cached screen size in pixels; it stays zero until measured, and until then every scaling
     * helper returns 0.
     */
    public static int width = 0;
    public static int height = 0;
    public static InfraRed infraRed;
    public static byte[] key;

    public static void getheightandwidth(Context context) {

        getHeight(context);
        getwidth(context);

    }

    public static int getwidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;


        return width;
    }

    public static int getHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        height = metrics.heightPixels;


        return height;
    }

    // Scales a value designed for a 1920px high screen
    public static int setHeight(int x) {
        // Multiplying before dividing limits integer rounding: with height 1280, setHeight(74)
        // gives 1280*74/1920 = 49.
        return (height * x) / 1920;

    }

    // Scales a value designed for a 1080px wide screen
    public static int setWidth(int x) {
        return (width * x) / 1080;

    }

    /**
     * Height follows screen height and width follows screen width, so on screens of other
     * proportions the view's aspect ratio changes.
     */
    public static void setSize(View v, int w, int h) {

        v.getLayoutParams().height = setHeight(h);
        v.getLayoutParams().width = setWidth(w);
    }

    /**
     * Scaling both sides by the same axis keeps the design aspect ratio.
     */
    public static void setSize(View v, int w, int h, boolean setByWidth) {
        if (setByWidth) {
            v.getLayoutParams().height = setWidth(h);
            v.getLayoutParams().width = setWidth(w);
        } else {
            v.getLayoutParams().height = setHeight(h);
            v.getLayoutParams().width = setHeight(w);
        }


    }

    public static void setMargin(View view, int marginStart, int marginTop, int marginEnd, int marginBottom) {
        // The view's layout params must be MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams p = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
        p.setMargins(setWidth(marginStart), setHeight(marginTop), setWidth(marginEnd), setHeight(marginBottom));
    }

    @SuppressLint("NewApi")
    public static boolean hasIRblaster(Context context) {
        ConsumerIrManager mCIR = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        // getSystemService can return null when the device has no IR service, so that case counts
        // as having no emitter.
        if (mCIR != null && mCIR.hasIrEmitter()) {
            Log.e("HELPER", " Emitter found!\n");
            return true;
        } else {
            Log.e("HELPER", "No IR Emitter found!\n");
            return false;
        }

    }

    public static String[] listAssetFolders(String path, Context context) {
        String[] list = new String[0];
        try {
            // On an IOException, the empty array created above is returned.
            list = context.getAssets().list(path);
            if (list.length > 0) {
                // This is a folder
                for (String file : list) {

                }
            }
        } catch (IOException e) {
            Log.i(TAG, "listAssetFolders: failed to load list");
        }

        return list;
    }

    // Turns a Pronto hex code into "frequency,duration,duration,..."
    public static String convertProntoHexStringToIntString(String prontoHexString) {
        String[] prontoHexDecodeScheme;
        StringBuilder vasu = new StringBuilder();
        // Words are separated by single spaces; word 1 holds the frequency, words 2 and 3 are
        // skipped, and durations start at word 4.
        prontoHexDecodeScheme = prontoHexString.split(" ");
        String frequency = getFrequency(prontoHexDecodeScheme[1]);
        vasu.append(frequency + ",");

        for (int i = 4; i < prontoHexDecodeScheme.length; i++) {
            // Each duration word is hex, so "0157" becomes 343 and "00AC" becomes 172.
            int i1 = Integer.parseInt(prontoHexDecodeScheme[i], 16);
            vasu.append(i1 + ",");
        }
        // The result ends with a comma, which String.split drops as a trailing empty field, so
        // sendIRCode parses it cleanly.
        return vasu.toString();
    }

    public static String getFrequency(String freqHexString) {
        double freq = Integer.parseInt(freqHexString, 16);
        freq = 1000000L / (freq * 0.241246);
        // The computed frequency is truncated toward zero, not rounded.
        return Integer.valueOf((int) freq).toString();
    }

    public static JSONObject getJSONObjectFromFile(String path, Context context) {
        String jsonString = getJSONStringFromFile(path, context);
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null when the text can't be parsed as a JSON object.
        return jsonObject;
    }

    public static String getJSONStringFromFile(String path, Context context) {
        // Stays null when the asset can't be opened or read.
        String jsonString = null;
        try {
            InputStream is = context.getAssets().open(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder stringBuilder = new StringBuilder();
            String line = null;

            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, which makes no difference to JSON
                // structure.
                stringBuilder.append(line);
            }

            reader.close();
            is.close();

            jsonString = stringBuilder.toString();
        } catch (Exception e) {
            Log.e(TAG, "getJSONStringFromFile: ", e);
        }


        return jsonString;
    }

    public static String defaultkey = "DEFAULT_KEY_PLACEHOLDER";
    static String TAG = "HELPER";
    static PatternAdapter patternAdapter;

    /**
     * The AES generator draws its 128 bits from a SHA1PRNG seeded with the password's UTF-8 bytes,
     * so the returned key is 16 bytes whose value comes from that PRNG's output.
     */
    public static byte[] generateKey(String password) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] keyStart = password.getBytes("UTF-8");

        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
        sr.setSeed(keyStart);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        return skey.getEncoded();
    }

    public static void initalizeInfared(Context context) {
        // Both loggers here discard every message except pattern errors, which go to the Android
        // log.
        infraRed = new InfraRed(context, new Logger("hey") {
            @Override
            public void log(String message) {

            }

            @Override
            public void warning(String message) {

            }

            @Override
            public void error(String message, Exception e) {

            }
        });
        // The same detected transmitter type configures both the transmitter and the pattern
        // adapter, so the two match.
        TransmitterType detect = infraRed.detect();
        infraRed.createTransmitter(detect);
        patternAdapter = new PatternAdapter(new Logger("hey") {
            @Override
            public void log(String message) {

            }

            @Override
            public void warning(String message) {

            }

            @Override
            public void error(String message, Exception e) {
                Log.i(TAG, "error: " + message + "   " + e);
            }
        }, detect);
    }

    // Sends an IR code, either raw durations at 38 kHz or a frequency-prefixed / Pronto code
    public static void sendIRCode(String code, JSONObject currentRemote) {
        // The code format is chosen by whether the remote object has a "raw" key, not by the code
        // string itself.
        if (currentRemote.has("raw")) {
            try {
                // Spaces and double quotes are removed first, so "\"9000, 4500\"" parses as 9000
                // and 4500; any failure is printed and nothing is sent.
                code = code.replace(" ", "");
                code = code.replace("\"", "");
                String[] split = code.split(",");
                int[] vasuIntArray = new int[split.length];
                for (int i = 0; i < split.length; i++) {
                    vasuIntArray[i] = Integer.parseInt(split[i]);
                }
                TransmitInfo transmitInfo = new TransmitInfo(38000, vasuIntArray);
                infraRed.transmit(transmitInfo);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            String[] temparr;
            // Pronto codes are recognised by a leading "0000 " and converted first, after which
            // both forms read "frequency,duration,...".
            if (code.startsWith("0000 ")) {
                code = convertProntoHexStringToIntString(code);
            }
            temparr = code.split(",");
            int frequency;
            int vasuIndex = 0;
            ArrayList<String> finalCode = new ArrayList<>();
            // Every field after the first is kept as a duration.
            for (String s : temparr) {
                if (vasuIndex != 0) {
                    finalCode.add(s);
                }
                vasuIndex++;
            }
            //map string to int
            frequency = Integer.parseInt(temparr[0]);
            String[] FinalArrayString = finalCode.toArray(new String[finalCode.size()]);
            int[] targetIntArray = new int[FinalArrayString.length];
            for (int i = 0; i < FinalArrayString.length; i++) {
                targetIntArray[i] = Integer.parseInt(FinalArrayString[i]);
            }
            // Durations are treated as cycle counts at the given frequency, and the adapter
            // converts them for the detected transmitter; parse errors in this branch are not
            // caught here.
            PatternConverter patternConverter = new PatternConverter(PatternType.Cycles, frequency, targetIntArray);
            TransmitInfo transmitInfo = patternAdapter.createTransmitInfo(patternConverter);
            infraRed.transmit(transmitInfo);

        }


    }

    /**
     * Maps the name "SHA1PRNG" to a class name so that generateKey can request it from this
     * provider.
     */
    public static class CryptoProvider extends Provider {
        /**
         * Creates a Provider and puts parameters
         */
        public CryptoProvider() {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");


            put("SecureRandom.SHA1PRNG",
                    "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");

        }
    }


    /**
     * Sorts in place and ignores every "proj" substring, so "proj10" and "proj9" compare as "10"
     * and "9" and "proj10" comes first.
     */
    private static void sortArray(String[] array, String savedpath) {
        Arrays.sort(array, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                int i = s.replace("proj", "").compareTo(t1.replace("proj", ""));
                Log.i(TAG, "compare: value of i =" + i);
                return i;
            }

        });
    }

    /**
     * Reads the asset into a buffer sized by available() and decodes it as UTF-8; on an
     * IOException it returns null.
     */
    public static String loadJSONFromAsset(Context context, String path) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

}
