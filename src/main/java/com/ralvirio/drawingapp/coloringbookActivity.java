/*
 * Shows a grid of coloring-book pages. When a page is tapped, it saves that page's position and
 * opens the drawing screen in place of this one. onCreate loads a banner ad, sets up the action
 * bar with an up arrow, and fills the GridView with coloringbookAdapter over settingofapp's
 * coloringbookimg array, so a grid position is an index into that array. Any options item,
 * including the up arrow, just closes the screen.
 */
package com.ralvirio.drawingapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class coloringbookActivity extends AppCompatActivity {


    Context mcontext;

    private AdView mAdView;

    private settingofapp appSetting = new settingofapp();

    int numberofback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coloringbook);

        mcontext = this;


        mAdView = findViewById(R.id.adViewColoring);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // getSupportActionBar() must not be null here, so the activity's theme has to provide an
        // action bar.
        getSupportActionBar().setTitle(getResources().getString(R.string.coloringbook));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);



        numberofback = getIntent().getIntExtra("numofback", 0);

        GridView listview = findViewById(R.id.Gridbackground);


        listview.setAdapter(new coloringbookAdapter(mcontext,appSetting.coloringbookimg));

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            SharedPreferences getNumberOfMyBack = getSharedPreferences("saveback",MODE_PRIVATE);
            SharedPreferences.Editor editEtNumberOFMyBack = getNumberOfMyBack.edit();
            editEtNumberOFMyBack.putInt("savenumofmybackortrans", position);
            // commit() writes synchronously, so the position is stored before drawingActivity is
            // started below.
            editEtNumberOFMyBack.commit();

            Intent intentMain = new Intent(coloringbookActivity.this, drawingActivity.class);
            coloringbookActivity.this.startActivity(intentMain);
            // finish() removes this picker from the back stack, so pressing Back on the drawing
            // screen skips it.
            finish();
        }
    });

 }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
