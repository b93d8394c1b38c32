/*
 * Shows a list of com.model.Workout questions in user_question_item rows. Each row has its date,
 * question, like and answer counts, and category, plus the same user name and image URL for every
 * row. As in AnswerListAdapter, the constructor loads asset fonts and configures the singleton
 * Universal Image Loader. getView inflates a fresh row, sets its fonts, binds the text and starts
 * an asynchronous image load. Each row registers a click handler that does nothing.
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

public class QuestionListAdapter extends BaseAdapter {

    private class QuestionHolder {
        TextView timeText;
        TextView questionText;
        TextView countsText;
        TextView categoryText;
        TextView nameText;
        RelativeLayout container;
        ImageView questionImage;

    }

    /* Core*/
    ArrayList<com.model.Workout> questions;

    /*Layout*/
    LayoutInflater inflater = null;

    /*Data*/
    String subtitle;
    String emptyText = "";
    String imageUrl;
    /**
     * One name and one image URL for the whole list, shown on every row rather than read from each
     * question.
     */
    String username;

    /*Others*/
    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    Activity activity;
    QuestionHolder holder;
    Typeface timeFont;
    Typeface lightFont;
    Typeface regularFont;
    int columns;
    int rowSpacing;

    /*Image loader*/
    ImageLoader imageLoader;
    /**
     * Shows noprofilepic while loading and for a null or empty URI. Images are cached in memory
     * and on disk, EXIF orientation is applied, and corners are rounded with a 100 pixel radius.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.noprofilepic).showImageForEmptyUri(R.drawable.noprofilepic)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100))
            .build();

    public QuestionListAdapter(Activity act, ArrayList<com.model.Workout> data, int columns, int rowSpacing, String subtitle, String username, String image) {
        this.questions = data;
        this.activity = act;
        this.columns = columns;
        this.rowSpacing = rowSpacing;
        this.subtitle = subtitle;
        this.username = username;
        this.imageUrl = image;


        this.inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.timeFont = Typeface.createFromAsset(activity.getAssets(), "BadScriptRegular.ttf");
        this.lightFont = Typeface.createFromAsset(activity.getAssets(), "MontserratLight.ttf");
        this.regularFont = Typeface.createFromAsset(activity.getAssets(), "MontserratRegular.ttf");


        /*Image loader*/

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity)
                .build();
        // Configures the process-wide ImageLoader singleton with defaults built from the activity,
        // the same instance AnswerListAdapter configures.
        ImageLoader.getInstance().init(config);

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    @Override
    public int getCount() {
        // The count is read from the list each time, so edits to it appear after
        // notifyDataSetChanged.
        return this.questions.size();
    }

    @Override
    public Object getItem(int index) {
        return this.questions.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The id is the position, so it does not follow a question when the list is reordered.
        return index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        // Rows are always inflated fresh; recycled views are not reused
        View view = null;
        if (view == null) {

            view = this.inflater.inflate(R.layout.user_question_item, null);

            this.holder = new QuestionHolder();
            this.holder.container = (RelativeLayout) view.findViewById(R.id.user_lncover_discussion);
            this.holder.timeText = (TextView) view.findViewById(R.id.user_text_ques_time);
            this.holder.questionText = (TextView) view.findViewById(R.id.user_textViewquestion);
            this.holder.countsText = (TextView) view.findViewById(R.id.user_textView1namepp);
            this.holder.nameText = (TextView) view.findViewById(R.id.user_textView1name);
            this.holder.categoryText = (TextView) view.findViewById(R.id.user_textView2_questcat);
            this.holder.questionImage = (ImageView) view.findViewById(R.id.user_image_n_question);

            // Fonts are set once per inflated row: the question text gets the regular face and the
            // other texts the light one.
            this.holder.categoryText.setTypeface(lightFont);
            this.holder.timeText.setTypeface(lightFont);
            this.holder.questionText.setTypeface(regularFont);
            this.holder.countsText.setTypeface(lightFont);
            this.holder.nameText.setTypeface(lightFont);
            view.setTag(this.holder);


        } else {
            this.holder = (QuestionHolder) view.getTag();
        }

        // Empty-string concatenation shows a null date, question, category or username as "null"
        // rather than throwing.
        this.holder.timeText.setText(""
                + this.questions.get(position).getDate());

        this.holder.questionText.setText(""
                + this.questions.get(position).getQuestion());

        // For example, a like count "3" and an answer count "2" display as "3 Like,2 Answer". A null
        // value appears as "null" in the text.
        this.holder.countsText.setText(this.questions.get(position).getLikeCount()+" Like,"+this.questions.get(position).getAnswerCount()+" Answer");

        this.holder.categoryText.setText(""
                + this.questions.get(position).getCategory());

        this.holder.nameText.setText(""
                + this.username);

        // Every row loads the same URL. The placeholder shows until the first fetch completes,
        // after which the memory and disk caches serve it.
        imageLoader.displayImage(imageUrl, holder.questionImage, displayOptions);

        // Registering the empty listener makes the container clickable, but a tap triggers
        // nothing.
        this.holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {


            }
        });
        return view;
    }
}
