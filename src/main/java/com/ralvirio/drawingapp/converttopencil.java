/*
 * Applies SketchImage effects to a picked image, lets the user tune the chosen effect's amount
 * with a slider, and saves the result as a PNG under the public Pictures folder. onCreate loads
 * the image named by the starting intent's "imageUri" extra, scales it to 1024 pixels wide and
 * keeps it in bmOriginal. A background task then renders eight preset thumbnails from it. A
 * thumbnail tap through applyeffect, or a slider move, renders bmOriginal into bmProcessed and
 * shows it, and EffectDegree carries the chosen effect between the two; saving writes whatever
 * bmProcessed holds. Leaving by back or home shows a rating prompt until it is accepted, then an
 * interstitial ad when one has loaded.
 */
package com.ralvirio.drawingapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.devs.sketchimage.SketchImage;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Screen state lives in these fields and is shared by the click handlers, the slider listener and
 * the two AsyncTasks.
 */
public class converttopencil extends AppCompatActivity{
/**
 * Request code for the image chooser started from the menu, matched again in onActivityResult.
 */
private static final int PICK_REQUEST = 53;
Uri imageUri;
    ImageView imgtopencil;
/**
 * bmOriginal is the scaled source that every effect is rebuilt from; bmProcessed is the latest
 * rendered effect and is what the save writes.
 */
Bitmap bmOriginal,bmProcessed;
    LinearLayout layoutEffect,layoutSeekEffects;
    LinearLayout progressBar_before_effect;
    ImageView effect1,effect2,effect3,effect4,effect5,effect6,effect7,effect8,effect9,effect10;
    Context context;
    public static final int REQUEST_WRITE_PERMISSION = 52;
    /**
     * Starts at 1 to match the preview task, which leaves effect 1 in bmProcessed, so the slider
     * adjusts effect 1 until a thumbnail is tapped.
     */
    int EffectDegree=1;
    SeekBar seekBar; AlertDialog alertDialograte;
    /**
     * Holds the loaded ad only between loading and showing; it is null before loading finishes,
     * after a load failure and once the ad has shown, and the exit paths check this.
     */
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window features have to be requested before setContentView adds content.
        makeFullScreen();
        setContentView(R.layout.activity_converttopencil);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setTitle(getResources().getString(R.string.effectname));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        context=converttopencil.this;
        imgtopencil=findViewById(R.id.imgtopencil);

        layoutEffect=findViewById(R.id.layout_effects);
        layoutSeekEffects=findViewById(R.id.layoutofseekeffects);

            progressBar_before_effect=findViewById(R.id.progress_before_appearing_effect);

        effect1=findViewById(R.id.effect1);
        effect2=findViewById(R.id.effect2);
        effect3=findViewById(R.id.effect3);
        effect4=findViewById(R.id.effect4);
        effect5=findViewById(R.id.effect5);
        effect6=findViewById(R.id.effect6);
        effect7=findViewById(R.id.effect7);
        effect8=findViewById(R.id.effect8);
        // Without extras no image is loaded, bmOriginal stays null and the preview task is not
        // started.
        if (getIntent().getExtras() != null) {
            imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                // Scales to a fixed width and keeps the aspect ratio, enlarging small images too:
                // 2048x1536 gives scale 0.5 and 1024x768, while 512x800 gives scale 2.0 and
                // 1024x1600.
                int targetWidth = 1024;
                double scale = targetWidth / (double) bitmap.getWidth();
                int targetHeight =(int) (bitmap.getHeight() * scale);
                Bitmap scaledImage = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                imgtopencil.setImageBitmap(scaledImage);
                bmOriginal =scaledImage;
            } catch (IOException e) {
                e.printStackTrace();

            }
            }
        // The completion listener is empty, so nothing here waits for initialization before the
        // load below is issued.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The load runs asynchronously and its result reaches mInterstitialAd only through the
        // callbacks below.
        AdRequest adRequest = new AdRequest.Builder().build();
        //إعلان ما بين الشاشات عند الخروج
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        Log.i("TAG", "onAdLoaded");

                        // Closing the ad is what leaves the screen when the ad path is taken: the
                        // exit handlers only call show, and finish follows from dismissal or from
                        // a failure to show.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                // Leaves the screen once the user closes the ad.
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show. The ad is
                                // dropped and the screen is left at once.
                                Log.d("TAG", "The ad failed to show.");
                                // Clearing the reference means a later exit skips the ad and
                                // finishes straight away.
                                mInterstitialAd = null;
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        // With no ad, back and home finish at once instead of waiting on a show.
                        mInterstitialAd = null;
                    }
                });
