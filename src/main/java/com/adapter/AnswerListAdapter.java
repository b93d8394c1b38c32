/*
 * Shows a list of com.model.Document answers in user_answer_item rows. Each row has that answer's
 * text, date and like count, plus the same avatar URL and user name passed to the constructor. The
 * constructor loads three asset fonts and configures the singleton Universal Image Loader. getView
 * then uses the loader to fetch the avatar asynchronously, with a placeholder and rounded corners.
 * Fonts are applied once per inflated row, while text and image are bound on every call.
 */
package com.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.almelix.yoga.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AnswerListAdapter extends BaseAdapter {

    private class AnswerHolder {
        TextView nameText;
        TextView answerText;
        TextView dateText;
        TextView likesText;
        RelativeLayout container;
        ImageView avatar;

    }

    /* Core*/
    ArrayList<com.model.Document> answers;

    /*Layout*/
    LayoutInflater inflater = null;

    /*Data*/
    String subtitle;
    String userName = "";
    /**
     * The name shown on every row; the constructor stores its username argument here.
     */
    String userName2;

    /*Others*/
    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    Activity activity;
    AnswerHolder holder;
    Typeface badScriptFont;
    Typeface lightFont;
    Typeface regularFont;
    int columns;
    int rowSpacing;
    /**
     * Avatar address used for every row, not read from the individual answers.
     */
    String imageUrl;

    /*Image loader*/
    ImageLoader imageLoader;
    /**
     * Shows noprofilepic while loading and when the URI is null or empty. Images are cached in
     * memory and on disk, EXIF orientation is honored, and corners are rounded with a 100 pixel
     * radius.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.noprofilepic).showImageForEmptyUri(R.drawable.noprofilepic)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100))
            .build();

    public AnswerListAdapter(Activity act, ArrayList<com.model.Document> data, int columns, int rowSpacing, String subtitle, String username, String image) {
        this.answers = data;
        this.activity = act;
        this.columns = columns;
        this.rowSpacing = rowSpacing;
        this.subtitle = subtitle;
        this.userName2 = username;
        this.imageUrl = image;


        this.inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.badScriptFont = Typeface.createFromAsset(activity.getAssets(), "BadScriptRegular.ttf");
        this.lightFont = Typeface.createFromAsset(activity.getAssets(), "MontserratLight.ttf");
        this.regularFont = Typeface.createFromAsset(activity.getAssets(), "MontserratRegular.ttf");


        /*Image loader*/

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
                .build();
        // ImageLoader is a process-wide singleton. This configures it with defaults built from the
        // activity, the same instance and setup QuestionListAdapter uses.
        ImageLoader.getInstance().init(config);

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    @Override
    public int getCount() {
        return this.answers.size();
    }

    @Override
    public Object getItem(int index) {
        return this.answers.get(index);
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

            view = this.inflater.inflate(R.layout.user_answer_item, null);

            this.holder = new AnswerHolder();
            this.holder.container = (RelativeLayout) view.findViewById(R.id.ans_lncover_rl_answer);
            this.holder.avatar = (ImageView) view.findViewById(R.id.ans_image_sub_answer);
            this.holder.nameText = (TextView) view.findViewById(R.id.ans_text_anssub_name);
            this.holder.answerText = (TextView) view.findViewById(R.id.ans_text_anssub_answer);
            this.holder.dateText = (TextView) view.findViewById(R.id.ans_text_sun_ansdate);
            this.holder.likesText = (TextView) view.findViewById(R.id.ans_textv_ans_likecount);

            // Typefaces are set only when a row is inflated, since they do not vary per answer.
            this.holder.nameText.setTypeface(lightFont);
            this.holder.answerText.setTypeface(regularFont);
            this.holder.dateText.setTypeface(lightFont);
            this.holder.likesText.setTypeface(lightFont);
            view.setTag(this.holder);


        } else {
            this.holder = (AnswerHolder) view.getTag();
        }

        // The load is asynchronous: the placeholder shows until the bitmap arrives, and with
        // caching on, later rows with the same URL are served from memory or disk.
        imageLoader.displayImage(imageUrl, holder.avatar, displayOptions);

        // Empty-string concatenation shows a null username as "null"; the same holds for the
        // answer, date and like count below.
        this.holder.nameText.setText(""
                + userName2);

        this.holder.answerText.setText(""
                + this.answers.get(position).getAnswer());

        this.holder.dateText.setText(""
                + this.answers.get(position).getDate());

        this.holder.likesText.setText(""
                + this.answers.get(position).getLikeCount());


        // Registering this listener makes the container clickable, but a tap triggers no action.
        this.holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {


            }
        });
        return view;
    }
}
