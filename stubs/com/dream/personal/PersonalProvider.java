package com.dream.personal;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the personal-info app's account provider, over SQLite: insert adds a row, query
 * returns every row, with the columns that the app's UserInfoDbReader reads.
 */
public class PersonalProvider extends ContentProvider {
	public static final String AUTHORITY = "com.dream.personal.personalProvider";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/PersonalProvider");
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "personal.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE PersonalProvider (id INTEGER PRIMARY KEY, uid INTEGER, userName TEXT,"
						+ " realName TEXT, grade TEXT, gradeId INTEGER, stage INTEGER, gender INTEGER, mobile TEXT,"
						+ " password TEXT, provinceId INTEGER, provStr TEXT, cityId INTEGER, cityStr TEXT,"
						+ " districtId INTEGER, districtStr TEXT, schoolId INTEGER, schoolStr TEXT, chinese TEXT,"
						+ " math TEXT, english TEXT, physics TEXT, chemistry TEXT, biology TEXT, politics TEXT,"
						+ " history TEXT, geography TEXT, science TEXT, weaksubject TEXT, hobby TEXT,"
						+ " superscholarlevel TEXT, recieve INTEGER, accessToken TEXT, access_expire INTEGER,"
						+ " avatar TEXT, imageStr BLOB)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return helper.getReadableDatabase().query("PersonalProvider", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("PersonalProvider", null, values));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
