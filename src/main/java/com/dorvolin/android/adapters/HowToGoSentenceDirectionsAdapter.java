/*
 * Lists the steps of the first leg of one route from the search held by HowToGoAdapterDirections,
 * one RecyclerView row per step. detailPosition picks the route, and both the count and the
 * binding read the shared static detail directly. A new search or clear() in that class therefore
 * changes this list once it is redrawn. Each row shows the step's instruction as plain text, with
 * any sub-step instructions appended.
 */
package com.dorvolin.android.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.model.Step;
import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowHowtogoSentenceDesigner;
import com.dorvolin.android.domain.enums.VehicleType;

public class HowToGoSentenceDirectionsAdapter extends
		RecyclerView.Adapter<HowToGoSentenceDirectionsAdapter.TestViewHolder> {

	/**
	 * Index into the response's route list; it must lie within that list for getItemCount and
	 * binding to succeed.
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

		RowHowtogoSentenceDesigner designer = new RowHowtogoSentenceDesigner(
				null, view);
		return new TestViewHolder(designer);
	}

	@Override
	public void onBindViewHolder(TestViewHolder holder, int position) {
		HowToGoAdapterDirections.getHow2GoDetail().how2GoData
				.getRouteList().get(detailPosition).getLegList().get(0)
				.getStepList().size();
		Step s = HowToGoAdapterDirections.getHow2GoDetail().how2GoData
				.getRouteList().get(detailPosition).getLegList().get(0)
				.getStepList().get(position);

		// Html.fromHtml(...).toString() drops the markup, so "Turn <b>left</b>" becomes "Turn
		// left".
		String text = Html.fromHtml(s.getHtmlInstruction()).toString();
		holder.designer.getText().setText(text);
		// All icons are hidden first so that recycled rows start clean; only a walking sub-step
		// brings the main icon back, and the start and stop markers stay hidden.
		holder.designer.getIcon().setVisibility(View.GONE);
		holder.designer.getIconStart().setVisibility(View.GONE);
		holder.designer.getIconStop().setVisibility(View.GONE);

		// Each sub-step appends a newline and then a newline plus its text, so a blank line
		// separates the entries: main text A with sub-steps B and C ends as "A\n\nB\n\nC". Only
		// sub-steps can set the walk icon; the top-level step's own mode is not checked.
		if (s.getStepList() != null) {
			for (int i = 0; i < s.getStepList().size(); i++) {
				holder.designer.getText().setText(
						holder.designer.getText().getText() + "\n");

				String text2 = Html.fromHtml(
						s.getStepList().get(i).getHtmlInstruction()).toString();

				holder.designer.getText().setText(
						holder.designer.getText().getText() + "\n" + text2);

				if (s.getStepList().get(i).getTravelMode()
						.equals(VehicleType.WALKING.toString())) {
					holder.designer.getIcon().setVisibility(View.VISIBLE);
					holder.designer.getIcon().setImageResource(
							R.drawable.icn_row_walk);
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		// Returns 0 until a search has stored a response; otherwise returns the step count of the
		// first leg of route detailPosition.
		if (HowToGoAdapterDirections.getHow2GoDetail() != null
				&& HowToGoAdapterDirections.getHow2GoDetail().how2GoData != null)
			return HowToGoAdapterDirections.getHow2GoDetail().how2GoData
					.getRouteList().get(detailPosition).getLegList().get(0)
					.getStepList().size();
		else
			return 0;
	}
}
