/*
 * Opens a prebuilt SQLite database shipped in the app's assets and reads its tables into lists of
 * model objects. The constructor works out the databases folder and, on first run, copies the
 * asset there through createDatabase and copyDatabase. It then opens one read-write connection,
 * held in database. Every query method runs on that shared connection, so it relies on the
 * constructor having opened it. Each one walks its cursor row by row, fills a Tip, Measurement or
 * Article by column position, and closes the cursor before returning the list.
 */
package com.d;

import android.app.Activity;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.model.Article;
import com.model.Measurement;
import com.model.Tip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class HealthTipsDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Supplies the assets for the copy and the context for deleteDatabase.
	 */
	private Activity activity;
	private String prefName = "MyPref";
	/**
	 * Serves both as the helper's database name and as the asset file name, so the bundled file
	 * and the copy on disk share it.
	 */
	private static String databaseName = "healthtips.sqlite";

	private String databasePath = "";

	/**
	 * The one connection every query uses; set by openDatabase and closed in close.
	 */
	private SQLiteDatabase database;

	/**
	 * Version 1 is passed to the helper, and with onCreate and onUpgrade empty, the schema comes
	 * only from the bundled file.
	 */
	public HealthTipsDatabaseHelper(Activity activity) throws IOException {

		super(activity, databaseName, null, 1);
		this.activity = activity;
		// Both branches end in /databases/, so the full path becomes, for example,
		// <dataDir>/databases/healthtips.sqlite on newer releases.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			this.databasePath = activity.getApplicationInfo().dataDir
					+ "/databases/";
		} else {
			this.databasePath = "/data/data/" + activity.getPackageName()
					+ "/databases/";
		}

		if (databaseExists()) {
			Log.d("Trong", "Database exists");
			openDatabase();
		} else {
			System.out.println("Database doesn't exist");
			createDatabase();
			openDatabase();
		}

	}

	/**
	 * Only checks that some file is present at databasePath plus databaseName; it does not open
	 * it, so any file at that path counts whatever it holds.
	 */
	private boolean databaseExists() {

		boolean exists = false;
		try {
			String myPath = this.databasePath + databaseName;
			Log.d("Trong",
					"DB_PATH + DB_NAME "
							+ (this.databasePath + databaseName));
			File dbFile = new File(myPath);
			exists = dbFile.exists();
		} catch (SQLiteException e) {
			Log.d("Trong", "Database doesn't exist");
		}
		return exists;

	}

	// Copies database from local resources to internal folder.
	private void copyDatabase() throws IOException {

		AssetManager assetManager = activity.getAssets();

		// Open the empty db as the output stream
		OutputStream outputStream = new FileOutputStream(this.databasePath
				+ databaseName);

		// Copies the asset in 1024-byte chunks; read returns -1 at the end of the stream, which
		// ends the inner loop.
		byte[] buffer = new byte[1024];
		String[] arrays = assetManager.list("");
		Arrays.sort(arrays);

		for (int i = 1; i <= 1; i++) {

			// Open the bundled db as the input stream
			InputStream inputStream = assetManager.open(databaseName);
			int length;

			while ((length = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, length);
			}

			Log.i("BABY_DATABASE_HELPER", "Copying the database (part " + i
					+ " of 9)");
			inputStream.close();
		}

		// Close the streams
		outputStream.close();

	}

	// Creates a database by calling copyDatabase().
	public void createDatabase() throws IOException {

		boolean exists = databaseExists();

		if (!exists) {

			// Makes the helper create the database file and its folder, so the FileOutputStream in
			// copyDatabase has a directory to write into; the copy then overwrites that empty
			// file.
			getReadableDatabase();

			copyDatabase();
		}
	}

	/**
	 * Binds id as a query argument instead of splicing it into the SQL. Columns are read by index
	 * (0 id, 1 title, 2 text), so the table's column order must match. No matching row gives an
	 * empty list.
	 */
	public ArrayList<Tip> getHealthTipsById(String id) {

		ArrayList<Tip> items = new ArrayList<Tip>();

		String selectQuery = "SELECT  * " + " FROM  health where id=?";

		Cursor c = database.rawQuery(selectQuery, new String[] { id });

		Log.d("cursorfav", "c" + c.getCount() + " " + selectQuery);
		if (c.moveToFirst()) {
			do {
				Log.d("cursorfav", "cinside");

				Tip item = new Tip();

				item.setId(c.getString(0));

				item.setTitle(c.getString(1));
				item.setText(c.getString(2));
				items.add(item);

			} while (c.moveToNext());

		}
		c.close();

		return items;
	}

	public void openDatabase() {
		// The constructor has already opened it; opening again would leave that connection open.
		if (database != null && database.isOpen())
			return;
		String myPath = this.databasePath + databaseName;
		database = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Removes the file by name through the context; any exception is printed, not rethrown.
	 */
	public void deleteDatabase() {

		try {

			activity.deleteDatabase(databaseName);
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Closes the class's own connection first, then whatever the helper itself opened, such as the
	 * one getReadableDatabase made during createDatabase.
	 */
	@Override
	public synchronized void close() {
		if (database != null)
			database.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Uses the same three-column mapping as getHealthTipsById, over every row of benificialfood
	 * with no filter.
	 */
	public ArrayList<Tip> getBeneficialFoods() {
		
		ArrayList<Tip> items = new ArrayList<Tip>();

		String selectQuery = "SELECT  * "
				+ " FROM  benificialfood";

		Cursor c = database.rawQuery(selectQuery, null);

		Log.d("cursorfav", "c" + c.getCount() + " " + selectQuery);
		if (c.moveToFirst()) {
			do {
				Log.d("cursorfav", "cinside");

				Tip item = new Tip();

				item.setId(c.getString(0));

				item.setTitle(c.getString(1));
				item.setText(c.getString(2));
				items.add(item);

			} while (c.moveToNext());

		}
		c.close();

		return items;

	}

	/**
	 * LIMIT 7 caps the list at seven rows even if the table holds more. Columns 0 to 5 map to id,
	 * name, preparation, image, benefits and problems.
	 */
	public ArrayList<Measurement> getPrayanams() {

		ArrayList<Measurement> items = new ArrayList<Measurement>();

		String selectQuery = "SELECT  * "
				+ " FROM  prayanam LIMIT 7";

		Cursor c = database.rawQuery(selectQuery, null);

		Log.d("cursorfav", "c" + c.getCount() + " " + selectQuery);
		if (c.moveToFirst()) {
			do {
				Log.d("cursorfav", "cinside");

				Measurement item = new Measurement();

				item.setId(c.getString(0));

				item.setName(c.getString(1));
				item.setPreparation(c.getString(2));
				item.setImage(c.getString(3));
				item.setBenefits(c.getString(4));
				item.setProblems(c.getString(5));
				items.add(item);

			} while (c.moveToNext());

		}
		c.close();

		return items;

	}

	/**
	 * Reads all of yogmudras with the same six-column mapping as getPrayanams, but into Article
	 * objects.
	 */
	public ArrayList<Article> getYogaMudras() {

		ArrayList<Article> items = new ArrayList<Article>();

		String selectQuery = "SELECT  * "
				+ " FROM  yogmudras";

		Cursor c = database.rawQuery(selectQuery, null);

		Log.d("cursorfav", "c" + c.getCount() + " " + selectQuery);
		if (c.moveToFirst()) {
			do {
				Log.d("cursorfav", "cinside");

				Article item = new Article();

				item.setId(c.getString(0));

				item.setName(c.getString(1));
				item.setPreparation(c.getString(2));
				item.setImage(c.getString(3));
				item.setBenefits(c.getString(4));
				item.setProblems(c.getString(5));
				items.add(item);

			} while (c.moveToNext());

		}
		c.close();

		return items;

	
	}

	/**
	 * Returns all rows of health, mapped like getHealthTipsById; an empty table returns an empty
	 * list because moveToFirst is false.
	 */
	public ArrayList<Tip> getHealthTips() {
		ArrayList<Tip> items = new ArrayList<Tip>();

		String selectQuery = "SELECT  * "
				+ " FROM  health";

		Cursor c = database.rawQuery(selectQuery, null);

		Log.d("cursorfav", "c" + c.getCount() + " " + selectQuery);
		if (c.moveToFirst()) {
			do {
				Log.d("cursorfav", "cinside");

				Tip item = new Tip();

				item.setId(c.getString(0));

				item.setTitle(c.getString(1));
				item.setText(c.getString(2));
				items.add(item);

			} while (c.moveToNext());

		}
		c.close();

		return items;
	}
	/**
	 * The filtered counterpart of getBeneficialFoods: a duplicated id yields several Tips, and an
	 * unknown one an empty list.
	 */
	public ArrayList<Tip> getBeneficialFoodById(String id) {
		ArrayList<Tip> items = new ArrayList<Tip>();

		String selectQuery = "SELECT  * "
				+ " FROM  benificialfood where id=?";

		Cursor c = database.rawQuery(selectQuery, new String[] { id });

		Log.d("cursorfav", "c" + c.getCount() + " " + selectQuery);
		if (c.moveToFirst()) {
			do {
				Log.d("cursorfav", "cinside");

				Tip item = new Tip();

				item.setId(c.getString(0));

				item.setTitle(c.getString(1));
				item.setText(c.getString(2));
				items.add(item);

			} while (c.moveToNext());

		}
		c.close();

		return items;
	}

}
