/*
 * Shows a saved drawing whose file path is read from shared preferences, and lets the user send it
 * to other apps or offer it as attached data. onCreate loads the image with Picasso and keeps the
 * path in imgfile. The share paths in allshare and sharePhoto turn that path into a content URI
 * through createCacheFile and FileProvider, and grant the receiving app read access. Leaving
 * through finishshowimage or back goes through the rate prompt. While the "saverate" flag is 0 a
 * dialog is shown instead of closing; once the user agrees to rate, the flag becomes 1 and later
 * exits finish at once.
 */
package com.ralvirio.drawingapp;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;

public class drawingResultShow extends AppCompatActivity {

    Context context;

    ImageView imgshare, facebook;
    ContentResolver contentResolver;
    /**
     * File path of the image to show and share. It is set once in onCreate and read by
     * createCacheFile, so every share action uses the same file.
     */
    String imgfile;

    AdView mAdViewn;
    /**
     * Kept in a field so the button listeners can dismiss it; they only read the field when
     * clicked, which is after the builder's show result has been assigned.
     */
    AlertDialog alertDialograte;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because requestWindowFeature throws once content has
        // been added to the window.
        makeFullScreen();

        setContentView(R.layout.activity_drawing_result_show);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;

        getSupportActionBar().setTitle(getResources().getString(R.string.image_saved_in_gallery));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Used only to look up the MIME type of the content URI when building share and attach
        // intents.
        contentResolver = context.getContentResolver();

        imgshare = findViewById(R.id.imgshare);
        facebook = findViewById(R.id.facebook);
        mAdViewn = findViewById(R.id.adViewm);


        AdRequest adRequest3 = new AdRequest.Builder().build();
        mAdViewn.loadAd(adRequest3);
        // Reset the VM policy to an empty one
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        SharedPreferences prefs = getSharedPreferences("theme", Context.MODE_PRIVATE);
        // With no stored path, the fallback "hello" is treated as a path like any other.
        imgfile = prefs.getString("themevalue", "hello");
        // get the image from shared prefernce

