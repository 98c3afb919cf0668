/*
 * Shows a score image in a dialog with no title, a back button and a share button. The hosting
 * activity must implement Callbacks. The share button casts the parent to that interface, calls
 * onPostClicked and then dismisses, so a parent that does not implement it fails on that tap.
 */
package com.galrilor.spelling;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

public class ShareOnFacebookDialog extends Dialog{
	Button back, share_on_facebook;
	Typeface thf;
	Activity parent;
	ImageView image;
	Bitmap bimg;
	public interface Callbacks{
		public void onPostClicked();
		public void onBackClicked();
	}
	public ShareOnFacebookDialog(Activity parent, Bitmap img){
		super(parent);
		this.parent = parent;
		this.bimg=img;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_on_facebook_dialog);

		// Touching outside does not close the dialog; only the buttons or the back key do.
		setCanceledOnTouchOutside(false);
		
		String fontHandPath = "fonts/Architex.ttf";
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		thf = Typeface.createFromAsset(parent.getAssets(), fontHandPath);

		back = (Button) findViewById(R.id.d_back_to_menu);
		share_on_facebook = (Button) findViewById(R.id.d_share_facebook);

		back.setTypeface(thf);
		share_on_facebook.setTypeface(thf);
		image = (ImageView) findViewById(R.id.imageScore);
		// The bitmap given to the constructor is shown as is.
		image.setImageBitmap(bimg);
		
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		share_on_facebook.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				((Callbacks)parent).onPostClicked();
				dismiss();
			}
		});

	}

}
