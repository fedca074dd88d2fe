/*
 * Keeps one helper per process in a static field that init replaces. Every read builds fresh Radio
 * objects from rows of the single radio table, and save writes a whole row keyed by id.
 */
package com.jalretor.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalretor.app.model.Radio;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the stations in SQLite. RadioApplication hands it the application context.
 */
public class DatabaseUtil extends SQLiteOpenHelper {

	/**
	 * This order fixes both the cursor indexes in query and the bind order in save, so all three
	 * must change together.
	 */
	private static final String COLUMNS = "id, name, dial, type, region, url, streamingType, favorite";
	private static DatabaseUtil instance;

	public static void init(Context context) {
		instance = new DatabaseUtil(context);
	}

	public static DatabaseUtil getInstance() {
		return instance;
	}

	private DatabaseUtil(Context context) {
		super(context, "radios.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// favorite holds 0 or 1 because SQLite has no boolean type; query reads only 1 as true.
		db.execSQL("CREATE TABLE radio (id INTEGER PRIMARY KEY, name TEXT, dial TEXT, type TEXT, region TEXT, url TEXT, streamingType INTEGER, favorite INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void save(Radio radio) {
		// INSERT OR REPLACE swaps out any row with the same id, so every column is overwritten,
		// favorite included.
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO radio (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] { radio.getRadioId(), radio.getName(), radio.getDial(), radio.getType(), radio.getRegionName(),
						radio.getUrl(), radio.getStreamingType(), radio.isFavorite() ? 1 : 0 });
	}

	public Radio getRadio(int id) {
		List<Radio> radios = query("WHERE id = ?", String.valueOf(id));
		// id is the primary key, so at most one row matches; null means no station has that id.
		return radios.isEmpty() ? null : radios.get(0);
	}

	public List<Radio> getRadios() {
		return query("ORDER BY name");
	}

	public List<Radio> getFavRadios() {
		return query("WHERE favorite = 1 ORDER BY name");
	}

	private List<Radio> query(String where, String... args) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM radio " + where, args);
		List<Radio> radios = new ArrayList<Radio>();
		while (cursor.moveToNext()) {
			radios.add(new Radio(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
					cursor.getString(4), cursor.getString(5), cursor.getInt(6), cursor.getInt(7) == 1));
		}
		cursor.close();
		return radios;
	}
}
