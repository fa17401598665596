/*
 * One static bitmap shared app-wide; each capture overwrites the previous one.
 */
package com.meltalix.nightvisioncam;

import android.graphics.Bitmap;

/**
 * Hands the processed capture from MainActivity to NextActivity.
 */
public class Utils {
	public static Bitmap capturedImage;
}
