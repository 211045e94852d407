/*
 * Turns one brand's code file into a swipeable test, with one page per model, and records the
 * model the user confirms. onCreate reads the model count once from the JSON array at
 * DEVICETYPE/BRAND, and both the pager's adapter and the "Model x of n" label use that count. Each
 * page gets its model's index for PowerButtonFragment. showWorkingDialog reads the pager's current
 * page, so the answer acts on the page that was shown when the dialog opened. Yes stores
 * "path$index" in shared preferences and starts the remote class named after the device type.
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashSet;
import java.util.Set;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.R;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.fragments.PowerButtonFragment;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.utils.Helper;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Model test: one PowerButtonFragment a model of the file assets/DEVICETYPE/BRAND. After a power
 * press, showWorkingDialog asks whether the device responded: yes saves the model and opens its
 * remote screen, no moves on to the next model.
 */
public class CFORCAT_SelectModelActivity extends AppCompatActivity {
    private static final String TAG = "SELECTMODEL";
    ViewPager modelPager;
    TextView modelNumber;
    String deviceType, brand, path;
    int numberOfModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cforcat_activity_select_model);

        deviceType = getIntent().getStringExtra("DEVICETYPE");
        brand = getIntent().getStringExtra("BRAND");
        // Asset path of the brand's file: "Tv" and "BrandA" give "Tv/BrandA". It is both a page
        // argument and the prefix of the saved key.
        path = deviceType + "/" + brand;
        TextView header = findViewById(R.id.my_header_text);
        header.setText(brand);
        try {
            // Only the array length is kept, and each page reads its own model later. If the file
            // does not parse, the count stays 0 and the pager has no pages.
            numberOfModels = new JSONArray(Helper.loadJSONFromAsset(this, path)).length();
        } catch (JSONException e) {
            Log.e(TAG, "onCreate: cannot read " + path, e);
        }

        modelNumber = findViewById(R.id.modelnumber);
        modelPager = findViewById(R.id.modelpager);
        modelPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                // The shown name counts from 1 while REMOTENUMBER counts from 0, so position 1 is
                // "BrandA 2" with index 1.
                bundle.putString("MODELNAME", brand + " " + (position + 1));
                bundle.putString("PATH", path);
                bundle.putInt("REMOTENUMBER", position);
                PowerButtonFragment fragment = new PowerButtonFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return numberOfModels;
            }
        });
        modelPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showModelNumber(position);
            }
        });
        // The page listener fires only on a change, so the first page's label is set here by hand.
        showModelNumber(0);
    }

    private void showModelNumber(int position) {
        modelNumber.setText("Model " + (position + 1) + " of " + numberOfModels);
    }

    public void showWorkingDialog() {
        // Read now rather than in the button handlers, so the answer applies to the model that was
        // tested even if the page moves while the dialog is open.
        final int model = modelPager.getCurrentItem();
        new AlertDialog.Builder(this)
                .setMessage("Did your device respond?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveAndOpenRemote(model);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On the last model, ViewPager clamps the index, so the pager stays on
                        // that page.
                        modelPager.setCurrentItem(model + 1);
                    }
                })
                .show();
    }

    /**
     * Saves "PATH$model" in the form MyRemotesAdapter reads, then opens CFORCAT_(type)Remote.
     */
    private void saveAndOpenRemote(int model) {
        SharedPreferences preferences = getSharedPreferences("SAVEDREMOTES", MODE_PRIVATE);
        // A copy: the set the preferences return must not be changed in place.
        Set<String> savedRemotes = new HashSet<>(preferences.getStringSet("savedremotes", new HashSet<String>()));
        // Entries have the form "path$index", for example "Tv/BrandA$1". Confirming the same model
        // twice leaves one entry, because the set ignores duplicates.
        savedRemotes.add(path + "$" + model);
        // The entry is written before the class lookup below, so it stays saved even when no
        // remote screen exists for the type.
        preferences.edit().putStringSet("savedremotes", savedRemotes).apply();
        try {
            // The class name is this class's package plus "CFORCAT_", the device type and
            // "Remote". Type "Tv" gives ...activities.CFORCAT_TvRemote, so an asset folder name
            // must match a class name exactly.
            Intent intent = new Intent(this, Class.forName(getClass().getPackage().getName() + ".CFORCAT_" + deviceType + "Remote"));
            intent.putExtra("PATH", path);
            intent.putExtra("CURRENTMODEL", model);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            // A type without a remote class gets a short toast, and the user stays on the model
            // test.
            Toast.makeText(this, path + " does not exist yet", Toast.LENGTH_SHORT).show();
        }
    }

    public void back(View v) {
        onBackPressed();
    }
}
