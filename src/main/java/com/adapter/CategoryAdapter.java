/*
 * Backs a list view with one text row per KeyValue entry, showing each entry's value in a typeface
 * loaded once from the app's assets. The list view asks getCount for the size and calls getView
 * for each position; getItem hands back the KeyValue itself and the item id is just the position.
 * The entries list is kept by reference, so the caller's later edits show up on the next redraw.
 */
package com.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.model.KeyValue;
import com.almelix.yoga.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryAdapter  extends BaseAdapter
{
    int sizeA;
    CategoryHolder holder;
    int sizeB;
    Typeface typeface;
    Activity activity;
    ArrayList<KeyValue> entries;
    LayoutInflater inflater=null;
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

    public CategoryAdapter(Activity activity, ArrayList<KeyValue> entries, int sizeA, int sizeB) {
        this.entries = entries;
        this.activity = activity;

        this.sizeA = sizeA;
        this.sizeB = sizeB;

        // The inflater and typeface are built once here, so each getView call only has to inflate
        // and fill a row.
        inflater = (LayoutInflater) this.activity.getSystemService(this.activity.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(this.activity.getAssets(), "MontserratRegular.ttf");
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
        View vi=null;
        if(vi==null)
        {
            // Passing null as the parent means the root's layout_ attributes in category_item are
            // not applied; the list view gives the row its own layout params.
            vi = inflater.inflate(R.layout.category_item, null);

            holder = new CategoryHolder();

            holder.label = (TextView) vi.findViewById(R.id.txt_catitem);
            holder.label.setTypeface(typeface);

            vi.setTag(holder);

        } else {
            holder = (CategoryHolder) vi.getTag();
        }

        // Concatenating with "" turns the value into a String, and a null value shows as the text
        // "null" instead of throwing.
        holder.label.setText(entries.get(position).getValue()+"");

        return vi;
    }

    private class CategoryHolder{
        TextView label;
    }
}
