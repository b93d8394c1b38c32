/*
 * Backs a list with one text row per Tip, showing the tip's title after a fixed prefix in a
 * typeface loaded from assets. Colours come from the constructor: a text colour of 0 falls back to
 * colorPrimary, and a background colour of 0 leaves the layout's own background. getItem returns
 * the Tip and the item id is the position.
 */
package com.adapter;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.HashMap;

public class RowAdapter  extends BaseAdapter
{
    Activity activity;
    RowHolder holder;
    /**
     * 0 means unset for both colours, so a fully transparent colour cannot be chosen on purpose.
     */
    int textColor, backgroundColor;
    ArrayList<Tip> entries;
    LayoutInflater inflater=null;
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();


    public RowAdapter(Activity activity, ArrayList<Tip> entries, int textColor, int backgroundColor) {
        this.entries = entries;
        this.activity = activity;

        this.textColor = textColor;
        this.backgroundColor = backgroundColor;

        inflater = (LayoutInflater) this.activity.getSystemService(this.activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // The recycled view is not reused; a new row is inflated every time.
        View vi = null;
        if(vi == null)
        {
            vi = inflater.inflate(R.layout.row_item_new_layout, null);

            holder=new RowHolder();

            holder.text=(TextView)vi.findViewById(R.id.textVsecitem);
            holder.layout = (RelativeLayout) vi.findViewById(R.id.layout_11_rowitemlayout);

            vi.setTag(holder);

        } else {
            holder = (RowHolder) vi.getTag();
        }

        Log.d("adppp", "AAA "+" +"+entries.get(position).getTitle());

        // The typeface is loaded from assets again on every getView call.
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(),  "hindi.ttf");

        // The text colour is set on every bind, e.g. a textColor of 0 gives colorPrimary and any
        // other value is used as given.
        if (textColor == 0) {
            holder.text.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.text.setTextColor(textColor);
        }

        // With 0, nothing is set, so the row keeps the background from row_item_new_layout.
        if (backgroundColor != 0) {
            holder.layout.setBackgroundColor(backgroundColor);
        }

        holder.text.setTypeface(custom_font);
        // The title is appended to a fixed prefix; a null title shows as "null".
        holder.text.setText("Deasess "+entries.get(position).getTitle());



        return vi;
    }

    private class RowHolder
    {
        TextView text;
        RelativeLayout layout;
    }
}
