/*
 * Shows a list of Tip titles as clickable rows and opens a detail screen for the tapped one.
 * getView inflates a row and points the shared holder at its text view and layout. It then applies
 * the colors and an asset font, and sets a click listener that passes the row position, the type
 * string and the list size to ViewAllDetailActivity.
 */
package com.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.model.Tip;
import com.almelix.yoga.R;
import com.almelix.yoga.ViewAllDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class TipAdapter extends BaseAdapter {

    LayoutInflater inflater = null;
    ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
    /**
     * Backs getCount, getItem and the row titles; the caller's list itself is stored, not a copy.
     */
    ArrayList<Tip> items;
    Activity activity;
    /**
     * Zero in either color field means no custom color: text falls back to colorPrimary, and the
     * background is left as inflated.
     */
    int textColor;
    int backgroundColor;
    /**
     * One holder field shared by every getView call and replaced on each call.
     */
    ViewHolder holder;
    String type;

    public TipAdapter(Activity activity, ArrayList<Tip> items, int textColor,
                      int backgroundColor, String type) {
        this.items = items;
        this.activity = activity;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.type = type;

        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the third row has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call; convertView is not reused.
        View vi = null;
        if (vi == null) {
            vi = inflater.inflate(R.layout.row_item_new_layout, null);
            holder = new ViewHolder();
            holder.layout = (RelativeLayout) vi
                    .findViewById(R.id.layout_11_rowitemlayout);
            holder.textView = (TextView) vi
                    .findViewById(R.id.textVsecitem);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
            vi = null;

        }
        Log.d("adppp", "AAA  +" + items.get(position).getTitle());

        // This local shadows the type field, which is why the intent below uses
        // TipAdapter.this.type. The font file is loaded from assets on each call.
        final Typeface type = Typeface.createFromAsset(activity.getAssets(),
                "hindi.ttf");

        if (textColor == 0) {
            holder.textView.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.textView.setTextColor(textColor);
        }
        if (backgroundColor != 0) {
            holder.layout.setBackgroundColor(backgroundColor);
        }

        holder.textView.setTypeface(type);
        holder.textView.setText("" + items.get(position).getTitle());

        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity,
                        ViewAllDetailActivity.class);

                // pos is the row index and max is items.size() at click time, so a twelve-tip list
                // sends max 12 and pos from 0 to 11.
                intent.putExtra("pos", position);

                intent.putExtra("type", TipAdapter.this.type);
                intent.putExtra("max", items.size());
                activity.startActivity(intent);

            }
        });

        return vi;

    }

    private class ViewHolder {

        TextView textView;
        RelativeLayout layout;

    }
}
