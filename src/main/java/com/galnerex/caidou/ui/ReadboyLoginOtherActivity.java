/*
 * Manual login form. The username field accepts digits only, up to 11 characters, and the password
 * must be 6 to 12 characters. A valid click sends the username and the lowercase MD5 hex of the
 * password to the same login API ReadboyLoginActivity uses, and stores the result the same way. On
 * success, this activity finishes and posts event 100101, which LoginActivity handles by finishing
 * too.
 */
package com.galnerex.caidou.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.ui.widget.VerificationEditView;
import com.singsong.corelib.core.EventBusManager;
import com.singsong.corelib.core.base.BaseActivity;
import com.singsong.corelib.core.network.RetrofitRequestManager;
import com.singsong.corelib.core.network.observer.ObserverCallback;
import com.singsong.corelib.utils.DialogUtils;
import com.singsong.corelib.utils.LogUtils;
import com.singsong.corelib.utils.MD5Tools;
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
 * 通过other进行登录
 */

public class ReadboyLoginOtherActivity extends BaseActivity {

	VerificationEditView  usernameView;
	VerificationEditView  passwordView;
	private Button loginButton;
	private ImageView    backButton;

	public static void start(Activity activity){
		Intent intent = new Intent(activity, ReadboyLoginOtherActivity.class);
		activity.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_readboy_other);

		backButton = findViewById(R.id.readboy_back);
		backButton.setOnClickListener(v->{
			finish();
		});

		usernameView = findViewById(R.id.username);
		passwordView = findViewById(R.id.password);
		loginButton = findViewById(R.id.readboy_login);

		EditText editTextView = usernameView.getEditTextView();
		editTextView.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The length filter stops typing beyond 11 characters. Together with the number input
		// type, this limits the field to an 11-digit number.
		editTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

		passwordView.getEditTextView().setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		loginButton.setOnClickListener(v->{
			// Trimming means a field holding only spaces counts as empty.
			String userName = usernameView.getEditTextView().getText().toString().trim();
			String password = passwordView.getEditTextView().getText().toString().trim();
			if (userName.isEmpty() || password.isEmpty()) {
				DialogUtils.createStandardDialog(ReadboyLoginOtherActivity.this, "提示",
						"账号和密码不能为空", "", "确定", (dialog, which) -> {
						});
				return;
			}
			// Length is checked after trimming: "abc12" (5) is rejected, "abcdef" (6) passes, and
			// a 13-character password is rejected.
			if (password.length()<6 || password.length()>12){
				DialogUtils.createStandardDialog(ReadboyLoginOtherActivity.this, "提示",
						"请输入6-12位密码", "", "确定", (dialog, which) -> {
						});
				return;
			}

			requestLogin(userName,password);
			// The loading dialog is shown after the request is subscribed; onSuccess and onFailure
			// close it.
			DialogUtils.showLoadingDialog(ReadboyLoginOtherActivity.this, "正在登录...");
		});

	}

	@Override
	protected View initSkinView() {
		return null;
	}

	@Override
	protected boolean isStateColor() {
		return false;
	}

	final void requestLogin(String userName, String password) {
		Map<String, String> params = new TreeMap<>();
		LogUtils.debug("userName: "+userName);
		LogUtils.debug("rememberMe: 0");
		params.put("username",userName);
		// Only the lowercase MD5 hex digest of the password is sent, never the typed text.
		params.put("password",MD5Tools.MD5(password).toLowerCase());
		params.put("rememberMe","0");
		RetrofitRequestManager manager = new RetrofitRequestManager<>(this);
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

				boolean vip = userInfo.isVip == 1;
				LoginStateManager.getInstance(ReadboyLoginOtherActivity.this).setVip(vip);
				LoginStateManager.getInstance(ReadboyLoginOtherActivity.this).setLoggedIn(true);
				LoginStateManager.getInstance(ReadboyLoginOtherActivity.this).setRememberMe(false);
				AppManager.getInstance().notifyLoginChanged();
				// Finishing and then posting 100101 closes both this form and the LoginActivity
				// underneath it.
				finish();
				EventBusManager.getInstance().post(new EventBusManager.MessageEvent(100101));
			}

			@Override
			public void onFailure(String error_code, String msg, boolean netError) {
				DialogUtils.closeLoadingDialog();
				// For a network error the supplied message is shown; any other failure is reported
				// as a wrong username or password.
				DialogUtils.createStandardDialog(ReadboyLoginOtherActivity.this,"提示",netError ? msg : "用户名或密码错误","","确定",(dialog, which) -> {
				});
			}
		});
		manager.subscribe();

	}
}
