/*
 * startMainActivity is the setup that the other tests reuse; start() only adds the screenshot.
 */
package com.meltalix.nightvisioncam;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts the app as its Android host would: a device with a back camera at id 0, MainActivity
 * launched, its preview surface created and sized; then writes the screen to
 * target/screen-main.png. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity activity = startMainActivity().get();
		View screen = activity.getWindow().getDecorView();
		// The decor view already has its laid-out size after setup, so the bitmap matches the
		// screen.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File out = new File("target/screen-main.png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println(out.getAbsolutePath());
	}

	static ActivityController<MainActivity> startMainActivity() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		// Registered before the activity is built, so that opening camera 0 during setup finds a
		// back camera at 90 degrees.
		ShadowCamera.addCameraInfo(0, back);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.camView).getFakeSurfaceHolder();
		// The fake holder's callbacks, the activity among them, are run by hand to signal surface
		// creation.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Then reports the view's own size as the surface size.
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, activity.camView.getWidth(), activity.camView.getHeight());
		// Runs whatever the callbacks posted to the main thread before tests inspect the activity.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}
}
