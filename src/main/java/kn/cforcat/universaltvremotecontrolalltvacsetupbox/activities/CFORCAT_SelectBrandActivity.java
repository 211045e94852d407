/*
 * Fills a list with the brand entries that Helper.listAssetFolders finds for the device type in
 * the "remoteType" extra. It hands them to a BrandNamesAdapter along with that type and this
 * activity, and feeds every edit of the search box to the adapter's filter. The adapter is built
 * before the search listener is attached, because the listener reaches it through the field.
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.R;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.adapters.BrandNamesAdapter;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.utils.Helper;

/**
 * Brand list of one device type. The brands are the files of the asset folder named by the
 * "remoteType" extra, and the search box filters them as the user types.
 */
public class CFORCAT_SelectBrandActivity extends AppCompatActivity {

    RecyclerView brandsRecycler;
    BrandNamesAdapter brandNamesAdapter;
    EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cforcat_activity_select_brand);

        String remoteType = getIntent().getStringExtra("remoteType");
        TextView header = findViewById(R.id.my_header_text);
        header.setText("Select " + remoteType + " Brand");

        // The array is copied into an ArrayList, which can grow and shrink, unlike the fixed-size
        // view that Arrays.asList returns.
        ArrayList<String> brands = new ArrayList<>(Arrays.asList(Helper.listAssetFolders(remoteType, this)));
        brandNamesAdapter = new BrandNamesAdapter(brands, remoteType, CFORCAT_SelectBrandActivity.this);
        brandsRecycler = findViewById(R.id.brandsrecycler);
        brandsRecycler.setLayoutManager(new LinearLayoutManager(this));
        brandsRecycler.setAdapter(brandNamesAdapter);

        search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke with the whole current text. An Android Filter does its
                // work off the main thread and publishes the result later, so the list changes a
                // moment after the edit.
                brandNamesAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Has the View parameter of a click handler and behaves like the system back key.
     */
    public void back(View v) {
        onBackPressed();
    }
}
