/*
 * Shows Facebook Audience Network native ads in a RecyclerView, one ad per item, each inflated
 * from a single layout. Binding fills the title, body and call-to-action text and downloads the
 * icon into its view. It then registers the title, button and icon as clickable for that ad and
 * places a new AdChoicesView in the item's holder.
 */
package com.helper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.RenlaRix.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsAdapter extends RecyclerView.Adapter<NativeAdsAdapter.NativeAdItemHolder> {

    /**
     * The item count follows this list's size, and each position binds the ad at the same index.
     */
    ArrayList<NativeAd> nativeAds;
    Activity activity;

    public NativeAdsAdapter(Activity a, ArrayList<NativeAd> nativeAdsArray) {
        nativeAds = nativeAdsArray;
        activity = a;
    }

    @Override
    public NativeAdItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NativeAdItemHolder(LayoutInflater.from(activity).inflate(
                R.layout.native_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(NativeAdItemHolder holder, int position) {

        holder.nativeFull.setVisibility(View.VISIBLE);

        holder.title.setText(nativeAds.get(position).getAdTitle());
        holder.desc.setText(nativeAds.get(position).getAdBody());

        holder.button.setText(nativeAds.get(position).getAdCallToAction());

        // Downloading and setting the ad icon.
        NativeAd.Image adIcon = nativeAds.get(position).getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, holder.icon);

        // Register the clickable views of the ad.
        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(holder.title);
        clickableViews.add(holder.button);
        clickableViews.add(holder.icon);
        // The whole item root is registered with the ad, while only the title, button and icon
        // take clicks.
        nativeAds.get(position).registerViewForInteraction(holder.nativeFull, clickableViews);

        View adChoicesView = new AdChoicesView(activity, nativeAds.get(position), true);
        if (adChoicesView != null) {
            // Each bind creates a new AdChoicesView, so the holder is cleared first to keep a
            // recycled item from showing two.
            holder.adChoicesHolder.removeAllViews();
            holder.adChoicesHolder.addView(adChoicesView);
        }
    }

    @Override
    public int getItemCount() {
        return nativeAds.size();
    }

    /**
     * Looks up one ad item's views when the row is created; every later bind reuses them.
     */
    class NativeAdItemHolder extends RecyclerView.ViewHolder {

        LinearLayout nativeFull;
        RelativeLayout adChoicesHolder;
        ImageView icon;
        TextView title;
        TextView desc;
        TextView button;

        public NativeAdItemHolder(View itemView) {
            super(itemView);
            nativeFull = (LinearLayout) itemView.findViewById(R.id.llNativeItemRoot);
            adChoicesHolder = (RelativeLayout) itemView.findViewById(R.id.rlMustViewHolder);
            icon = (ImageView) itemView.findViewById(R.id.nativeAdIcon);
            title = (TextView) itemView.findViewById(R.id.nativeAdTitle);
            desc = (TextView) itemView.findViewById(R.id.nativeAdBody);
            button = (TextView) itemView.findViewById(R.id.nativeAdButton);
        }
    }

}
