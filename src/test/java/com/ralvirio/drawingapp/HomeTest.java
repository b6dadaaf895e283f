/*
 * Drives the home activity under Robolectric by clicking its buttons and reading the intents it
 * starts from the shadow's queue of started activities. openHome builds a fresh MainActivity
 * before each test, so the permission request made while it starts up is already recorded. Photo
 * buttons go through pickPhoto, which checks that the chooser wraps an image pick and then feeds a
 * result back, so the screen that opens next comes from the same queue.
 */
package com.ralvirio.drawingapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 2: the home screen leads to each job. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity home;
    private ShadowActivity shadow;

    @Before
    public void openHome() {
        // setup() runs create, start and resume, so everything the activity does in those
        // callbacks has happened before a test begins.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(home);
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        // Each call takes one intent off the queue and returns null when the click started
        // nothing, so reads must follow the order of clicks.
        return shadow.getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        // This request comes from starting home, not from a click, and its request code is the
        // constant defined on converttopencil.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(converttopencil.REQUEST_WRITE_PERMISSION, asked.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);

        assertEquals(drawingActivity.class.getName(), click(R.id.newdrawing).getComponent().getClassName());
        assertEquals(coloringbookActivity.class.getName(), click(R.id.coloringbook).getComponent().getClassName());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        Intent drawOnPhoto = pickPhoto(R.id.drawonphoto, photo);
        assertEquals(drawingActivity.class.getName(), drawOnPhoto.getComponent().getClassName());
        // The assert's default of 0 makes a missing num extra fail against the expected 1.
        assertEquals(1, drawOnPhoto.getIntExtra("num", 0));
        assertEquals(photo.toString(), drawOnPhoto.getStringExtra("imageUri"));

        Intent pencil = pickPhoto(R.id.pencileffects, photo);
        assertEquals(converttopencil.class.getName(), pencil.getComponent().getClassName());
        assertEquals(photo.toString(), pencil.getStringExtra("imageUri"));
    }

    private Intent pickPhoto(int button, Uri photo) {
        Intent chooser = click(button);
        // The button starts a chooser, and the actual pick request is held in its EXTRA_INTENT.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The result is delivered with the request code that started the chooser, as if a gallery
        // returned this photo.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        return shadow.getNextStartedActivity();
    }

    @Test
    public void aCancelledPickOpensNothing() {
        // Emptying the queue means that anything read afterwards can only come from the cancelled
        // pick.
        shadow.clearNextStartedActivities();
        Intent chooser = click(R.id.pencileffects);
        // A cancel brings no data intent, so the activity must handle a null result without
        // opening a screen.
        shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }
}
