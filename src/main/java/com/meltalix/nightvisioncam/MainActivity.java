/*
 * Runs the capture screen: a SurfaceView shows the camera preview under two looping frame
 * animations, with a shutter button, a torch toggle and interstitial ads. The surface callbacks
 * own the camera: surfaceCreated opens it, surfaceChanged sets orientation and parameters and
 * starts the preview, and surfaceDestroyed releases it. camCondition records whether a preview is
 * running and gates the shutter. The picture bytes go to ConvertingImage, which rotates and
 * downsamples them off the UI thread before opening NextActivity.
 */
package com.meltalix.nightvisioncam;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PictureCallback;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Shows the camera preview under two looping overlay animations. A capture is rotated, downsampled
 * and stored in Utils.capturedImage, then NextActivity opens.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
@SuppressWarnings("deprecation")
public class MainActivity extends Activity implements SurfaceHolder.Callback {

	ImageView cap;
	Camera camera;
	ImageView imageview,flash;
	SurfaceHolder surfaceHolder;
	SurfaceView camView;
	/**
	 * True only while a preview is running. It is cleared before takePicture, on every surface
	 * change and on teardown.
	 */
	boolean camCondition = false;
	RelativeLayout relative;
	FrameLayout frameView;
	AnimationDrawable scanAnimation, targetAnimation;
	ImageView scanFocus;
	/**
	 * Changed only by the flash button; it is not tied to the camera's actual flash state when the
	 * camera is reopened.
	 */
	private boolean flashmode=false;
	/**
	 * Read from the camera in setUpCamera. The flash button edits and reapplies it, so that button
	 * depends on surfaceChanged having run.
	 */
	Camera.Parameters params;
	/**
	 * Display orientation in degrees from setUpCamera; ConvertingImage rotates the captured image
	 * by the same angle.
	 */
	int rotation;
	StartAppAd startAppAd;
	File imageFile;
	Camera.Parameters parameters;
	PictureCallback mPictureCallback = new PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera c) {
			// Decoding and scaling a full picture is slow, so the work goes to an AsyncTask rather
			// than this callback.
			new ConvertingImage(data).execute();

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.UNKNOWN);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.activity_main);

		startAppAd = new StartAppAd(this);
		startAppAd.loadAd();
		startAppAd.showAd();
		

		scanAnimation = createScanAnimation();
		targetAnimation = createTargetAnimation();
		camView = findViewById(R.id.camerapreview);
		imageview = findViewById(R.id.drawble_image);
		
		flash = findViewById(R.id.flash);
		
		relative = findViewById(R.id.camView);
		frameView = findViewById(R.id.frameView);
		imageview.setImageDrawable(scanAnimation);
		scanFocus = findViewById(R.id.imageView1);
		scanFocus.setImageDrawable(targetAnimation);

		surfaceHolder = camView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);

		cap = findViewById(R.id.takepicture);

		final Handler handler = new Handler();
		// A delay of 0 still queues the runnable, so it runs on the main thread after onCreate
		// returns.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startAppAd.showAd();
				startAppAd.loadAd();

			}
		}, 0);

		cap.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// camera is non-null only between surfaceCreated and surfaceDestroyed. Taking a
				// picture stops the preview, and a second one can't start until surfaceChanged
				// restarts it.
				if (camCondition) {
					camCondition = false;
					camera.takePicture(null, null, null, mPictureCallback);
				}
			}

		});
		flash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches change params and reapply it to the live camera, then restart the
				// preview so the torch setting takes effect.
				if(flashmode)
				{
					startAppAd.showAd();
					params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(params);
				camera.startPreview();
				
				flashmode=false;
				flash.setImageResource(R.drawable.flash_off);
				}
				else
					
				{
					Log.i("info", "torch is turn on!");
					startAppAd.showAd();
					
					params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(params);
					camera.startPreview();
					flashmode=true;

					flash.setImageResource(R.drawable.flash_on);
				}
				

			}
		});
		
		

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		// A running preview is stopped first, so every size or format change reconfigures and
		// restarts the camera from a stopped state.
		if (camCondition) {
			camera.stopPreview();
			camCondition = false;
		}

		if (camera != null) {
			try {

				setUpCamera(camera);
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				// Set only after the preview has started; an IOException from setPreviewDisplay
				// leaves it false and keeps the shutter inactive.
				camCondition = true;

				// Posted to the view so the animations start from the UI thread's queue, not from
				// inside the surface callback.
				imageview.post(new Runnable() {
					@Override
					public void run() {
						scanAnimation.start();
						targetAnimation.start();
					}
				});

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	private void setUpCamera(Camera camera) {
		CameraInfo info = new Camera.CameraInfo();
		// Facing and sensor orientation are read for camera id 0.
		Camera.getCameraInfo(0, info);
		rotation = getWindowManager().getDefaultDisplay().getRotation();
		int degree = 0;
		// Maps the Surface rotation constant to degrees; an unmatched value leaves the degree at
		// 0.
		switch (rotation) {
		case Surface.ROTATION_0:
			degree = 0;
			break;
		case Surface.ROTATION_90:
			degree = 90;
			break;
		case Surface.ROTATION_180:
			degree = 180;
			break;
		case Surface.ROTATION_270:
			degree = 270;
			break;
		}
		// A front camera mirrors, so the sum is negated: sensor 270 with display 90 gives
		// (270+90)%360=0, then (360-0)%360=0. A back camera with sensor 90 gives 90 at ROTATION_0
		// and 0 at ROTATION_90.
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			rotation = (info.orientation + degree) % 360;
			rotation = (360 - rotation) % 360;
		} else { // back-facing
			rotation = (info.orientation - degree + 360) % 360;
		}
		camera.setDisplayOrientation(rotation);

		params = camera.getParameters();
		List<String> flashModes = params.getSupportedFlashModes();

		if (flashModes != null
				&& flashModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {

			params.setFlashMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		
		params.setRotation(rotation);

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Camera.open() without an id opens the first back-facing camera. The fixed 90 holds only
		// until surfaceChanged computes the real angle.
		camera = Camera.open();
		camera.setDisplayOrientation(90);

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops and releases the camera, then clears both camera and camCondition so the shutter
		// does nothing afterwards.
		camera.stopPreview();
		camera.release();
		camera = null;

		camCondition = false;

	}

	/**
	 * Two frames of 500 ms each that repeat, so one cycle lasts one second.
	 */
	private AnimationDrawable createScanAnimation() {
		AnimationDrawable animation = new AnimationDrawable();
		animation.addFrame(getResources().getDrawable(R.drawable.scan_1), 500);
		animation.addFrame(getResources().getDrawable(R.drawable.scan_2), 500);
		animation.setOneShot(false);

		return animation;
	}

	/**
	 * Two frames of 700 ms each that repeat, so one cycle lasts 1.4 seconds.
	 */
	private AnimationDrawable createTargetAnimation() {
		AnimationDrawable animation = new AnimationDrawable();
		animation.addFrame(getResources().getDrawable(R.drawable.target), 700);
		animation.addFrame(getResources().getDrawable(R.drawable.target_focus),
				700);
		animation.setOneShot(false);

		return animation;
	}

	@Override
	public void onResume() {
		// Forwards the lifecycle to the ad object before the framework call.
		startAppAd.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {

		startAppAd.onPause();
		super.onPause();
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker thread. data
	 * holds the encoded picture from the camera.
	 */
	class ConvertingImage extends AsyncTask<Void, Void, Void> {
		byte[] data;

		public ConvertingImage(byte[] data) {
			this.data = data;
		}

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(MainActivity.this);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setIndeterminate(false);
			pd.setMessage("Capturing Night Vision...");
			// A dialog that can't be cancelled blocks input until processing ends and
			// onPostExecute dismisses it.
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Bitmap loadedImage = BitmapFactory.decodeByteArray(data, 0, data.length);

			Matrix rotateMatrix = new Matrix();

			// Uses the angle from setUpCamera, so the image matches what the preview showed; for
			// example, a back camera at ROTATION_0 turns the sensor's landscape frame by 90
			// degrees.
			rotateMatrix.postRotate(rotation);

			Bitmap rotateImageBitmap = Bitmap.createBitmap(loadedImage, 0, 0,
					loadedImage.getWidth(), loadedImage.getHeight(),
					rotateMatrix, false);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect. The re-encode exists
			// only so the bytes can be decoded again with sampling options.
			rotateImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] b = stream.toByteArray();

			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 2 halves each dimension, so 4000x3000 becomes 2000x1500 with a
			// quarter of the pixels.
			options.inSampleSize = 2;
			// Utils.capturedImage hands the image to NextActivity, which reads it in onCreate. It must
			// be set before onPostExecute starts that activity.
			Utils.capturedImage = BitmapFactory.decodeByteArray(b, 0, b.length, options);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed before the next screen starts, while this activity's window
			// is still present.
			pd.dismiss();
			super.onPostExecute(result);
			Intent i = new Intent(MainActivity.this, NextActivity.class);
			startActivity(i);
		}
	}
}
