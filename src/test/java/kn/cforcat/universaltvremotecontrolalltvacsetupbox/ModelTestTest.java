/*
 * Drives the model test for Tv/BrandA, whose asset file holds two models. Each test opens the
 * activity with the extras the brand list sends, turns to a page and presses that page's power
 * button. It then reads what the IR manager recorded and which dialog appeared. IrTestSupport
 * clears the emitter record before each test, so sent() holds only this test's transmissions.
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_SelectModelActivity;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_TvRemote;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.fragments.PowerButtonFragment;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.shadows.ShadowConsumerIrManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J4: the model test of a brand, one power button a model. */
@RunWith(RobolectricTestRunner.class)
public class ModelTestTest extends IrTestSupport {

    private CFORCAT_SelectModelActivity open(String type, String brand) {
        Intent intent = new Intent().putExtra("DEVICETYPE", type).putExtra("BRAND", brand);
        return Robolectric.buildActivity(CFORCAT_SelectModelActivity.class, intent).setup().get();
    }

    /**
     * After setCurrentItem, the main looper is idled so the pager creates and attaches the page's
     * fragment. The fragment manager also holds neighbouring pages, so the right page is picked by
     * its REMOTENUMBER argument.
     */
    private static void pressPowerOfModel(CFORCAT_SelectModelActivity activity, int model) {
        ViewPager pager = activity.findViewById(R.id.modelpager);
        pager.setCurrentItem(model);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("REMOTENUMBER") == model) {
                assertEquals("Tv/BrandA", page.getArguments().getString("PATH"));
                page.getView().findViewById(R.id.powerbutton).performClick();
                return;
            }
        }
        throw new AssertionError("no page for model " + model);
    }

    /**
     * Clicks a button of the latest dialog, then idles the main looper so work posted by the click
     * runs before the checks.
     */
    private static void answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void powerSendsTheModelsCodeAndYesSavesItAndOpensItsRemote() throws Exception {
        CFORCAT_SelectModelActivity activity = open("Tv", "BrandA");
        pressPowerOfModel(activity, 1);
        // Index 1 is the second of the two models, shown counting from 1.
        assertEquals("Model 2 of 2", ((TextView) activity.findViewById(R.id.modelnumber)).getText().toString());
        assertEquals(1, sent().size());
        // The power press sends the model's "Power On" code once, with its own frequency and
        // timings.
        assertSentCode(model("Tv/BrandA", 1).getString("Power On"), lastSent());

        answer(DialogInterface.BUTTON_POSITIVE);
        // The saved key is the path, "$" and the model index counted from 0.
        assertEquals(Collections.singleton("Tv/BrandA$1"),
                activity.getSharedPreferences("SAVEDREMOTES", 0).getStringSet("savedremotes", null));
        Intent remote = shadowOf(activity).getNextStartedActivity();
        assertEquals(CFORCAT_TvRemote.class.getName(), remote.getComponent().getClassName());
        assertEquals("Tv/BrandA", remote.getStringExtra("PATH"));
        assertEquals(1, remote.getIntExtra("CURRENTMODEL", -1));
    }

    @Test
    public void noMovesOnToTheNextModel() {
        CFORCAT_SelectModelActivity activity = open("Tv", "BrandA");
        pressPowerOfModel(activity, 0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // No on model 0 turns the pager to model 1 and starts no screen.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.modelpager)).getCurrentItem());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aModelThatIsNotInTheFileSendsNothingAndAsksNothing() {
        CFORCAT_SelectModelActivity activity = open("Tv", "BrandA");
        Bundle arguments = new Bundle();
        arguments.putString("PATH", "Tv/BrandA");
        // Index 2 is past the file's two models, so there is no code to send and no dialog to
        // show.
        arguments.putInt("REMOTENUMBER", 2);
        PowerButtonFragment page = new PowerButtonFragment();
        page.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(page, null).commitNow();
        page.getView().findViewById(R.id.powerbutton).performClick();
        assertTrue(sent().isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAnEmitterItToastsAndSendsNothing() {
        // Set before the activity is built, so the screen sees no emitter from its first page.
        ShadowConsumerIrManager.hasEmitter = false;
        CFORCAT_SelectModelActivity activity = open("Tv", "BrandA");
        pressPowerOfModel(activity, 0);
        assertEquals("Sorry this app is not Compatible with your device", ShadowToast.getTextOfLatestToast());
        assertTrue(sent().isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
