/*
 * Shows a horizontal grid of promoted app images built from a JSON string read from AdPreference,
 * and lets a lamp image toggle that grid. The host activity calls onResume, which runs lampSet to
 * start the frame animation and rebuild the list, and onPause, which stops the animation. lampSet
 * parses the "ads" array into AppData entries, then gives the RecyclerView a span lookup and an
 * AppAdapter. The adapter keeps its own copy of the entries and loads each image with Picasso;
 * tapping an image opens a market details URI built from that entry's pg value, and tapping the
 * lamp animates the grid in or out.
 */
package com.bramerel.frame.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerel.frame.R;
import com.bramerel.frame.utills.AdPreference;
import com.bramerel.frame.utills.AppSettingsPref;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdHelper implements View.OnClickListener {

    private Activity activity;
    private ViewGroup transitionsContainer;
    private ImageView imgLamp;
    /**
     * Read from the lamp's background after the drawable resource is set in the constructor;
     * onResume starts it and onPause stops it.
     */
    private AnimationDrawable frameAnimation;
    /**
     * Replaced by a fresh list on each lampSet and read by the span lookup below.
     */
    private List<AppData> data;
    final RecyclerView customAdView;

    /**
     * Both views are looked up in the activity's layout, so the activity must already have its
     * content view set when this helper is built.
     */
    public AdHelper(Activity activity, ViewGroup transitionsContainer) {
        this.activity = activity;
        this.transitionsContainer = transitionsContainer;
        imgLamp = activity.findViewById(R.id.img_lamp);
        imgLamp.setOnClickListener(this);
        imgLamp.setBackgroundResource(R.drawable.myframebyframeanimation);
        // The cast works only if the background drawable is an AnimationDrawable; anything else
        // throws ClassCastException here in the constructor.
        frameAnimation = (AnimationDrawable) imgLamp.getBackground();
        customAdView = getActivity().findViewById(R.id.custom_ad_view);
    }

    private void lampSet() {
        frameAnimation.start();
        try {
            // An empty or null ad string hides the whole container. Any exception below is
            // swallowed, so a parse failure can leave the container visible with the old adapter
            // still attached.
            if (!TextUtils.isEmpty(AdPreference.getInstances(getActivity()).getAppData())) {
                transitionsContainer.setVisibility(View.VISIBLE);
                // The tooltip appears only while the hint flag from AppSettingsPref is false. It
                // closes on a touch inside or outside it, or after a 3000 ms timeout.
                if (!AppSettingsPref.getInstances(activity).getHINT()) {
                    Tooltip.make(activity, new Tooltip.Builder(101)
                            .anchor(imgLamp, Tooltip.Gravity.BOTTOM)
                            .closePolicy(new Tooltip.ClosePolicy()
                                            .insidePolicy(true, false)
                                            .outsidePolicy(true, false)
                                    , 3000)
                            .activateDelay(800)
                            .showDelay(300)
                            .text("Close Ad From Click On Cake")
                            .maxWidth(500)
                            .withArrow(true)
                            .withOverlay(true)
                            .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                            .build()).show();
                }
                // With a horizontal GridLayoutManager the span count is the number of rows, so
                // there are two rows and a span size of 2 makes an item fill both rows.
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, RecyclerView.HORIZONTAL, false);

                data = new ArrayList<>();
                JSONArray ads = new JSONObject(AdPreference.getInstances(getActivity()).getAppData()).getJSONArray("ads");
                JSONObject jsonObject;
                for (int i = 0; i < ads.length(); i++) {
                    // An entry that lacks any of the three keys, or holds the wrong types, is
                    // skipped on its own without ending the loop.
                    try {
                        jsonObject = ads.getJSONObject(i);
                        data.add(new AppData(jsonObject.getString("pg"), jsonObject.getString("img"), jsonObject.getBoolean("isSpecial")));
                    } catch (Exception e) {

                    }
                }
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        // Index i matches data because the adapter receives the same entries in
                        // the same order.
                        return data.get(i).isSpecial ? 2 : 1;
                    }
                });
                customAdView.setLayoutManager(manager);
                customAdView.setAdapter(new AppAdapter(getActivity(), data));
            } else {
                transitionsContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    public void onResume() {
        lampSet();
    }

    public void onPause() {
        frameAnimation.stop();
    }

    private Activity getActivity() {
        return activity;
    }

    @Override
    public void onClick(View view) {
        // Transitions are only animated from KITKAT up; older devices just switch the visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition(transitionsContainer);
        }
        // Each tap flips between VISIBLE and GONE. INVISIBLE counts as not visible, so it becomes
        // VISIBLE.
        if (customAdView.getVisibility() == View.VISIBLE) {
            customAdView.setVisibility(View.GONE);
        } else {
            customAdView.setVisibility(View.VISIBLE);
        }
    }


    public static class AppData {
        private String pg, img;
        private boolean isSpecial;

        public AppData(String pg, String img, boolean isSpecial) {
            this.pg = pg;
            this.img = img;
            this.isSpecial = isSpecial;
        }
    }

    public static class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<AppData> data = new ArrayList<>();

        public AppAdapter(Context context, List<AppData> data) {
            this.context = context;
            // The copy means a later lampSet, which replaces the helper's list, does not change
            // this adapter's items.
            this.data.addAll(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViews(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_img_view, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                // fit() sizes the image to the ImageView's measured bounds and centerCrop fills
                // them; if the URI or the load call fails, the exception is swallowed and the cell
                // stays blank.
                Picasso.with(context)
                        .load(Uri.parse(data.get(position).img))
                        .fit()
                        .centerCrop()
                        .into(((ImageViews) holder).imageView);
            } catch (Exception e) {

            }
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        protected class ImageViews extends RecyclerView.ViewHolder implements View.OnClickListener {
            protected ImageView imageView;

            public ImageViews(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image_view);
                imageView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + data.get(getAdapterPosition()).pg));
                    view.getContext().startActivity(i);
                } catch (Exception e) {

                }
            }
        }
    }

}
