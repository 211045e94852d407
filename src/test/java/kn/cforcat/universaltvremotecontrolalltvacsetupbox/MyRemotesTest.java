/*
 * Seeds the "savedremotes" set in shared preferences and opens My Remotes. It checks the rows, the
 * screens they open, and what removing a row does to the list, the stored set and the empty-state
 * text. A row's label is the brand plus the model index counted from 1, so "Ac/BrandB$0" shows as
 * "BrandB-1".
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_AcRemote;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_MyRemotes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J5: saved remotes are listed, opened and removed. */
@RunWith(RobolectricTestRunner.class)
public class MyRemotesTest {

    private static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SAVEDREMOTES", Context.MODE_PRIVATE);
    }

    private static CFORCAT_MyRemotes open() {
        CFORCAT_MyRemotes activity = Robolectric.buildActivity(CFORCAT_MyRemotes.class).setup().get();
        // Idling the main looper lets posted work run and the list lay out its rows before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Only the rows currently attached to the RecyclerView are searched, which is enough for the
     * two rows here.
     */
    private static View row(CFORCAT_MyRemotes activity, String label) {
        RecyclerView list = activity.findViewById(R.id.myremotesrecycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.devicename)).getText().toString().equals(label)) {
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void savedRemotesAreListedOpenedAndRemoved() {
        // commit writes synchronously, so the set is stored before the activity reads it.
        saved().edit().putStringSet("savedremotes", new HashSet<>(Arrays.asList("Tv/BrandA$1", "Ac/BrandB$0"))).commit();
        CFORCAT_MyRemotes activity = open();
        // When there are saved remotes, both the no-remote text and the ad placeholder are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.noremotetext).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_adplaceholder).getVisibility());

        row(activity, "BrandB-1").performClick();
        Intent remote = shadowOf(activity).getNextStartedActivity();
        // The type before "/" picks the remote class, and the index after "$" comes back as
        // CURRENTMODEL 0.
        assertEquals(CFORCAT_AcRemote.class.getName(), remote.getComponent().getClassName());
        assertEquals("Ac/BrandB", remote.getStringExtra("PATH"));
        assertEquals(0, remote.getIntExtra("CURRENTMODEL", -1));

        // Removing a row updates the stored set at once. The next lines check both the list and
        // the preferences.
        row(activity, "BrandB-1").findViewById(R.id.remove).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.myremotesrecycler)).getChildCount());
        row(activity, "BrandA-2");
        assertEquals(Collections.singleton("Tv/BrandA$1"), saved().getStringSet("savedremotes", null));
        assertEquals(View.GONE, activity.findViewById(R.id.noremotetext).getVisibility());

        // A new instance reads the preferences again, which shows the removal was stored and not
        // only dropped from the list.
        CFORCAT_MyRemotes reopened = open();
        assertEquals(1, ((RecyclerView) reopened.findViewById(R.id.myremotesrecycler)).getChildCount());
        row(reopened, "BrandA-2").findViewById(R.id.remove).performClick();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.noremotetext).getVisibility());
        // Removing the last remote leaves an empty set under the key rather than a missing key,
        // and it shows the no-remote text.
        assertEquals(Collections.emptySet(), saved().getStringSet("savedremotes", null));
    }

    @Test
    public void withNoSavedRemoteTheNoRemoteTextShows() {
        CFORCAT_MyRemotes activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noremotetext).getVisibility());
    }
}
