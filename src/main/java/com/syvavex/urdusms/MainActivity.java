/*
 * Shows a menu of six cards. Tapping a card fills the RecyclerView with that card's string array
 * and swaps the menu for the list, and Back swaps them back. onCreate first builds the
 * interstitials and both banners from values already in the default SharedPreferences. Only after
 * that does it fetch Firebase Remote Config and write the fetched values into those same
 * preferences, so fetched settings take effect on a later onCreate, not the current one. Each card
 * tap advances two click counters and calls ShowAds, which compares them with stored thresholds to
 * decide whether an interstitial appears.
 */
package com.syvavex.urdusms;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    // Binding All Controls
    RecyclerView RecMyListView;
    CardView CardView1, CardView2, CardView3, CardView4, CardView5, CardView6;
    LinearLayout MenuLayout;

    /**
     * Thresholds parsed from Remote Config. They start at 0 and keep their previous value when
     * either config string is empty, and whatever they hold is written to preferences.
     */
    int INS_Admob_Count, INS_FB_Count;
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    // Ads Banner and Interstial
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;  // Admob interstial object
    public InterstitialAd interstitialAd; //Facebook interstitial object

    /**
     * Card taps since the last AdMob or Facebook interstitial was shown. ShowAds compares these
     * with the stored thresholds and resets them. They are instance fields, so they restart at 0
     * each time the activity is created.
     */
    int AdmobCounter = 0;
    int FbCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);


        RecMyListView = findViewById(R.id.myListView);
        RecMyListView.setLayoutManager(new LinearLayoutManager(this));

        CardView1 = findViewById(R.id.cardview1);
        CardView2 = findViewById(R.id.cardview2);
        CardView3 = findViewById(R.id.cardview3);
        CardView4 = findViewById(R.id.cardview4);
        CardView5 = findViewById(R.id.cardview5);
        CardView6 = findViewById(R.id.cardview6);

        MenuLayout = findViewById(R.id.menulayout);

        CardView1.setOnClickListener(this);
        CardView2.setOnClickListener(this);
        CardView3.setOnClickListener(this);
        CardView4.setOnClickListener(this);
        CardView5.setOnClickListener(this);
        CardView6.setOnClickListener(this);

        CardView1.setAnimation(AnimationUtils.loadAnimation(this, R.anim.item_animation_fall_down));
        CardView2.setAnimation(AnimationUtils.loadAnimation(this, R.anim.item_animation_fall_down));
        CardView3.setAnimation(AnimationUtils.loadAnimation(this, R.anim.item_animation_fall_down));
        CardView4.setAnimation(AnimationUtils.loadAnimation(this, R.anim.item_animation_fall_down));
        CardView5.setAnimation(AnimationUtils.loadAnimation(this, R.anim.item_animation_fall_down));
        CardView6.setAnimation(AnimationUtils.loadAnimation(this, R.anim.item_animation_fall_down));

        // These three read preferences written by an earlier run's Remote Config callback below.
        // Until a fetch has stored a condition, both banner conditions and the interstitial
        // condition default to "false", so no banner is shown and ShowAds shows nothing.
        INSAdsCode(); //Loading Interstitial ad
        mBannerCodeTOP(); //Loading Banner ads TOP
        mBannerCodeBottom(); //Loading Banner ads Bottom



        try {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // 3600 is the cache expiration in seconds, so a fetch within an hour of the last
            // successful one is answered from cached values. The listener is tied to this activity
            // and is dropped if the activity stops first.
            mFirebaseRemoteConfig.fetch(3600).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // When the fetch fails, the previously activated values are still read and
                    // written below, so the preferences are overwritten either way. getString
                    // yields an empty string for a key that has no value.
                    if (task.isSuccessful()) {
                        mFirebaseRemoteConfig.activateFetched();
                    } else {
                        Log.d("Tag", "onComplete: ");
                    }

                    String Admob_Banner_Code = mFirebaseRemoteConfig.getString("AdMob_Banner_AdCode");
                    String FB_Banner_Code = mFirebaseRemoteConfig.getString("FB_Banner_AdCode");
                    String Admob_INS_Code = mFirebaseRemoteConfig.getString("Admob_INS_AdCode");
                    String FB_INS_Code = mFirebaseRemoteConfig.getString("FB_INS_AdCode");

                    String ins_condition = mFirebaseRemoteConfig.getString("INS_Ads_Condition");

                    String txt_admob = mFirebaseRemoteConfig.getString("INS_Admob_Count");
                    String txt_fb = mFirebaseRemoteConfig.getString("INS_FB_Count");
                    // Both counts must be non-empty before either is updated. parseInt throws
                    // NumberFormatException on text that is not a whole number: "3" parses to 3,
                    // but "3.0" throws.
                    if (!txt_admob.isEmpty() && !txt_fb.isEmpty()) {
                        INS_Admob_Count = Integer.parseInt(txt_admob);
                        INS_FB_Count = Integer.parseInt(txt_fb);
                    }

                    String AdsCondition_TOP = mFirebaseRemoteConfig.getString("Main_Banner_Condition_Top");
                    String AdsCondition_Bottom = mFirebaseRemoteConfig.getString("Main_Banner_Condition_Bottom");

                    // apply writes asynchronously. These keys are read back by mBannerCodeTOP,
                    // mBannerCodeBottom, INSAdsCode and ShowAds.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit();
                    editor.putString("Admob_INS_AdCode", Admob_INS_Code);
                    editor.putString("FB_INS_AdCode", FB_INS_Code);
                    editor.putString("INS_Ads_Condition", ins_condition);
                    editor.putInt("INS_Admob_Count", INS_Admob_Count);
                    editor.putInt("INS_FB_Count", INS_FB_Count);

                    editor.putString("AdMob_Banner_AdCode", Admob_Banner_Code);
                    editor.putString("FB_Banner_AdCode", FB_Banner_Code);
                    editor.putString("Main_Banner_Condition_Top", AdsCondition_TOP);
                    editor.putString("Main_Banner_Condition_Bottom", AdsCondition_Bottom);
                    editor.apply();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case replaces the adapter with a new one over its card's array, hides the menu,
            // shows the list, counts the tap for both networks and lets ShowAds decide on an
            // interstitial. The cases differ only in which array they use.
            case R.id.cardview1:
                RecMyListView.setAdapter(new MyListViewAdapter(getResources().getStringArray(R.array.poetry1)));
                MenuLayout.setVisibility(View.GONE);
                RecMyListView.setVisibility(View.VISIBLE);
                // Both counters advance together, whichever interstitial condition is active.
                AdmobCounter++;
                FbCounter++;
                ShowAds();
                break;

            case R.id.cardview2:
                RecMyListView.setAdapter(new MyListViewAdapter(getResources().getStringArray(R.array.poetry2)));
                MenuLayout.setVisibility(View.GONE);
                RecMyListView.setVisibility(View.VISIBLE);
                AdmobCounter++;
                FbCounter++;
                ShowAds();
                break;

            case R.id.cardview3:
                RecMyListView.setAdapter(new MyListViewAdapter(getResources().getStringArray(R.array.poetry3)));
                MenuLayout.setVisibility(View.GONE);
                RecMyListView.setVisibility(View.VISIBLE);
                AdmobCounter++;
                FbCounter++;
                ShowAds();
                break;

            case R.id.cardview4:
                RecMyListView.setAdapter(new MyListViewAdapter(getResources().getStringArray(R.array.poetry4)));
                MenuLayout.setVisibility(View.GONE);
                RecMyListView.setVisibility(View.VISIBLE);
                AdmobCounter++;
                FbCounter++;
                ShowAds();
                break;

            case R.id.cardview5:
                RecMyListView.setAdapter(new MyListViewAdapter(getResources().getStringArray(R.array.poetry5)));
                MenuLayout.setVisibility(View.GONE);
                RecMyListView.setVisibility(View.VISIBLE);
                AdmobCounter++;
                FbCounter++;
                ShowAds();
                break;

            case R.id.cardview6:
                RecMyListView.setAdapter(new MyListViewAdapter(getResources().getStringArray(R.array.poetry6)));
                MenuLayout.setVisibility(View.GONE);
                RecMyListView.setVisibility(View.VISIBLE);
                AdmobCounter++;
                FbCounter++;
                ShowAds();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the list is showing, Back returns to the card menu without finishing the activity.
        // The default behaviour runs only from the menu. The old adapter stays set until the next
        // card tap replaces it.
        if (RecMyListView.getVisibility() == View.VISIBLE) {
            RecMyListView.setVisibility(View.GONE);
            MenuLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }


    // Banner TOP Code {come from firebase with Shared Preferences}
    public void mBannerCodeTOP() {

        // Condition "1" loads an AdMob banner and "2" a Facebook banner into the top layout, which
        // is made visible first. "false", any other value, and a missing key (which defaults to
        // "false") all hide the layout.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        String Admob_Banner_Code = prefs.getString("AdMob_Banner_AdCode", "ca-app-pub-0000000000000000/0000000000");
        String FB_Banner_Code = prefs.getString("FB_Banner_AdCode", "00000000000000000000000000");
        String AdsCondition = prefs.getString("Main_Banner_Condition_Top", "false");

        if (AdsCondition != null) {
            switch (AdsCondition) {
                case "1":
                    if (Admob_Banner_Code != null) {
                        LinearLayout mBanner_Layouts = findViewById(R.id.layout_banner_TOP);
                        mBanner_Layouts.setVisibility(View.VISIBLE);
                        AdsConfig.Admob_AdsBanner_Top(MainActivity.this, mBanner_Layouts, Admob_Banner_Code);
                    }
                    break;
                case "2":
                    if (FB_Banner_Code != null) {
                        LinearLayout mBanner_Layouts = findViewById(R.id.layout_banner_TOP);
                        mBanner_Layouts.setVisibility(View.VISIBLE);
                        AdsConfig.FB_AdsBanner_Top(MainActivity.this, mBanner_Layouts, FB_Banner_Code);
                    }
                    break;
                case "false":
                    LinearLayout mBanner_Layout = findViewById(R.id.layout_banner_TOP);
                    mBanner_Layout.setVisibility(View.GONE);
                    break;
                default:
                    LinearLayout mBanner_Layouts = findViewById(R.id.layout_banner_TOP);
                    mBanner_Layouts.setVisibility(View.GONE);
                    break;
            }
        }
    }
    // Banner Bottom Code { come from firebase with Shared Preferences }
    public void mBannerCodeBottom() {
        // Mirrors mBannerCodeTOP with the bottom condition key and layout. Both methods read the
        // same AdMob and Facebook banner codes, so the two slots differ only in which network each
        // condition picks and, for Facebook, the banner height.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String Admob_Banner_Code = prefs.getString("AdMob_Banner_AdCode", "ca-app-pub-0000000000000000/0000000000");
        String FB_Banner_Code = prefs.getString("FB_Banner_AdCode", "000000000000000_000000000000000");
        String AdsCondition = prefs.getString("Main_Banner_Condition_Bottom", "false");

        if (AdsCondition != null) {
            switch (AdsCondition) {
                case "1":
                    if (Admob_Banner_Code != null) {
                        LinearLayout mBanner_Layouts = findViewById(R.id.layout_banner_Bottom);
                        mBanner_Layouts.setVisibility(View.VISIBLE);
                        AdsConfig.Admob_AdsBanner_Bottom(MainActivity.this, mBanner_Layouts, Admob_Banner_Code);
                    }
                    break;
                case "2":
                    if (FB_Banner_Code != null) {
                        LinearLayout mBanner_Layouts = findViewById(R.id.layout_banner_Bottom);
                        mBanner_Layouts.setVisibility(View.VISIBLE);
                        AdsConfig.FB_AdsBanner_Bottom(MainActivity.this, mBanner_Layouts, FB_Banner_Code);
                    }
                    break;
                case "false":
                    LinearLayout mBanner_Layout = findViewById(R.id.layout_banner_Bottom);
                    mBanner_Layout.setVisibility(View.GONE);
                    break;
                default:
                    LinearLayout mBanner_Layouts = findViewById(R.id.layout_banner_Bottom);
                    mBanner_Layouts.setVisibility(View.GONE);
                    break;
            }
        }
    }
    // Interstitial Ad
    public void INSAdsCode() {
        // Both interstitials are created and loaded whenever their code is non-null, regardless of
        // INS_Ads_Condition. ShowAds later decides which of them, if any, to show.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        String Admob_INS_Code = prefs.getString("Admob_INS_AdCode", "ca-app-pub-0000000000000000/0000000000");
        String FB_INS_Code = prefs.getString("FB_INS_AdCode", "00000000000000000000000000");

        if (Admob_INS_Code != null) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(Admob_INS_Code);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // After the ad is closed or clicked, a new request is loaded so that a fresh ad can be
            // ready for the next threshold hit.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdClicked() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }

        if (FB_INS_Code != null) {
            interstitialAd = new InterstitialAd(this, FB_INS_Code);
            interstitialAd.loadAd();
            // The Facebook ad follows the same reload-after-dismiss-or-click pattern. The other
            // callbacks are required by the InterstitialAdListener interface and do nothing here.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
    }
    //Ads Condition
    public void ShowAds() {
        // When nothing has been stored, both thresholds default to 999 and the condition to
        // "false", so no case matches and nothing is shown. Condition "1" uses only AdMob, "2"
        // only Facebook, and "3" checks both in the same call.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        int AdmobCount = prefs.getInt("INS_Admob_Count", 999);
        int FbCount = prefs.getInt("INS_FB_Count", 999);
        String ins_condition = prefs.getString("INS_Ads_Condition", "false");
        String Admob_INS_AdCode = prefs.getString("Admob_INS_AdCode", "ca-app-pub-0000000000000000/0000000000");
        String FB_INS_AdCode = prefs.getString("FB_INS_AdCode", "ca-app-pub-0000000000000000/0000000000");


        if (ins_condition != null) {
            switch (ins_condition) {

                case "1":
                    // A counter is reset only when an ad actually shows. If the ad is not loaded,
                    // the counter stays at or above the threshold, so every later tap retries.
                    // Example with threshold 3: taps one and two only count, and tap three shows
                    // the ad and resets the counter to 0.
                    if (AdmobCounter >= AdmobCount) {
                        if (Admob_INS_AdCode != null) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                AdmobCounter = 0;
                            }
                        }
                    }
                    break;
                case "2":
                    if (FbCounter >= FbCount) {
                        if (FB_INS_AdCode != null) {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                FbCounter = 0;
                            }
                        }
                    }
                    break;
                case "3":
                    if (AdmobCounter >= AdmobCount) {
                        if (Admob_INS_AdCode != null) {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                // After an AdMob show, the counter is set to AdmobCount minus
                                // FbCount instead of 0. With counts 4 and 2, Facebook shows on
                                // taps 2, 4, 6 and so on. AdMob first shows on tap 4 and is set to
                                // 2, then reaches 4 again on tap 6, so both then show on the same
                                // taps every 2 taps. With counts 2 and 5 the counter becomes -3
                                // and needs 5 taps to reach 2.
                                AdmobCounter = AdmobCount - FbCount;
                            }
                        }
                    }

                    // This check runs even when an AdMob ad was just shown in this call, so one
                    // tap can show both interstitials.
                    if (FbCounter >= FbCount) {
                        if (FB_INS_AdCode != null) {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                FbCounter = 0;
                            }
                        }
                    }

                    break;
            }
        }

    }
}
