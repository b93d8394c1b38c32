/*
 * Shows a paged list of photo questions fetched from ApiService, and lets a logged-in user like a
 * question, open its answers in a sliding panel and post a new answer. onCreate builds the views,
 * then initListeners wires the clicks and starts the first DiscussionLoadTask in mode 0. Scrolling
 * to the end raises pageIndex and runs LoadMoreTask, which appends to the same discussions list
 * the adapter wraps. The requestMode field decides whether DiscussionLoadTask loads questions or
 * posts answerText for questionId, so it must be set before each execute. DiscussionAdapter's row
 * clicks write questionId, comments and panelClosed on the activity, and its CommentsTask and
 * DiscussionLoadTask read them back on the UI thread.
 */
package com.almelix.yoga;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.OnlineTipsAdapter;
import com.costum.android.widget.LoadMoreListView;
import com.model.ContentItem;
import com.model.Video;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.utils.ApiService;
import com.utils.DialogHelper;
import com.utils.NetworkUtils;
import com.utils.SessionPrefs;
import com.utils.TransparentPanel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class OnlineTipsActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Question list; it is cast to LoadMoreListView for the load-more listener and footer, so the
     * layout must supply that type.
     */
    ListView discussionList;
    /**
     * These are static, so they are shared across instances. CommentsTask refreshes rows through
     * discussionAdapter, and a posted answer is appended through commentAdapter, which stays null
     * until answers have loaded once.
     */
    public static DiscussionAdapter discussionAdapter;
    public static OnlineTipsAdapter commentAdapter;

    /**
     * Backing list for the question rows. DiscussionLoadTask replaces it with the first page, and
     * LoadMoreTask appends later pages to it; the adapter is built over this same object, so
     * appended rows appear after notifyDataSetChanged.
     */
    ArrayList<Video> discussions = new ArrayList<Video>();
    /**
     * Answers of the question open in the panel. CommentsTask replaces the list, and a successful
     * post appends one locally built row to it.
     */
    ArrayList<ContentItem> comments = new ArrayList<ContentItem>();
    ImageView addButton;
    /**
     * Page number sent to getImageQuestions. It starts at 0 and only grows, by one per load-more
     * request, whether or not that request succeeds.
     */
    int pageIndex = 0;
    /**
     * answerText is the text read at the moment of posting; answerMessage is the server's "msg"
     * for a post; answerId is set only when that message is the success text.
     */
    String currentUserId, userId, categoryId, answerText = "", answerMessage, answerId;
    /**
     * 0 makes DiscussionLoadTask load questions and any other value makes it post an answer; both
     * doInBackground and onPostExecute read it, so it must not change while a task runs.
     */
    int requestMode = 0;
    String userFullName, userPhoto;
    TransparentPanel searchPanel;
    RelativeLayout coverLayout;
    /**
     * Set to 1 when back closes the answer panel and to 0 when a row's answer button opens it;
     * CommentsTask fills the answer list only while it is 0.
     */
    int panelClosed = 0;
    Animation showAnimation, hideAnimation;
    String questionId; ListView commentList;
    EditText answerInput;
    ImageView postButton;
    ProgressDialog progressDialog;

    /**
     * Wires the post, load-more and add buttons, then starts the first page load; it must run
     * after initViews because every listener here uses views found there.
     */
    private void initListeners() {

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The typed text is captured before the checks, so the task later posts exactly
                // what was in the box at the moment of the click.
                answerText = answerInput.getText().toString();

                // Checks run in order: an empty stored user id means logged out and opens the
                // login dialog before empty text or the network is looked at.
                if (SessionPrefs.getUserId(OnlineTipsActivity.this).equals("")) {

                    showMessageDialog(1, "You must need to login for Access this");

                } else if (answerText.equals("")) {

                    Toast.makeText(getApplicationContext(), "Empty", Toast.LENGTH_LONG).show();

                } else if (!NetworkUtils.isNetworkAvailable(OnlineTipsActivity.this)) {

                    DialogHelper.showNoInternetDialog(OnlineTipsActivity.this);

                } else {

                    // Name and photo are cached now so the answer row built after a successful
                    // post can show them without another request.
                    userId = SessionPrefs.getUserId(OnlineTipsActivity.this);
                    userFullName = SessionPrefs.getFname(OnlineTipsActivity.this) + " " + SessionPrefs.getLname(OnlineTipsActivity.this);
                    userPhoto = SessionPrefs.getProfilePic(OnlineTipsActivity.this);

                    // Mode 1 makes DiscussionLoadTask post answerText for the question currently
                    // open in the panel.
                    requestMode = 1;
                    new DiscussionLoadTask().execute();
                }
            }
        });

        ((LoadMoreListView) discussionList).setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Do the work to load more items at the end of list
                if (!NetworkUtils.isNetworkAvailable(OnlineTipsActivity.this)) {
                    DialogHelper.showNoInternetDialog(OnlineTipsActivity.this);
                } else {
                    // The page is raised before the request; for example, after the first page (0)
                    // the first scroll to the end asks for page 1, the next for page 2.
                    pageIndex++;
                    new LoadMoreTask().execute();
                }
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent p = new Intent(OnlineTipsActivity.this, AddTipsActivity.class);
                startActivity(p);
            }
        });

        // Initial load: without a network only the no-internet dialog shows and the list stays
        // empty until the activity is opened again.
        if (!NetworkUtils.isNetworkAvailable(this)) {

            DialogHelper.showNoInternetDialog(this);

        } else {
            currentUserId = SessionPrefs.getUserId(OnlineTipsActivity.this);
            // Mode 0 selects the question fetch, so the first task loads page pageIndex, which is
            // still 0 here.
            requestMode = 0;
            new DiscussionLoadTask().execute();
        }
    }

    /**
     * Builds a new non-cancelable dialog on each call, dropping the old reference; any exception
     * while showing is only logged.
     */
    private void showProgressDialog() {

        try {

            //Display your Progress dialog
            progressDialog = null;

            // Honeycomb and later get the dark holo theme; older versions use the default dialog
            // style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                progressDialog = new ProgressDialog(this,
                        ProgressDialog.THEME_HOLO_DARK);
            else
                progressDialog = new ProgressDialog(this);

            progressDialog.setMessage("Loading..");
            progressDialog.setCancelable(false);
            progressDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only a dialog that is currently showing, so calling it when none was shown does
     * nothing.
     */
    private void hideProgressDialog() {

        try {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the views, loads the panel animations and starts with the answer panel hidden; the
     * add button is shown only when a user id is stored.
     */
    private void initViews() {

        Typeface font = Typeface.createFromAsset(getAssets(), "MontserratLight.ttf");

        coverLayout = (RelativeLayout) findViewById(R.id.rl_cover_tipsss);
        searchPanel = (TransparentPanel) findViewById(R.id.panel_searchlayout);

        showAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_show);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_hide);

        searchPanel.setVisibility(View.GONE);

        answerInput = (EditText) findViewById(R.id.editT_submitanswercmt);
        postButton = (ImageView) findViewById(R.id.imageView_postanswercmt);

        discussionList = (ListView) findViewById(R.id.list_discussion);
        commentList = (ListView) findViewById(R.id.list_commenttt);

        addButton = (ImageView) findViewById(R.id.imageView1_adddisc);

        answerInput.setTypeface(font);

        if (SessionPrefs.getUserId(OnlineTipsActivity.this).equals("")) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two-button dialog: accept closes it and opens LoginActivity with the extra type "other",
     * reject only closes it.
     */
    protected void showMessageDialog(int tp, String msg) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_two);
        Typeface font1 = Typeface.createFromAsset(getAssets(),
                "MontserratLight.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(),
                "MontserratRegular.ttf");

        TextView messageHeader = (TextView) dialog.findViewById(R.id.textVidialogtwo);
        messageHeader.setTypeface(font1);
        messageHeader.setText("" + msg);
        Button buttonSet = (Button) dialog.findViewById(R.id.btn_accepttimeslot);
        buttonSet.setTypeface(font2);


        buttonSet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

                Intent i = new Intent(OnlineTipsActivity.this, LoginActivity.class);
                i.putExtra("type", "other");
                startActivity(i);
            }
        });

        Button buttonSet2 = (Button) dialog.findViewById(R.id.btn_rejecttimeslot);
        buttonSet2.setTypeface(font2);
        buttonSet2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });


        dialog.show();

    }


    /**
     * Back first closes the answer panel if it is open and marks panelClosed, so answers still
     * loading will not be shown; only a press with the panel hidden leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (searchPanel != null) {
            if (searchPanel.getVisibility() == View.VISIBLE) {
                searchPanel.startAnimation(hideAnimation);
                searchPanel.setVisibility(View.GONE);
                panelClosed = 1;

                // The cover is shown again here because CommentsTask hides it when answers are
                // displayed.
                coverLayout.setVisibility(View.VISIBLE);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Order matters: views are found before initListeners uses them, and the toolbar is set before
     * getSupportActionBar is called.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discussion);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbardsc);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();

        // Stored user id, empty when logged out, sent with every page request.
        currentUserId = SessionPrefs.getUserId(OnlineTipsActivity.this);

        // Loads a banner ad into the layout's ad view with a default request.
        AdView mAdView = (AdView) findViewById(R.id.adViewnn);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        initListeners();

    }


    /**
     * The toolbar's up arrow closes this screen; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fetches the next page on a worker thread and appends it on the UI thread; in every outcome
     * the list footer is marked complete so a later scroll can ask for another page.
     */
    private class LoadMoreTask extends AsyncTask<Void, Void, Void> {

        /**
         * Starts empty, so a failed or skipped fetch appends nothing.
         */
        ArrayList<Video> results = new ArrayList<Video>();

        @Override
        protected Void doInBackground(Void... voids) {
            if (!isCancelled()) {
                try {
                    // A failed request leaves the list unchanged. The page is appended and the
                    // footer completed in onPostExecute.
                    results = ApiService.getImageQuestions(currentUserId, categoryId, pageIndex);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onLoadFinished(result);
        }

        /**
         * Appends the page to discussions; discussionAdapter is null when the first load returned
         * no rows, in which case the rows are added but no adapter is refreshed.
         */
        protected void onLoadFinished(Void result) {

            discussions.addAll(results);
            if (discussionAdapter != null) {
                discussionAdapter.notifyDataSetChanged();
            }
            ((LoadMoreListView) discussionList).onLoadMoreComplete();
            super.onPostExecute(result);
        }

        /**
         * A cancelled task must also complete the footer, otherwise the list would not fire
         * onLoadMore again.
         */
        @Override
        protected void onCancelled() {
            ((LoadMoreListView) discussionList).onLoadMoreComplete();
        }
    }

    /**
     * One row per question.
     */
    public class DiscussionAdapter extends BaseAdapter {

        /**
         * Set before each CommentsTask starts and passed to it: 0 means like, 1 means answers.
         */
        int actionType = 0;
        /**
         * The like call's "msg" from the server; cleared when a request throws, so a failed like
         * reaches the "Something Wrong" toast.
         */
        String responseMessage = "";
        /**
         * One holder shared by all rows and overwritten on each getView; listeners capture
         * position rather than reading this field later.
         */
        ViewHolder holder;
        LayoutInflater inflater = null;
        ImageLoader imageLoader;
        ArrayList<HashMap<String, String>> itemMaps = new ArrayList<>();

        ArrayList<Video> items;
        Activity context;
        int mode;
        int variant;
        /**
         * Passed on to DiscussionSubActivity as the "type" extra when a row is opened.
         */
        String source;
        Typeface font1, font2, font3;

        /**
         * Avatar images: the placeholder shows while loading and for an empty URI, and a corner
         * radius of 100 rounds them; results are cached in memory and on disk.
         */
        com.nostra13.universalimageloader.core.DisplayImageOptions avatarOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.noprofilepic).showImageForEmptyUri(R.drawable.noprofilepic)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(100)).build();

        /**
         * Question photos use the same placeholder and caching but a radius of 0, so they keep
         * square corners.
         */
        com.nostra13.universalimageloader.core.DisplayImageOptions photoOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.noprofilepic).showImageForEmptyUri(R.drawable.noprofilepic)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(0)).build();

        private class ViewHolder {
            TextView category;
            TextView time;
            TextView question;
            TextView userName;
            TextView likeButton;
            TextView shareButton;
            TextView answerButton;
            TextView stats;
            ImageView userImage;
            ImageView questionImage;
            RelativeLayout cover;
        }

        /**
         * Loads three typefaces once per adapter and initialises the shared ImageLoader with a
         * default configuration from the activity before keeping a reference to it.
         */
        public DiscussionAdapter(Activity _activity, ArrayList<Video> _items, int _mode, int _variant, String _source) {
            items = _items;
            context = _activity;
            mode = _mode;
            variant = _variant;
            source = _source;

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            font1 = Typeface.createFromAsset(context.getAssets(), "BadScriptRegular.ttf");
            font2 = Typeface.createFromAsset(context.getAssets(), "MontserratLight.ttf");
            font3 = Typeface.createFromAsset(context.getAssets(), "MontserratRegular.ttf");

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
            ImageLoader.getInstance().init(config);
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        }

        /**
         * Same login prompt as the activity's, built on the adapter's context so it can be raised
         * from row clicks.
         */
        protected void showMessageDialog(int tp, String msg) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow()
                    .setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_two);
            Typeface font1 = Typeface.createFromAsset(context.getAssets(),
                    "MontserratLight.ttf");
            Typeface font2 = Typeface.createFromAsset(context.getAssets(),
                    "MontserratRegular.ttf");

            TextView messageHeader = (TextView) dialog.findViewById(R.id.textVidialogtwo);
            messageHeader.setTypeface(font1);
            messageHeader.setText("" + msg);
            Button buttonSet = (Button) dialog.findViewById(R.id.btn_accepttimeslot);
            buttonSet.setTypeface(font2);


            buttonSet.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                    Intent i = new Intent(context, LoginActivity.class);
                    i.putExtra("type", "other");
                    context.startActivity(i);
                }
            });

            Button buttonSet2 = (Button) dialog.findViewById(R.id.btn_rejecttimeslot);
            buttonSet2.setTypeface(font2);
            buttonSet2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                }
            });


            dialog.show();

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
            // The row position serves as its id.
            return position;
        }

        /**
         * Fills one row from items at position: date, question text, stats, category, user name,
         * both images, like and answer colours, and click listeners that capture position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // rows are always inflated anew; the recycled view is not reused
            view = null;

            if (view == null) {

                view = inflater.inflate(R.layout.online_tips_item, null);
                holder = new ViewHolder();
                holder.cover = (RelativeLayout) view.findViewById(R.id.onl_lncover_discussion);
                holder.time = (TextView) view.findViewById(R.id.onl_text_ques_time);
                holder.question = (TextView) view.findViewById(R.id.onl_textViewquestion);
                holder.stats = (TextView) view.findViewById(R.id.onl_textView1namepp);
                holder.userName = (TextView) view.findViewById(R.id.onl_textView1name);
                holder.category = (TextView) view.findViewById(R.id.onl_textView2_questcat);
                holder.likeButton = (TextView) view.findViewById(R.id.onl_textView_disc_like);
                holder.shareButton = (TextView) view.findViewById(R.id.onl_textView_disc_share);
                holder.answerButton = (TextView) view.findViewById(R.id.onl_textView_disc_answer);
                holder.userImage = (ImageView) view.findViewById(R.id.onl_image_n_question);
                holder.questionImage = (ImageView) view.findViewById(R.id.onl_linearLayoutphoto);

                holder.category.setTypeface(font2);
                holder.time.setTypeface(font2);
                holder.question.setTypeface(font3);
                holder.stats.setTypeface(font2);
                holder.userName.setTypeface(font2);
                holder.likeButton.setTypeface(font2);
                holder.shareButton.setTypeface(font2);
                holder.answerButton.setTypeface(font2);

                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Concatenating with "" turns a null date into the text "null" rather than throwing.
            holder.time.setText("" + items.get(position).getDate());

            // An empty question hides its text view instead of leaving a blank line in the row.
            if (!items.get(position).getQuestion().equals("")) {
                holder.question.setVisibility(View.VISIBLE);
                holder.question.setText("" + items.get(position).getQuestion());
            } else {
                holder.question.setVisibility(View.GONE);
            }
            // For example, a like count "12" and an answer count "3" produce "12 Like,3 Comment".
            holder.stats.setText(items.get(position).getLikeCount() + " Like," + items.get(position).getAnswerCount() + " Comment");
            holder.category.setText("" + items.get(position).getCategory());
            holder.userName.setText("" + items.get(position).getUserName());

            imageLoader.displayImage(items.get(position).getUserImage(), holder.userImage, avatarOptions);
            imageLoader.displayImage(items.get(position).getPhoto(), holder.questionImage, photoOptions);

            // Only the exact string "1" colours the button dark blue; "0" or any other value gives
            // grey.
            if (items.get(position).getLiked().equals("1")) {
                holder.likeButton.setTextColor(context.getResources().getColor(R.color.darkblue));
            } else {
                holder.likeButton.setTextColor(context.getResources().getColor(R.color.dark_grey));
            }

            // Same rule for the answered flag: "1" is dark blue, anything else grey.
            if (items.get(position).getAnswered().equals("1")) {
                holder.answerButton.setTextColor(context.getResources().getColor(R.color.darkblue));
            } else {
                holder.answerButton.setTextColor(context.getResources().getColor(R.color.dark_grey));
            }

            // Opens the answer panel for this row: clears the previous answers, resets the input
            // and loads this question's answers; no login is needed just to read them.
            holder.answerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stored on the activity so a later post from the panel goes to this question.
                    questionId = items.get(position).getId();

                    try {
                        // Removing the old adapter keeps the previous question's answers from
                        // showing while the new ones load.
                        commentList.setAdapter(null);
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }

                    answerInput.setText("");
                    searchPanel.setVisibility(View.VISIBLE);
                    searchPanel.startAnimation(showAnimation);
                    // Marks the panel open so the CommentsTask started below will fill the list
                    // when it finishes.
                    panelClosed = 0;

                    if (!NetworkUtils.isNetworkAvailable(DiscussionAdapter.this.context)) {
                        DialogHelper.showNoInternetDialog(context);
                    } else {
                        actionType = 1;
                        new CommentsTask(items.get(position).getId(), position, actionType).execute();
                    }


                }
            });
            // Opening a row passes its fields to DiscussionSubActivity as strings; the "" prefix
            // turns a null field into the text "null".
            holder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent p = new Intent(context, DiscussionSubActivity.class);
                    p.putExtra("date", "" + items.get(position).getDate());
                    p.putExtra("type", "" + source);
                    p.putExtra("question", "" + items.get(position).getQuestion());
                    p.putExtra("like", "" + items.get(position).getLikeCount());
                    p.putExtra("answer", "" + items.get(position).getAnswerCount());
                    p.putExtra("ilike", "" + items.get(position).getLiked());
                    p.putExtra("category", "" + items.get(position).getCategory());
                    p.putExtra("username", "" + items.get(position).getUserName());
                    p.putExtra("userimage", "" + items.get(position).getUserImage());
                    p.putExtra("question_id", ""  + items.get(position).getId());
                    context.startActivity(p);
                }
            });

            // The empty listener still makes the photo clickable, so taps on it are consumed here
            // and start nothing.
            holder.questionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Tapping the avatar opens the poster's profile with their name, image and id.
            holder.userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent p = new Intent(context, UserProfileActivity.class);
                    p.putExtra("username", items.get(position).getUserName());
                    p.putExtra("userimage", items.get(position).getUserImage());
                    p.putExtra("userid", items.get(position).getUserId());
                    context.startActivity(p);
                }
            });

            // Tapping the name opens the same profile as the avatar.
            holder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent p = new Intent(context, UserProfileActivity.class);
                    p.putExtra("username", items.get(position).getUserName());
                    p.putExtra("userimage", items.get(position).getUserImage());
                    p.putExtra("userid", items.get(position).getUserId());
                    context.startActivity(p);
                }
            });

            // Shares the question text plus a download line as plain text through the system
            // chooser.
            holder.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "About Health Discussion");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, items.get(position).getQuestion() + ". " + "for See full discussion downaload app " + "\n " + "https://play.google.com/store/apps/details?id=com.almelix.yoga");
                    context.startActivity(Intent.createChooser(sendIntent, "Share via"));

                }
            });

            // Liking needs a login and a network; the server toggles the like, and CommentsTask
            // updates the row from its reply.
            holder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (SessionPrefs.getUserId(context).equals("")) {

                        showMessageDialog(1, "You must need to login for Access this");

                    } else if (!NetworkUtils.isNetworkAvailable(DiscussionAdapter.this.context)) {
                        DialogHelper.showNoInternetDialog(context);
                    } else {
                        actionType = 0;
                        new CommentsTask(items.get(position).getId(), position, actionType).execute();
                    }
                }
            });

            return view;
        }

        /**
         * Runs a like toggle (action 0) or an answer fetch (action 1) for one question on a worker
         * thread, then on the UI thread updates that row's like state or shows the answers in the
         * panel.
         */
        public class CommentsTask extends AsyncTask<String, String, String> {

            String questionId;
            /**
             * position indexes items as they were when the task was created; onPostExecute uses it
             * to update that row.
             */
            int position, action;

            public CommentsTask(String _questionId, int _position, int _action) {

                questionId = _questionId;
                position = _position;
                action = _action;
            }

            @Override
            protected String doInBackground(String... params) {
                Log.d("in00", "AA  ");
                try {

                    // The server decides whether this call likes or unlikes; only its "msg" tells
                    // which happened.
                    if (action == 0) {
                        JSONObject jsonObject = ApiService.likeQuestion(questionId, SessionPrefs.getUserId(context));
                        responseMessage = jsonObject.getString("msg");
                    }
                    if (action == 1) {
                        Log.d("in11", "AA  " + questionId);
                        // Replaces the activity's comments list; this new list is the one a posted
                        // answer is later appended to once commentAdapter wraps it.
                        comments = new ArrayList<>();
                        comments = ApiService.getAnswers(SessionPrefs.getUserId(context), questionId);
                        Log.d("in22kk", "AA  " + comments.size());
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    responseMessage = "";
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);

                try {
                    if (action == 0) {

                        // The local count follows the server message: "You Like the Question" adds
                        // one and "You Unlike the Question" subtracts one, so "12" becomes "13"
                        // with a dark blue button, or "11" with grey. A count that is not a number
                        // throws NumberFormatException, which the catch below logs.
                        if (responseMessage.equals("You Like the Question")) {
                            items.get(position).setLiked("1");
                            items.get(position).setLikeCount("" + (Integer.parseInt(items.get(position).getLikeCount()) + 1));
                            discussionAdapter.notifyDataSetChanged();
                        } else if (responseMessage.equals("You Unlike the Question")) {
                            items.get(position).setLiked("0");
                            items.get(position).setLikeCount("" + (Integer.parseInt(items.get(position).getLikeCount()) - 1));
                            discussionAdapter.notifyDataSetChanged();
                        } else {

                            Toast.makeText(context, "Something Wrong", Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        // Answers are shown only if the panel is still open; the cover is hidden
                        // to reveal the list.
                        if (panelClosed == 0) {
                            coverLayout.setVisibility(View.GONE);
                            // A new adapter is built each time over the freshly fetched comments
                            // list.
                            commentAdapter = new OnlineTipsAdapter(context, comments, 0, 0);
                            commentList.setAdapter(null);
                            commentList.setAdapter(commentAdapter);
                        }
                    }
                } catch (Exception exx) {
                    exx.printStackTrace();
                }
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }
    }


    /**
     * Loads the first page of questions or posts an answer, as chosen by requestMode, with a
     * non-cancelable progress dialog shown from onPreExecute until onPostExecute.
     */
    class DiscussionLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

            try {

                if (requestMode == 0) {
                    // Replaces discussions with the page at pageIndex; on an exception the old
                    // list object is kept.
                    discussions = ApiService.getImageQuestions(currentUserId, categoryId, pageIndex);
                } else {
                    JSONObject jsonObject = ApiService.answerQuestion(SessionPrefs.getUserId(OnlineTipsActivity.this), answerText, questionId);
                    answerMessage = jsonObject.getString("msg");

                    // The answer id is read only when the message exactly matches the success
                    // text.
                    if (answerMessage.equals("Your Answer is now Submitted!")) {

                        answerId = jsonObject.getString("ans_id");

                    }
                }
            } catch (Exception e) {
                answerMessage = "";
                // The exception text becomes the result, so a non-null result tells onPostExecute
                // that the request failed.
                return "" + e;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            hideProgressDialog();

            if (requestMode == 0) {

                // An adapter is built only for a non-empty page: an empty page without error shows
                // nothing, and an error that leaves the list empty shows the toast.
                if (discussions.size() > 0) {
                    discussionAdapter = new DiscussionAdapter(OnlineTipsActivity.this, discussions, 0, 0, categoryId);
                    discussionList.setAdapter(discussionAdapter);
                } else if (result != null) {
                    Toast.makeText(OnlineTipsActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
                }

            } else {

                // A failed request leaves answerMessage empty, so the else branch is taken. The
                // constant comes first, so a null answerMessage does not throw.
                if ("Your Answer is now Submitted!".equals(answerMessage)) {

                    // Hides the soft keyboard using the focused view's window token.
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    answerInput.setText("");

                    // Builds the new answer row locally so it shows without refetching.
                    ContentItem comment = new ContentItem();
                    comment.setAnswer(answerText);
                    // A fixed relative label, since the row is built locally rather than read back
                    // from the server.
                    comment.setDate("1 minute ago");
                    comment.setLikeCount("0");
                    comment.setLiked("0");
                    comment.setUserImage("" + userPhoto);
                    comment.setUserName("" + userFullName);
                    comment.setAnswerId(answerId);

                    // commentAdapter is built over this same comments list once the answers for
                    // the open question have loaded, and is null before any have.
                    comments.add(comment);
                    if (commentAdapter != null) {
                        commentAdapter.notifyDataSetChanged();
                        // Scrolling to the count reaches the end of the list, so the new answer
                        // comes into view.
                        commentList.smoothScrollToPosition(commentAdapter.getCount());
                    }

                } else {
                    Toast.makeText(OnlineTipsActivity.this, "Something Wrong", Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * The dialog appears before the request starts and blocks the screen until onPostExecute
         * hides it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgressDialog();
        }
    }
}
