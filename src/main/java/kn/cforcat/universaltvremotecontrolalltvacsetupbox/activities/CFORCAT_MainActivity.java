/*
 * Shows the home screen, which routes to the remote lists and hosts an adaptive banner ad. Each
 * category handler starts the brand-selection screen with a remoteType extra naming the category.
 * The favourites handler opens the saved-remotes screen with no extra. The banner is sized from
 * the container width once the first layout pass completes, and a button reloads it on demand.
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.R;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.utils.Helper;

public class CFORCAT_MainActivity extends AppCompatActivity {

    /**
     * Ensures the layout listener loads the banner only on the first of the repeated layout
     * passes.
     */
    private boolean initialLayoutComplete = false;
    private FrameLayout adContainerView;
    Context context;
    private PublisherAdView admobadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cforcat_activity_main);

        context = CFORCAT_MainActivity.this;
        MobileAds.initialize(CFORCAT_MainActivity.this);
        final Button btn = findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadBanner(getAdSize());
            }
        });
        MobileAds.initialize(this);
        

        adContainerView = findViewById(R.id.ad_view_container);

        adContainerView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (!initialLayoutComplete) {
                                    initialLayoutComplete = true;
                                    loadBanner(getAdSize());
                                }
                            }
                        });

        Helper.getheightandwidth(CFORCAT_MainActivity.this);
        this.init();

        ImageView goBack = findViewById(R.id.back);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This class does not override onBackPressed, so the default back behaviour
                // applies and this screen finishes.
                onBackPressed();
            }
        });
    }

    private void init() {

    }

    public void openTvRemoteList(View view) {
        Intent i = new Intent(context, CFORCAT_SelectBrandActivity.class);
        // The four category handlers differ only in this remoteType value ("Tv", "Cable", "Ac" or
        // "DVD"). It is the only thing that tells the brand screen which category was chosen.
        i.putExtra("remoteType", "Tv");
        startActivity(i);
    }

    public void openFavouriteList(View view) {
        // Opens the saved-remotes screen; no extra is passed.
        Intent j = new Intent(context, CFORCAT_MyRemotes.class);
        startActivity(j);
    }

    public void openSetupBoxRemoteList(View view) {
        Intent i = new Intent(context, CFORCAT_SelectBrandActivity.class);
        i.putExtra("remoteType", "Cable");
        startActivity(i);
    }


    public void openAcRemoteList(View view) {
        Intent i = new Intent(context, CFORCAT_SelectBrandActivity.class);
        i.putExtra("remoteType", "Ac");
        startActivity(i);
    }

    public void openDvdRemoteList(View view) {
        Intent i = new Intent(context, CFORCAT_SelectBrandActivity.class);
        i.putExtra("remoteType", "DVD");
        startActivity(i);
    }

    private void loadBanner(AdSize adSize) {
        // Create a new ad view.

        admobadView = new PublisherAdView(this);
        admobadView.setAdUnitId(getString(R.string.AdaptiveBanner));
        admobadView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        // Removing old views keeps a single banner in the container when the button reloads it.
        adContainerView.removeAllViews();
        adContainerView.addView(admobadView);

        admobadView.setAdSizes(adSize);
        PublisherAdRequest adRequest =
                new PublisherAdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();

        admobadView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();
        // Before layout the container reports a width of 0, so the screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Pixels divided by density give dp; for example, 720 px at density 2.0 gives 360 dp for
        // the adaptive banner.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(this, adWidth);
    }

}// MainClass Ends Here
