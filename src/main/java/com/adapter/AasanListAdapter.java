/*
 * Binds a list of com.model.Measurement items to yogaasan_item rows and opens
 * YogAasanDetailActivity when a row is tapped. getView inflates a row, fills in its name, benefits
 * and drawable image, and applies the optional colors given to the constructor. It then attaches a
 * click listener that copies the row's fields into Intent extras. The list is held by reference,
 * so a caller that changes it must call notifyDataSetChanged for the rows to follow.
 */
package com.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.yoga.R;
import com.almelix.yoga.YogAasanDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class AasanListAdapter extends BaseAdapter {

    /**
     * Caches a row's child views after a single findViewById pass; the row keeps it as its tag.
     */
    private class AasanHolder {
        TextView nameText;
        TextView benefitsText;
        ImageView image;
        RelativeLayout container;

    }
    /* Core*/
    ArrayList<com.model.Measurement> aasans;

    /*Layout*/
    LayoutInflater inflater = null;

    /*Data*/
    int textColor;
    /**
     * A value of 0 in either color field means keep the default: text 0 gives colorPrimary, and
     * background 0 leaves the layout's own background. So a color whose int value is 0 cannot be
     * requested.
     */
    int backgroundColor;

    /*Others*/
    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    Activity activity;
    /**
     * Overwritten on every getView call, so it only describes the row being bound during that
     * call.
     */
    AasanHolder holder;

    public AasanListAdapter(Activity act, ArrayList<com.model.Measurement> data, int textColor, int backgroundColor) {
        this.aasans = data;
        this.activity = act;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;

        this.inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.aasans.size();
    }

    @Override
    public Object getItem(int index) {
        return this.aasans.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The id is the position itself, so an id does not stay with an item when the list is
        // reordered or shrinks.
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        // Rows are always inflated fresh; recycled views are not reused
        View view = null;
        if (view == null) {

            // With a null parent, layout_* attributes on the row's root are not applied, and the
            // list supplies its own layout params.
            view = this.inflater.inflate(R.layout.yogaasan_item, null);

            this.holder = new AasanHolder();
            this.holder.container = (RelativeLayout) view.findViewById(R.id.yog_layout_11_rowitemlayout);
            this.holder.nameText = (TextView) view.findViewById(R.id.yog_textVsecitem);
            this.holder.benefitsText = (TextView) view.findViewById(R.id.textView_benifits);
            this.holder.image = (ImageView) view.findViewById(R.id.imageView_yog_item);

            view.setTag(this.holder);


        } else {
            this.holder = (AasanHolder) view.getTag();
        }
        // Read from assets on every call and applied only to the name text.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "hindi.ttf");
        if (this.textColor == 0) {
            this.holder.nameText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            this.holder.nameText.setTextColor(this.textColor);
        }


        if (this.backgroundColor == 0) {

        } else {
            this.holder.container.setBackgroundColor(this.backgroundColor);
        }




        // The image names a drawable in this package. If none matches, getIdentifier returns 0,
        // and setBackgroundResource(0) removes the background.
        String adaptedName =  "drawable/"+aasans.get(position).getImage()  ;
        int imageResource = this.activity.getResources().getIdentifier(
                adaptedName, "drawable", this.activity.getPackageName());
        this.holder.image.setBackgroundResource(imageResource);






        this.holder.nameText.setTypeface(typeface);




        // Shows the item's name followed by a space and a fixed suffix; the Intent below sends the
        // bare name without the suffix.
        this.holder.nameText.setText(this.aasans.get(position).getName()+" प्राणायाम");

        // Concatenating with an empty string turns a null benefits value into the text "null"
        // instead of throwing.
        this.holder.benefitsText.setText(""
                + this.aasans.get(position).getBenefits());


        // position is final, so each listener reads its own row's element, looked up in the list
        // at the moment of the tap.
        this.holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                 Intent intent = new Intent(activity, YogAasanDetailActivity.class);
                 intent.putExtra("name", aasans.get(position).getName());
                 intent.putExtra("detail", aasans.get(position).getPreparation());
                 intent.putExtra("imagename", aasans.get(position).getImage());
                 intent.putExtra("benifits", aasans.get(position).getBenefits());
                 intent.putExtra("problem", aasans.get(position).getProblems());
                 activity.startActivity(intent);


            }
        });
        return view;
    }
}
