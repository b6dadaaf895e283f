/*
 * Shows the home screen, asks for storage write permission on start, and sends each button tap
 * either straight to an editor screen or through a system image picker. The request code given to
 * pickImage decides, in onActivityResult, whether the picked Uri goes to drawingActivity (with
 * "num" set to 1) or to converttopencil. The Uri always travels as the string extra "imageUri".
 */
package com.ralvirio.drawingapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Home screen, opened by splash_screen. Each button leads to one job: a new drawing, the coloring
 * book, drawing on a picked photo, or pencil effects on a picked photo.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * These request codes link a picker result back to the button that started it. They must stay
     * different from each other.
     */
    private static final int PICK_DRAW_ON_PHOTO = 54;
    private static final int PICK_PENCIL = 55;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // drawingActivity saves only with this permission, and it asks for none itself.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request code is taken from converttopencil, so both screens share one value.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    converttopencil.REQUEST_WRITE_PERMISSION);
        }
    }

    /**
     * Chooses the action by the id of the tapped view. An id that is not listed does nothing.
     */
    public void openscreen(View view) {
        switch (view.getId()) {
            case R.id.newdrawing:
                startActivity(new Intent(this, drawingActivity.class));
                break;
            case R.id.coloringbook:
                startActivity(new Intent(this, coloringbookActivity.class));
                break;
            case R.id.drawonphoto:
                pickImage(PICK_DRAW_ON_PHOTO);
                break;
            case R.id.pencileffects:
                pickImage(PICK_PENCIL);
                break;
        }
    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The GET_CONTENT intent is wrapped in a chooser, and the result comes back to
        // onActivityResult under the request code given here.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, opens nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Intent intent;
        if (requestCode == PICK_DRAW_ON_PHOTO) {
            intent = new Intent(this, drawingActivity.class);
            // "num" 1 makes the editor start on the photo named by imageUri, as EditorCanvasTest
            // checks.
            intent.putExtra("num", 1);
        } else if (requestCode == PICK_PENCIL) {
            intent = new Intent(this, converttopencil.class);
        } else {
            return;
        }
        // The Uri is sent as a string, so the receiving screen must parse it back.
        intent.putExtra("imageUri", data.getData().toString());
        startActivity(intent);
    }
}
