/*
 * Drives ActivityUtils and UpdateAppDialog from a GuideActivity that Robolectric rebuilds before
 * each test, then checks the results through Robolectric shadows. Those results are the newest
 * dialog from ShadowDialog, the next started intent from the activity's shadow, and the task and
 * process lists of a shadowed ActivityManager. Dialog tests find views by the ResourceIds
 * identifiers, click buttons directly, then read text, visibility and whether the dialog still
 * shows. The token-timeout test also seeds and reads the XSSpUtil preferences, so the logout can
 * be seen clearing them.
 */
package com.galnerex.caidou.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ui.ResourceIds;
import com.example.ui.widget.dialog.UpdateAppDialog;
import com.galnerex.caidou.ui.GuideActivity;
import com.readboy.oral.R;
import com.singsong.corelib.utils.XSSpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * The dialogs, launching and the foreground check.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {
	/**
	 * Reassigned by setUp for every test, so each test starts with an activity that has started
	 * nothing and is not finishing.
	 */
	private Activity activity;

	@Before
	public void setUp() {
		// setup() runs the activity through create, start and resume, so it is visible and can
		// host dialogs.
		activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
	}

	/**
	 * The result is cast to TextView, so an id missing from the dialog gives null and a view of
	 * another type throws ClassCastException.
	 */
	private static TextView view(Dialog dialog, int id) {
		return dialog.findViewById(id);
	}

	/**
	 * Throws NullPointerException when the id is not in the dialog's layout.
	 */
	private static String text(Dialog dialog, int id) {
		return view(dialog, id).getText().toString();
	}

	@Test
	public void alertDialogShowsTitleLinesAndClosingButton() {
		// The empty fourth argument is expected to hide the second message line, as the
		// tv_update_msg2 check below shows.
		ActivityUtils.showAlertDialog(activity, "提示", "第一行", "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("提示", text(dialog, ResourceIds.Id.title_msg));
		assertEquals("第一行", text(dialog, ResourceIds.Id.tv_update_msg));
		assertEquals(View.GONE, view(dialog, ResourceIds.Id.tv_update_msg2).getVisibility());
		// A one-button alert: the negative button is hidden and the positive one shows a label
		// that was not among the arguments.
		assertEquals(View.GONE, view(dialog, ResourceIds.Id.negativeButton).getVisibility());
		assertEquals("好哒", text(dialog, ResourceIds.Id.positiveButton));
		view(dialog, ResourceIds.Id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void tokenTimeoutDialogEitherButtonClosesAndLogsOut() {
		// The whole check runs once per button, so the store is seeded again on each pass;
		// otherwise the first pass's logout would leave nothing for the second to clear.
		for (int button : new int[]{ResourceIds.Id.negativeButton, ResourceIds.Id.positiveButton}) {
			// commit() writes synchronously, so the values are in place before the dialog opens.
			XSSpUtil.getSp().edit().putString("accessToken", "token").putBoolean("loggedIn", true).commit();
			ActivityUtils.showTokenTimeoutDialog(activity);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(activity.getString(R.string.txt_token_time_out), text(dialog, ResourceIds.Id.tv_update_msg));
			assertEquals(activity.getString(R.string.txt_token_time_out_cancel), text(dialog, ResourceIds.Id.negativeButton));
			assertEquals(activity.getString(R.string.txt_token_time_out_ok), text(dialog, ResourceIds.Id.positiveButton));
			view(dialog, button).performClick();
			assertFalse(dialog.isShowing());
			// The logout shows as the token removed and the logged-in flag reset, whichever button
			// closed the dialog.
			assertNull(XSSpUtil.getSp().getString("accessToken", null));
			assertFalse(XSSpUtil.getSp().getBoolean("loggedIn", false));
		}
	}

	@Test
	public void updateDialogCallsListenersAndHidesEmptyTexts() {
		// Slot 0 records the positive listener's which argument and slot 1 the negative's; both
		// start at 0 while BUTTON_POSITIVE is -1 and BUTTON_NEGATIVE is -2, so a match proves each
		// listener ran.
		int[] clicked = new int[2];
		UpdateAppDialog dialog = new UpdateAppDialog.Builder(activity).setTitle("新版本").setMessage("更新内容")
				.setPositiveButton("更新", (di, which) -> clicked[0] = which)
				.setNegativeButton("以后", (di, which) -> clicked[1] = which).create();
		assertEquals("新版本", text(dialog, ResourceIds.Id.title_msg));
		assertEquals("更新内容", text(dialog, ResourceIds.Id.tv_update_msg));
		view(dialog, ResourceIds.Id.positiveButton).performClick();
		view(dialog, ResourceIds.Id.negativeButton).performClick();
		assertEquals(Dialog.BUTTON_POSITIVE, clicked[0]);
		assertEquals(Dialog.BUTTON_NEGATIVE, clicked[1]);

		// A null title and an empty message must each hide their view, and leaving out
		// setNegativeButton must hide that button.
		UpdateAppDialog empty = new UpdateAppDialog.Builder(activity).setTitle(null).setMessage("")
				.setPositiveButton("好", null).create();
		assertEquals(View.GONE, view(empty, ResourceIds.Id.title_msg).getVisibility());
		assertEquals(View.GONE, view(empty, ResourceIds.Id.tv_update_msg).getVisibility());
		assertEquals(View.GONE, view(empty, ResourceIds.Id.negativeButton).getVisibility());
	}

	@Test
	public void launchActivityPassesExtrasAndLaunchAndFinishFinishes() {
		Bundle extras = new Bundle();
		extras.putString("from", "guide");
		ActivityUtils.launchActivity(activity, GuideActivity.class, extras);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("guide", intent.getStringExtra("from"));
		// launchActivity starts the target without finishing the caller.
		assertFalse(activity.isFinishing());

		// Null extras are accepted here.
		ActivityUtils.launchActivityAndFinish(activity, GuideActivity.class, null);
		// getNextStartedActivity removes the intent it returns, so this reads the second launch
		// rather than the first again.
		assertEquals(GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void topActivityCheckNeedsNameAndForegroundProcess() {
		// The shadow takes both lists: the task supplies the top activity's name and the process
		// its importance, and the check must pass only when both match.
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity, GuideActivity.class);
		shadowOf(am).setTasks(Collections.singletonList(task));
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = activity.getPackageName();
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf(am).setProcesses(Collections.singletonList(process));

		// A short class name is enough to match the top activity.
		assertTrue(ActivityUtils.isTopActivityInApp(activity, "GuideActivity"));
		assertFalse(ActivityUtils.isTopActivityInApp(activity, "LoginActivity"));
		// Only the importance changes, so a false result here can only come from the foreground
		// check.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		assertFalse(ActivityUtils.isTopActivityInApp(activity, "GuideActivity"));
	}
}
