/*
 * Serves as the home screen. It runs fullscreen, sets up the shared ImageLoader, starts an
 * AppsFetchTask when a network is available, and loads a banner ad if the isAdVisible resource
 * flag is true. Taps on the home tiles go to nStart, which picks a target by view id. It either
 * opens another screen with a slide transition or sends a share or rate intent for this app's
 * store page. Back presses open an exit dialog built by showCustomDialog, whose app list is filled
 * from Function.apps only when that array is non-null.
 */
package com.dalrarex.recipemarathiall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dalrarex.recipemarathiall.R;
import com.dalrarex.recipemarathiall.adapter.ListAdapterApp;
import com.dalrarex.recipemarathiall.utils.AppsFetchTask;
import com.dalrarex.recipemarathiall.utils.Function;

public class StartActivity extends Activity {
    ListView appListView;
    private AdView mAdView;
    /**
     * Replaced on every back press, and read by the Yes and No listeners at click time to dismiss
     * the current dialog.
     */
    private Dialog m_dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.start_activity);
        // The ImageLoader singleton must be initialised before any displayImage call;
        // ListAdapterApp uses it for the icons in the exit dialog.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        if(Function.isNetworkAvailable(StartActivity.this)){
            new AppsFetchTask().execute();
        }
        // A boolean resource switches ads on or off, so a build can drop them without code
        // changes.
        if(getResources().getBoolean(R.bool.isAdVisible)){
            // Any failure while setting up the ad is caught and printed, so an ad problem does not
            // stop the screen from starting.
            try{
                MobileAds.initialize(this, getString(R.string.APP_ID));
                mAdView = this.findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();
                // When offline the banner is hidden, but loadAd is still called in both cases.
                if(Function.isNetworkAvailable(StartActivity.this)){
                    mAdView.setVisibility(View.VISIBLE);
                } else {
                    mAdView.setVisibility(View.GONE);
                }
                mAdView.loadAd(adRequest);
            } catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Has the public void name(View) form that an XML onClick attribute needs; a view id with no
     * case here does nothing.
     */
    public void nStart(View v) {
        switch (v.getId()) {
            case R.id.relIcAbout:
                Intent intentAbout = new Intent(getApplicationContext(), AboutUsActivity.class);
                startActivity(intentAbout);
                // Called right after startActivity so this launch uses the push-left animation
                // instead of the default one.
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.relIcAlbum:
                Intent intentListing = new Intent(this, ListingActivity.class);
                startActivity(intentListing);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.relIcFav:
                Intent intentFav = new Intent(getApplicationContext(), FavListAcitivty.class);
                startActivity(intentFav);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.relIcShare:
                // The store link is built from the running package name, so it follows the
                // applicationId without edits.
                String appPackageNameShare = getPackageName();
                String appLink = "https://play.google.com/store/apps/details?id=" + appPackageNameShare;
                String appName = getResources().getString(R.string.app_name);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, appLink);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                // The chooser offers any app that accepts plain text; the app name goes in as the
                // subject.
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                break;

            case R.id.relIcRate:
                String appPackageNameRate = getPackageName();
                String appLinkRate = "https://play.google.com/store/apps/details?id=" + appPackageNameRate;
                Intent rateintent = new Intent(Intent.ACTION_VIEW);
                rateintent.setData(Uri.parse(appLinkRate));
                startActivity(rateintent);
                break;
        }
    }

    /**
     * Builds a new dialog and layout on every call instead of reusing m_dialog.
     */
    public void showCustomDialog() {
        m_dialog = new Dialog(StartActivity.this, R.style.Dialog_No_Border);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(StartActivity.this);
        View view = inflater.inflate(R.layout.exit_app_dialog, null);
        appListView = view.findViewById(R.id.listAdApp);
        // With no app data the list is hidden, yet the item listener below is still attached to
        // it.
        if (Function.apps != null) {
            appListView.setVisibility(View.VISIBLE);
            appListView.setAdapter(new ListAdapterApp(StartActivity.this, Function.apps));
        } else {
            appListView.setVisibility(View.GONE);
        }
        TextView diaMore = view.findViewById(R.id.txtDiaMore);
        diaMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                startActivity(in);
            }
        });
        TextView diaYes = view.findViewById(R.id.txtDiaYes);
        diaYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_dialog.dismiss();
                finish();
            }
        });
        TextView diaNo = view.findViewById(R.id.txtDiaNo);
        diaNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_dialog.dismiss();
            }
        });
        // The package comes back from the row's txtAdAppPackage text, which ListAdapterApp fills
        // from each entry's p_name; e.g. a row showing com.example.app opens the store page for
        // that package.
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TextView appPackage = view.findViewById(R.id.txtAdAppPackage);
                String link = "https://play.google.com/store/apps/details?id="+appPackage.getText().toString();
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(link));
                startActivity(in);
            }
        });

        m_dialog.setContentView(view);
        m_dialog.show();
    }

    /**
     * Back never closes this screen directly; only the dialog's Yes button calls finish().
     */
    @Override
    public void onBackPressed() {
        showCustomDialog();
    }
}
