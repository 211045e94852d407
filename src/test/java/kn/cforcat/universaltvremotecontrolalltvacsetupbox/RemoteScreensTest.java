/*
 * Opens each remote screen with the PATH and CURRENTMODEL extras and checks what its buttons send
 * against the model read straight from the asset file. The setup-box, DVD and TV screens are
 * checked through their tagged buttons, whose tag is the JSON key of their code. The AC screen is
 * driven through its own buttons. Back and the header back button must return to the home screen,
 * and a missing model or a missing emitter must send nothing.
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.List;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_AcRemote;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_CableRemote;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_DVDRemote;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_MainActivity;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_TvRemote;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.shadows.ShadowConsumerIrManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J6 to J9: each remote screen, opened as the model test and My Remotes open it, sends its model's codes. */
@RunWith(RobolectricTestRunner.class)
public class RemoteScreensTest extends IrTestSupport {

    static <T extends Activity> T openRemote(Class<T> screen, String path, int model) {
        Intent intent = new Intent().putExtra("PATH", path).putExtra("CURRENTMODEL", model);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling lets work posted during setup run before the test presses anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Presses every tagged button: each sends its code, an empty one nothing, unless it has a fallback. */
    private static void pressEveryTaggedButton(Activity remote, JSONObject codes, String fallbackKey, String fallback) throws Exception {
        // Tags are collected from the whole window, so every tagged view counts, not only those of
        // the content layout.
        List<View> buttons = taggedViews(remote.getWindow().getDecorView(), new ArrayList<>());
        // Requiring more than fifteen buttons catches a layout whose tags were not found, where
        // the loop below would pass without checking anything.
        assertTrue(buttons.size() > 15);
        for (View button : buttons) {
            String key = button.getTag().toString();
            int before = sent().size();
            button.performClick();
            // The fallback key is checked against the given code instead of its own, for a button
            // whose own entry is empty but which sends another key.
            String code = key.equals(fallbackKey) ? fallback : codes.getString(key);
            // An empty code must add no transmission; any other code must add exactly one
            // transmission that matches it.
            if (code.isEmpty()) {
                assertEquals(key, before, sent().size());
            } else {
                assertEquals(key, before + 1, sent().size());
                assertSentCode(code, lastSent());
            }
        }
    }

    private static void assertBackOpensHome(Activity remote) {
        Intent home = shadowOf(remote).getNextStartedActivity();
        assertEquals(CFORCAT_MainActivity.class.getName(), home.getComponent().getClassName());
        // The home screen already below is brought back, not stacked a second time.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(remote.isFinishing());
    }

    @Test
    public void acRemoteSendsPowerTemperatureFanModeAndSwingCodes() throws Exception {
        JSONObject codes = model("Ac/BrandA", 0);
        CFORCAT_AcRemote remote = openRemote(CFORCAT_AcRemote.class, "Ac/BrandA", 0);
        // Of the temperature group's children, index 1 raises the temperature and index 0 lowers
        // it, as the codes below show.
        ViewGroup temperature = remote.findViewById(R.id.temprature);
        // The power button is pressed twice because it sends "Power On" and then "Power Off".
        int[] presses = {R.id.id_power, R.id.id_power, R.id.id_speed, R.id.id_mode, R.id.id_swing};
        String[] keys = {"Power On", "Power Off", "Fan Low", "Cool", "Swing 2"};
        for (int i = 0; i < presses.length; i++) {
            remote.findViewById(presses[i]).performClick();
            assertSentCode(codes.getString(keys[i]), lastSent());
        }
        temperature.getChildAt(1).performClick();
        // This model starts at 26, so one raise gives 27 and one lower returns to 26.
        assertSentCode(codes.getString("Cool Temp 27"), lastSent());
        temperature.getChildAt(0).performClick();
        assertSentCode(codes.getString("Cool Temp 26"), lastSent());
        // Five button presses and two temperature presses, one code each.
        assertEquals(7, sent().size());

        remote.onBackPressed();
        assertBackOpensHome(remote);
    }

    @Test
    public void acRemoteWhoseModelIsNotInTheFileSendsNothing() {
        // Index 2 is past this file's models, so none of the buttons has a code to send.
        CFORCAT_AcRemote remote = openRemote(CFORCAT_AcRemote.class, "Ac/BrandA", 2);
        ViewGroup temperature = remote.findViewById(R.id.temprature);
        for (View button : new View[] {remote.findViewById(R.id.id_power), remote.findViewById(R.id.id_swing),
                temperature.getChildAt(1), temperature.getChildAt(0), remote.findViewById(R.id.id_speed)}) {
            button.performClick();
        }
        assertTrue(sent().isEmpty());
    }

    @Test
    public void acRemoteWithoutAnEmitterToastsAndCloses() {
        ShadowConsumerIrManager.hasEmitter = false;
        CFORCAT_AcRemote remote = openRemote(CFORCAT_AcRemote.class, "Ac/BrandA", 0);
        // Without an emitter, the screen shows this toast and finishes instead of waiting for
        // presses.
        assertEquals("Sorry your device is not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(remote.isFinishing());
    }

    @Test
    public void setupBoxRemoteSendsEachTaggedCodeAndTypedCodesThroughTheirProtocol() throws Exception {
        JSONObject codes = model("Cable/BrandA", 0);
        CFORCAT_CableRemote remote = openRemote(CFORCAT_CableRemote.class, "Cable/BrandA", 0);
        // Guide is empty in model 0, so its button must send nothing.
        assertEquals("", codes.getString("Guide"));
        // Exit is empty in this model: back2 sends the "back" code instead.
        pressEveryTaggedButton(remote, codes, "Exit", codes.getString("back"));

        // Model 1 holds integers that the screen sends as 32-bit NEC frames, checked with
        // assertSentNec.
        JSONObject nec = model("Cable/BrandA", 1);
        CFORCAT_CableRemote typed = openRemote(CFORCAT_CableRemote.class, "Cable/BrandA", 1);
        typed.findViewById(R.id.powerOnOff).performClick();
        assertSentNec(nec.getInt("Power"), lastSent());
        // id_back_btn sends the model's "Exit" key.
        typed.findViewById(R.id.id_back_btn).performClick();
        assertSentNec(nec.getInt("Exit"), lastSent());

        typed.findViewById(R.id.back).performClick();
        assertBackOpensHome(typed);
    }

    @Test
    public void dvdRemoteSendsEachTaggedCodeUnderItsBanner() throws Exception {
        JSONObject codes = model("DVD/BrandA", 0);
        CFORCAT_DVDRemote remote = openRemote(CFORCAT_DVDRemote.class, "DVD/BrandA", 0);
        pressEveryTaggedButton(remote, codes, null, null);

        // The DVD screen holds exactly one PublisherAdView in its banner container.
        FrameLayout banner = remote.findViewById(R.id.ad_view_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof PublisherAdView);

        remote.findViewById(R.id.back).performClick();
        assertBackOpensHome(remote);
    }

    @Test
    public void tvRemoteSendsEachTaggedCodeUnderItsOwnHeader() throws Exception {
        JSONObject codes = model("Tv/BrandA", 0);
        CFORCAT_TvRemote remote = openRemote(CFORCAT_TvRemote.class, "Tv/BrandA", 0);
        // The TV screen runs the setup-box screen's code, so only the header differs, and its
        // buttons use the keys of Tv/BrandA.
        assertEquals("TV Remote", ((TextView) remote.findViewById(R.id.my_header_text)).getText().toString());
        pressEveryTaggedButton(remote, codes, null, null);
    }
}
