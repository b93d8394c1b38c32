/*
 * Renders discussion questions, each held in a Video object, and wires every row to navigation,
 * sharing and liking. getView fills a discussion_item row with date, question, counts, category,
 * author name and a rounded author picture, colours the like and answer labels from the item's
 * flags, and sets listeners that open DiscussionSubActivity, UserProfileActivity or the system
 * share chooser. Tapping like passes a login check, then a network check, then starts a LikeTask.
 * The task sends the like off the main thread and, on a recognised reply, edits the shared
 * discussions list and calls notifyDataSetChanged so the row redraws.
 */
package com.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.model.Video;
import com.almelix.yoga.DiscussionSubActivity;
import com.almelix.yoga.LoginActivity;
import com.almelix.yoga.R;
import com.almelix.yoga.UserProfileActivity;
import com.utils.ApiService;
import com.utils.DialogHelper;
import com.utils.NetworkUtils;
import com.utils.SessionPrefs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows discussion rows stored in Video objects.
 */
public class DiscussionAdapter extends BaseAdapter
{
    /**
     * Passed through unchanged as the "type" extra whenever a row opens DiscussionSubActivity.
     */
    String type;
    Activity activity;
    int accentColor;
    /**
     * Holds the views of the row built most recently; every getView call overwrites it, so it only
     * refers to the current row inside one call.
     */
    DiscussionHolder holder;
    Typeface scriptTypeface;
    Typeface lightTypeface;
    Typeface regularTypeface;
    int backgroundColor;
    /**
     * The caller's list, indexed directly by position; it is read again at click time and edited
     * in place by LikeTask.
     */
    ArrayList<Video> discussions;
    LayoutInflater inflater=null;
    ArrayList<HashMap<String, String>> data = new ArrayList<>();

    public DiscussionAdapter(Activity activity, ArrayList<Video> discussions, int accentColor, int backgroundColor, String type) {
        this.discussions = discussions;
        this.activity = activity;

        this.accentColor = accentColor;
        this.backgroundColor = backgroundColor;
        this.type = type;

        inflater = (LayoutInflater) this.activity.getSystemService(this.activity.LAYOUT_INFLATER_SERVICE);
        scriptTypeface = Typeface.createFromAsset(this.activity.getAssets(), "BadScriptRegular.ttf");
        lightTypeface = Typeface.createFromAsset(this.activity.getAssets(), "MontserratLight.ttf");
        regularTypeface = Typeface.createFromAsset(this.activity.getAssets(), "MontserratRegular.ttf");

        // initialize the image loader.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(activity).build();
        // ImageLoader is a process-wide singleton, so this configuration is shared by every other
        // user of ImageLoader.getInstance().
        ImageLoader.getInstance().init(config);
        imageLoader=ImageLoader.getInstance();
        imageLoader.init(config);

    }

    ImageLoader imageLoader;