// Started only after bmOriginal is assigned above, because the task reads it to build the
// thumbnails, and only when an image was loaded.
if (bmOriginal != null) new previewAsyncTask().execute();

// Progress runs from 0 to 100 and is passed to getImageAs as the amount.
seekBar=findViewById(R.id.seek_effect_volume);
seekBar.setProgress(0);
seekBar.setMax(100);
seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // EffectDegree picks the SketchImage style, and the slider's progress (0 to 100) is the
        // amount. Each branch rebuilds from bmOriginal, so moving the slider never stacks onto the
        // previous result. With no image loaded there is nothing to render.
        if (bmOriginal == null) return;
        // Mapping from EffectDegree to SketchImage style number: 1 to 1, 2 to 2, 3 to 0, 4 to 6, 5
        // and 6 both to 3, 7 to 8, 8 to 9. It must stay in step with applyeffect and the preview
        // task, which use the same style for each effect. Values outside 1 to 8 leave the view
        // unchanged.
        if(EffectDegree==1){
            SketchImage image = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image.getImageAs(1, progress);
            imgtopencil.setImageBitmap(bmProcessed);
        }else if(EffectDegree==2){
            SketchImage image = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image.getImageAs(2, progress);
            imgtopencil.setImageBitmap(bmProcessed);
        } else if(EffectDegree==3){
            SketchImage image = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image.getImageAs(0, progress);
            imgtopencil.setImageBitmap(bmProcessed);
        }else if(EffectDegree==4){
            SketchImage image = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image.getImageAs(6, progress);
            imgtopencil.setImageBitmap(bmProcessed);
        }else if(EffectDegree==5){
            SketchImage image = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image.getImageAs(3, progress);
            imgtopencil.setImageBitmap(bmProcessed);
        }else if(EffectDegree==6){
            SketchImage image = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image.getImageAs(3, progress);
            imgtopencil.setImageBitmap(bmProcessed);
        }else if(EffectDegree==7){
            SketchImage image = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image.getImageAs(8, progress);
            imgtopencil.setImageBitmap(bmProcessed);
        }else if(EffectDegree==8){
            SketchImage image = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image.getImageAs(9, progress);
            imgtopencil.setImageBitmap(bmProcessed);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
});





    }

    /**
     * Renders the eight thumbnails off the main thread, because each SketchImage render of the
     * 1024-pixel-wide bitmap is heavy. The effect strip stays hidden behind the progress view
     * until all eight are done.
     */
    private class previewAsyncTask extends AsyncTask<Void, Void, Void> {

         private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // This leaves bmProcessed holding the first effect, so saving before any effect is
            // tapped writes effect 1 at 100. The thumbnails are rendered here and handed to the
            // main thread, which alone may change views.
            SketchImage image = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image.getImageAs(1, 100);
            // The local copy fixes the bitmap at this point, so the posted lambda shows effect 1
            // even if bmProcessed is changed by a tap or the slider before the post runs.
            Bitmap bmProcessed1= bmProcessed;
            runOnUiThread(() -> effect1.setImageBitmap(bmProcessed1));

            SketchImage image2 = new SketchImage.Builder(context, bmOriginal).build();
            // The amounts passed here (100, 70, 100, 100, 90, 95, 95, 40) are the same presets
            // applyeffect uses, so each thumbnail matches what a tap on it shows.
            Bitmap  bm2Processed= image2.getImageAs(2, 70);
            runOnUiThread(() -> effect2.setImageBitmap(bm2Processed));

            SketchImage image3 = new SketchImage.Builder(context, bmOriginal).build();
            Bitmap bmProcessed3= image3.getImageAs(0, 100);
            runOnUiThread(() -> effect3.setImageBitmap(bmProcessed3));

            SketchImage image4 = new SketchImage.Builder(context, bmOriginal).build();
            Bitmap bmProcessed4= image4.getImageAs(6, 100);
            runOnUiThread(() -> effect4.setImageBitmap(bmProcessed4));

            SketchImage image5 = new SketchImage.Builder(context, bmOriginal).build();
            Bitmap bmProcessed5= image5.getImageAs(3, 90);
            runOnUiThread(() -> effect5.setImageBitmap(bmProcessed5));

            SketchImage image6 = new SketchImage.Builder(context, bmOriginal).build();
            Bitmap bmProcessed6= image6.getImageAs(3, 95);
            runOnUiThread(() -> effect6.setImageBitmap(bmProcessed6));

            SketchImage image7 = new SketchImage.Builder(context, bmOriginal).build();
            Bitmap bmProcessed7= image7.getImageAs(8, 95);
            runOnUiThread(() -> effect7.setImageBitmap(bmProcessed7));

            SketchImage image8 = new SketchImage.Builder(context, bmOriginal).build();
            Bitmap bmProcessed8= image8.getImageAs(9, 40);
            runOnUiThread(() -> effect8.setImageBitmap(bmProcessed8));

            return null;
        }

       @Override
        protected void onPostExecute(Void aVoid) {
           // Runs on the main thread after doInBackground returns, which shows the effects strip
           // and hides the loading indicator.
           layoutEffect.setVisibility(View.VISIBLE);
           progressBar_before_effect.setVisibility(View.GONE);
        }
    }



