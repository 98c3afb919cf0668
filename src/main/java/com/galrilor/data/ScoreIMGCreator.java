/*
 * Renders a shareable score card by drawing the app name, a "Challenge Score:" label and the given
 * score, centered horizontally at one sixth, one half and five sixths of the height, onto a
 * mutable copy of a background image. convertToPixels scales the dp text sizes for the screen
 * density. saveToFile writes a bitmap to the external storage root as a JPEG.
 */
package com.galrilor.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.galrilor.spelling.R;

import java.io.File;
import java.io.FileOutputStream;

public class ScoreIMGCreator {

	private static ScoreIMGCreator instance = null;

	String fontPath = "fonts/CabinSketch.otf";
	Context context;

	public ScoreIMGCreator(Context con) {
		context = con;
	}

	public static ScoreIMGCreator getInstance(Context con) {
		if (instance == null) {
			instance = new ScoreIMGCreator(con);
		}
		return instance;
	}

	public BitmapDrawable writeTextOnDrawable(String score) {

		// A decoded resource bitmap is immutable, and Canvas needs a mutable one, so it is copied
		// as ARGB_8888 with the mutable flag set.
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.background_score).copy(Bitmap.Config.ARGB_8888,
				true);
		Typeface tf = Typeface
				.createFromAsset(context.getAssets(), fontPath);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(context.getResources().getColor(R.color.font_color));
		paint.setTypeface(tf);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(convertToPixels(context, 50));

		Canvas canvas = new Canvas(bm);

		// Calculate the positions

		int xPos = (canvas.getWidth() / 2) - 2;
		// ascent is negative, so subtracting half of descent+ascent moves the baseline down to
		// center the glyphs on the target height. With ascent -40 and descent 10, the baseline
		// moves down 15 pixels.
		int yPos = (int) ((canvas.getHeight() / 6) - ((paint.descent() + paint
				.ascent()) / 2));

		canvas.drawText(context.getResources().getString(R.string.app_name), xPos, yPos,
				paint);

		paint.setColor(context.getResources()
				.getColor(R.color.font_color_score));
		paint.setTextSize(convertToPixels(context, 45));
		// Calculate the positions

		xPos = (canvas.getWidth() / 2) - 2;
		yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint
				.ascent()) / 2));

		canvas.drawText("Challenge Score:", xPos, yPos, paint);

		paint.setColor(context.getResources()
				.getColor(R.color.font_color_score));
		paint.setTextSize(convertToPixels(context, 50));
		// Calculate the positions

		xPos = (canvas.getWidth() / 2) - 2;
		yPos = (int) (((canvas.getHeight() * 5) / 6) - ((paint.descent() + paint
				.ascent()) / 2));

		canvas.drawText(score, xPos, yPos, paint);
		return new BitmapDrawable(context.getResources(), bm);
	}

	public static int convertToPixels(Context context, int nDP) {
		final float conversionScale = context.getResources()
				.getDisplayMetrics().density;

		// Adding 0.5 before truncation rounds to the nearest pixel. For example, 45 dp at density
		// 1.5 gives 67.5 + 0.5, which becomes 68.
		return (int) ((nDP * conversionScale) + 0.5f);

	}

	public void saveToFile(Bitmap bmp, String filename) {
		FileOutputStream out = null;
		try {
			// Any existing file with this name is overwritten, since FileOutputStream truncates
			// it.
			File file = new File(Environment.getExternalStorageDirectory() + File.separator + filename);
			file.createNewFile();
			out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The stream is closed whether or not compression failed, and errors are only printed,
			// so callers get no failure signal.
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
