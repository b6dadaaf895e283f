/*
 * Runs the drawing editor screen: onCreate builds a PhotoEditor on the layout's PhotoEditorView
 * and chooses a starting picture from an intent image, a stored coloring-book index or a plain
 * color. It then wires every palette, slider and list either to the editor or to the text item
 * currently being edited. Text styling works through shared state: the editor's text-edit callback
 * stores the tapped text view in mview, and each styling handler rebuilds that view's background,
 * shadow, font or typeface from index and size fields that other handlers also read. Buttons reach
 * toolsonclick, toolsonclicktop and txtformat, which switch on the clicked view id to toggle
 * panels or run editor actions. Saving writes a PNG through the editor, then opens the result
 * screen either at once or after a preloaded interstitial ad closes.
 */
package com.ralvirio.drawingapp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Activity that owns one PhotoEditor for its whole lifetime. Its public methods that take a View
 * switch on the clicked view's id, so every id they handle must exist in the layout.
 */
public class drawingActivity extends AppCompatActivity {
    //block public ad
    AdView adView;
    /**
     * Holds the loaded interstitial ad. It is null before loading finishes, after a failed load,
     * and once the ad has shown or failed to show, so each loaded ad is shown at most once.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Supplies the resource-id arrays used below: the myimage color palette, the coloringbookimg
     * drawables, and the paired font name and font file arrays.
     */
    settingofapp appSetting = new settingofapp();
    /**
     * Static, so the editor view stays reachable through the class rather than only through this
     * instance; onCreate reassigns it on every launch.
     */
    public static PhotoEditorView mPhotoEditorView;
    /**
     * Built once in onCreate on top of mPhotoEditorView. Every brush, eraser, text, emoji, image,
     * undo, redo and save action goes through it.
     */
    private PhotoEditor mPhotoEditor;
    LinearLayout emojilayout,txtaddlayout;
    Button add;
    /**
     * Emoji strings from the editor library. The grid adapter shows this same list, so a grid
     * position indexes it directly.
     */
    ArrayList<String> emojisList ;
    /**
     * Index into appSetting.coloringbookimg, read from the saveback preferences; the value 100
     * leads to the plain-color branch in onCreate.
     */
    int coloringbookimgnum;
    HorizontalScrollView layoutoftxtoption;

    EditText maddtxt;

    /**
     * Set to 1 before picking a logo image and to 2 before picking a background image.
     * onActivityResult reads it to decide where the chosen picture goes.
     */
    int numlogoimageback=1;
    /**
     * Current bold, italic and underline toggles. txtformat combines the first two to pick the
     * typeface for both the entry box and the selected text.
     */
    boolean mbold=false,mitalic=false,munderline=false;
    /**
     * colornum, colorshadownum, txtbackcolor and txtbackstrokecolor are indices into
     * appSetting.myimage. Alpha values start at 250, and the corner radii and shadow distance
     * start at 0.
     */
    int colornum=0,colorshadownum=6,txtbackcolor=0,txtshado=0,txtbackradiusopacity=250,txtbackradius=0,txtbackstrokecolor=0;
    /**
     * Outline settings for the text background: width in pixels, corner radius and alpha. Every
     * outline handler rebuilds the outline from all three plus txtbackstrokecolor.
     */
    int txtbackstrokewidth=4,txtbackradiusstroke=0,txtbackopacitytroke=250;
    /**
     * Root view of the text item last chosen for editing, set by the editor's text-edit callback.
     * While it is null, the text styling handlers change nothing on screen.
     */
    View mview;
    /**
     * Kept so the anonymous font listeners can load font resources with this activity as the
     * context.
     */
    Context context;


    /**
     * Request code shared by the logo picker and the background picker; numlogoimageback, not this
     * code, tells the two apart.
     */
    private static final int PICK_REQUEST = 53;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeFullScreen();
        setContentView(R.layout.activity_drawing);
        // Locks the screen to portrait, so rotating the device does not recreate the activity and
        // rerun onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        context=this;
        emojisList = PhotoEditor.getEmojis(this);

