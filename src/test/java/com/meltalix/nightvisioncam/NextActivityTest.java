/*
 * Checks NextActivity on a blank 60 by 80 capture: it shows the capture under the scan_2 overlay,
 * saves numbered JPEG files into a NightVisionCam folder or into an app folder when that cannot be
 * written, and shares a PNG copy through an ACTION_SEND intent.
 */
package com.meltalix.nightvisioncam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NextActivityTest {

	NextActivity activity;

	@Before
	public void capture() {
		// Set before the activity is built, since the screen reads the shared bitmap when it is
		// created.
		Utils.capturedImage = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
		activity = Robolectric.buildActivity(NextActivity.class).setup().get();
	}

	@Test
	public void showsCaptureUnderOverlay() {
		ImageView capture = activity.findViewById(R.id.imageView1);
		ImageView overlay = activity.findViewById(R.id.imageView2);
		assertSame(Utils.capturedImage, ((BitmapDrawable) capture.getDrawable()).getBitmap());
		assertEquals(R.drawable.scan_2, shadowOf(overlay.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void saveWritesNumberedJpegs() throws IOException {
		// Two saves give suffixes 0 and 1; despite the .png name, each file starts with the JPEG
		// marker FF D8.
		activity.save.performClick();
		activity.save.performClick();
		File dir = new File(Environment.getExternalStorageDirectory(), "NightVisionCam");
		assertStartsWith(new byte[] {(byte) 0xFF, (byte) 0xD8}, new File(dir, "NightVisionCam0.png"));
		assertStartsWith(new byte[] {(byte) 0xFF, (byte) 0xD8}, new File(dir, "NightVisionCam1.png"));
		assertEquals("Image Saved Succesfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveWithoutWritableStorageGoesToAppFolder() {
		File missing = new File(Environment.getExternalStorageDirectory(), "missing");
		// Points external storage at a folder that does not exist, so the save lands under
		// Android/data/<package>/Files with a name of two digit groups, 8 and 4 long.
		ShadowEnvironment.setExternalStorageDirectory(missing.toPath());
		activity.save.performClick();
		String[] saved = new File(missing, "Android/data/com.meltalix.nightvisioncam/Files").list();
		assertEquals(1, saved.length);
		assertTrue(saved[0].matches("NightVisionCam_\\d{8}_\\d{4}\\.jpg"));
		// A null bitmap yields false rather than an exception.
		assertFalse(activity.saveImageToSDCard(null));
	}

	@Test
	public void shareSendsTheImageFile() throws IOException {
		activity.share.performClick();
		File file = new File(Environment.getExternalStorageDirectory(), "Night Vision Cam/Night Vision Cam.png");
		// Sharing writes real PNG data, unlike save, and sends the file's Uri as the stream extra.
		assertStartsWith(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, file);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("image/*", sent.getType());
		assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/**
	 * Compares only the leading bytes of the file with a format signature.
	 */
	private static void assertStartsWith(byte[] magic, File file) throws IOException {
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] head = new byte[magic.length];
			in.read(head);
			assertArrayEquals(magic, head);
		}
	}
}