        File imgFile = new File(imgfile);
        // When no file exists at the path, Picasso is not called and the image view stays empty;
        // the share actions still use imgfile as it is.
        if (imgFile.exists()) {
            Picasso.get().load(imgFile).into(imgshare);


        }
    }

    public void makeFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag is passed as both value and mask, so only that one window flag
        // changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Closes the screen unless the rate flag is still 0, which is also its value when the key was
     * never written. In that case rate_method shows the prompt and the activity stays open until a
     * dialog button is pressed.
     */
    public void finishshowimage(View view) {

        SharedPreferences prefs_rate = getSharedPreferences("saverate", MODE_PRIVATE);
        int value_rate = prefs_rate.getInt("ratevalue", 0);

        if (value_rate == 0) {

            rate_method();

        } else {

            finish();
        }


    }


    /**
     * Same check as finishshowimage. Not calling super is what keeps the activity open while the
     * flag is 0.
     */
    @Override
    public void onBackPressed() {


        SharedPreferences prefs_rate = getSharedPreferences("saverate", MODE_PRIVATE);
        int value_rate = prefs_rate.getInt("ratevalue", 0);

        if (value_rate == 0) {

            rate_method();

        } else {

            finish();
        }

    }

    /**
     * Reads the flag again itself, so it shows nothing when the flag is already set. The dialog is
     * not cancelable, so back or an outside touch cannot close it and one of its two buttons must
     * be chosen.
     */
    public void rate_method(){

        SharedPreferences prefs = getSharedPreferences("saverate", MODE_PRIVATE);
        int value = prefs.getInt("ratevalue", 0);


        if (value == 0) {

            alertDialograte = new AlertDialog.Builder(drawingResultShow.this)
                    .setIcon(R.drawable.star_me)
                    .setTitle(getResources().getString(R.string.rate_app))
                    .setCancelable(false)
                    .setMessage(getResources().getString(R.string.rate_app_content))
                    .setPositiveButton(getResources().getString(R.string.rate_app_btn_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            SharedPreferences prefs = getSharedPreferences("saverate", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("ratevalue", 1);
                            // commit writes synchronously, so the flag is stored before the store
                            // app takes over; from then on every exit path through the rate check
                            // finishes directly.
                            editor.commit();
                            try {
                                // The market: scheme targets an installed store app. If no
                                // activity handles it, the ActivityNotFoundException falls through
                                // to the web URL with the same package id.
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(myAppLinkToMarket);
                            } catch (ActivityNotFoundException e) {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(myAppLinkToMarket);
                            }

                            // Yes only dismisses the dialog; the activity stays behind the store
                            // and is finished on the next exit, because the flag is now 1.
                            alertDialograte.dismiss();
                        }
                    }).setNegativeButton(getResources().getString(R.string.rate_app_btn_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // No leaves the flag at 0 and closes the screen, so the prompt appears
                            // again the next time this screen is left.
                            alertDialograte.dismiss();
                            finish();
                        }
                    })
                    .show();
        }
    }


    /**
     * Dispatches on the clicked view's id. The generic share and wallpaper branches open a
     * chooser. The per-app branches go through sharePhoto and catch ActivityNotFoundException,
     * which startActivity throws when the targeted package is not installed, to show a long toast.
     * A null view or an unlisted id does nothing.
     */
    public void allshare(View view) {
        if (view != null) {
            switch (view.getId()) {

                case R.id.share:
                    Uri contentUri1 = createCacheFile();
                    if (contentUri1 != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The MIME type comes from the FileProvider for this URI, for example
                        // image/png for a file ending in .png.
                        shareIntent.setDataAndType(contentUri1, contentResolver.getType(contentUri1));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri1);
                        context.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                    } else {
                        Toast.makeText(context, "Fail to sharing", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.whatsapp:
                    try {
                        sharePhoto(constant.WHATSAPP);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "التطبيق غير موجود علي جهازك", Toast.LENGTH_LONG).show();
                    }
                    break;

                case R.id.facebook:
                    try {
                        sharePhoto(constant.FACE);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "التطبيق غير موجود علي جهازك", Toast.LENGTH_LONG).show();
                    }
                    break;

                case R.id.email:
                    try {
                        sharePhoto(constant.GMAIL);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "التطبيق غير موجود علي جهازك", Toast.LENGTH_LONG).show();
                    }
                    break;

                case R.id.instagram:

                    try {
                        sharePhoto(constant.INSTA);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "التطبيق غير موجود علي جهازك", Toast.LENGTH_LONG).show();
                    }

                    break;

                case R.id.twitter:
                    try {
                        sharePhoto(constant.TWITTER);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "التطبيق غير موجود علي جهازك", Toast.LENGTH_LONG).show();
                    }
                    break;
                case R.id.messenger:
                    try {
                        sharePhoto(constant.MESSEGER);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "التطبيق غير موجود علي جهازك", Toast.LENGTH_LONG).show();
                    }
                    break;


                case R.id.wallpaper:

                    Uri contentUri2 = createCacheFile();
                    if (contentUri2 != null) {

                        // ACTION_ATTACH_DATA offers the image to apps that accept attached data,
                        // listed in a chooser titled "Use as".
                        Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
                        i.setDataAndType(contentUri2, contentResolver.getType(contentUri2));
                        // setFlags replaces any flags set earlier; only the read grant is needed
                        // for the receiving app to open the URI.
                        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(Intent.createChooser(i, "Use as"));
                    } else {
                        Toast.makeText(context, "Fail", Toast.LENGTH_SHORT).show();

                    }


                    break;
            }
        }
    }


    /**
     * Works like the generic share, but setPackage limits delivery to the package name passed in,
     * so no chooser appears. If that package cannot take the intent, startActivity throws
     * ActivityNotFoundException, which the callers in allshare catch. When the URI is null,
     * nothing is sent and no message is shown.
     */
    public void sharePhoto(String app) {

        Uri contentUri = createCacheFile();

        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(contentUri, contentResolver.getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

            shareIntent.setPackage(app);

            context.startActivity(shareIntent);
        }

    }


    private Uri createCacheFile() {

        return FileProvider.getUriForFile(context, "com.ralvirio.drawingapp.provider", new File(imgfile));

    }


    /**
     * Every item, including the home/up arrow enabled in onCreate, finishes the activity directly
     * without going through the rate prompt.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true without inflating anything, so the options menu exists but has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }
}
