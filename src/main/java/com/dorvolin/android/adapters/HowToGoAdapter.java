/*
 * Shows route options between two points, one row per option, each with a numbered title that
 * includes its duration and a horizontal strip of vehicle icons. getHowtoGoDetail puts a new
 * request detail into a static field, asks the remote service for route sentences in Turkish or
 * English, and on success stores the response in that detail and notifies the list. Count and
 * items are read from that static field, so all adapter instances share one result, and clear
 * resets it. onDataLoaded runs after both success and failure, and onItemClicked fires when the
 * icon strip is tapped without being scrolled.
 */
package com.dorvolin.android.adapters;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.dorvolin.android.domain.enums.HowToGoActionType;
import com.dorvolin.android.domain.enums.VehicleType;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ContextHelper;

import pelvoRa.pallium.PalliumClient.model.HowToGo.Path;
import pelvoRa.pallium.PalliumClient.model.HowToGo.SentecesData;
import pelvoRa.pallium.PalliumClient.model.HowToGo.Sentence;
import pelvoRa.pallium.PalliumClient.network.Service;

public class HowToGoAdapter
        extends BaseAdapter {
    /**
     * Static, so the latest result is shared by every instance and outlives any one adapter.
     */
    private static HowToGoDetailData how2GoDetail;
    private LayoutInflater inflater;
    private String title;
    private LinearLayout.LayoutParams layoutParams;
    EgoBaseActivity egoBaseActivity;

    public static HowToGoDetailData getHow2GoDetail() {
        return how2GoDetail;
    }

    public static void setHow2GoDetail(HowToGoDetailData how2GoDetails) {
        how2GoDetail = how2GoDetails;
    }

    public HowToGoAdapter(EgoBaseActivity egoBaseActivity) {
        this.egoBaseActivity = egoBaseActivity;
        this.inflater = LayoutInflater.from(egoBaseActivity);
        title = egoBaseActivity.getResources().getString(R.string.row_howtogo_title);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These shared params give each icon a right margin of padding1, spacing the icons in the
        // strip.
        layoutParams.rightMargin = ContextHelper.getDimen(egoBaseActivity, R.dimen.padding1);
    }

    @Override
    public int getCount() {
        // Any null link in the chain yields an empty list instead of an exception.
        return (how2GoDetail == null || how2GoDetail.how2GoData == null || how2GoDetail.how2GoData.getData() == null) ? 0 : how2GoDetail.how2GoData.getData().size();
    }

    @Override
    public Object getItem(int pos) {
        return (how2GoDetail == null || how2GoDetail.how2GoData == null || how2GoDetail.how2GoData.getData() == null) ? null : how2GoDetail.how2GoData.getData().get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    private class ViewHolder {
        LinearLayout layoutRoutes;
        TextView title;
        HorizontalScrollView horizontalScrollView;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the passed view is not reused.
        final ViewHolder holder = new ViewHolder();
        view = inflater.inflate(R.layout.row_howtogo, viewGroup, false);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.layoutRoutes = (LinearLayout) view.findViewById(R.id.layoutRoutes);
        holder.horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.h1);
        holder.horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
            // The strip's horizontal scroll offset at ACTION_DOWN, compared at ACTION_UP.
            int scroll = 0;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scroll = holder.horizontalScrollView.getScrollX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Treat as a click only if the row was not scrolled noticeably
                        if (Math.abs(holder.horizontalScrollView.getScrollX() - scroll) < 20) {
                            onItemClicked(position);
                            break;
                        }
                }
                // Returning false leaves the event to the scroll view, so it still scrolls.
                return false;
            }
        });
        view.setTag(holder);
        int i;
        // Reads the static field with no null checks, so this relies on getCount having reported
        // this position.
        SentecesData how2GoData = how2GoDetail.how2GoData.getData().get(position);
        // The format receives a 1-based option number and the duration, so position 0 with
        // duration 35 passes 1 and 35.
        holder.title.setText(String.format(title, new Object[]{Integer.valueOf(position + 1), Integer.valueOf(how2GoData.getStats().getDuration())}));
        holder.layoutRoutes.removeAllViews();
        for (i = 0; i < how2GoData.getDataDetails().size(); i++) {
            if (how2GoData.getDataDetails().get(i) != null) {
                Path path = how2GoData.getDataDetails().get(i).getPath();
                // Only GO steps add icons, and each adds a vehicle icon then a dots separator, so
                // walk then bus gives walk, dots, bus, dots. A type outside the four listed still
                // adds an empty icon.
                if (path.getAction().equals(HowToGoActionType.GO.toString())) {
                    ImageView imageView = new ImageView(this.inflater.getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setAdjustViewBounds(true);
                    if (path.getType().equals(VehicleType.BUS.toString())) {
                        imageView.setImageResource(R.drawable.icn_row_bus);
                    }
                    if (path.getType().equals(VehicleType.WALK.toString())) {
                        imageView.setImageResource(R.drawable.icn_row_walk);
                    }
                    if (path.getType().equals(VehicleType.METRO.toString())) {
                        imageView.setImageResource(R.drawable.pin_durak_metro);
                    }
                    if (path.getType().equals(VehicleType.ANKARAY.toString())) {
                        imageView.setImageResource(R.drawable.pin_durak_ankara);
                    }
                    holder.layoutRoutes.addView(imageView);
                    ImageView imageView2 = new ImageView(this.inflater.getContext());
                    imageView2.setLayoutParams(layoutParams);
                    imageView2.setAdjustViewBounds(true);
                    imageView2.setImageResource(R.drawable.icn_2_dots);
                    holder.layoutRoutes.addView(imageView2);
                }
            }
        }
        return view;
    }

    public void onDataLoaded() {
    }

    public void onItemClicked(int pos) {
        CommonHelper.log(new Object[]{"clicked " + pos});
    }

    /**
     * Resets the shared result for every instance, after which getCount returns 0.
     */
    public void clear() {
        how2GoDetail = null;
        notifyDataSetChanged();
    }

    public void getHowtoGoDetail(double startLatitude, double startLongitude, double destinationLatitude, double destinationLongitude, String startName, String destinationName) {
        // The callback writes into this local object and not into the static field, so a response
        // that arrives after clear or a newer request does not change what the list shows.
        final HowToGoDetailData requestDetail = new HowToGoDetailData();
        how2GoDetail = requestDetail;
        how2GoDetail.startLatitude = startLatitude;
        how2GoDetail.startLongitude = startLongitude;
        how2GoDetail.destinationLatitude = destinationLatitude;
        how2GoDetail.destinationLongitude = destinationLongitude;
        // "TR" if the app language contains "tr", otherwise "EN", and it is passed twice in the
        // service call.
        String whichLanguage = egoBaseActivity.getEgoApplication().getLanguage().contains("tr") ? "TR" : "EN";
        // Each callback path below hides this dialog again.
        egoBaseActivity.showProgressDialog();
        CommonHelper.log(new Object[]{"getHowToGoSentence", Double.valueOf(startLatitude), Double.valueOf(startLongitude), Double.valueOf(destinationLatitude), Double.valueOf(destinationLongitude)});
        Service.service.getHowToGoSentenceByLanguage(startLatitude, startLongitude, destinationLatitude, destinationLongitude, whichLanguage, startName, destinationName, whichLanguage, new Service.BaseCallBack<Sentence>() {
            @Override
            public void onSuccessResponse(Sentence sentence) {
                // A null response is treated as a failure and shows only the error prefix.
                if (sentence != null) {
                    CommonHelper.log(new Object[]{"getHowToGoSentence response", sentence});
                    egoBaseActivity.hideProgressDialog();
                    requestDetail.how2GoData = sentence;
                    notifyDataSetChanged();
                    onDataLoaded();
                    return;
                }
                egoBaseActivity.hideProgressDialog();
                onDataLoaded();
                CommonHelper.error(new Object[]{"getHowToGoSentence"});
                egoBaseActivity.alert(egoBaseActivity.getString(R.string.verisun_sdk_error_prefix));
            }

            @Override
            public void onError(String error) {
                egoBaseActivity.hideProgressDialog();
                onDataLoaded();
                CommonHelper.error(new Object[]{"getHowToGoSentence", error});
                // The error text from the service is appended to the prefix.
                egoBaseActivity.alert(egoBaseActivity.getString(R.string.verisun_sdk_error_prefix) + error);
            }
        });
    }

    /**
     * Static, so the detail kept in the static field holds no adapter or activity.
     */
    public static class HowToGoDetailData {
        public double destinationLatitude;
        public double destinationLongitude;
        public Sentence how2GoData;
        public double startLatitude;
        public double startLongitude;
    }
}
