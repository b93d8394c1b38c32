/*
 * Shows app entries from three parallel lists: names, icon resource ids and links. getCount uses
 * only names, so icons and urls must be at least as long. Tapping an entry sends an ACTION_VIEW
 * Intent for its link. Each row also plays a zoom animation, chosen by a class-wide phase flag
 * that the animation listeners flip when an animation ends, followed by a refresh of the adapter.
 */
package com.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.yoga.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AppListAdapter extends BaseAdapter {

    private class AppListHolder {
        TextView title;
        ImageView icon;
        LinearLayout container;
    }
    /*Data*/
    ArrayList<String> names;
    /**
     * urls and icons are indexed by the same position as names; a shorter list throws
     * IndexOutOfBoundsException in getView or on tap.
     */
    ArrayList<String> urls;
    ArrayList<Integer> icons;

    /*Layout*/
    LayoutInflater inflater = null;

    /*Others*/
    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    Activity activity;
    AppListHolder holder;
    /**
     * One Animation object of each kind is shared by every row, so a single end event on it drives
     * the next refresh for all rows.
     */
    Animation zoomIn, zoomOut;
    /**
     * Static, so the phase is shared by all AppListAdapter instances and carries over to a new
     * adapter. A value of 0 starts zoomOut; any other value starts zoomIn.
     */
    static int animationPhase = 0;
    Typeface typeface;

    public AppListAdapter(Activity act, ArrayList<String> data, ArrayList<Integer> icons,ArrayList<String> urls) {
        this.names = data;
        this.activity = act;
        this.icons = icons;
        this.urls = urls;

        this.zoomIn = AnimationUtils.loadAnimation(activity, R.anim.zoomin);
        this.zoomOut = AnimationUtils.loadAnimation(activity, R.anim.zoomout);
        this.inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // Loaded once here and reused for every row's title.
        typeface = Typeface.createFromAsset(activity.getAssets(), "MontserratRegular.ttf");

    }

    @Override
    public int getCount() {
        return this.names.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns only the name, not the icon or the link.
        return this.names.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        // Rows are always inflated fresh; recycled views are not reused
        View view = null;
        if (view == null) {

            view = this.inflater.inflate(R.layout.app_item, null);

            this.holder = new AppListHolder();
            this.holder.container = (LinearLayout) view.findViewById(R.id.info_linearhghhjhjcv);
            this.holder.title = (TextView) view.findViewById(R.id.app_texttt);
            this.holder.icon = (ImageView) view.findViewById(R.id.app_iconss);
            // The title font is applied once, when the row is inflated.
            this.holder.title.setTypeface(typeface);

        } else {
            this.holder = (AppListHolder) view.getTag();
        }
        // The container's tag holds the whole row view.
        this.holder.container.setTag(view);

        this.holder.title.setText(""
                + this.names.get(position));

        // Each icon entry must be a drawable resource id; it becomes the background of the icon
        // view.
        this.holder.icon.setBackgroundResource(this.icons.get(position));
        /*
         * Animation
         */
        this.holder.container.setAnimation(zoomOut);
        // Whichever animation actually runs is set by the startAnimation call below, based on
        // animationPhase.
        this.holder.container.setAnimation(zoomIn);


        // Because the flag is class-wide, every row bound in the same pass gets the same
        // animation. For example, phase 0 makes all visible rows zoom out together.
        if (this.animationPhase == 0) {
            this.holder.container.startAnimation(zoomOut);

        } else {
            this.holder.container.startAnimation(zoomIn);
        }


        this.holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                try {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    // Empty-string concatenation turns a null link into the text "null".
                    myIntent.setData(Uri.parse(""+urls.get(position)));
                    activity.startActivity(myIntent);
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // These listeners are set again on every getView call. Each end flips animationPhase and
        // refreshes this adapter, which redraws rows with the other animation. So zoomOut and
        // zoomIn keep alternating while the list is shown.
        this.zoomIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation animation) {

            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                animationPhase = 0;
                AppListAdapter.this.notifyDataSetChanged();
            }
        });

        this.zoomOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation animation) {

            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {

                animationPhase = 1;
                AppListAdapter.this.notifyDataSetChanged();


            }
        });

        return view;
    }

}
