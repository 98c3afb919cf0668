package com.galrilor.spelling;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Relax mode's grid of the 26 letters; a cell opens PlayingActivity for its letter.
 */
public class RelaxModeGridFragment extends Fragment {

	public interface Callbacks {
	}

	/**
	 * Set in onCreateView, which a fragment always gets before onResume, so onResume never finds
	 * it null.
	 */
	GridView grid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_relax_mode_grid,
				container, false);
		grid = (GridView) rootView.findViewById(R.id.gv_relax);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new adapter on every resume reads the stored progress again, so the counts are fresh
		// after playing a letter.
		grid.setAdapter(new RelaxFragmentAdapter(getActivity()));
	}
}
