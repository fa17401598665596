/*
 * Drives MainActivity with the fake back camera from Start.startMainActivity: preview and overlay
 * animations at start, camera release when the surface goes, ad pause and resume calls, the flash
 * toggle, the capture path that fills Utils.capturedImage and opens NextActivity, and the guard
 * against a second tap while a picture is pending.
 */
package com.meltalix.nightvisioncam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void opensCameraWithOverlaysAndReleasesItWithTheSurface() {
		MainActivity activity = Start.startMainActivity().get();
		Camera camera = activity.camera;
		assertTrue(shadowOf(camera).isPreviewing());
		// 90 is the back camera orientation that Start registers, with the display unrotated.
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		AnimationDrawable scan = (AnimationDrawable) activity.imageview.getDrawable();
		AnimationDrawable target = (AnimationDrawable) activity.scanFocus.getDrawable();
		assertTrue(scan.isRunning() && target.isRunning());
		// getDuration(1) is the second frame's time: 500 ms for the scan animation, 700 ms for the
		// focus target.
		assertEquals(500, scan.getDuration(1));
		assertEquals(700, target.getDuration(1));

		activity.surfaceDestroyed(activity.surfaceHolder);
		assertTrue(shadowOf(camera).isReleased());
		// The field must be nulled, not only the camera released.
		assertNull(activity.camera);
	}

	@Test
	public void tellsTheAdOfPauseAndResume() {
		ActivityController<MainActivity> controller = Start.startMainActivity();
		// Clearing the startup logs leaves only the stub's onPause and onResume lines, hence
		// exactly 2.
		ShadowLog.clear();
		controller.pause().resume();
		assertEquals(2, ShadowLog.getLogsForTag("StartAppAd").size());
	}

	@Test
	public void flashTogglesTorchAndIcon() {
		MainActivity activity = Start.startMainActivity().get();
		activity.flash.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.flash_on, shadowOf(activity.flash.getDrawable()).getCreatedFromResId());
		activity.flash.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.camera.getParameters().getFlashMode());
		assertEquals(R.drawable.flash_off, shadowOf(activity.flash.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void captureRotatesHalvesAndOpensResult() {
		MainActivity activity = Start.startMainActivity().get();
		// The tap starts a capture; the picture callback is then fed by hand with a 40 by 20 JPEG,
		// red on the left half and blue on the right.
		activity.cap.performClick();
		Bitmap shot = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.BLUE);
		Canvas left = new Canvas(shot);
		left.clipRect(0, 0, 20, 20);
		left.drawColor(Color.RED);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		shot.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		// Runs the background step inline; idling the main looper then delivers the finish that
		// dismisses the spinner.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			activity.mPictureCallback.onPictureTaken(jpeg.toByteArray(), activity.camera);
			ProgressDialog spinner = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(spinner.isShowing());
			assertEquals("Capturing Night Vision...", shadowOf(spinner).getMessage());
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(spinner.isShowing());
		} finally {
			// Restores the default executor so other tests are unaffected.
			ShadowPausedAsyncTask.reset();
		}
		// A back camera at 90 degrees with the display at 0 turns the image a quarter clockwise:
		// the red left half becomes the top half.
		assertEquals(10, Utils.capturedImage.getWidth());
		// 40 by 20 rotates to 20 by 40 and is then halved on each side to 10 by 20.
		assertEquals(20, Utils.capturedImage.getHeight());
		// Thresholds rather than exact colours allow for JPEG and scaling blur; (5,2) lies in the
		// red top and (5,17) in the blue bottom.
		assertTrue(Color.red(Utils.capturedImage.getPixel(5, 2)) > 200);
		assertTrue(Color.blue(Utils.capturedImage.getPixel(5, 17)) > 200);
		assertEquals(NextActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** A camera that, like a device's, stops the preview to take a picture and fails without one. */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		/**
		 * Calls none of the callbacks, so the activity gets no picture and its capture stays
		 * pending.
		 */
		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
			if (!isPreviewing()) {
				throw new RuntimeException("takePicture failed");
			}
			stopPreview();
		}
	}

	@Test
	@Config(shadows = DeviceCamera.class)
	public void secondTapDuringCaptureTakesNoPicture() {
		MainActivity activity = Start.startMainActivity().get();
		activity.cap.performClick();
		assertFalse(shadowOf(activity.camera).isPreviewing());
		// With the preview stopped, this second tap must not reach takePicture, which would throw
		// here.
		activity.cap.performClick();

		// A surface change restarts the preview, after which a tap captures again and stops it.
		activity.surfaceChanged(activity.surfaceHolder, 0, 1, 1);
		activity.cap.performClick();
		assertFalse(shadowOf(activity.camera).isPreviewing());
	}
}