        //block public ad
        adView = findViewById(R.id.madView);
        // The banner loads with a default request and no listener attached.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        AdRequest adRequest1 = new AdRequest.Builder().build();
        // Starts loading the interstitial once per onCreate. The callback stores the ad in
        // mInterstitialAd, which savedrwaing later checks to decide whether to show it before the
        // result screen.
        InterstitialAd.load(this,getResources().getString(R.string.admob_interstitial_id), adRequest1,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        // The result screen opens from the dismissal callback, so it appears only
                        // after the user closes the ad, or from the failure callback if the ad
                        // can't show.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                //open next activity
                                Intent intent=new Intent(drawingActivity.this,drawingResultShow.class);
                                // Opens the result screen once the user closes the ad. This
                                // activity is not finished, so it stays on the back stack
                                // underneath.
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show. The ad is
                                // dropped and the result screen opens at once.
                                Log.d("TAG", "The ad failed to show.");
                                mInterstitialAd = null;
                                startActivity(new Intent(drawingActivity.this,drawingResultShow.class));
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                mInterstitialAd = null;
                                // Because the field is cleared as soon as the ad appears, a later
                                // save finds no ad and opens the result screen directly.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        // With no ad loaded, savedrwaing takes its else branch and opens the
                        // result screen itself.
                        mInterstitialAd = null;

                    }
                });

        emojilayout=findViewById(R.id.layoutemoji);
        txtaddlayout=findViewById(R.id.layoutofaddtxt);
        add=findViewById(R.id.btnadd);
        maddtxt=findViewById(R.id.addtxt);
        layoutoftxtoption=findViewById(R.id.layoutoftxtoption);

        mPhotoEditorView = findViewById(R.id.photoEditorView);
        // Text items can be resized by pinching, in addition to the font-size slider below.
        mPhotoEditor = new PhotoEditor.Builder(this, mPhotoEditorView)
                .setPinchTextScalable(true) // set flag to make text scalable when pinch
                .build(); // build photo editor sdk

        // Launch mode from the caller. The value 1 means an image URI arrives in the imageUri
        // extra; any other value, including a missing extra that reads as 0, falls through to the
        // stored coloring-book index.
        int num=getIntent().getIntExtra("num",0);

        SharedPreferences sph=getSharedPreferences("saveback",MODE_PRIVATE);
        // A missing key gives 100, which leads to the plain-color branch below.
        coloringbookimgnum=sph.getInt("savenumofmybackortrans",100);

        if(num==1){
           if(getIntent().getExtras()!=null){
               imageUri= Uri.parse(getIntent().getStringExtra("imageUri"));

               try {
                   // Loads the full picture, then scales it to 1024 pixels wide while keeping its
                   // aspect ratio. For a 3000 by 2000 image the ratio is 1024 / 3000 ≈ 0.341, and
                   // the height becomes (int) 682.67 = 682.
                   Bitmap backgroundbitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                   double bHeight = backgroundbitmap.getHeight();
                   double bWidth = backgroundbitmap.getWidth();
                   int width=1024;
                   // bWidth is a double, so this is floating-point division. With an int divisor
                   // it would give 0 for any image wider than 1024 pixels.
                   double ratio=width/bWidth;
                   int height= (int) (bHeight*ratio);
                   backgroundbitmap=Bitmap.createScaledBitmap(backgroundbitmap,width,height,true);
                   mPhotoEditorView.getSource().setImageBitmap(backgroundbitmap);
               } catch (IOException e) {
                   // A failed read leaves the editor without a source image, and the rest of setup
                   // continues.
                   e.printStackTrace();
               }
           }
        }
        else if(coloringbookimgnum<100){
            // The stored index is reset to 100 with commit, which writes synchronously. The page
            // is therefore loaded only for this launch, unless the caller stores a new index
            // before the next one.
            SharedPreferences.Editor spe=getSharedPreferences("saveback",MODE_PRIVATE).edit();
            spe.putInt("savenumofmybackortrans",100);
            spe.commit();
            // Only OutOfMemoryError is caught, so a page too large to draw into a bitmap leaves
            // the editor without a source image while setup goes on.
            try{

                // Only values below 100 reach this branch, and each must be a valid index into
                // appSetting.coloringbookimg.
                Drawable d = getResources().getDrawable(appSetting.coloringbookimg[coloringbookimgnum]);

                Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d
                        .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

                ByteArrayOutputStream bs = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);

                // The drawable is drawn into the bitmap at its intrinsic size: the canvas wraps
                // the bitmap, the bounds are set to fill the canvas, and draw paints it in.
                Canvas canvas = new Canvas(bitmap);
                d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                d.draw(canvas);

                mPhotoEditorView.setBackgroundColor(getResources().getColor(R.color.trans));
                mPhotoEditorView.getSource().setImageBitmap(bitmap);
            }
            catch(OutOfMemoryError e){

            }
        }
        else {//number 100
            // With neither an image nor a page, the editor starts on the solid c0 color.
            mPhotoEditorView.setBackgroundColor(getResources().getColor(R.color.c0));
        }

        // Brush mode starts off, so touches select and move added items until the brush tool is
        // chosen.
        mPhotoEditor.setBrushDrawingMode(false);
        // The entry box accepts several lines and capitalises the start of sentences.
        maddtxt.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES|InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Brush mode is switched off before adding, so the next touch moves the new text
                // instead of drawing.
                mPhotoEditor.setBrushDrawingMode(false);
                txtaddlayout.setVisibility(View.GONE);
                // New text always starts in palette color 0, myimage[0], whatever colornum holds.
                // Later color picks apply only to the selected text view.
                mPhotoEditor.addText(maddtxt.getText().toString(),getResources().getColor(appSetting.myimage[0]));
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the button's window token, which belongs to the
                // same window as the entry box.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        //emoji
        GridView grid = findViewById(R.id.GridViewemoji);
        gridemojiAdapter adapter=new gridemojiAdapter(this,emojisList);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Adds the emoji at the tapped position; the panel closes after every pick.
                mPhotoEditor.addEmoji(emojisList.get(i));
                emojilayout.setVisibility(View.GONE);
            }
        });

        //this code seekbar
        SeekBar seekBarsize =findViewById(R.id.seekbarbrushsize);
        SeekBar seekBaropacity=findViewById(R.id.seekbarbrushopacity);
        SeekBar etseekBarsize=findViewById(R.id.erasesize);

        // Eraser size slider. Progress 5 is set while the default maximum is still 100, then the
        // maximum is raised to 500. The listener is attached afterwards, so these initial values
        // never reach the editor.
        etseekBarsize.setProgress(5);
        etseekBarsize.setMax(500);
        etseekBarsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Any move of this slider sets brush and eraser size to the same value, turns
                // brush drawing off and puts the editor into eraser mode. Adjusting it therefore
                // also selects the eraser.
                mPhotoEditor.setBrushSize(i);
                //erase
                mPhotoEditor.setBrushEraserSize(i);
                mPhotoEditor.setBrushDrawingMode(false);
                mPhotoEditor.brushEraser();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Brush size slider, starting at 5 out of 500. Like the eraser slider it sets both brush
        // and eraser size, but it leaves the drawing mode alone.
        seekBarsize.setProgress(5);
        seekBarsize.setMax(500);
        seekBarsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mPhotoEditor.setBrushSize(i);
                //erase
                mPhotoEditor.setBrushEraserSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Brush opacity slider from 0 to 500; its raw progress is passed to setOpacity without
        // scaling.
        seekBaropacity.setProgress(0);
        seekBaropacity.setMax(500);
        seekBaropacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mPhotoEditor.setOpacity(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // this recycler view for color brush
        RecyclerView recyclerViewColorbrush = findViewById(R.id.recycler_viewColorbrush);
        // Horizontal list with reverseLayout set to true, so palette entries are laid out starting
        // from the right edge.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,true);
        // Every color list here uses a RecyclerViewAdapterColor over the same myimage array. A
        // click position is therefore an index into myimage, and the callbacks turn it into a
        // color with getColor.
        recyclerViewColorbrush.setLayoutManager(mLayoutManager);
        // set up the RecyclerView
        RecyclerViewAdapterColor adapter3 = new RecyclerViewAdapterColor(this,appSetting.myimage, new RecyclerViewAdapterColor.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mPhotoEditor.setBrushColor(getResources().getColor(appSetting.myimage[position]));
            }
        });
        recyclerViewColorbrush.setAdapter(adapter3);

        // this for recyclerViewColorbackground
        RecyclerView recyclerViewColorBackground = findViewById(R.id.recycler_viewColorbackground);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,true);
        recyclerViewColorBackground.setLayoutManager(mLayoutManager2);
        // set up the RecyclerView
        RecyclerViewAdapterColor adapter4 = new RecyclerViewAdapterColor(this, appSetting.myimage, new RecyclerViewAdapterColor.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A color background replaces any picture. The source image is cleared with both a
                // null URI and a null bitmap, so only the color shows.
                mPhotoEditorView.setBackgroundColor(getResources().getColor(appSetting.myimage[position]));
                mPhotoEditorView.getSource().setImageURI(null);
                mPhotoEditorView.getSource().setImageBitmap(null);
            }
        });
        recyclerViewColorBackground.setAdapter(adapter4);

        // this recycler view for arabic font in vertical
        RecyclerView recyclerViewarabicfont = findViewById(R.id.recycler_viewarfont);
        // Vertical list with reverseLayout set to true, so items stack from the bottom.
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,true);
        recyclerViewarabicfont.setLayoutManager(mLayoutManager3);
        // set up the RecyclerView
        RecyclerViewAdapterFont1 adapter5 = new RecyclerViewAdapterFont1(this, appSetting.arabicfont, new RecyclerViewAdapterFont1.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Font lists pair a display array with a font-file array. Position i in
                // appSetting.arabicfont must match arabicfontttf[i], or a different font is
                // applied than the one shown.
                if(mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    // The font is loaded for the clicked position and applied only to the selected
                    // text; the entry box keeps its own font.
                    Typeface typeface = ResourcesCompat.getFont(context, appSetting.arabicfontttf[position]);
                    mtxt.setTypeface(typeface);
                }
            }
        });
        recyclerViewarabicfont.setAdapter(adapter5);

        // this for english font
        RecyclerView recyclerViewenfont = findViewById(R.id.recycler_viewenfont);
        LinearLayoutManager mLayoutManager4 = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,true);
        recyclerViewenfont.setLayoutManager(mLayoutManager4);
        // set up the RecyclerView
        RecyclerViewAdapterFont2 adapter6 = new RecyclerViewAdapterFont2(this, appSetting.englishfont, new RecyclerViewAdapterFont2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same pairing rule as the other font list: englishfont and englishfontttf must
                // share positions.
                if(mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    Typeface typeface = ResourcesCompat.getFont(context, appSetting.englishfontttf[position]);
                    mtxt.setTypeface(typeface);
                }
            }
        });
        recyclerViewenfont.setAdapter(adapter6);

        // this for recyclerViewtxtbackgroundcolor
        RecyclerView recyclerViewtxtbackgroundcolor = findViewById(R.id.recycler_viewColortxtbackground);
        LinearLayoutManager mLayoutManager5 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,true);
        recyclerViewtxtbackgroundcolor.setLayoutManager(mLayoutManager5);
        // set up the RecyclerView
        RecyclerViewAdapterColor adapter7 = new RecyclerViewAdapterColor(this, appSetting.myimage, new RecyclerViewAdapterColor.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This field holds the palette index of the text background fill color. The
                // corner-radius and opacity sliders read it back from here.
                txtbackcolor=position;
                if(mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    mtxt.setBackground(gradientDrawable);
                    gradientDrawable.setColor(getResources().getColor(appSetting.myimage[txtbackcolor]));
                    // Alpha and corner radius come from the last values of the fill opacity and
                    // radius sliders, so a new color keeps the chosen shape and transparency. For
                    // example, opacity 125 and radius 20 give a roughly half-transparent fill with
                    // 20-pixel corners.
                    gradientDrawable.setAlpha(txtbackradiusopacity);
                    gradientDrawable.setCornerRadius(txtbackradius);
                    mtxt.setBackground(gradientDrawable);
                }
            }
        });
        recyclerViewtxtbackgroundcolor.setAdapter(adapter7);

        // this for recyclerViewtxtbackgroundstrokecolor
        RecyclerView recyclerViewtxtbackgroundstrokecolor = findViewById(R.id.recycler_viewColortxtbackgroundstroke);
        LinearLayoutManager mLayoutManager6 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,true);
        recyclerViewtxtbackgroundstrokecolor.setLayoutManager(mLayoutManager6);
        // set up the RecyclerView
        RecyclerViewAdapterColor adapter8 = new RecyclerViewAdapterColor(this, appSetting.myimage, new RecyclerViewAdapterColor.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                txtbackstrokecolor=position;
                if(mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // The outline is built only from the outline fields. Each handler sets a new
                    // GradientDrawable as the whole background, so choosing an outline replaces a
                    // fill set earlier, and choosing a fill replaces an outline.
                    gradientDrawable.setStroke(txtbackstrokewidth,getResources().getColor(appSetting.myimage[txtbackstrokecolor]));
                    gradientDrawable.setAlpha(txtbackopacitytroke);
                    gradientDrawable.setCornerRadius(txtbackradiusstroke);
                    mtxt.setBackground(gradientDrawable);
                }
            }
        });
        recyclerViewtxtbackgroundstrokecolor.setAdapter(adapter8);

        // this for color of txt
        RecyclerView recyclerViewcolor = findViewById(R.id.recycler_viewcolor);
        LinearLayoutManager mLayoutManager7 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,true);
        recyclerViewcolor.setLayoutManager(mLayoutManager7);
        // set up the RecyclerView
        RecyclerViewAdapterColor adapter9 = new RecyclerViewAdapterColor(this, appSetting.myimage, new RecyclerViewAdapterColor.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // colornum keeps the last text color index even with no text selected, but only
                // the selected text view is recolored.
                colornum=position;
                if(mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    mtxt.setTextColor(getResources().getColor(appSetting.myimage[colornum]));
                }
            }
        });
        recyclerViewcolor.setAdapter(adapter9);

        // this for shadow of txt
        RecyclerView recyclerViewcolor2 = findViewById(R.id.recycler_viewColor2);
        LinearLayoutManager mLayoutManager8 = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,true);
        recyclerViewcolor2.setLayoutManager(mLayoutManager8);
        // set up the RecyclerView
        RecyclerViewAdapterColor adapter10 = new RecyclerViewAdapterColor(this, appSetting.myimage, new RecyclerViewAdapterColor.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                colorshadownum=position;
                if(mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    // A shadow color change reuses the current offset: txtshado pixels to the left
                    // (negative dx) and down (positive dy), with a near-zero 0.01 blur. With an
                    // offset of 0, the shadow sits directly under the text.
                    mtxt.setShadowLayer(0.01f, -txtshado,txtshado, getResources().getColor(appSetting.myimage[colorshadownum]));

                }

            }
        });
        recyclerViewcolor2.setAdapter(adapter10);

        //recound for back text
        SeekBar seekBarradiusback =findViewById(R.id.seekbarradiusbacktxt);
        // Fill corner radius, from 0 to 100 pixels.
        seekBarradiusback.setProgress(0);
        seekBarradiusback.setMax(100);
        seekBarradiusback.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The value is stored even when no text is selected, so the next fill color pick
                // uses it.
                txtbackradius=i;
                if(mview!=null) {
                    TextView mtxt = mview.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(getResources().getColor(appSetting.myimage[txtbackcolor]));
                    gradientDrawable.setCornerRadius(i);
                    gradientDrawable.setAlpha(txtbackradiusopacity);
                    mtxt.setBackground(gradientDrawable);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //opacity back text
        SeekBar seekBarradiusbackopacity =findViewById(R.id.seekbarradiusbacktxtopacity);
        // setMax comes before setProgress here. With the default maximum of 100, a progress of 250
        // would be clamped to 100 before the maximum grew.
        seekBarradiusbackopacity.setMax(250);
        seekBarradiusbackopacity.setProgress(250);
        seekBarradiusbackopacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Alpha runs from 0, which is invisible, to 250. GradientDrawable alpha uses 0 to
                // 255, so the top of the slider is nearly opaque.
                txtbackradiusopacity=i;
                if(mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(getResources().getColor(appSetting.myimage[txtbackcolor]));
                    gradientDrawable.setCornerRadius(txtbackradius);
                    gradientDrawable.setAlpha(i);
                    mtxt.setBackground(gradientDrawable);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //width stroke text
        SeekBar seekBarwidthstroke =findViewById(R.id.seekbarwidthbacktxtstroke);
        // Stroke width starts at 4, matching the initial txtbackstrokewidth, and can go up to 100
        // pixels.
        seekBarwidthstroke.setProgress(4);
        seekBarwidthstroke.setMax(100);
        seekBarwidthstroke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Width changes rebuild the outline with the current outline color, radius and
                // alpha, so the other outline settings carry over.
                txtbackstrokewidth=i;
                if(mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(txtbackstrokewidth,getResources().getColor(appSetting.myimage[txtbackstrokecolor]));
                    gradientDrawable.setCornerRadius(txtbackradiusstroke);
                    gradientDrawable.setAlpha(txtbackopacitytroke);
                    mtxt.setBackground(gradientDrawable);
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //opacity stroke text
        SeekBar seekBarradiusbackopacitystroke =findViewById(R.id.seekbarradiusbacktxtopacitystroke);
        // Same max-before-progress order as the fill opacity slider, so outline alpha starts at
        // 250.
        seekBarradiusbackopacitystroke.setMax(250);
        seekBarradiusbackopacitystroke.setProgress(250);
        seekBarradiusbackopacitystroke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                txtbackopacitytroke=i;
                if(mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(txtbackstrokewidth,getResources().getColor(appSetting.myimage[txtbackstrokecolor]));
                    gradientDrawable.setCornerRadius(txtbackradiusstroke);
                    gradientDrawable.setAlpha(txtbackopacitytroke);
                    mtxt.setBackground(gradientDrawable);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //recound for strok back text
        SeekBar seekBarradiusbackstroke =findViewById(R.id.seekbarradiusbacktxtstroke);
        seekBarradiusbackstroke.setProgress(0);
        seekBarradiusbackstroke.setMax(100);
        seekBarradiusbackstroke.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The outline corner radius is kept apart from the fill radius in txtbackradius;
                // each drawable uses its own value.
                txtbackradiusstroke=i;
                if(mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(txtbackstrokewidth,getResources().getColor(appSetting.myimage[txtbackstrokecolor]));
                    gradientDrawable.setCornerRadius(txtbackradiusstroke);
                    gradientDrawable.setAlpha(txtbackopacitytroke);
                    mtxt.setBackground(gradientDrawable);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //fontSize
        SeekBar seekBarFontSize =findViewById(R.id.seekbarfontsize);
        // The font size slider starts at 20, and the entry box is set to 20 as well so the two
        // match. setTextSize takes the value in scaled pixels.
        seekBarFontSize.setProgress(20);
        seekBarFontSize.setMax(100);
        maddtxt.setTextSize(20);
        seekBarFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mPhotoEditor.setBrushSize(i);
                // The selected text's size follows the slider value in sp.
                if (mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    mtxt.setTextSize(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //TextShadow
        SeekBar seekBarTextShadow =findViewById(R.id.seekbartextshadow);
        seekBarTextShadow.setProgress(0);
        // Shadow offset from 0 to 20 pixels. The shadow color comes from colorshadownum, which
        // starts at 6, so moving this slider before choosing a color gives palette color 6.
        seekBarTextShadow.setMax(20);
        seekBarTextShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The offset is stored even without a selection, so the next shadow color pick
                // uses it.
                txtshado=i;
                if (mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    mtxt.setShadowLayer(0.01f, -txtshado,txtshado, getResources().getColor(appSetting.myimage[colorshadownum]));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Of these callbacks, only the four-argument text-edit callback does any work; the others
        // are left empty.
        mPhotoEditor.setOnPhotoEditorListener(new OnPhotoEditorListener() {
            @Override
            public void onEditTextChangeListener(View mviewt, String text, int colorCode, int tv) {
                // The chosen text becomes the target of every styling handler until another text
                // is chosen. The reference stays set after the options panel closes.
                mview=mviewt;
                // The options panel is only ever shown here, so repeated taps keep it open; the
                // close case in txtformat hides it.
                if(layoutoftxtoption.getVisibility()==View.GONE)
                    layoutoftxtoption.setVisibility(View.VISIBLE);
                Toast.makeText(drawingActivity.this, "selected", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTextFinaltxtclose() {
            }

            @Override
            public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {

            }

            @Override
            public void onEditTextChangeListener(View rootView, String text, int colorCode) {

            }

            @Override
            public void onEditImageChangeListener(View rootView, int shadter) {

            }

            @Override
            public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {

            }

            @Override
            public void onStartViewChangeListener(ViewType viewType) {

            }

            @Override
            public void onStopViewChangeListener(ViewType viewType) {

            }
        });
    }

    /**
     * Hides the title bar and the status bar. onCreate calls this before setContentView, because a
     * window feature such as having no title must be requested before any content is added.
     */
    public void makeFullScreen(){
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Bottom tool bar. Background, brush and eraser each toggle their own panel and hide the other
     * two, so after any of those clicks at most one of the three panels is open. Logo and
     * imageback open an image picker instead.
     */
    public void toolsonclick(View view) {
        LinearLayout bkoption,brushoption,eraseroption;
        bkoption=findViewById(R.id.backgroundoption);
        brushoption=findViewById(R.id.layoutbrushoption);
        eraseroption=findViewById(R.id.layouteraseroption);
        switch (view.getId()){
            case R.id.background:
                if(bkoption.getVisibility()==View.GONE)bkoption.setVisibility(View.VISIBLE);
                else bkoption.setVisibility(View.GONE);
                if(brushoption.getVisibility()==View.VISIBLE)brushoption.setVisibility(View.GONE);
                if(eraseroption.getVisibility()==View.VISIBLE)eraseroption.setVisibility(View.GONE);
                break;
            case R.id.brush:
                // Choosing brush turns drawing on even when the same click closes the brush panel.
                mPhotoEditor.setBrushDrawingMode(true);
                if(brushoption.getVisibility()==View.GONE)brushoption.setVisibility(View.VISIBLE);
                else brushoption.setVisibility(View.GONE);
                eraseroption.setVisibility(View.GONE);
                if(bkoption.getVisibility()==View.VISIBLE)bkoption.setVisibility(View.GONE);
                break;
            case R.id.eraser:
                // Eraser mode means drawing mode off followed by brushEraser, the same pair of
                // calls the eraser size slider makes.
                mPhotoEditor.setBrushDrawingMode(false);
                mPhotoEditor.brushEraser();
                if(eraseroption.getVisibility()==View.GONE)eraseroption.setVisibility(View.VISIBLE);
                else eraseroption.setVisibility(View.GONE);
                brushoption.setVisibility(View.GONE);
                if(bkoption.getVisibility()==View.VISIBLE)bkoption.setVisibility(View.GONE);
                break;
            case R.id.logo:
                // The flag is set before the picker starts, and onActivityResult reads it when the
                // chosen image returns.
                numlogoimageback=1;
                Intent pickImage = new Intent();
                pickImage.setType("image/*");
                pickImage.setAction(Intent.ACTION_GET_CONTENT);
                // The chooser lets the user pick which app supplies the image. The result comes
                // back through onActivityResult with PICK_REQUEST.
                startActivityForResult(Intent.createChooser(pickImage,
                        "Select Picture"), PICK_REQUEST);
                break;
            case R.id.imageback:
                numlogoimageback=2;
                Intent pickBackgorund = new Intent();
                pickBackgorund.setType("image/*");
                pickBackgorund.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(pickBackgorund,
                        "Select Picture"), PICK_REQUEST);
                break;

        }
    }

    /**
     * Saves the drawing into Pictures/Drawing App under a random name from 0.png to 99999.png. It
     * stores that path under themevalue in the theme preferences, then asks the editor to write
     * the file; the permission check sits between the preference write and the save.
     */
    public void savedrwaing(View view) {
        Random r=new Random();
        // For example, if nextInt(100000) returns 4821, the file is Pictures/Drawing App/4821.png.
        int numberrandom=r.nextInt(100000);
        File mFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/Drawing App");
        // mkdirs creates the folder on the first save. Its result is ignored, so a folder that
        // already exists does not stop the save.
        mFile.mkdirs();
        File file=new File(mFile,numberrandom+".png");
        SharedPreferences.Editor spe=getSharedPreferences("theme", Context.MODE_PRIVATE).edit();
        spe.putString("themevalue",file.toString());
        spe.commit();
        Toast.makeText(drawingActivity.this, getResources().getString(R.string.plwait), Toast.LENGTH_SHORT).show();
        // Without write permission, the method returns after the toast, so no file is written and
        // no result screen opens.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The editor reports through this listener. Only onSuccess moves on to the result screen;
        // onFailure only logs, and the user stays in the editor.
        mPhotoEditor.saveAsFile(file.toString(), new PhotoEditor.OnSaveListener() {
            @Override
            public void onSuccess(@NonNull String imagePath) {
                // Tell the media scanner about the new file once it is written, so that it
                // is immediately available to the user.
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[] { file.getAbsolutePath() }, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
                // After a successful save, the result screen opens in one of two ways. If an ad
                // was loaded, it opens when the ad is dismissed or fails to show. Otherwise it
                // opens here at once.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(drawingActivity.this);
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    Intent intent=new Intent(drawingActivity.this,drawingResultShow.class);
                    startActivity(intent);
                }
                Log.e("PhotoEditor","Image Saved Successfully");
            }

            @Override
            public void onFailure(@NonNull Exception exception) {
                Log.e("PhotoEditor","Failed to save Image");
            }
        });

    }

    /**
     * Top bar. Undo and redo go straight to the editor, and save runs savedrwaing. The text and
     * emoji buttons turn brush mode off and only open their panel; closetxtadd and closeemoji
     * close those panels.
     */
    public void toolsonclicktop(View view) {

        switch (view.getId()){
            case R.id.undo:
                // Undo and redo step through the editor's own history of added views and strokes.
                mPhotoEditor.undo();
                break;
            case R.id.redo:
                mPhotoEditor.redo();
                break;
            case R.id.save:
                savedrwaing(view);
                break;
            case R.id.txtadd:
                mPhotoEditor.setBrushDrawingMode(false);
                if(txtaddlayout.getVisibility()==View.GONE){
                    txtaddlayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.emoji:
                mPhotoEditor.setBrushDrawingMode(false);
                if(emojilayout.getVisibility()==View.GONE)
                    emojilayout.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Set from the imageUri extra in onCreate when the launch mode is 1.
     */
    Uri imageUri;
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code is handled, and resultCode is not examined; whether
        // returned data exists decides on its own whether an image is used.
        if (requestCode == PICK_REQUEST) {
            if (data != null) {
                try {
                    Uri selectedUri = data.getData();
                    // The picked image is decoded at full size. Mode 1 adds it as a movable image
                    // item. Mode 2 sets the source image from the URI and switches the view
                    // background to the trans color, so the decoded bitmap is not what the
                    // background shows.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedUri);
                    // Any flag value other than 1 or 2 leaves the picked image unused.
                    if (numlogoimageback==1) {
                        mPhotoEditor.addImage(bitmap);
                    }
                    else if (numlogoimageback==2) {
                        mPhotoEditorView.setBackgroundColor(getResources().getColor(R.color.trans));
                        mPhotoEditorView.getSource().setImageURI(selectedUri);

                    }

                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Hides the emoji panel; calling it while the panel is already hidden does nothing.
     */
    public void closeemoji(View view) {
        if(emojilayout.getVisibility()==View.VISIBLE)emojilayout.setVisibility(View.GONE);
    }


    /**
     * Hides the text entry panel without adding any text; whatever was typed stays in the entry
     * box.
     */
    public void closetxtadd(View view) {
        if(txtaddlayout.getVisibility()==View.VISIBLE)txtaddlayout.setVisibility(View.GONE);

    }

    /**
     * Text-format bar. Its buttons either toggle one of four sub-panels (text size, fill, outline,
     * shadow) while hiding the other three, or style the entry box and the selected text directly.
     */
    public void txtformat(View view) {
        LinearLayout textbackgroundlayout=findViewById(R.id.txtbackgroundoption);
        LinearLayout txtoption=findViewById(R.id.txtoption);
        LinearLayout shadowlayout=findViewById(R.id.shadowoption);
        LinearLayout textbackgroundstrokelayout=findViewById(R.id.txtbackgroundstrokeoption);

        switch (view.getId()){
            case R.id.mclose:
                // Closing hides the whole options panel and all four sub-panels. mview stays set,
                // so the last text remains the styling target.
                layoutoftxtoption.setVisibility(View.GONE);
                if(textbackgroundlayout.getVisibility()==View.VISIBLE)
                    textbackgroundlayout.setVisibility(View.GONE);
                if(txtoption.getVisibility()==View.VISIBLE)
                    txtoption.setVisibility(View.GONE);
                if(shadowlayout.getVisibility()==View.VISIBLE)
                    shadowlayout.setVisibility(View.GONE);
                if(textbackgroundstrokelayout.getVisibility()==View.VISIBLE)
                    textbackgroundstrokelayout.setVisibility(View.GONE);
                break;
            // Typeface.defaultFromStyle and DEFAULT_BOLD use the default font family, so the bold
            // and italic toggles replace any font chosen from the font lists.
            case R.id.mbold:
                // Bold toggle that keeps italic. Turning bold off falls back to italic or normal.
                // Turning it on sets bold, and the check below upgrades to bold-italic when italic
                // is also on; for example, with italic on and bold off, one click gives
                // DEFAULT_BOLD and then BOLD_ITALIC.
                if(mbold){
                    mbold=false;
                    maddtxt.setTypeface(Typeface.defaultFromStyle(mitalic ? Typeface.ITALIC : Typeface.NORMAL));
                    if(mview!=null){
                        ((TextView)mview.findViewById(R.id.tvPhotoEditorText)).setTypeface(Typeface.defaultFromStyle(mitalic ? Typeface.ITALIC : Typeface.NORMAL));
                    }
                }
                else {
                    mbold=true;
                    maddtxt.setTypeface(Typeface.DEFAULT_BOLD);
                    if(mview!=null){
                        ((TextView)mview.findViewById(R.id.tvPhotoEditorText)).setTypeface(Typeface.DEFAULT_BOLD);
                    }
                }
                if(mbold&&mitalic){
                    maddtxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                    if(mview!=null)
                    ((TextView)mview.findViewById(R.id.tvPhotoEditorText)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                }
                break;
            case R.id.mitalic:
                // Mirror of the bold case. Turning italic off leaves bold or normal; turning it on
                // sets italic, and the combined check then gives bold-italic if bold is on.
                if(mitalic){
                    mitalic=false;
                    maddtxt.setTypeface(Typeface.defaultFromStyle(mbold ? Typeface.BOLD : Typeface.NORMAL));
                    if(mview!=null)
                    ((TextView)mview.findViewById(R.id.tvPhotoEditorText)).setTypeface(Typeface.defaultFromStyle(mbold ? Typeface.BOLD : Typeface.NORMAL));
                }
                else {
                    mitalic=true;
                    maddtxt.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                    if(mview!=null)
                    ((TextView)mview.findViewById(R.id.tvPhotoEditorText)).setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                }
                if(mbold&&mitalic){
                    maddtxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                    if(mview!=null)
                    ((TextView)mview.findViewById(R.id.tvPhotoEditorText)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
                }
                break;
            case R.id.munderline:
                // setPaintFlags replaces the whole flag set rather than adding a single flag.
                // Toggling therefore leaves only the underline flag, or only the subpixel flag, on
                // the entry box and the selected text.
                if(munderline){
                    munderline=false;
                    maddtxt.setPaintFlags(Paint.SUBPIXEL_TEXT_FLAG);
                    if(mview!=null)((TextView)mview.findViewById(R.id.tvPhotoEditorText)).setPaintFlags(Paint.SUBPIXEL_TEXT_FLAG);
                }
                else {
                    munderline=true;
                    maddtxt.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                    if(mview!=null)((TextView)mview.findViewById(R.id.tvPhotoEditorText)).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                }
                break;
            // Each alignment button sets both gravity and textAlignment on the selected text; the
            // entry box is not changed.
            case R.id.justifyright:
                if(mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    mtxt.setGravity(Gravity.END);
                    mtxt.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                }
                break;
            case R.id.justifycenter:
                if(mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    mtxt.setGravity(Gravity.CENTER);
                    mtxt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                }
                break;
            case R.id.justifyleft:
                if(mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    mtxt.setGravity(Gravity.START);
                    mtxt.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }
                break;
            case R.id.mfont:
                // Toggles the font list panel and hides the text entry panel;
                // closedesignorshapesorscripts also hides the font panel.
                LinearLayout fontlayout=findViewById(R.id.layoutofarabicenglishfont);
                if(fontlayout.getVisibility()==View.GONE)fontlayout.setVisibility(View.VISIBLE);
                else fontlayout.setVisibility(View.GONE);
                txtaddlayout.setVisibility(View.GONE);
                break;
            case R.id.mtextsize:
                if(txtoption.getVisibility()==View.GONE)txtoption.setVisibility(View.VISIBLE);
                else txtoption.setVisibility(View.GONE);
                if(textbackgroundlayout.getVisibility()==View.VISIBLE)textbackgroundlayout.setVisibility(View.GONE);
                if(shadowlayout.getVisibility()==View.VISIBLE)shadowlayout.setVisibility(View.GONE);
                if(textbackgroundstrokelayout.getVisibility()==View.VISIBLE)textbackgroundstrokelayout.setVisibility(View.GONE);
                break;
            case R.id.textbackground:
                // Removes both the fill and any outline by giving the text a transparent
                // background drawable.
                if(mview!=null){
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(Color.TRANSPARENT);
                    ((TextView)mview.findViewById(R.id.tvPhotoEditorText)).setBackground(gradientDrawable);
                }
                break;
            case R.id.textbackgroundcolor:
                if(textbackgroundlayout.getVisibility()==View.GONE)textbackgroundlayout.setVisibility(View.VISIBLE);
                else textbackgroundlayout.setVisibility(View.GONE);
                if(txtoption.getVisibility()==View.VISIBLE)txtoption.setVisibility(View.GONE);
                if(shadowlayout.getVisibility()==View.VISIBLE)shadowlayout.setVisibility(View.GONE);
                if(textbackgroundstrokelayout.getVisibility()==View.VISIBLE)textbackgroundstrokelayout.setVisibility(View.GONE);
                break;
            case R.id.textbackgroundstrokebtn:
                if(textbackgroundstrokelayout.getVisibility()==View.GONE)textbackgroundstrokelayout.setVisibility(View.VISIBLE);
                else textbackgroundstrokelayout.setVisibility(View.GONE);
                if(textbackgroundlayout.getVisibility()==View.VISIBLE)textbackgroundlayout.setVisibility(View.GONE);
                if(txtoption.getVisibility()==View.VISIBLE)txtoption.setVisibility(View.GONE);
                if(shadowlayout.getVisibility()==View.VISIBLE)shadowlayout.setVisibility(View.GONE);
                break;
            case R.id.shadowcolor:
                if(shadowlayout.getVisibility()==View.GONE)shadowlayout.setVisibility(View.VISIBLE);
                else shadowlayout.setVisibility(View.GONE);
                if(textbackgroundlayout.getVisibility()==View.VISIBLE)textbackgroundlayout.setVisibility(View.GONE);
                if(txtoption.getVisibility()==View.VISIBLE)txtoption.setVisibility(View.GONE);
                if(textbackgroundstrokelayout.getVisibility()==View.VISIBLE)textbackgroundstrokelayout.setVisibility(View.GONE);
                break;
            case R.id.clearstroke:
                // Replaces the background with a transparent outline, which also removes any fill
                // set earlier.
                if(mview!=null){
                    TextView mtxt=mview.findViewById(R.id.tvPhotoEditorText);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(txtbackstrokewidth,Color.TRANSPARENT);
                    gradientDrawable.setAlpha(txtbackradiusstroke);
                    gradientDrawable.setCornerRadius(txtbackradius);
                    mtxt.setBackground(gradientDrawable);
                }
                break;


        }

    }


    /**
     * Hides the font list panel whatever its current state.
     */
    public void closedesignorshapesorscripts(View view) {
        LinearLayout linearLayout=findViewById(R.id.layoutofarabicenglishfont);
        linearLayout.setVisibility(View.GONE);
    }


    /**
     * Finishes the activity without saving, so nothing is written.
     */
    public void closewithoutsave(View view) {
        finish();
    }


    /**
     * Back does not leave the screen: it toggles the messageClose view, and super is not called.
     * Leaving therefore goes through finish elsewhere, such as closewithoutsave.
     */
    @Override
    public void onBackPressed() {
        LinearLayout l=findViewById(R.id.messageClose);
        if (l.getVisibility()==View.GONE)l.setVisibility(View.VISIBLE);
        else l.setVisibility(View.GONE);
    }
}
