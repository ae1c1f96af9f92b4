/*
 * Lists the text steps of one route as RecyclerView rows, read from
 * HowToGoAdapter.getHow2GoDetail(); the data entry at detailPosition supplies one
 * SentenceDataDetail per row. Each row shows the sentence, a start marker on the first row, a stop
 * marker on the last, and an icon chosen from the step's path action and type. The adapter keeps
 * no copy of the data, so detailPosition must be set before the list binds.
 */
package com.dorvolin.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowHowtogoSentenceDesigner;
import com.dorvolin.android.domain.enums.HowToGoActionType;
import com.dorvolin.android.domain.enums.VehicleType;

import pelvoRa.pallium.PalliumClient.model.HowToGo.SentenceDataDetail;

public class HowToGoSentenceAdapter extends
		RecyclerView.Adapter<HowToGoSentenceAdapter.TestViewHolder> {

	/**
	 * Index of the data entry whose sentences are listed; getItemCount and onBindViewHolder both
	 * read it.
	 */
	public int detailPosition = 0;

	static class TestViewHolder extends RecyclerView.ViewHolder {

		private final RowHowtogoSentenceDesigner designer;

		TestViewHolder(RowHowtogoSentenceDesigner designer) {
			super(designer.get_rootview());
			this.designer = designer;
		}
	}

	@Override
	public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

		View view = layoutInflater.inflate(R.layout.row_howtogo_sentence,
				parent, false);

		// The designer wraps the inflated row and gives access to its text, icon and marker views.
		RowHowtogoSentenceDesigner designer = new RowHowtogoSentenceDesigner(
				null, view);
		return new TestViewHolder(designer);
	}

	@Override
	public void onBindViewHolder(TestViewHolder holder, int position) {
		SentenceDataDetail s = HowToGoAdapter
				.getHow2GoDetail().how2GoData.getData().get(detailPosition)
				.getDataDetails().get(position);

		holder.designer.getText().setText(s.getSentence());
		// Both markers are hidden first so that a recycled row does not keep an old one. With four
		// rows, row 0 gets the start marker and row 3 the stop marker; a single row gets only the
		// start marker.
		holder.designer.getIconStart().setVisibility(View.GONE);
		holder.designer.getIconStop().setVisibility(View.GONE);

		if (position == 0)
			holder.designer.getIconStart().setVisibility(View.VISIBLE);
		else if ((position + 1) == getItemCount())
			holder.designer.getIconStop().setVisibility(View.VISIBLE);

		// A STOP action always shows the stop pin. Otherwise WALK, ANKARAY and METRO types have
		// their own icons, and every other type shows the bus icon.
		if (s.getPath().getAction().equals(HowToGoActionType.STOP.toString()))
			holder.designer.getIcon().setImageResource(R.drawable.pin_durak_new);
		else {
			if (s.getPath().getType().equals(VehicleType.WALK.toString()))
				holder.designer.getIcon().setImageResource(R.drawable.icn_row_walk);
			else if (s.getPath().getType().equals(VehicleType.ANKARAY.toString()))
				holder.designer.getIcon().setImageResource(R.drawable.pin_durak_ankara);
			else if (s.getPath().getType().equals(VehicleType.METRO.toString()))
				holder.designer.getIcon().setImageResource(R.drawable.pin_durak_metro);
			else
				holder.designer.getIcon().setImageResource(R.drawable.icn_row_bus);
		}
	}

	@Override
	public int getItemCount() {
		// Returns 0 while no detail or response is held; otherwise returns the sentence count of
		// entry detailPosition.
		if (HowToGoAdapter.getHow2GoDetail() != null
				&& HowToGoAdapter.getHow2GoDetail().how2GoData != null)
			return HowToGoAdapter.getHow2GoDetail().how2GoData
					.getData().get(detailPosition).getDataDetails().size();
		else
			return 0;
	}
}
