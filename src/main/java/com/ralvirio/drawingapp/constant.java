package com.ralvirio.drawingapp;

/**
 * Package names of the apps that drawingResultShow shares to directly.
 */
public class constant {

    public static final String WHATSAPP = "com.whatsapp";
    public static final String FACE = "com.facebook.katana";
    public static final String GMAIL = "com.google.android.gm";
    public static final String INSTA = "com.instagram.android";
    public static final String TWITTER = "com.twitter.android";
    public static final String MESSEGER = "com.facebook.orca";
}
