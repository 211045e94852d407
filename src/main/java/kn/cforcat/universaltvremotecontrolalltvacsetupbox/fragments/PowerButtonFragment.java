/*
 * Shows a single power button for trying one candidate remote model. Its arguments give the asset
 * path and the remote number. On each tap it reparses the asset file, picks that remote's code
 * object and reinitialises the IR transmitter. When the device has an emitter, it then sends the
 * "Power On" code and asks the host activity to show its working dialog. The host must be
 * CFORCAT_SelectModelActivity, because the tap handler casts getActivity to it.
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox.fragments;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.R;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities.CFORCAT_SelectModelActivity;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.utils.Helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PowerButtonFragment extends Fragment {

    private static final String TAG = "POWERBUTTON";
    private ConsumerIrManager CIR;
    private Bundle bundle;
    private String modelname;
    private ImageView powerButton;
    /**
     * Code object for the selected model, reloaded on every tap by loadCurrentRemote.
     */
    public JSONObject currentRemote;
    String path;
    int remotenumber;

    public PowerButtonFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cforcat_fragment_power_button, container, false);
        powerButton = v.findViewById(R.id.powerbutton);
        init();
        return v;
    }

    private void init() {
        // The fragment must be created with arguments holding "PATH" and "REMOTENUMBER"; they are
        // read once, when the view is built.
        bundle = getArguments();
        modelname = bundle.getString("MODELNAME");
        path = bundle.getString("PATH");
        remotenumber = bundle.getInt("REMOTENUMBER");
        CIR = (ConsumerIrManager) getContext().getSystemService(Context.CONSUMER_IR_SERVICE);
        setPowerButtonClickListener();
    }

    private void setPowerButtonClickListener() {
        powerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The asset is loaded on every press, not once in init, so each tap reads and
                // parses the file again.
                loadCurrentRemote();
                // Helper's transmitter and pattern adapter are rebuilt before sending, because
                // sendIRCode uses both.
                Helper.initalizeInfared(getContext());
                try {
                    if (Helper.hasIRblaster(getContext())) {
                        // If loading failed, currentRemote has no codes: getString throws and
                        // nothing is sent or asked.
                        Helper.sendIRCode(currentRemote.getString("Power On"), currentRemote);
                        ((CFORCAT_SelectModelActivity) getActivity()).showWorkingDialog();
                    } else {
                        Toast.makeText(getContext(), "Sorry this app is not Compatible with your device", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "onClick: error getting power on", e);
                }
            }
        });
    }

    public void loadCurrentRemote() {
        try {
            JSONArray array = new JSONArray(Helper.loadJSONFromAsset(getContext(), path));
            // The asset is a JSON array whose element at index remotenumber is an object keyed by
            // that same number as a string; for remote 3 this reads array[3]["3"].
            currentRemote =
                    array.
                            getJSONObject(remotenumber).
                            getJSONObject(String.valueOf(remotenumber));
        } catch (JSONException e) {
            // On a parse failure currentRemote is emptied, so no earlier or missing remote is used.
            currentRemote = new JSONObject();
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                Log.w(TAG, "loadCurrentRemote: ", e1);
            }
        }
    }
}
