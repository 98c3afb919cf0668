/*
 * Shows a confirmation dialog with no title, a transparent background, a message and two buttons,
 * back and reset. Callers set the message and listeners before the dialog is first shown, because
 * onCreate reads them only then. A button with no listener set just dismisses the dialog.
 */
package com.galrilor.spelling;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class ResetDialog extends Dialog{
	Button back, reset;
	String str_back, str_reset, str_message;
	Typeface thf;
	Activity parent;
	View.OnClickListener onOKListener;
	View.OnClickListener onBackListener;
	TextView tv_message,tv_title;
	
	public ResetDialog(Activity parent){
		super(parent);
		this.parent = parent;
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reset_dialog);
		String fontHandPath = "fonts/Architex.ttf";
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		
		thf = Typeface.createFromAsset(parent.getAssets(), fontHandPath);
		
		back = (Button) findViewById(R.id.d_back_to_menu);
		reset = (Button) findViewById(R.id.d_reset);
		
		tv_message = (TextView) findViewById(R.id.d_message);
		tv_title = (TextView) findViewById(R.id.d_message_title);
		tv_message.setTypeface(thf);
		tv_title.setTypeface(thf);
		back.setTypeface(thf);
		reset.setTypeface(thf);
		
		// str_message is null unless setMessage was called before creation.
		tv_message.setText(str_message);
		
		// A custom listener replaces the default dismiss, so the dialog stays open unless that
		// listener closes it.
		if(onBackListener!=null)
			back.setOnClickListener(onBackListener);
		else{
			back.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					ResetDialog.this.dismiss();
				}
			});
		}
		if(onOKListener!=null)
			reset.setOnClickListener(onOKListener);
		else{
			reset.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					ResetDialog.this.dismiss();
				}
			});
		}
	}
	public void setMessage(String message){
		str_message = message;
	}
	public void setOKListener(View.OnClickListener okListener){
		onOKListener = okListener;
	}
	public void setBackListener(View.OnClickListener backListener){
		onBackListener = backListener;
	}
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		dismiss();
	}
}
