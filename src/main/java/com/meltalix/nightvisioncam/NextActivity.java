/*
 * Runs the result screen: it shows the bitmap left in Utils.capturedImage and adds a fixed
 * overlay. Save and share both take a snapshot of the captured_view layout through its drawing
 * cache, after showing an interstitial ad. Save passes the snapshot to saveImageToSDCard, which
 * writes a numbered file in a folder at the external storage root and registers it with
 * MediaStore. When the root isn't writable it falls back to storeImage and the folder from
 * getOutputMediaFile. Share writes one fixed-name PNG, or a timestamped JPEG in the fallback
 * folder, and sends it with an ACTION_SEND intent.
 */
package com.meltalix.nightvisioncam;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the image from Utils.capturedImage with an overlay. Save and share both capture the
 * captured_view layout as rendered, overlay included.
 */
public class NextActivity extends Activity { 
	ImageView save,share;
	File imageFile;
	RelativeLayout get_view;
	StartAppAd startAppAd;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.next);
		
		startAppAd = new StartAppAd(this);
		startAppAd.loadAd();
		startAppAd.showAd();
		
		get_view=findViewById(R.id.captured_view);
		

		ImageView captured = findViewById(R.id.imageView1);
		
				// MainActivity's background task sets this before starting the screen; a null
				// value shows an empty view.
				captured.setImageBitmap(Utils.capturedImage);
				
		 ImageView overlay = findViewById(R.id.imageView2);
		 overlay.setImageResource(R.drawable.scan_2);
		 
		
		
		 save = findViewById(R.id.imageView3);
		 share= findViewById(R.id.imageView4);
		 
		
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				   
			
				// The cache is enabled only for this snapshot and disabled once the file has been
				// written.
				get_view.setDrawingCacheEnabled(true);
				
				Bitmap b = get_view.getDrawingCache();
	
	         saveImageToSDCard(b) ;
				
				get_view.setDrawingCacheEnabled(false);
				

			}
			
	
		});
		
		share.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				  
				
				get_view.setDrawingCacheEnabled(true);
				
				Bitmap b  = get_view.getDrawingCache();
		
				File file = Environment.getExternalStorageDirectory();

			if (file.canWrite()) {
				
				// The folder and file name are fixed, so each share replaces the previous file;
				// the delete also clears an old file before it is created again.
				File dir = new File(file, "Night Vision Cam");
				dir.mkdirs();
				imageFile = new File(dir, "Night Vision Cam.png");
				if (imageFile.exists()) {
					imageFile.delete();
				}
				
				try {
					imageFile.createNewFile();
					FileOutputStream fos = new FileOutputStream(
							imageFile);
					// Written as PNG at full quality before the intent is sent, so the receiving
					// app reads a complete file.
					b.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.close();
					
					
			    
			    	Intent sharingIntent = new Intent(
							android.content.Intent.ACTION_SEND);
			    			sharingIntent.setType("image/*");
			    			sharingIntent .putExtra(android.content.Intent.EXTRA_STREAM,
	      
			    	   Uri.fromFile(imageFile));			    	
				
				
					startActivity(sharingIntent);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				

			} else {
				
				
				// Used when the storage root isn't writable: the file goes to a timestamped JPEG
				// in the app's folder under Android/data.
				File pictureFile = getOutputMediaFile();
				
				if (pictureFile == null){
					  Log.d("test", "Error creating media file, check storage permissions: ");
					  return;
				}
				
				try {
					FileOutputStream fos = new FileOutputStream(pictureFile);
					
					b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
					fos.close();
					Intent sharingIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					sharingIntent.setType("image/*");
					sharingIntent .putExtra(android.content.Intent.EXTRA_STREAM,
							Uri.fromFile(pictureFile));					
					startActivity(sharingIntent);
					
				} catch (FileNotFoundException e) {
					  Log.d("test", "File not found: " + e.getMessage());
				} catch (IOException e) {
					  Log.d("test", "Error accessing file: " + e.getMessage());
				}  
			}
			
			// Reached after either branch, so the cache is switched off whichever folder was used.
			get_view.setDrawingCacheEnabled(false);
	
			}
		});
		
			}

	
	  /**
	   * Returns true after writing to the storage root or after handing off to storeImage, and
	   * false when b is null or an exception occurs. Names are tried in order, so if
	   * NightVisionCam0.png and NightVisionCam1.png exist, NightVisionCam2.png is used. The bytes
	   * are JPEG at quality 70.
	   */
	  public boolean saveImageToSDCard(Bitmap b){

	        try {
	        	
	        	if (b != null)  {
	        		File file = Environment.getExternalStorageDirectory();

	    			if (file.canWrite()) {
	    				
	    				File dir = new File(file, "NightVisionCam");
	    				dir.mkdirs();

	                // pick the first unused file name
	                for (int i = 0; i < Integer.MAX_VALUE; i++){

	                    imageFile = new File(dir, "NightVisionCam"+ i + ".png");

	                    if (imageFile.exists()) continue;
	                    else {
	                        imageFile.createNewFile();
	                        // The path is registered in MediaStore before the bytes are written,
	                        // so gallery apps can list the file.
	                        ContentValues values = new ContentValues();
	                        values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
	                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
	                        getContentResolver().insert(
	                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

	                        break;
	                    }
	                }

	                FileOutputStream outStream = new FileOutputStream(imageFile);
	                b.compress(Bitmap.CompressFormat.JPEG, 70, outStream);

	                outStream.close();
	                Toast.makeText(this, "Image Saved Succesfully",
							Toast.LENGTH_LONG).show();
	            	return true;
	    			
	    			

	    		} else {
	    			// storeImage reports failure only through the log, so this branch returns true
	    			// whatever happens.
	    			Log.e("","IOUtility - Cannot write to SD Card");
	    			storeImage(b);
	    			
	    			return true;
	    		}
	  
	            	
	            }
	        }
	        catch (Exception e) {
	            Log.e("","IOUtility - Error - " + e);
	            e.printStackTrace();
	            
	        	// After any exception the bitmap is handed to MediaStore to store itself, and the
	        	// method still returns false.
	        	MediaStore.Images.Media.insertImage(getContentResolver(), b, "NightVisionCam","edited by NightVisionCam");
	        	
	        }


	      
			return false;
	    }

	  
	  
	  /**
	   * Writes the bitmap as a JPEG at quality 90 to the path from getOutputMediaFile and shows a
	   * toast on success; it does nothing when no path is available.
	   */
	  private void storeImage(Bitmap image) {
			  File pictureFile = getOutputMediaFile();
			  if (pictureFile == null) {
			    Log.d("test",
			        "Error creating media file, check storage permissions: ");
			    return;
			  } 
			  try {
			    FileOutputStream fos = new FileOutputStream(pictureFile);
			    image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			    fos.close();
			    Toast.makeText(this, "Image Saved Succesfully",
						Toast.LENGTH_LONG).show();
			  } catch (FileNotFoundException e) {
			    Log.d("test", "File not found: " + e.getMessage());
			  } catch (IOException e) {
			    Log.d("test", "Error accessing file: " + e.getMessage());
			  }  

			}

	  /**
	   * Returns null only when the folder is missing and can't be created; otherwise it returns a
	   * path whose file may not exist yet.
	   */
	  private File getOutputMediaFile(){
		  File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
		            + "/Android/data/"
		            + getApplicationContext().getPackageName()
		            + "/Files");
			  
			  
		  if (! mediaStorageDir.exists()){
		    if (! mediaStorageDir.mkdirs()){
		      return null;
		    }
		  }
		  // The time stamp is precise only to the minute, so two saves within the same minute get
		  // the same name and the second overwrites the first.
		  String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
		  String mImageName="NightVisionCam_"+ timeStamp +".jpg";
		  File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
		  return mediaFile;
		}
	  
	  
/**
 * Forwards the lifecycle to the ad object, as MainActivity does.
 */
@Override
public void onResume() {
	startAppAd.onResume();
	super.onResume();
}

@Override
public void onPause() {

	startAppAd.onPause();
	super.onPause();
}
}