    /**
     * Shows noprofilepic while loading and when the URL is null or empty, caches in memory and on
     * disk, applies EXIF orientation, and draws with a corner radius of 100 pixels.
     */
    DisplayImageOptions imageOptions=new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.noprofilepic)
            .showImageForEmptyUri(R.drawable.noprofilepic)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100))
            .build();


    /**********Show Dialog***************/
    protected void showDialog(int type, String msg)
    {
        // Prompts the user to log in: the accept button opens LoginActivity with type "other", the
        // cancel button only closes the dialog; only msg changes what is shown.
        final Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background, so only dialog_two's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_two);

        Typeface lightTypeface = Typeface.createFromAsset(this.activity.getAssets(), "MontserratLight.ttf");
        Typeface regularTypeface = Typeface.createFromAsset(this.activity.getAssets(), "MontserratRegular.ttf");

        TextView infoTextView = (TextView)dialog.findViewById(R.id.textVidialogtwo);
        infoTextView.setTypeface(lightTypeface);
        // Prefixing "" makes a null msg display as the text "null" rather than throwing.
        infoTextView.setText(""+msg);

        Button acceptButton = (Button)dialog.findViewById(R.id.btn_accepttimeslot);
        acceptButton.setTypeface(regularTypeface);
        acceptButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is dismissed first so it is not still showing when the user comes
                // back from LoginActivity.
                dialog.dismiss();
                Intent i = new Intent(activity,LoginActivity.class);
                i.putExtra("type","other");
                activity.startActivity(i);
            }
        });

        Button cancelButton = (Button)dialog.findViewById(R.id.btn_rejecttimeslot);
        cancelButton.setTypeface(regularTypeface);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**********Show Dialog**************/

    @Override
    public int getCount() {
        // The count follows the list's size live, so rows the caller adds appear once
        // notifyDataSetChanged runs.
        return discussions.size();
    }

    @Override
    public Object getItem(int position) {
        return discussions.get(position);
    }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        // The recycled view is not reused; a new row is inflated every time.
        View vi = null;
        if(vi == null)
        {
            vi = inflater.inflate(R.layout.discussion_item, null);

            holder=new DiscussionHolder();

            holder.coverLayout = (RelativeLayout) vi.findViewById(R.id.lncover_discussion);

            holder.timeText = (TextView)vi.findViewById(R.id.text_ques_time);
            holder.questionText = (TextView)vi.findViewById(R.id.textViewquestion);
            holder.countsText = (TextView)vi.findViewById(R.id.textView1namepp);
            holder.nameText = (TextView)vi.findViewById(R.id.textView1name);
            holder.categoryText = (TextView)vi.findViewById(R.id.textView2_questcat);

            holder.likeText = (TextView)vi.findViewById(R.id.textView_disc_like);
            holder.shareText = (TextView)vi.findViewById(R.id.textView_disc_share);
            holder.answerText = (TextView)vi.findViewById(R.id.textView_disc_answer);
            holder.questionImage = (ImageView)vi.findViewById(R.id.image_n_question);

            holder.categoryText.setTypeface(lightTypeface);
            holder.timeText.setTypeface(lightTypeface);
            holder.questionText.setTypeface(regularTypeface);
            holder.countsText.setTypeface(lightTypeface);
            holder.nameText.setTypeface(lightTypeface);
            holder.likeText.setTypeface(lightTypeface);
            holder.shareText.setTypeface(lightTypeface);
            holder.answerText.setTypeface(lightTypeface);

            vi.setTag(holder);

        } else {
            holder = (DiscussionHolder) vi.getTag();
        }

        // Every field is read from the list at bind time; the "" prefixes turn null fields into
        // the text "null".
        holder.timeText.setText(""+discussions.get(position).getDate());
        holder.questionText.setText(""+discussions.get(position).getQuestion());
        // Counts are joined as they are stored, e.g. a like count of 3 and an answer count of 0
        // give "3 Like,0 Answer".
        holder.countsText.setText(discussions.get(position).getLikeCount()+" Like,"+discussions.get(position).getAnswerCount()+" Answer");
        holder.categoryText.setText(""+discussions.get(position).getCategory());
        holder.nameText.setText(""+discussions.get(position).getUserName());

        // The author's picture is loaded into questionImage; a null or empty URL falls back to
        // noprofilepic through imageOptions.
        imageLoader.displayImage(discussions.get(position).getUserImage(),holder.questionImage, imageOptions);

        // Liked is a string flag: only the exact value "1" gives darkblue, anything else
        // dark_grey. equals is called on the flag itself, so it must not be null.
        if(discussions.get(position).getLiked().equals("1")){
            holder.likeText.setTextColor(activity.getResources().getColor(R.color.darkblue));
        } else {
            holder.likeText.setTextColor(activity.getResources().getColor(R.color.dark_grey));
        }

        // Answered follows the same rule as liked: only "1" turns the label darkblue.
        if(discussions.get(position).getAnswered().equals("1")){
            holder.answerText.setTextColor(activity.getResources().getColor(R.color.darkblue));
        } else {
            holder.answerText.setTextColor(activity.getResources().getColor(R.color.dark_grey));
        }

        // Opens the question's detail screen with every value converted to a String, then finishes
        // this activity, which removes it from the back stack.
        holder.answerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(activity, DiscussionSubActivity.class);
                i.putExtra("date",""+discussions.get(position).getDate());
                i.putExtra("type",""+type);
                i.putExtra("question",""+discussions.get(position).getQuestion());
                i.putExtra("like",""+discussions.get(position).getLikeCount());
                i.putExtra("answer",""+discussions.get(position).getAnswerCount());
                i.putExtra("ilike",""+discussions.get(position).getLiked());
                i.putExtra("category",""+discussions.get(position).getCategory());
                i.putExtra("username",""+discussions.get(position).getUserName());
                i.putExtra("userimage",""+discussions.get(position).getUserImage());
                i.putExtra("question_id",""+discussions.get(position).getId());
                activity.startActivity(i);
                activity.finish();
            }
        });

        // Same intent and extras as the answer label above; keep both extra lists in step when
        // changing either.
        holder.coverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(activity, DiscussionSubActivity.class);
                i.putExtra("date",""+discussions.get(position).getDate());
                i.putExtra("type",""+type);
                i.putExtra("question",""+discussions.get(position).getQuestion());
                i.putExtra("like",""+discussions.get(position).getLikeCount());
                i.putExtra("answer",""+discussions.get(position).getAnswerCount());
                i.putExtra("ilike",""+discussions.get(position).getLiked());
                i.putExtra("category",""+discussions.get(position).getCategory());
                i.putExtra("username",""+discussions.get(position).getUserName());
                i.putExtra("userimage",""+discussions.get(position).getUserImage());
                i.putExtra("question_id",""+discussions.get(position).getId());
                activity.startActivity(i);
                activity.finish();
            }
        });

        // Picture and name both open the author's profile; these extras keep their getter types
        // instead of being converted to String, and this activity stays open.
        holder.questionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(activity, UserProfileActivity.class);
                i.putExtra("username",discussions.get(position).getUserName());
                i.putExtra("userimage",discussions.get(position).getUserImage());
                i.putExtra("userid",discussions.get(position).getUserId());

                activity.startActivity(i);
            }
        });

        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(activity, UserProfileActivity.class);
                i.putExtra("username",discussions.get(position).getUserName());
                i.putExtra("userimage",discussions.get(position).getUserImage());
                i.putExtra("userid",discussions.get(position).getUserId());

                activity.startActivity(i);
            }
        });

        holder.shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET keeps the share target out of this task once
                // the task is reset from the launcher.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "About Health Discussion");
                // The shared text is the question followed by a fixed download line.
                sendIntent.putExtra(Intent.EXTRA_TEXT, ""+discussions.get(position).getQuestion()+". for See full discussion downaload app " + "\n https://play.google.com/store/apps/details?id=com.almelix.yoga");

                activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        holder.likeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: an empty stored user id means no login, so the login dialog comes
                // before any network check, and only a logged-in, connected user starts a
                // LikeTask.
                if(SessionPrefs.getUserId(activity).equals("")){
                    showDialog(1,"You must need to login for Access this");
                } else if (!NetworkUtils.isNetworkAvailable(activity)){
                    DialogHelper.showNoInternetDialog(activity);
                } else {
                    // The id and position are captured at tap time; execute runs doInBackground on
                    // a worker thread and onPostExecute back on the main thread.
                    new LikeTask(discussions.get(position).getId(),position).execute(new String[0]);
                }
            }
        });
        return vi;
    }

    /**
     * Views looked up once per inflated row and stored as that row's tag.
     */
    private class DiscussionHolder
    {
        TextView timeText;
        TextView questionText;
        TextView countsText;
        TextView nameText;
        TextView categoryText;

        TextView likeText;
        TextView shareText;
        TextView answerText;

        ImageView questionImage;

        RelativeLayout coverLayout;

    }

    /**
     * Toggles the like on one question: the server's reply says whether it became a like or an
     * unlike, and the result is copied into the list entry at the captured position.
     */
    class LikeTask extends AsyncTask<String, Void, String>
    {
        String questionId;
        int position;
        /**
         * Carries the server's msg from doInBackground to onPostExecute; AsyncTask makes writes
         * made on the worker thread visible in onPostExecute.
         */
        String message = "";

        public LikeTask(String questionId, int position) {
            this.questionId = questionId;
            this.position = position;
        }

        /**
         * This always returns null; the result is passed back through this task's message field.
         * If the request throws, message stays "".
         */
        protected String requestLike(String... params) {
            try {
                // Sends the question id together with the stored user id; getString throws if the
                // reply has no "msg", which leaves message as "".
                JSONObject jsonObject = ApiService.likeQuestion(questionId, SessionPrefs.getUserId(activity));
                message = jsonObject.getString("msg");
            }catch (Exception e){

            }
            return null;
        }

        /**
         * The response argument is ignored. Only the two exact messages below change local state;
         * any other text, including the "" of a failed request, shows a toast.
         */
        protected void handleResponse(String response) {
            super.onPostExecute(response);
            try {
                if(message.equals("You Like the Question")){
                    discussions.get(position).setLiked("1");
                    // Counts are stored as strings, so they are parsed, changed and written back,
                    // e.g. "4" becomes "5"; a count that is not a number throws, and the catch
                    // below then skips the redraw.
                    discussions.get(position).setLikeCount((Integer.parseInt(discussions.get(position).getLikeCount()) + 1)+"");
                    // notifyDataSetChanged makes the list call getView again, which re-reads liked
                    // and the count and recolours likeText.
                    notifyDataSetChanged();
                }else if(message.equals("You Unlike the Question")){
                    discussions.get(position).setLiked("0");
                    // The reverse of the like case, e.g. "5" becomes "4", with the liked flag set
                    // to "0".
                    discussions.get(position).setLikeCount((Integer.parseInt(discussions.get(position).getLikeCount()) - 1)+"");
                    notifyDataSetChanged();
                }else {
                    Toast.makeText(activity,"Something Wrong",Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){

            }
        }

        @Override
        protected String doInBackground(String... params) {
            return requestLike(params);
        }

        @Override
        protected void onPostExecute(String response) {
            handleResponse(response);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
