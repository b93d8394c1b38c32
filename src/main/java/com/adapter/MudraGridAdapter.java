/*
 * Fills grid_item_layout cells with each Article's name and a drawable looked up by name, using
 * optional colors from the constructor. getView builds a fresh cell and resolves the drawable
 * through Resources.getIdentifier. It then attaches a listener that sends the article's name,
 * preparation, image name, benefits and problems as Intent extras. The list is held by reference,
 * so changes to it appear only after notifyDataSetChanged.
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

/**
 * Grid of Article items. Tapping a cell opens YogAasanDetailActivity for that item.
 */
public class MudraGridAdapter extends BaseAdapter {

    private class MudraHolder {
        TextView nameText;
        ImageView image;
        RelativeLayout container;

    }
    /* Core*/
    ArrayList<com.model.Article> mudras;

    /*Layout*/
    LayoutInflater inflater = null;

    /*Data*/
    int textColor;
    /**
     * A value of 0 in either color means keep the default, so a color whose int value is 0 cannot
     * be requested.
     */
    int backgroundColor;

    /*Others*/
    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    Activity activity;
    /**
     * Overwritten on each getView call, so it only describes the cell being bound during that
     * call.
     */
    MudraHolder holder;

    public MudraGridAdapter(Activity act, ArrayList<com.model.Article> data, int textColor, int backgroundColor) {
        this.mudras = data;
        this.activity = act;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;

        this.inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.mudras.size();
    }

    @Override
    public Object getItem(int index) {
        return this.mudras.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so an id does not stay with its item when the list
        // changes.
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        // Rows are always inflated fresh; recycled views are not reused
        View view = null;
        if (view == null) {

            // With a null parent, layout_* attributes on the cell's root are ignored and the grid
            // supplies its own layout params.
            view = this.inflater.inflate(R.layout.grid_item_layout, null);

            this.holder = new MudraHolder();
            this.holder.container = (RelativeLayout) view.findViewById(R.id.grid_cover);
            this.holder.nameText = (TextView) view.findViewById(R.id.txt_griditm);
            this.holder.image = (ImageView) view.findViewById(R.id.imageView_griditm);

            view.setTag(this.holder);


        } else {
            this.holder = (MudraHolder) view.getTag();
        }

        // Read from assets on every call and applied only to the name.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "hindi.ttf");
        this.holder.nameText.setTypeface(typeface);
        // Same rule as AasanListAdapter: text 0 gives colorPrimary, background 0 keeps the layout's.
        if (this.textColor == 0) {
            this.holder.nameText.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            this.holder.nameText.setTextColor(this.textColor);
        }
        if (this.backgroundColor != 0) {
            this.holder.container.setBackgroundColor(this.backgroundColor);
        }




        // A null name appears as "null".
        this.holder.nameText.setText(""
                + this.mudras.get(position).getName());
        // The image holds a drawable name: "lotus" resolves as "drawable/lotus" in this
        // package. A null becomes "null".
        String adaptedName =  this.mudras.get(position).getImage()+""  ;
        String pathOfImg = "drawable/"+adaptedName;
        int imageResource = this.activity.getResources().getIdentifier(
                pathOfImg, "drawable", this.activity.getPackageName());


        // The drawable goes into the image view's content, not its background. When no drawable
        // matches, getIdentifier gives 0 and setImageResource(0) leaves the cell with no image.
        this.holder.image.setImageResource(imageResource);






        // position is final, so the listener reads its own cell's item from the list at tap time.
        // The extras use the same keys as AasanListAdapter.
        this.holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                Intent intent = new Intent(activity, YogAasanDetailActivity.class);
                intent.putExtra("name", mudras.get(position).getName());
                intent.putExtra("detail", mudras.get(position).getPreparation());
                intent.putExtra("imagename", mudras.get(position).getImage());
                intent.putExtra("benifits", mudras.get(position).getBenefits());
                intent.putExtra("problem", mudras.get(position).getProblems());
                activity.startActivity(intent);


            }
        });
        return view;
    }
}
