package kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities;

import android.os.Bundle;
import android.widget.TextView;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.R;

/**
 * TV remote. TV data is keyed to the setup-box screen's tags, so it uses that screen and its
 * handling under its own header.
 */
public class CFORCAT_TvRemote extends CFORCAT_CableRemote {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView header = findViewById(R.id.my_header_text);
        header.setText("TV Remote");
    }
}
