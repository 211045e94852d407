/*
 * Lists the user's saved remotes in a RecyclerView and shows a native ad once one loads. onCreate
 * wires the ad placeholder first, then initialises the shared infrared helper and the list
 * adapter. It shows the empty-list text when the adapter has no items. The native ad flows from
 * loadNativeAds through the loader callback into populateNativeAdView, which fills the views
 * registered earlier in initNativeAdvanceAds.
 */
package kn.cforcat.universaltvremotecontrolalltvacsetupbox.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

import kn.cforcat.universaltvremotecontrolalltvacsetupbox.R;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.adapters.MyRemotesAdapter;
import kn.cforcat.universaltvremotecontrolalltvacsetupbox.utils.Helper;

public class CFORCAT_MyRemotes extends AppCompatActivity {

    RecyclerView myremotesRecycler;
    MyRemotesAdapter myRemotesAdapter;
    /**
     * Static so that shonoremotetxt can be called without an instance; it refers to the view set
     * by the most recent onCreate.
     */
    public static TextView noremotestext;
    Context context;
    private AdLoader adLoader;

    // tells the Google Mobile Ads SDK the Native Ads to load.
    public static final int NUMBER_OF_ADS = 1;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private AdView mAdView;
    private FrameLayout flNativeAds;
    FrameLayout frameLayout;
    private UnifiedNativeAd nativeAd;
    private UnifiedNativeAdView nativeAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cforcat_activity_my_remotes);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = CFORCAT_MyRemotes.this;

        // Showing Admo's Native Advance Adds
        flNativeAds = findViewById(R.id.fl_adplaceholder);

        initNativeAdvanceAds();

        myremotesRecycler = findViewById(R.id.myremotesrecycler);
        noremotestext = findViewById(R.id.noremotetext);
        // Runs after noremotestext is found, because init may call shonoremotetxt, which
        // dereferences that view.
        this.init();

        TextView textView = findViewById(R.id.my_header_text);
        textView.setText("Universal Tv Remote Control");

    }

    public void back(View v) {
        onBackPressed();
    }

    private void init() {

        // Initialises Helper's infrared state before the adapter is created with this activity.
        Helper.initalizeInfared(CFORCAT_MyRemotes.this);
        myRemotesAdapter = new MyRemotesAdapter(CFORCAT_MyRemotes.this);
        myremotesRecycler.setLayoutManager(new LinearLayoutManager(CFORCAT_MyRemotes.this));
        myremotesRecycler.setAdapter(myRemotesAdapter);
        // With zero saved remotes, the empty-list message is made visible while the list itself
        // stays empty.
        if (myRemotesAdapter.getItemCount() == 0) {
            shonoremotetxt();
        }


    }

    public static void shonoremotetxt() {
        noremotestext.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {

        // Clears the keep-screen-on flag added in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }


    // START: Set Native Advance Ads Code
    private void initNativeAdvanceAds() {
        //Ad place holder
        flNativeAds = findViewById(R.id.fl_adplaceholder);

        // The placeholder stays hidden until an ad arrives, so a failed load leaves no empty ad
        // box on screen.
        flNativeAds.setVisibility(View.GONE);

        nativeAdView = findViewById(R.id.ad_view);
        // Registering these child views tells the ad view which part shows which asset.
        // populateNativeAdView casts them to TextView, Button and ImageView, so the layout must
        // use those types.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));

        loadNativeAds();
    }

    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        // A missing icon is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Called after every asset is filled, so the ad is registered with a completed view.
        adView.setNativeAd(nativeAd);
    }

    private void loadNativeAds() {
        // Create video options that start unmuted.
        final VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        // Create an ad options object to use these video options.
        final NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // The loader requests ads for the native unit id and, once built, is stored in adLoader,
        // which the load callback reads.
        AdLoader.Builder builder = new AdLoader.Builder(CFORCAT_MyRemotes.this, getString(R.string.native_ad_unit_id));
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // isLoading is false once every requested ad has arrived or failed. With
                        // NUMBER_OF_ADS at 1, that happens after this single ad, so the
                        // placeholder is shown and filled then.
                        if (!adLoader.isLoading()) {
                            flNativeAds.setVisibility(View.VISIBLE);
                            populateNativeAdView(unifiedNativeAd, nativeAdView);
                        }
                    }
                }).withAdListener(new AdListener() {
            // A failed load is only logged, and the placeholder stays hidden.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Handle the failure by logging.
                Log.e("Softkeyboard", " previous  failed to load. Attempting to load another.");
                adLoader.isLoading();
            }

        }).withNativeAdOptions(adOptions).build();
        // Load the native ad.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }
    // END: Set Native Advance Ads Code
}//MainClass Ends Here
