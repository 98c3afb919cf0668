/*
 * Lists integer scores in the order given, one row each, numbered from 1, with the score text
 * indented by a tab.
 */
package com.galrilor.spelling;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ScoresAdapter extends BaseAdapter{

	Context context ;
	Typeface tf;
	/**
	 * The list passed in is stored as is and read on every getCount and getView call.
	 */
	ArrayList<Integer> rows;
	private static LayoutInflater inflater = null;

	public ScoresAdapter(Context context, ArrayList<Integer> rows){
		this.context=context;
		this.rows=rows;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return rows.size();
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
	public View getView(int position, View convertView,final ViewGroup parent) {
		View rowView=convertView;
		if(rowView==null){
			rowView = inflater.inflate(R.layout.row_score, null);
		}
		TextView rank = (TextView) rowView.findViewById(R.id.r_tv_rank);
		TextView score = (TextView) rowView.findViewById(R.id.r_tv_score_bord);

		String fontPath = "fonts/CabinSketch.otf";
		tf = Typeface.createFromAsset(context.getAssets(), fontPath);
		// Rank is position plus one, so the first row reads "1.".
		rank.setText((position+1)+".");
		score.setText("\t"+rows.get(position)+"");
		rank.setTypeface(tf);
		score.setTypeface(tf);
		return rowView;
	}
}
