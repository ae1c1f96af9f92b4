/*
 * Shows inbox push messages from the Netmera SDK, with one row per message showing title, text and
 * send date. getNotifications fetches one page of inbox objects while a progress dialog is up. It
 * keeps both the inbox and its object list, refreshes the rows and calls the empty onDataLoaded
 * hook. Tapping a row may mark that object read through itemRead, which works on the stored inbox,
 * and then hands the object to Netmera.handlePushObject.
 */
package com.dorvolin.android.adapters;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowTrivialNewsDesigner;
import com.dorvolin.android.pages.MainActivity;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.netmera.Netmera;
import com.netmera.NetmeraError;
import com.netmera.NetmeraInbox;
import com.netmera.NetmeraInboxFilter;
import com.netmera.NetmeraPushObject;
import com.lorbevel.business.helpers.CommonHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

	private EgoBaseActivity egoBaseActivity;
	private List<NetmeraPushObject> data = new ArrayList<>();

	public void onItemSelected(String id) {
		// Implement this

	}

	public void onDataLoaded(List<NetmeraPushObject> list) {
		// Implement this
	}

	protected NotificationAdapter(EgoBaseActivity egoBaseActivity) {
		this.egoBaseActivity = egoBaseActivity;

	}


	@Override
	public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
		return new NotificationViewHolder(new RowTrivialNewsDesigner(null, v));
	}

	/**
	 * Set together with data by a successful fetch; itemRead indexes into its push objects, so its
	 * positions must match the rows in data.
	 */
	private NetmeraInbox mNetmeraInbox;


	@Override
	public void onBindViewHolder(NotificationViewHolder holder, final int position) {
		final NetmeraPushObject netmeraPushObject = data.get(position);
		holder.designer.getTitle().setText(netmeraPushObject.getPushStyle().getContentTitle());
		holder.designer.getDetail().setText(netmeraPushObject.getPushStyle().getContentText());
		// getSendDate is used as epoch milliseconds for Date and shown as day.month.year.
		String date = DateFormat.format("dd.MM.yyyy", new Date(netmeraPushObject.getSendDate())).toString();
		holder.designer.getDate().setText(date);

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mark position as read, only while it is unread (status 2)
				if (netmeraPushObject.getStatus() == 2) {
					// position is the one captured when this row was bound.
					itemRead(position);
				}
				Netmera.handlePushObject(egoBaseActivity, netmeraPushObject);
			}
		});
	}

	@Override
	public int getItemCount() {
		return data != null ? data.size() : 0;
	}

	static class NotificationViewHolder extends RecyclerView.ViewHolder {

		private final RowTrivialNewsDesigner designer;

		NotificationViewHolder(RowTrivialNewsDesigner designer) {
			super(designer.get_rootview());
			this.designer = designer;
		}
	}

	public void getNotifications() {
		CommonHelper.log("getNotificationsNetmera");
		try {

			egoBaseActivity.showProgressDialog();
			// Asks for up to 10 objects per page, with no category filter and without expired
			// objects; the status value is passed to the SDK as it stands.
			final NetmeraInboxFilter inboxFilter = new NetmeraInboxFilter.Builder()
					.pageSize(10)
					.status(7)
					.categories(null)
					.includeExpiredObjects(false)
					.build();

			Netmera.fetchInbox(inboxFilter, (netmeraInbox, error) -> {
				// On error only the dialog is hidden, and the previously shown data stays.
				if (error != null) {
					egoBaseActivity.hideProgressDialog();
					return;
				}

				data = null;
				mNetmeraInbox = null;
				mNetmeraInbox = netmeraInbox;
				data = netmeraInbox.pushObjects();
				notifyDataSetChanged();
				onDataLoaded(netmeraInbox.pushObjects());
				egoBaseActivity.hideProgressDialog();
			});

		} catch (Exception exception) {
			exception.printStackTrace();
		}


	}


	public void itemRead(int position) {
		// Any exception is swallowed and leaves the status and the counter unchanged, including
		// the one thrown when this runs while mNetmeraInbox is still null.
		try {
			// subList(position, position + 1) wraps just the tapped object in a list, which is the
			// form updateStatus takes.
			List<NetmeraPushObject> pushObjects = mNetmeraInbox.pushObjects().subList(position, position + 1);
			mNetmeraInbox.updateStatus(pushObjects, 4, new NetmeraInbox.NetmeraInboxStatusCallback() {
				@Override
				public void onSetStatusInbox(NetmeraError error) {
					if (error == null){
						// The shared counter drops only after a successful status update, and
						// never below zero.
						if (MainActivity.notificationCountNetmera > 0){
							MainActivity.notificationCountNetmera--;
						}

					}
				}
			});
		} catch (Exception e) {

		}

	}


}
