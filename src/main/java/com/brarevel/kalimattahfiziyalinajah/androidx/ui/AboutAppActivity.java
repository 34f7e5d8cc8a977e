package com.brarevel.kalimattahfiziyalinajah.androidx.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ListItem;

import com.brarevel.kalimattahfiziyalinajah.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AboutAppActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_about);

        // FACEBOOK
        AudienceNetworkAds.initialize(this);
        // Kept in a field so onDestroy can release it. The banner is attached to banner_container
        // and loads its ad right away.
        adView = new AdView(this, getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer =  findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        Toolbar aboutToolBar = findViewById(R.id.toolbar);

        setSupportActionBar(aboutToolBar);


        String name = getPackageName();
        String aboutText = getString(R.string.app_version);
        try {
            // If the package lookup fails, the trace is printed and the row shows the version
            // label alone. Otherwise, for example, version name 1.3 gives the label, a space and
            // 1.3.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            aboutText = aboutText + " " + versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


       // Row order is display order only. onItemClick dispatches by comparing text, and the
       // version row's text matches no branch, so tapping it does nothing.
       items.add(new ListItem(aboutText, R.mipmap.ic_launcher));
       items.add(new ListItem(getString(R.string.copy_right), R.drawable.ic_copyright));
       items.add(new ListItem(getString(R.string.enable_notification), R.drawable.ic_settings));
       items.add(new ListItem(getString(R.string.help_to_fix_bugs), R.drawable.ic_problem));
       items.add(new ListItem(getString(R.string.privacy), R.drawable.ic_data));

        // The adapter gets the same list object the activity holds, which is also what its
        // getItemCount reads.
        adapter = new AboutAdapter(this, items);

        recyclerView = findViewById(R.id.my_recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the toolbar's home button by closing this screen; other items go to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            AboutAppActivity.this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class AboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final List<Object> items;
        public List<ListItem> aboutItems;
        public Context context;


        public AboutAdapter(Context context, List<Object> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.about_item, parent, false);
            return new AboutViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AboutViewHolder viewHolder = (AboutViewHolder) holder;
            // The double cast through List<?> is needed because List<Object> cannot be cast to
            // List<ListItem> directly; it holds at run time only while every entry is a ListItem.
            // The result is cached in aboutItems, which onItemClick reads, so clicks depend on at
            // least one bind having run.
            aboutItems = (List<ListItem>) (List<?>) items;
            viewHolder.card.setAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_animation));
            viewHolder.icon.setImageResource(aboutItems.get(position).value);
            viewHolder.itemText.setText(String.valueOf(aboutItems.get(position).text));
            // The lambda captures this bind's position, which stays valid because the list never
            // changes after onCreate.
            viewHolder.card.setOnClickListener(view -> onItemClick(position, view));
        }

        @Override
        public int getItemCount() {
            return AboutAppActivity.this.items.size();
        }

        public void showAboutDialog() {
            String message;
            String message2;
            Button dialogButton;

            message = getString(R.string.about_app);
            message2 = getString(R.string.ab_dev);

            final Dialog dialog = new Dialog(AboutAppActivity.this);
            dialog.setContentView(R.layout.my_dialog);
            // A transparent window background lets my_dialog's own background show without the
            // default dialog frame.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            TextView textView1 = dialog.findViewById(R.id.inst);
            TextView textView2 = dialog.findViewById(R.id.how);
            TextView tvOk = dialog.findViewById(R.id.buttonOk);
            dialogButton = dialog.findViewById(R.id.dialog_close);


            // message was just read from about_app, so this test holds and the close button is
            // hidden; the OK view is the way to close.
            if (getString(R.string.about_app).equals(message)) {
                dialogButton.setVisibility(View.GONE);
            }

            textView1.setText(message);
            textView2.setText(message2);

            tvOk.setOnClickListener(v -> dialog.dismiss());
            dialogButton.setOnClickListener(v -> dialog.dismiss());
            // The dialog is not cancelable: back presses and outside touches do not dismiss it, so
            // only the two dismiss listeners close it.
            dialog.setCancelable(false);

            // Sizes the window to its content after setContentView and before show, so it wraps
            // the layout instead of using the dialog's default width.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }

        public void onItemClick(int position, View view) {
            String message = aboutItems.get(position).text;
            if (message.equals(getString(R.string.copy_right))) {
                showAboutDialog();
            }
            else if (message.equals(getString(R.string.enable_notification))) {
                Intent intent = new Intent();
                int apiLevel = Build.VERSION.SDK_INT;
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // Android 8.0 and later read the package from EXTRA_APP_PACKAGE; older releases
                // read the app_package and app_uid extras instead.
                if (apiLevel >= Build.VERSION_CODES.O) {
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                } else {
                    intent.putExtra("app_package", context.getPackageName());
                    intent.putExtra("app_uid", context.getApplicationInfo().uid);
                }
                context.startActivity(intent);
            } else if (message.equals(getString(R.string.help_to_fix_bugs))) {
                // device1 stays null if the version lookup fails, so the email then opens with no
                // prefilled body.
                String device1 = null, versionApp;

                try {
                    versionApp = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    device1 = "\n\n" + "-----------------------------" + "\n" + "Please don't remove this information" + "\n " + "Device OS: Android " +
                            "\n " + "Device OS version: " +
                            Build.VERSION.RELEASE + "\n " + "App Version: " + versionApp + "\n " + "Device Brand: " + Build.BRAND +
                            "\n " + "Device Model: " + Build.MODEL + "\n " + "Device Manufacturer: " + Build.MANUFACTURER;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                Intent email = new Intent(Intent.ACTION_SEND);
                // message/rfc822 asks the chooser for apps that accept email messages.
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "Query from android app");
                email.putExtra(Intent.EXTRA_TEXT, device1);

                context.startActivity(Intent.createChooser(email, context.getString(R.string.choose_email_client)));

            }else if (message.equals(getString(R.string.privacy))){
                // Opens the privacy URL from resources in whatever app handles VIEW for it,
                // usually a browser.
                Uri uri = Uri.parse(getString(R.string.url_privacy));
                Intent i = new Intent(Intent.ACTION_VIEW,
                        uri);
                startActivity(i);
            }
        }

        /**
         * Holds the card, icon and label views of one about_item row, looked up once when the row
         * is inflated.
         */
        public class AboutViewHolder extends RecyclerView.ViewHolder {

            public CardView card;
            public ImageView icon;
            public TextView itemText;

            public AboutViewHolder(View view) {
                super(view);
                card = view.findViewById(R.id.card);
                icon = view.findViewById(R.id.icon);
                itemText = view.findViewById(R.id.item);
            }
        }

    }



    ////////////////////////////////////
    ////// Class variables
    ////////////////////////////////////

    public List<Object> items = new ArrayList<>();
    public AboutAdapter adapter;
    public AdView adView;
    public RecyclerView recyclerView;
}
