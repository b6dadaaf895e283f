/*
 * Shows a full-screen splash layout and starts both ad SDKs. After one second it opens
 * MainActivity and closes itself.
 */
package com.ralvirio.drawingapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class splash_screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        makeFullScreen();
        setContentView(R.layout.activity_splash_screen);

        // Neither SDK is awaited, because the completion listener is empty, so MainActivity may
        // open before either initialization finishes.
        AudienceNetworkAds.initialize(splash_screen.this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // The wait runs on its own thread, so the UI thread is not blocked for the 1000 ms. finish
        // then removes the splash, so back from MainActivity does not return here.
        Thread myThread = new Thread() {

            @Override
            public void run() {

                try {
                    sleep(1000);

                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);

                    finish();

                } catch (InterruptedException e) {
                    // If the thread is interrupted, only the trace is printed and the splash stays
                    // on screen, since neither startActivity nor finish runs.
                    e.printStackTrace();
                }

            }
        };
        myThread.start();

    }

    public void makeFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
