/*
 * Logs in with the account stored by the personal info app. Pressing the button reads that
 * account. If none is stored, the personal info app is opened. Otherwise the stored username and
 * password go to the login API. On success, role and user fields are written to UserPrefs, the
 * token to TokenManager and the flags to LoginStateManager, and then the activity finishes. A
 * receiver registered in onCreate and unregistered in onDestroy handles the personal info app's
 * broadcasts: a login broadcast reruns the lookup, and an exit broadcast closes every activity.
 */
package com.galnerex.caidou.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalmevio.UserInfo;
import com.jalmevio.UserInfoDbReader;
import com.singsong.corelib.core.ActivityManager;
import com.singsong.corelib.core.base.BaseActivity;
import com.singsong.corelib.core.network.RetrofitRequestManager;
import com.singsong.corelib.core.network.observer.ObserverCallback;
import com.singsong.corelib.utils.DialogUtils;
import com.singsong.corelib.utils.LogUtils;
import com.galnerex.app.AppManager;
import com.galnerex.app.data.LoginStateManager;
import com.galnerex.app.data.TokenManager;
import com.galnerex.app.data.UserPrefs;
import com.galnerex.caidou.entity.ReadboyInfoEntity;
import com.galnerex.caidou.entity.ReadboyRoleInfoEntity;
import com.galnerex.caidou.entity.ReadboyUserInfoEntity;
import com.galnerex.caidou.network.ReadboyLoginManager;
import com.galnerex.login.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * 通过个人信息应用中的账号进行登录
 */

public class ReadboyLoginActivity extends BaseActivity {
	private Button readboyLoginButton;
	private PersonalInfoReceiver receiver;

	public static void start(Activity activity){
		Intent intent = new Intent(activity, ReadboyLoginActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_readboy);
		receiver = new PersonalInfoReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("personalInfo_exit");
		filter.addAction("personalInfo_login");
		filter.addAction("personalInfo_get_new_info");
		// The receiver lives exactly as long as this activity; the matching unregisterReceiver
		// call is in onDestroy.
		registerReceiver(receiver, filter);
		readboyLoginButton = findViewById(R.id.readboy_login);
		readboyLoginButton.setOnClickListener(v->loginFromPersonalInfo());

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected View initSkinView() {
		return null;
	}

	@Override
	protected boolean isStateColor() {
		return false;
	}

	/**
	 * The loading dialog opens first and is closed on every path: here before launching the other
	 * app when no account is stored, or otherwise in onSuccess or onFailure.
	 */
	final void loginFromPersonalInfo() {
		DialogUtils.showLoadingDialog(ReadboyLoginActivity.this, "正在获取信息...");
		UserInfoDbReader userInfoDbReader = new UserInfoDbReader(this);
		UserInfo userInfo = userInfoDbReader.readUserInfo();
		if (userInfo == null) {
			// No stored account: open the personal info app
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName("com.dream.personalinfo", "com.dream.personalinfo.DefaultActivity");
			intent.setComponent(cn);
			// NEW_TASK starts the personal info app in its own task, and RESET_TASK_IF_NEEDED
			// brings that task to its initial state when it is relaunched.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			DialogUtils.closeLoadingDialog();
			startActivity(intent);
		} else {
			String userName = userInfo.userName;
			String password = userInfo.password;
			// Login is always requested without remember-me, which matches the
			// setRememberMe(false) written on success.
			String rememberMe = "0";
			// The stored password is sent as read, without the MD5 hashing
			// ReadboyLoginOtherActivity applies to typed passwords.
			requestLogin(userName, password, rememberMe);
		}
	}

	private void requestLogin(String userName, String password, String rememberMe) {
		// TreeMap keeps the keys sorted, so the parameters iterate as password, rememberMe,
		// username.
		Map<String, String> params = new TreeMap<>();
		LogUtils.debug("userName: "+userName);
		LogUtils.debug("rememberMe: "+rememberMe);
		params.put("username",userName);
		params.put("password",password);
		params.put("rememberMe",rememberMe);
		RetrofitRequestManager manager = new RetrofitRequestManager<>(this);
		// Nothing is sent until manager.subscribe() at the end, after the callback below has been
		// attached.
		manager.setSourceObservable(ReadboyLoginManager.getInstance().login(params));
		manager.setObserverCallback(new ObserverCallback<ReadboyInfoEntity>() {
			@Override
			public void onSuccess(ReadboyInfoEntity data) {
				handleLoginSuccess(data);
			}

			public void handleLoginSuccess(ReadboyInfoEntity data) {
				LogUtils.debug("data: "+data);
				DialogUtils.closeLoadingDialog();
				ReadboyUserInfoEntity userInfo = data.userInfo;
				ReadboyRoleInfoEntity roleInfo = data.roleInfo;

				UserPrefs userPrefs = UserPrefs.getInstance();
				userPrefs.setRoleId(roleInfo.id);
				// Numeric ids are turned into strings by concatenating them with "", so 42 is
				// stored as "42".
				userPrefs.setUserId(roleInfo.userId+"");
				userPrefs.setSchoolId(roleInfo.schoolId+"");
				userPrefs.setSchoolName(roleInfo.schoolName);
				userPrefs.setClassId(roleInfo.classId+"");
				userPrefs.setClassName(roleInfo.className);
				userPrefs.setGradeId(roleInfo.gradeId);

				userPrefs.setAvatar(userInfo.avatar);
				userPrefs.setUsername(userInfo.username);
				userPrefs.setRealName(userInfo.truename);
				userPrefs.setMobile(userInfo.mobile);
				userPrefs.setVipEndTime(userInfo.vipEndtime);
				userPrefs.setVip(userInfo.isVip);
				TokenManager.getInstance().setAccessToken(data.accessToken);

				// Only an isVip value of exactly 1 counts as VIP; 0 or any other number stores
				// false.
				boolean vip = userInfo.isVip == 1;
				LoginStateManager.getInstance(ReadboyLoginActivity.this).setVip(vip);
				LoginStateManager.getInstance(ReadboyLoginActivity.this).setLoggedIn(true);
				LoginStateManager.getInstance(ReadboyLoginActivity.this).setRememberMe(false);
				// Listeners are notified only after the prefs, token and flags are all written, so
				// they see the complete new login state.
				AppManager.getInstance().notifyLoginChanged();
				finish();
			}

			@Override
			public void onFailure(String error_code, String msg, boolean netError) {
				DialogUtils.closeLoadingDialog();
				// The server's message is shown as is, and the OK button only closes the dialog,
				// so the user must press login again.
				DialogUtils.createStandardDialog(ReadboyLoginActivity.this,"提示",msg,"","确定",(dialog, which) -> {
				});
			}
		});
		manager.subscribe();

	}


	class PersonalInfoReceiver extends BroadcastReceiver{
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only the three actions added to the filter in onCreate are delivered here.
				switch(intent.getAction()){
					case "personalInfo_login":
						loginFromPersonalInfo();
						break;
					case "personalInfo_exit":
						ActivityManager.getInstance().exitAllActivity();
						break;
					case "personalInfo_get_new_info":
						// A new-info broadcast is accepted but does nothing.
						break;
				}
			}
	}
}
