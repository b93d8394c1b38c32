/*
 * Lets the user pick one category from a list fetched through ApiService and returns the choice to
 * the calling activity as a result. When a network is available, onCreate starts
 * LoadCategoriesTask, which shows a progress dialog, fetches in the background and then binds an
 * adapter to filteredCategories. Each change in the search box rebuilds filteredCategories from
 * allCategories. A tap puts the picked value and key in the result intent and finishes the
 * activity.
 */
package com.almelix.yoga;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.adapter.CategoryAdapter;
import com.model.KeyValue;
import com.utils.ApiService;
import com.utils.DialogHelper;
import com.utils.NetworkUtils;

import java.util.ArrayList;

public class SelectCategoryActivity extends AppCompatActivity implements TextWatcher,AdapterView.OnItemClickListener {

	ListView  categoryList ;
	EditText searchBox;
	CategoryAdapter categoryAdapter;
	ArrayList<String> languages = new ArrayList<String>();
	ArrayList<KeyValue> allCategories = new ArrayList<KeyValue>();
	ArrayList<KeyValue> filteredCategories = new ArrayList<KeyValue>();
	ProgressDialog progressDialog ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectcategory);
		initViews();
		if(!NetworkUtils.isNetworkAvailable(this)){
			DialogHelper.showNoInternetDialog(this);
		}else{
			// The empty array only satisfies execute's varargs, and loadCategories does not read
			// it.
			new  LoadCategoriesTask().execute(new String[0]);
		}
		// Listeners are registered even when offline. In that case both lists stay empty and there
		// is no adapter.
		registerListeners();
	}
	private void registerListeners(){
		categoryList.setOnItemClickListener(this);
		searchBox.addTextChangedListener(this);
	}
	private void initViews(){
		languages.add("HIndi");
		languages.add("English");
		languages.add("Marathi");
		languages.add("Punjabi");
		languages.add("HIndi");
		languages.add("HIndi");
		languages.add("HIndi");
		languages.add("HIndi");
		languages.add("HIndi");
		languages.add("HIndi");
		languages.add("English");
		languages.add("Marathi");
		languages.add("Punjabi");
		categoryList = (ListView) findViewById(R.id.cat_list);
		searchBox = (EditText) findViewById(R.id.cat_editText_search);
		// With input type TYPE_NULL the keyboard does not open when the screen starts. The touch
		// listener switches to normal text on the first touch, passes the event on and returns
		// true to consume it.
		searchBox.setInputType(InputType.TYPE_NULL);
		final Typeface myTypeface = Typeface.createFromAsset(getAssets(),"MontserratRegular.ttf");
		searchBox.setTypeface(myTypeface);
		searchBox.setOnTouchListener(new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				searchBox.setInputType(InputType.TYPE_CLASS_TEXT);
		         searchBox.onTouchEvent(event);
		         return true;
			}
		});
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent=new Intent();
		// Both extras are built by string concatenation, so a null value or key arrives as the
		// text "null".
		intent.putExtra("cat", ""+filteredCategories.get(position).getValue());
		intent.putExtra("cat_id", ""+filteredCategories.get(position).getKey());
		// The caller receives result code 1 here, not RESULT_OK, and must check for that value.
		setResult(1,intent);
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.d("HHHH", "H" + s + "  " + start + "  " + before + "  " + count);
		// The whole query's length, so a value is kept only when it is at least as long.
		int textlength = s.length();
		String textstring = String.valueOf(s);
		Log.d("textlength", "" + textlength);
		Log.d("textstring", "" + textstring);
		filteredCategories.clear();
		for (int i = 0; i < allCategories.size(); i++) {
			String compatString=allCategories.get(i).getValue().toLowerCase();
			// Matching ignores case and works on any substring. For example, "YO" matches "Yoga"
			// because "yoga" contains "yo". The length check is already implied by contains.
			if(textlength<=compatString.length()
					&& compatString.contains(searchBox.getText().toString().toLowerCase())){
				filteredCategories.add(allCategories.get(i));
			}
		}
		
		// The adapter wraps this same list object, so clearing and refilling it in place keeps the
		// two in sync. There is none when the screen opened offline.
		if(categoryAdapter != null)
			categoryAdapter.notifyDataSetChanged();
	
	
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	private void showProgress() {
		try {
			progressDialog = null;
			// From API 11 onward the dark Holo theme is used. Older versions get the default
			// dialog style.
			if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				progressDialog  = new ProgressDialog(this, AlertDialog.THEME_HOLO_DARK);

			} else {
				progressDialog  = new ProgressDialog(this);
			}

			progressDialog.setMessage("Loading..");
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void hideProgress() {

		try {
			// Checked because the dialog may never have been created or shown if showProgress
			// failed.
			if (progressDialog != null&&progressDialog.isShowing())
				progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * Its result is null, or the error when the request failed.
	 */
	class LoadCategoriesTask extends AsyncTask<String, Void, String>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected String doInBackground(String... params) {
			return loadCategories(params);
		}

		@Override
		protected void onPostExecute(String result) {
			showCategories(result);
		}

		protected String loadCategories(String[] params) {
			// Runs on the background thread, so the list is emptied before each fetch.
			allCategories.clear();
			try {
				// The API result becomes the visible list and is also copied into allCategories,
				// so filtering can shrink the visible list without losing any entries. On an
				// exception, allCategories stays empty and the error is returned.
				filteredCategories = ApiService.getCategories();
				allCategories.addAll(filteredCategories);
			}catch(Exception e){
				return e.toString();
			}
			return null;
		}

		protected void showCategories(String result) {
			super.onPostExecute(result);
			hideProgress();
			// Any failure, not just a lost connection, shows the no-internet dialog. The adapter
			// is still built below from whatever filteredCategories holds.
			if(result != null){
				DialogHelper.showNoInternetDialog(SelectCategoryActivity.this);
			}
			try{
				// The adapter holds the list object assigned in loadCategories, and onTextChanged
				// refills that same object in place.
				categoryAdapter = new CategoryAdapter(SelectCategoryActivity.this, filteredCategories,1,0);
				categoryList.setAdapter(categoryAdapter);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
}
