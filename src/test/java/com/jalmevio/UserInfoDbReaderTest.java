/*
 * Inserts rows into PersonalProvider through the content resolver, then reads them back with
 * UserInfoDbReader.readUserInfo and checks the UserInfo fields. The cases are first-row selection,
 * null when no provider or no row exists, one subject column holding bad JSON, and a provider
 * whose cursor lacks most columns. The subjects array holds the chinese column at index 0, math at
 * 1 and english at 2, as these tests place them.
 */
package com.jalmevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dream.personal.PersonalProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;

/**
 * Reading the personal-info account from its provider.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDbReaderTest {

	/** A provider whose row has only the user name and the image columns. */
	public static class PartialProvider extends PersonalProvider {
		/**
		 * Returns the same one-row cursor for every query, whatever the selection, so the reader
		 * sees only these two columns.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[]{"userName", "imageStr"});
			// The image column is null, so there is nothing to decode into a bitmap.
			cursor.addRow(new Object[]{"13800000001", null});
			return cursor;
		}
	}

	/**
	 * A new reader on each call, using the application context, so it sees whichever provider the
	 * test registered.
	 */
	private static UserInfo read() {
		return new UserInfoDbReader(RuntimeEnvironment.getApplication()).readUserInfo();
	}

	private static void insert(ContentValues row) {
		RuntimeEnvironment.getApplication().getContentResolver().insert(PersonalProvider.CONTENT_URI, row);
	}

	@Test
	public void readsFirstRowIntoUserInfo() {
		Robolectric.setupContentProvider(PersonalProvider.class, PersonalProvider.AUTHORITY);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 4x4 PNG, so the stored bytes can be decoded into a bitmap.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		ContentValues row = new ContentValues();
		row.put("uid", 7);
		row.put("userName", "13800000001");
		row.put("realName", "张小明");
		row.put("gradeId", 3);
		row.put("provStr", "广东");
		// The recieve column is read into the receive field.
		row.put("recieve", 1);
		row.put("access_expire", 3600);
		row.put("math", "{\"pubId\":2}");
		row.put("imageStr", png.toByteArray());
		insert(row);
		// A second row, which the reader must ignore.
		ContentValues second = new ContentValues();
		second.put("userName", "13800000002");
		insert(second);

		UserInfo info = read();
		assertEquals(7, info.uid);
		assertEquals("13800000001", info.userName);
		assertEquals("张小明", info.realName);
		assertEquals(3, info.gradeId);
		assertEquals("广东", info.provStr);
		assertEquals(1, info.receive);
		assertEquals(3600, info.accessExpire);
		assertEquals(2, info.subjects[1].optInt("pubId"));
		// The chinese column was never set, so its slot stays null.
		assertNull(info.subjects[0]);
		assertNotNull(info.avatarBitmap);

		// Called only for its log output; the test reads the first line logged under the UserInfo
		// tag.
		info.toString();
		assertTrue(ShadowLog.getLogsForTag("UserInfo").get(0).msg.contains("userName = 13800000001"));
	}

	@Test
	public void noProviderOrNoRowGivesNull() {
		// With no provider registered the read gives null rather than an exception.
		assertNull(read());
		Robolectric.setupContentProvider(PersonalProvider.class, PersonalProvider.AUTHORITY);
		// Registered but empty, the table still gives null.
		assertNull(read());
	}

	@Test
	public void badSubjectJsonLeavesOnlyThatSubjectEmpty() {
		Robolectric.setupContentProvider(PersonalProvider.class, PersonalProvider.AUTHORITY);
		ContentValues row = new ContentValues();
		row.put("chinese", "{not json");
		row.put("english", "{\"pubId\":5}");
		insert(row);
		UserInfo info = read();
		// Bad JSON empties only the chinese slot; english at index 2 is still parsed.
		assertNull(info.subjects[0]);
		assertEquals(5, info.subjects[2].optInt("pubId"));
	}

	@Test
	public void missingColumnsKeepDefaults() {
		Robolectric.setupContentProvider(PartialProvider.class, PersonalProvider.AUTHORITY);
		UserInfo info = read();
		assertEquals("13800000001", info.userName);
		// The uid column is absent, so the field keeps its default 0; realName stays null, and the
		// null image leaves no bitmap.
		assertEquals(0, info.uid);
		assertNull(info.realName);
		assertNull(info.avatarBitmap);
	}
}
