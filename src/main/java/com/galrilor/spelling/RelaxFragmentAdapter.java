/*
 * Feeds a 26-cell letter grid. Each cell shows a capital letter and how many of that letter's
 * levels are solved out of its total. Tapping a letter that is not finished opens PlayingActivity
 * for it, and a finished letter shows a toast instead.
 */
package com.galrilor.spelling;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galrilor.data.LevelCreator;

public class RelaxFragmentAdapter extends BaseAdapter{
	Context context ;
	Typeface tf;
	public class Holder{
		TextView letter, accomplished;
	}
	SharedPreferences prefs;
	/**
	 * Static and replaced on every constructor call, so all instances use the inflater from the
	 * latest context.
	 */
	private static LayoutInflater inflater = null;
	public RelaxFragmentAdapter(Context context){
		this.context=context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String fontPath = "fonts/CabinSketch.otf";
		tf = Typeface.createFromAsset(context.getAssets(), fontPath);
		prefs=PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	public int getCount() {
		// One cell per letter, position 0 for A through 25 for Z.
		return 26;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {
		View rowView=convertView;
		if(rowView==null){
			rowView = inflater.inflate(R.layout.relax_fragment_cell, null);
		}
		Holder holder = new Holder();
		holder.letter = (TextView) rowView.findViewById(R.id.letter_of_cell);
		holder.accomplished = (TextView) rowView.findViewById(R.id.tv_number_of_finished_letters);
		LevelCreator lc = LevelCreator.getInstance(context);

		// Reads the solved count PlayingActivity stores under the letter index as key; it is 0 for
		// a letter never played.
		final int solved = getPosition(position);
		// position+97 gives the lowercase letter, so 0 gives 'a'; the +65 below gives the
		// uppercase label.
		final int sizeOfLevel = lc.getSizeOfLevel((char)(position+97));
		holder.accomplished.setText(solved+" out of "+sizeOfLevel);
		
		holder.letter.setText(((char)(position+65))+"");
		holder.letter.setTypeface(tf);
		holder.accomplished.setTypeface(tf);

		rowView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Both counts are captured when the cell is bound, and the click handler compares
				// them to decide between opening the letter and showing a toast.
				if(solved<sizeOfLevel){
					Intent myIntent = new Intent(context, PlayingActivity.class);
					myIntent.putExtra("chosenLetter", position);
					context.startActivity(myIntent);
				}else{
					Toast.makeText(context, "You have finished all levels in this letter", Toast.LENGTH_LONG).show();
				}
			}
		});

		return rowView;
	}
	public int getPosition(int position ) {
        // Retrieve locally persistent data
        return prefs.getInt(position+"", 0);
    }
	
}
