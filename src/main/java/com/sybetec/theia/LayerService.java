/*
 * Service that, on its first start, places a looping frame animation in a system overlay window
 * above other apps, and removes that window when destroyed. onStart builds the view once and keeps
 * it in iv, so later starts return early; onDestroy relies on the wm and iv set by that first
 * start.
 */
package com.sybetec.theia;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

public class LayerService extends Service {

	WindowManager wm;
	View view;
	ImageView iv;
	static final String TAG= "LayerService";
	@Override
	public IBinder onBind(Intent intent) {
		Log.v(TAG, "onBind");
		return null;
	}

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.v(TAG, "onStart");
        // iv is set only once the overlay has been built, so a repeat start keeps the single
        // existing window.
        if (iv != null) {
        	return;
        }
        
    	LayoutInflater inflater = LayoutInflater.from(this);
    	// The window is sized to its content, uses the system-overlay type, watches for touches
    	// outside itself and has a translucent pixel format.
    	LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,LayoutParams.TYPE_SYSTEM_OVERLAY,LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
            
    	wm = (WindowManager)getSystemService(WINDOW_SERVICE);
    	view = inflater.inflate(R.layout.overlay, null);
            
    	

		Drawable d1 = getResources().getDrawable(R.drawable.hom030);
		Drawable d2 = getResources().getDrawable(R.drawable.hom031);
		Drawable d3 = getResources().getDrawable(R.drawable.hom032);
		Drawable d4 = getResources().getDrawable(R.drawable.hom033);
		Drawable d5 = getResources().getDrawable(R.drawable.hom034);
		Drawable d6 = getResources().getDrawable(R.drawable.hom035);
		Drawable d7 = getResources().getDrawable(R.drawable.hom036);
		AnimationDrawable ad=new AnimationDrawable();
		// Six frames of 200 ms each make a 1.2 second cycle, which repeats because setOneShot is
		// false.
		ad.addFrame(d2, 200);
		ad.addFrame(d3, 200);
		ad.addFrame(d4, 200);
		ad.addFrame(d5, 200);
		ad.addFrame(d6, 200);
		ad.addFrame(d7, 200);
		ad.setOneShot(false);
		
		iv = new ImageView(this);
		iv.setBackgroundDrawable(ad);

		wm.addView(iv, params);
		ad.start();
    }
          
    
    @Override
	public void onCreate() {
		super.onCreate();
		Log.v(TAG, "onCreate");			
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Needs onStart to have run first, since wm and iv are still null until then.
		wm.removeView(iv);
	}
	
}
