/*
 * Builds the home screen and checks its five choices, its banner, and its My Remotes and back
 * buttons. It then checks that each device-type button opens the brand list with the type name
 * that the asset folders and remote classes use. Each started intent is taken off the activity's
 * queue with getNextStartedActivity, so a check never sees the intent of an earlier click.
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_MainActivity;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_MyRemotes;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_SelectBrandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J1 home screen and J2 device type choice. README's start command runs this class. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void homeScreenStartsWithItsFiveChoicesAndBanner() {
        CFORCAT_MainActivity home = Robolectric.buildActivity(CFORCAT_MainActivity.class).setup().get();
        // The labels of the five buttons are printed, so a run also shows the home screen's texts.
        StringBuilder shown = new StringBuilder("Home screen:");
        for (int id : new int[] {R.id.open_tv, R.id.open_setupbox, R.id.open_ac, R.id.open_dvd, R.id.open_myremotes}) {
            Button choice = home.findViewById(id);
            assertTrue(choice.isShown());
            shown.append(" [").append(choice.getText()).append(']');
        }
        System.out.println(shown);

        // After the btn button is pressed, the ad container must hold exactly one PublisherAdView.
        home.findViewById(R.id.btn).performClick();
        FrameLayout banner = home.findViewById(R.id.ad_view_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof PublisherAdView);

        home.findViewById(R.id.open_myremotes).performClick();
        assertEquals(CFORCAT_MyRemotes.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Back on the home screen finishes the activity rather than opening another screen.
        home.findViewById(R.id.back).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachDeviceTypeOpensTheBrandListWithItsRemoteType() {
        CFORCAT_MainActivity home = Robolectric.buildActivity(CFORCAT_MainActivity.class).setup().get();
        int[] buttons = {R.id.open_tv, R.id.open_setupbox, R.id.open_ac, R.id.open_dvd};
        // The setup-box button passes "Cable", the same name as its asset folder and
        // CFORCAT_CableRemote. The order of this array must match the buttons above.
        String[] types = {"Tv", "Cable", "Ac", "DVD"};
        for (int i = 0; i < buttons.length; i++) {
            View button = home.findViewById(buttons[i]);
            button.performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(CFORCAT_SelectBrandActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(types[i], opened.getStringExtra("remoteType"));
        }
    }
}
