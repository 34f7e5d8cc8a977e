package com.brarevel.kalimattahfiziyalinajah.androidx.ui;

import a.b.k.i;
import a.b.k.j;
import a.b.m.a.d_2;
import a.k.a.k;
import a.k.a.r;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.ui.fragments.HomeFragment;
import app.ui.fragments.WisdomFragment;
import app.ui.fragments.FavoriteFragment;
import app.main.common.ui.tasks.ExitAppThread;
import app.main.common.ui.tasks.RateAppThread;
import b.d.b.r.l.l;

import com.brarevel.kalimattahfiziyalinajah.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class MainActivity extends j implements View.OnClickListener, NavigationView.a_2 {

    public final String tag = MainActivity.class.getSimpleName();
    public String devPageUrl = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID";
    public String appStoreUrl = "https://play.google.com/store/apps/details?id=com.brarevel.kalimattahfiziyalinajah";
    public String pendingUrl = "";

    public ImageButton homeButton;
    public ImageView favoriteButton, accountButton;
    public InterstitialAd interstitialAd;
    public AdView bannerAd;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The Audience Network SDK is initialized before any ad object is created or loaded.
        AudienceNetworkAds.initialize(this);

        bannerAd = new AdView(this, getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // The banner is attached to its container before loading, so it has a place to render when
        // the ad arrives.
        adContainer.addView(bannerAd);

        bannerAd.loadAd();

        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));

        // Every callback only logs. A failed load is not retried here, and only
        // showInterstitialAd() starts a new load.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(tag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Interstitial ad impression logged!");
            }
        };

        // The listener is set before loadAd() so the load callbacks reach it.
        interstitialAd.setAdListener(interstitialAdListener);

        interstitialAd.loadAd();

        // Home is the starting content. onClick replaces it with a new fragment on every tap.
        replaceFragment(new HomeFragment());

        homeButton = findViewById(R.id.btHome);
        favoriteButton = findViewById(R.id.btFavorite);
        accountButton = findViewById(R.id.btAccount);

        homeButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        v(toolbar);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        a.b.k.c_2 toggle = new a.b.k.c_2(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Register the toggle as a drawer listener
        if (drawer.u == null) {
            // The listener list is created on first use before the toggle is added to it.
            drawer.u = new ArrayList<>();
        }
        drawer.u.add(toggle);
        // Sync the toggle indicator with the drawer state
        toggle.e(toggle.b.n(Gravity.START) ? 1.0F : 0.0F);
        if (toggle.e) {
            d_2 arrowDrawable = toggle.c;
            int contentDescription = toggle.b.n(Gravity.START) ? toggle.g : toggle.f;
            if (!toggle.i && !toggle.a.d()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                // Setting this flag means the warning is logged at most once per toggle.
                toggle.i = true;
            }
            toggle.a.b(arrowDrawable, contentDescription);
        }
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Stop when running under another package name
        if (getPackageName().compareTo("com.brarevel.kalimattahfiziyalinajah") != 0) {
            throw null;
        }

        // Version check update ...
        b.d.b.r.c_2 mFirebaseRemoteConfig = b.d.b.r.c_2.a();
        l parameterHandler = mFirebaseRemoteConfig.g;
        boolean NEEDS_UPDATE;
        // An active value matching l.c means true, and one matching l.d means false. Anything else
        // falls back to the default value. If that is missing or matches neither pattern, l.b is
        // called with the key and "Boolean", and the result is false.
        String activeValue = l.a(parameterHandler.a, "is_update_kalimat_tahfiziya_linajah");
        if (activeValue != null && l.c.matcher(activeValue).matches()) {
            NEEDS_UPDATE = true;
        } else if (activeValue != null && l.d.matcher(activeValue).matches()) {
            NEEDS_UPDATE = false;
        } else {
            String defaultValue = l.a(parameterHandler.b, "is_update_kalimat_tahfiziya_linajah");
            if (defaultValue != null) {
                if (l.c.matcher(defaultValue).matches()) {
                    NEEDS_UPDATE = true;
                } else {
                    if (!l.d.matcher(defaultValue).matches()) {
                        l.b("is_update_kalimat_tahfiziya_linajah", "Boolean");
                    }
                    NEEDS_UPDATE = false;
                }
            } else {
                l.b("is_update_kalimat_tahfiziya_linajah", "Boolean");
                NEEDS_UPDATE = false;
            }
        }
        if (NEEDS_UPDATE) {
            l versionHandler = mFirebaseRemoteConfig.g;
            String mVersionName = l.a(versionHandler.a, "version_kalimat_tahfiziya_linajah");
            // This stays "" when the package lookup fails, so the comparison below still runs.
            String currentVersionName = "";
            if (mVersionName == null) {
                mVersionName = l.a(versionHandler.b, "version_kalimat_tahfiziya_linajah");
                if (mVersionName == null) {
                    l.b("version_kalimat_tahfiziya_linajah", "String");
                    // A missing remote version becomes "", which differs from any installed
                    // version that is not empty.
                    mVersionName = "";
                }
            }
            try {
                currentVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                // Removes every letter followed by a hyphen, so "v-1.4" becomes "1.4".
                currentVersionName = currentVersionName.replaceAll("[a-zA-Z]-", "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // This is plain string equality. A remote value that is older, or formatted
            // differently ("1.5" against "1.5.0"), also shows the dialog.
            if (!TextUtils.equals(mVersionName, currentVersionName)) {
                i.a_2 mUpdate = new i.a_2(this);
                mUpdate.a_5.f = getString(R.string.new_version_available);
                mUpdate.a_5.h = getString(R.string.please_update_to_new_version_to_continue_use);
                AlertController.b_2 updateParams = mUpdate.a_5;
                updateParams.i = getString(R.string.update);
                updateParams.j = (dialog, which) -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUrl)));
                };
                AlertController.b_2 cancelParams = mUpdate.a_5;
                cancelParams.k = getString(R.string.cancel);
                // Cancel only closes the dialog
                cancelParams.l = (dialog, which) -> {
                };

                i mMessage = mUpdate.a();
                mMessage.show();
            }

        }

        // ShortcutInfo and ShortcutManager exist from API 25 (N_MR1).
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Intent composeIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@developer-mail.example"));
            ShortcutInfo composeShortcut = new ShortcutInfo.Builder(this, "compose_email")
                    .setShortLabel(getString(R.string.nav_send))
                    .setLongLabel("Compose email in single tap")
                    .setDisabledMessage("Compose email is disabled")
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_email))
                    .setIntent(composeIntent)
                    .build();

            Intent websiteIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="+getPackageName()));
            ShortcutInfo websiteShortcut = new ShortcutInfo.Builder(this, "open_website")
                    .setShortLabel(getString(R.string.rate_this_app))
                    .setLongLabel("Click to see my app in play store")
                    .setDisabledMessage("You cannot access the link as it is disabled")
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_start_shortcut))
                    .setIntent(websiteIntent)
                    .build();

            // Register them into the system.

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

                if (shortcutManager != null) {
                    // setDynamicShortcuts replaces the app's whole dynamic set, so running
                    // onCreate again does not duplicate them.
                    shortcutManager.setDynamicShortcuts(Arrays.asList(composeShortcut, websiteShortcut));
                }
            }
        }
    }

    /**
     * Back never finishes the activity directly. It opens a confirm dialog, and leaving happens
     * only through ExitAppThread when OK is pressed.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);
        // Fails fast if the dialog has no window. The same window is reused below for gravity,
        // animation and size.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Set the animation
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        TextView mTextView = (TextView) dialog.findViewById(R.id.tv_one);
        TextView mTextView1 = (TextView) dialog.findViewById(R.id.bu_one);
        TextView mTextView2 = (TextView) dialog.findViewById(R.id.bu_two);
        TextView mTextView3 = dialog.findViewById(R.id.rate_app);
        Button mButton4 = dialog.findViewById(R.id.dialog_close);
        ImageView mImageView = dialog.findViewById(R.id.ic_rate);

        mButton4.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
        mTextView3.setVisibility(View.VISIBLE);

        mTextView.setText(getString(R.string.exit_app));
        mTextView1.setText(getString(R.string.ok));
        mTextView2.setText(getString(R.string.no));

        mTextView1.setOnClickListener(v -> {
            dialog.dismiss();
            new ExitAppThread(this).start();

        });

        mTextView2.setOnClickListener(v -> {
            dialog.dismiss();
        });

        mTextView3.setOnClickListener(v -> {
            dialog.dismiss();
           new RateAppThread(this).start();
        });
        // Back and outside taps cannot dismiss the dialog, so one of the three buttons must be
        // used.
        dialog.setCancelable(false);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // If the start drawer is open, it is closed after the dialog is shown.
        if (drawer.n(Gravity.START)) {
            drawer.b(Gravity.START);
        }
    }
    public void openAppStore() {
        try {
            Uri marketUri = Uri.parse(appStoreUrl);
            Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateAppIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(appStoreUrl));
            startActivity(rateAppIntent);
        }
    }

    @Override
    public void onClick(View view) {
        // Each tab first tries the interstitial. The fragment is replaced whether or not an ad was
        // ready.
        switch (view.getId()) {
            case R.id.btHome:
                showInterstitialAd();
                replaceFragment(new HomeFragment());
                break;
            case R.id.btFavorite:
                showInterstitialAd();
                replaceFragment(new FavoriteFragment());
                break;
            case R.id.btAccount:
                showInterstitialAd();
                replaceFragment(new WisdomFragment());
                break;
        }
    }

    public final boolean replaceFragment(Fragment fragment) {
        k fm = (k) n();
        r ft = new a.k.a.a_2(fm);
        // Replace the container content (operation 2)
        ft.d(R.id.container, fragment, null, 2);
        // The new fragment fades in and the old one fades out. The remaining two animation values
        // are zero.
        ft.b_4 = android.R.anim.fade_in;
        ft.c = android.R.anim.fade_out;
        ft.d = 0;
        ft.e = 0;
        ft.c();

        // Always returns true.
        return true;

    }

    @Override
    public void onDestroy() {
        // Both ads are released before super.onDestroy(). The null checks cover a destroy that
        // comes before they were created.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    public final void showInterstitialAd() {
                // Nothing happens when no ad is loaded. After showing one, the next is loaded at
                // once so a later tap can show it.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd();
                }
            }

}
