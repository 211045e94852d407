/*
 * Opens the brand list for "DVD" and checks that its rows match the asset listing and that search
 * narrows them without regard to case. It then checks that tapping the one row left opens the
 * model test with that brand. Filtering finishes off the main thread, so each search step waits
 * with idleUntil for the expected count.
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_SelectBrandActivity;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_SelectModelActivity;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.adapters.BrandNamesAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J3: the brand list of a device type, its search and its tap. */
@RunWith(RobolectricTestRunner.class)
public class BrandListTest extends IrTestSupport {

    @Test
    public void listsTheAssetBrandsFiltersThemAndOpensTheModelTest() throws Exception {
        Intent intent = new Intent().putExtra("remoteType", "DVD");
        CFORCAT_SelectBrandActivity brands = Robolectric.buildActivity(CFORCAT_SelectBrandActivity.class, intent).setup().get();
        RecyclerView list = brands.findViewById(R.id.brandsrecycler);
        BrandNamesAdapter adapter = (BrandNamesAdapter) list.getAdapter();
        // The rows are the asset folder listing in its own order, with nothing sorted or filtered
        // yet.
        assertEquals(Arrays.asList(brands.getAssets().list("DVD")), adapter.list);
        assertEquals("Select DVD Brand", ((TextView) brands.findViewById(R.id.my_header_text)).getText().toString());

        EditText search = brands.findViewById(R.id.search);
        // "nDb" matches only "BrandB", which shows that the match ignores case and can fall inside
        // the name.
        search.setText("nDb");
        idleUntil(() -> adapter.getItemCount() == 1);
        assertEquals("BrandB", adapter.list.get(0));
        search.setText("");
        // Clearing the search brings back both brands of the DVD folder.
        idleUntil(() -> adapter.getItemCount() == 2);
        search.setText("zzz");
        idleUntil(() -> adapter.getItemCount() == 0);

        // Only BrandA is left, so the single child row on screen is the one that gets clicked.
        search.setText("branda");
        idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(brands).getNextStartedActivity();
        assertEquals(CFORCAT_SelectModelActivity.class.getName(), opened.getComponent().getClassName());
        // The list's "remoteType" is passed on as "DEVICETYPE" and the row's name as "BRAND".
        assertEquals("DVD", opened.getStringExtra("DEVICETYPE"));
        assertEquals("BrandA", opened.getStringExtra("BRAND"));
    }
}