/**
 * Handles a tap on one of the eight effect views: it records the effect in EffectDegree for the
 * slider, renders it at its preset amount into bmProcessed and shows it. Ids outside the eight
 * cases do nothing. The slider's position is left as it is, and the next slider move re-renders at
 * the slider's own progress.
 */
public void applyeffect(View view){
    switch (view.getId()) {
        case R.id.effect1:
            EffectDegree=1;
                SketchImage image = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image.getImageAs(1, 100);
            imgtopencil.setImageBitmap(bmProcessed);
            break;
        case R.id.effect2:
            EffectDegree=2;
            SketchImage image2 = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image2.getImageAs(2, 70);
            imgtopencil.setImageBitmap(bmProcessed);
            break;
        case R.id.effect3:
            EffectDegree=3;
            SketchImage image3 = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image3.getImageAs(0, 100);
            imgtopencil.setImageBitmap(bmProcessed);
            break;
        case R.id.effect4:
            EffectDegree=4;
            SketchImage image4 = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image4.getImageAs(6, 100);
            imgtopencil.setImageBitmap(bmProcessed);
            break;

        case R.id.effect5:
            EffectDegree=5;
            SketchImage image5 = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image5.getImageAs(3, 90);
            imgtopencil.setImageBitmap(bmProcessed);
            break;
        case R.id.effect6:
            EffectDegree=6;
            SketchImage image6 = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image6.getImageAs(3, 95);
            imgtopencil.setImageBitmap(bmProcessed);
            break;
        case R.id.effect7:
            EffectDegree=7;
            SketchImage image7 = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image7.getImageAs(8, 95);
            imgtopencil.setImageBitmap(bmProcessed);
            break;
        case R.id.effect8:
            EffectDegree=8;
            SketchImage image8 = new SketchImage.Builder(context, bmOriginal).build();
            bmProcessed= image8.getImageAs(9, 40);
            imgtopencil.setImageBitmap(bmProcessed);
            break;

    }
}

    public void makeFullScreen() {
        // Must run before setContentView, because window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.btnofeffects, menu);
        return true;
    }

    /**
     * Home (the up arrow) runs the same exit path as onBackPressed; settings toggles the slider
     * panel; save, reset and new image act on the bitmaps described above.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
 // A stored ratevalue of 0, which is also the default, means the rating prompt has not been
 // accepted yet.
 SharedPreferences preferencesrate = getSharedPreferences("saverate", MODE_PRIVATE);
                   int ratevalue = preferencesrate.getInt("ratevalue", 0);
                   if (ratevalue==0) {
                       rate_method();
                   } else {
                       // Only show is called here; the ad's dismissal callback finishes the
                       // screen. Without a loaded ad the screen finishes directly.
                       if (mInterstitialAd != null) {
                           mInterstitialAd.show(converttopencil.this);
                       } else {
                           Log.d("TAG", "The interstitial ad wasn't ready yet.");
                           finish();
                       }
                   }

        } else if (id == R.id.settings) {
            // Each press flips the slider panel between shown and hidden.
            if (layoutSeekEffects.getVisibility() == View.GONE) {
                layoutSeekEffects.setVisibility(View.VISIBLE);
            } else {
                layoutSeekEffects.setVisibility(View.GONE);
            }
        } else if (id == R.id.save) {
            // Saving runs in the background; it writes bmProcessed, not the image currently in the
            // view.
            new saveAsyncTask().execute();
        } else if (id == R.id.reset) {
            // Reset only changes the view, and bmProcessed keeps the last effect, so a save after
            // a reset still writes that effect.
            imgtopencil.setImageBitmap(bmOriginal);
        } else if (id == R.id.newImage) {
            // ACTION_GET_CONTENT with an image MIME type lets the user choose any image provider;
            // the result arrives in onActivityResult under PICK_REQUEST.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_REQUEST);
        }

        // Every item also goes to the superclass, and the return value is taken from it.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the rating dialog only while ratevalue is 0. The dialog cannot be cancelled, so the
     * user must pick one of its two buttons.
     */
    public void rate_method() {
        SharedPreferences preferencesrate = getSharedPreferences("saverate", MODE_PRIVATE);
        int ratevalue = preferencesrate.getInt("ratevalue", 0);
        if (ratevalue==0) {
            alertDialograte = new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_photo_filter_black_24dp)
                    .setTitle("تقييم التطبيق")
                    .setCancelable(false)
                    .setMessage("نأسف للازعاج، ونتمني أن تقدر مجهودنا في تطوير هذا التطبيق وتقوم بتقييمه بخمس نجوم علي متجر جوجل بلاي، لأن هناك الكثير من الإضافات القادمه للتطبيق سوف تكون مدفوعه لكن مجاناً للذين قاموا بتقييم التطبيق بخمس نجوم")
                    .setPositiveButton("تقييم", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int arg1) {
                            // ratevalue is set to 1 before the store opens, so the prompt never
                            // shows again and later exits go to the ad path. commit writes
                            // synchronously.
                            SharedPreferences preferences = getSharedPreferences("saverate", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt("ratevalue", 1);
                            editor.commit();

                            // The market: link opens the store app; when no activity can handle
                            // it, the https store page is opened in a browser instead.
                            try {
                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(myAppLinkToMarket);
                            } catch (ActivityNotFoundException e) {
                                Uri uri =Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName());
                                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(myAppLinkToMarket);
                            }
                            // After rating, the dialog closes but the screen stays open; the user
                            // must leave again to exit.
                            alertDialograte.dismiss();
                        }
                    })
                    .setNegativeButton("ربما لاحقاً", new DialogInterface.OnClickListener() {
                        // Declining leaves ratevalue at 0, so the prompt shows again on the next
                        // exit.
                        public void onClick(DialogInterface dialog, int arg1) {
                            alertDialograte.dismiss();
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A newly picked image replaces bmOriginal and the view, so the slider and thumbnail taps
        // then render from it. On a read failure the previous image stays.
        if (requestCode == PICK_REQUEST && data != null) {
                    try {
                        imageUri = data.getData();
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        int targetWidth = 1024;
                        // Same scaling rule as onCreate: the width becomes 1024 and the height
                        // follows the original ratio.
                        double scale = targetWidth / (double) bitmap.getWidth();
                        int targetHeight =(int) (bitmap.getHeight() * scale);
                        Bitmap scaledImage = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                        imgtopencil.setImageBitmap(scaledImage);
                        bmOriginal =scaledImage;
                    } catch (IOException e) {
                        e.printStackTrace();


                    }
        }
    }

    /**
     * Writes bmProcessed to storage off the main thread, with a progress dialog shown during the
     * write and a toast reporting the outcome.
     */
    private class saveAsyncTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;
        private File saved;


        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, so the dialog is visible before the background
            // write starts.
            dialog = new ProgressDialog(context);
            dialog.setMessage("لو سمحت انتظر، جارى الحفظ");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // saved is null when nothing was rendered or the write failed; onPostExecute chooses
            // the success or failure message from this.
            saved = saveBitMap(context, bmProcessed);

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The dialog is always set by onPreExecute, so the toast shows on every completed
            // save.
            if (dialog != null) {
                dialog.dismiss();
                Toast.makeText(converttopencil.this, saved != null ? "تم حفظ الصوره في المعرض" : "تعذر حفظ الصوره", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the bitmap as a PNG into a folder under the public Pictures directory and returns the
     * file, or null when there is no bitmap, the folder cannot be made or the write throws.
     */
    private File saveBitMap(Context context, Bitmap drawn) {
        // Null when no effect has been rendered, as when no image could be loaded.
        if (drawn == null) return null;
        // The subfolder under Pictures is created on the first save and reused after that.
        File pictureFileDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Drawing App Effects");

        if (!pictureFileDir.exists()) {
            if (!pictureFileDir.mkdirs()) {
                Log.i("TAG", "Can't create directory to save the image");
                // Returns null when the folder under Pictures cannot be created, and the caller
                // then reports that the save failed.
                return null;
            }
        }

        // The file is named by the current time in milliseconds, so successive saves make new
        // files rather than overwrite earlier ones.
        String filename = pictureFileDir.getPath() + File.separator + System.currentTimeMillis() + ".png";
        File pictureFile = new File(filename);
        try {
            // The boolean result is not checked; a path that cannot be created or written makes
            // the stream constructor throw, and that is caught below.
            pictureFile.createNewFile();
            try (FileOutputStream oStream = new FileOutputStream(pictureFile)) {
                // PNG is lossless, so the quality value 100 does not change the output;
                // try-with-resources closes the stream even if compress throws.
                drawn.compress(Bitmap.CompressFormat.PNG, 100, oStream);
                oStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue saving the image.");
            return null;
        }



        // The media scan makes the file appear in gallery apps. It runs only once the write above
        // has succeeded.
        scanGallery(context, pictureFile.getAbsolutePath());

        return pictureFile;
    }



    /**
     * Asks the media scanner to index one path. The completion listener does nothing, and any
     * exception from the request is logged rather than failing the save.
     */
    private void scanGallery(Context cntx, String path) {
        try {
            MediaScannerConnection.scanFile(cntx, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue scanning gallery.");
        }
    }

    /**
     * The same exit path as the home button: the rating prompt while ratevalue is 0, otherwise the
     * interstitial if it is loaded, otherwise finish. The superclass method is not called, so the
     * back press never finishes the screen directly.
     */
    @Override
    public void onBackPressed() {
 SharedPreferences preferencesrate = getSharedPreferences("saverate", MODE_PRIVATE);
                   int ratevalue = preferencesrate.getInt("ratevalue", 0);
                   if (ratevalue==0) {
                       rate_method();
                   } else {

                       if (mInterstitialAd != null) {
                           mInterstitialAd.show(converttopencil.this);
                       } else {
                           Log.d("TAG", "The interstitial ad wasn't ready yet.");
                           finish();
                       }
                   }

    }
}
