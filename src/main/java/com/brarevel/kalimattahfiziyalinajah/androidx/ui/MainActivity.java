/*
 * Hosts the app's main screen: an Audience Network banner and interstitial, three bottom buttons
 * that swap HomeFragment, FavoriteFragment or WisdomFragment into one container, and a navigation
 * drawer for About, rating and more apps. onCreate also reads Firebase Remote Config and may
 * prompt for an update, then publishes two launcher shortcuts on Android 7.1 and later. The
 * interstitial loaded in onCreate is shown by showInterstitialAd before each bottom-button swap
 * and reloaded right after, and onDestroy releases both ads. Back is routed to a custom exit
 * dialog instead of closing the activity.
 */
package com.brarevel.kalimattahfiziyalinajah.androidx.ui;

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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.ui.fragments.HomeFragment;
import app.ui.fragments.WisdomFragment;
import app.ui.fragments.FavoriteFragment;
import app.main.common.ui.tasks.ExitAppThread;
import app.main.common.ui.tasks.RateAppThread;

import com.brarevel.kalimattahfiziyalinajah.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Arrays;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    public final String tag = MainActivity.class.getSimpleName();
    public String devPageUrl = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID";
    /**
     * HTTPS store page used by the update prompt and tried first by openAppStore.
     */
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

        // The SDK is initialised before either ad object is built below.
        AudienceNetworkAds.initialize(this);

        bannerAd = new AdView(this, getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        adContainer.addView(bannerAd);

        bannerAd.loadAd();

        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));

        // Every callback only logs; none shows or reloads the ad, so showing is left to
        // showInterstitialAd and a failed load is not retried here.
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

        interstitialAd.setAdListener(interstitialAdListener);

        // Loaded up front so the first bottom-button tap can show it if it is ready.
        interstitialAd.loadAd();

        // Home is the first content; it is placed again on every onCreate, including when the
        // activity is recreated.
        replaceFragment(new HomeFragment());

        homeButton = findViewById(R.id.btHome);
        favoriteButton = findViewById(R.id.btFavorite);
        accountButton = findViewById(R.id.btAccount);

        homeButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        accountButton.setOnClickListener(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Register the toggle as a drawer listener
        drawer.addDrawerListener(toggle);
        // Sync the toggle indicator with the drawer state
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Stop when running under another package name
        if (getPackageName().compareTo("com.brarevel.kalimattahfiziyalinajah") != 0) {
            throw null;
        }

        // Version check update ...
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The active value read as a boolean. One that is neither true nor false, or none, falls
        // back to the default, and with no default the result is false.
        boolean NEEDS_UPDATE = mFirebaseRemoteConfig.getBoolean("is_update_kalimat_tahfiziya_linajah");
        // When the flag is false the version is never read and no dialog appears.
        if (NEEDS_UPDATE) {
            // A missing remote version reads as "", which differs from any installed version that
            // is not empty.
            String mVersionName = mFirebaseRemoteConfig.getString("version_kalimat_tahfiziya_linajah");
            String currentVersionName = "";
            try {
                currentVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                // Strips each letter that directly precedes a hyphen, along with the hyphen:
                // "x-2.0" becomes "2.0", while "beta-1.0" becomes "bet1.0".
                currentVersionName = currentVersionName.replaceAll("[a-zA-Z]-", "");
            } catch (PackageManager.NameNotFoundException e) {
                // On this failure the installed version stays "".
                e.printStackTrace();
            }
            // A plain string comparison: any difference prompts, so remote "1.1" against installed
            // "1.2" also shows the dialog.
            if (!TextUtils.equals(mVersionName, currentVersionName)) {
                AlertDialog.Builder mUpdate = new AlertDialog.Builder(this);
                mUpdate.setTitle(getString(R.string.new_version_available));
                mUpdate.setMessage(getString(R.string.please_update_to_new_version_to_continue_use));
                mUpdate.setPositiveButton(getString(R.string.update), (dialog, which) -> {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreUrl)));
                });
                // Cancel only closes the dialog
                mUpdate.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                });

                AlertDialog mMessage = mUpdate.create();
                // show returns at once; onCreate continues and the app stays usable after Cancel.
                mMessage.show();
            }

        }

        // Launcher shortcuts need API 25 (7.1); older devices skip this block.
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
                    // Replaces any dynamic shortcuts already published, so repeated onCreate calls
                    // leave the same two rather than adding copies.
                    shortcutManager.setDynamicShortcuts(Arrays.asList(composeShortcut, websiteShortcut));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back never closes the activity directly; leaving
        // goes through this dialog's OK button.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialog);
        // The transparent window background lets the exit_dialog layout's own background show
        // through.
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

        // The close button is hidden and the rating icon and link are shown, leaving OK, No and
        // Rate as the only actions.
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
        // Not cancelable: Back or a tap outside does not dismiss it, so one of the three buttons
        // must be used.
        dialog.setCancelable(false);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // The drawer is closed after the dialog shows, so Back with the drawer open both closes it
        // and raises the dialog.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }
    }
    public void openAppStore() {
        try {
            Uri marketUri = Uri.parse(appStoreUrl);
            Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateAppIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName()));
            startActivity(rateAppIntent);
        }
    }

    // The drawer's items: About, rate the app and the maker's other apps; the drawer then closes.
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutAppActivity.class));
        } else if (id == R.id.nav_rate) {
            openAppStore();
        } else if (id == R.id.nav_more_apps) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(devPageUrl)));
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Returning true marks the tapped item as the selected one in the drawer.
        return true;
    }

    @Override
    public void onClick(View view) {
        // Each button shows a ready interstitial first and then always swaps in a new fragment
        // instance, even when the same button is tapped again.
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
        // The new fragment fades in and the old one fades out. The remaining two animation values
        // are zero. Then it replaces the container content.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
                .replace(R.id.container, fragment)
                .commit();

        return true;

    }

    @Override
    public void onDestroy() {
        // Both ad objects are destroyed before the superclass teardown to release their resources.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    public final void showInterstitialAd() {
                // When no ad is loaded yet, nothing is shown and the caller's fragment swap still
                // proceeds.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            // Requests the next ad right after showing so a later tap can show one too.
            interstitialAd.loadAd();
                }
            }

}
