package com.galrilor.spelling;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.galrilor.data.LevelCreator;
import com.startapp.android.publish.StartAppSDK;

/**
 * Entry screen that starts the ad SDK, then opens MainActivity after a short delay.
 */
public class SplashScreen extends Activity {
	
    // Splash screen timer
    int SPLASH_DISPLAY_LENGTH = 500;
    static Typeface tf;
    Handler handler = new Handler();
 
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen2);
        
        try {
            // Init failures are only logged so the splash still moves on to the main screen.
            StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID",true); 
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        String fontPath = "fonts/CabinSketch.otf";
        TextView splashText = (TextView) findViewById(R.id.splash_text);
        tf = Typeface.createFromAsset(getAssets(), fontPath);
        splashText.setTypeface(tf);
        // Showing splash screen with a timer
 
        handler.postDelayed(new Runnable() {
 
			@Override
			public void run() {
				// Builds the level singleton here so later screens get it already created.
				LevelCreator.getInstance(SplashScreen.this);
				// This method will be executed once the timer is over
                // Start the main activity
                Intent startActivityIntent = new Intent(SplashScreen.this,MainActivity.class);
                SplashScreen.this.startActivity(startActivityIntent);
                // close this activity
                SplashScreen.this.finish();
				
			}
 
        }, SPLASH_DISPLAY_LENGTH);
    }
    public void onBackPressed() {
    	super.onBackPressed();
        // The delayed runnable is dropped, so MainActivity does not open after back.
        handler.removeCallbacksAndMessages(null);
        finish();
    }
    

}
