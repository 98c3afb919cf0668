/*
 * Shows a step-by-step tutorial dialog for one of three game modes. The type given to the
 * constructor picks the mode and indexes both the background screenshots and the rows of frame
 * images. Frames are walked two at a time: each step fades one image in on the first image view,
 * then slides an image in on the second view. On the last step, the next button and the tappable
 * image switch to the done handler, which runs the optional callback from setOnFinish and
 * dismisses the dialog. A checkbox stores, per mode, whether the tutorial should keep appearing.
 */
package com.galrilor.spelling;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TutorialDialogBuilder extends Dialog{
	
	/**
	 * The constructor's type must be one of these values, since it indexes both backGrounds and
	 * frames.
	 */
	public static final int CHALLENGE_MODE = 0;
	public static final int RELAX_MODE = 1;
	public static final int SHUFFLE_MODE = 2;
	
	CheckBox cb_dont_show;
	
	/**
	 * Index into the current mode's row of frames; it starts at 0 and grows by 2 on each next
	 * click.
	 */
	int frameIndex;
	
	Activity context;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	
	RelativeLayout relativeLayout;
	ImageView imageLayout;
	ImageView imageLayout2;
	ImageView imageLayoutDump;
	TextView tutorial;
	Button next;
	Button done;
	
	int[] backGrounds = new int []{R.drawable.screenshot_challenge,R.drawable.screenshot_relax,R.drawable.screenshot_shffle};

	int[][] frames = new int[][] 
			{{
				R.drawable.screenshot_challenge_1_1,
				R.drawable.screenshot_challenge_1_2,
				R.drawable.screenshot_challenge_2_1,
				R.drawable.screenshot_challenge_2_2
			},{
				R.drawable.screenshot_relax_1_1,
				R.drawable.screenshot_relax_1_2,
				R.drawable.screenshot_relax_2_1,
				R.drawable.screenshot_relax_2_2
			},{
				R.drawable.screenshot_shffle_1_1,
				R.drawable.screenshot_shffle_1_2,
				R.drawable.screenshot_shffle_2_1,
				R.drawable.screenshot_shffle_2_2
			}};
	
	
	int mode;

	Callback onFinish;
	
	
	
	public TutorialDialogBuilder(Activity context, int type) {
		super(context);
		this.context = context;
		mode = type;
		frameIndex = 0; 
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.tutorial_dilaog_builder);
		prefs =  PreferenceManager.getDefaultSharedPreferences(context);
		// One editor is created here and reused for every checkbox change.
		editor = prefs.edit();

		relativeLayout  = (RelativeLayout)findViewById(R.id.t_relativeLayout);
		imageLayout = (ImageView)findViewById(R.id.image_layout);
		imageLayout2 = (ImageView)findViewById(R.id.image_layout2);
		imageLayoutDump =(ImageView)findViewById(R.id.image_layout_dump);
		tutorial = (TextView)findViewById(R.id.tutorial);
		relativeLayout.setBackgroundResource(backGrounds[mode]);
		
		cb_dont_show = (CheckBox)findViewById(R.id.cb_dont_show);
		done = (Button)findViewById(R.id.b_finish);
		next = (Button)findViewById(R.id.b_next);
		
		
		cb_dont_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Stores the inverse of the box under "tutorial" plus the mode number; for
				// example, ticking it in shuffle mode writes "tutorial2" as false.
				editor.putBoolean("tutorial"+mode, !cb_dont_show.isChecked());
				editor.commit();
			}
		});
		
		final View.OnClickListener onClickListenerDone = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The callback is optional; without one the dialog only dismisses.
				if(onFinish!=null){
					onFinish.onFinish();
				}
				dismiss();
			}
			
		};
		done.setOnClickListener(onClickListenerDone);
		View.OnClickListener onClickListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				// With four frames per mode, the first click moves frameIndex from 0 to 2, which
				// equals length minus 2. Both click targets are then rewired to the done handler
				// before frame 2 is shown, so the next click closes the dialog.
				frameIndex+=2;
				if(frameIndex == frames[mode].length-2){
					next.setOnClickListener(onClickListenerDone);
					imageLayoutDump.setOnClickListener(onClickListenerDone);
					next.setTextColor(Color.GRAY);
				}
				updateFrameBlack(frames[mode][frameIndex]);
			}
			
		};

		
		next.setOnClickListener(onClickListener);
		
		imageLayoutDump.setOnClickListener(onClickListener);
		
		
		// Shows the first step as soon as the dialog is created.
		updateFrameBlack(frames[mode][frameIndex]);
		
		

	}
	/**
	 * Fades the main image out over 250 ms, sets the given drawable, and fades it back in. Only
	 * after that does it start the slide on the second image view, so the two effects run one
	 * after the other.
	 */
	public void updateFrameBlack(int frame){
		AlphaAnimation alphaAnimationOUT = new AlphaAnimation(1, 0);
		alphaAnimationOUT.setDuration(250);
		alphaAnimationOUT.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imageLayout.setImageResource(frame);
				AlphaAnimation alphaAnimationIN = new AlphaAnimation(0, 1);
				alphaAnimationIN.setDuration(250);
				alphaAnimationIN.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
							
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Passes on the resource id one above the frame just shown, not the next
						// array entry.
						updateFrameAnimation(frame+1);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
							
					}
				});
				imageLayout.startAnimation(alphaAnimationIN);
			}

		 });
		imageLayout.startAnimation(alphaAnimationOUT);
	}
	/**
	 * Slides the second image view 1000 px left, swaps in the drawable while hidden, then slides
	 * it back from the right; the view becomes visible only when that return slide starts.
	 */
	public void updateFrameAnimation(int frame){
		TranslateAnimation ta = new TranslateAnimation(0, -1000, 0, 0);
		ta.setDuration(250);
		ta.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					imageLayout2.setVisibility(View.INVISIBLE);
					imageLayout2.setImageResource(frame);
					TranslateAnimation ta2 = new TranslateAnimation(1000, 0, 0, 0);
					ta2.setDuration(250);
					ta2.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							imageLayout2.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
								
						}

						@Override
						public void onAnimationEnd(Animation animation) {
								
						}
					});
					imageLayout2.startAnimation(ta2);
				}

			});
		imageLayout2.startAnimation(ta);
	}
	
	/**
	 * Can be called before or after show, because the done handler reads the field at click time.
	 */
	public void setOnFinish(Callback cb){
		onFinish = cb;
	}
	
	 public interface Callback{
		 public void onFinish();
	 }


}
