/*
 * Entry login screen reached through the "/login/activity_login" route. When DeviceType reports 1,
 * it opens ReadboyLoginActivity and finishes itself. Otherwise its button opens the manual login
 * form in ReadboyLoginOtherActivity. An event of type 100101, which that form posts after a
 * successful login, closes this screen as well.
 */
package com.galnerex.caidou.ui;

import android.os.Bundle;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalmevio.DeviceType;
import com.singsong.corelib.core.EventBusManager;
import com.galnerex.login.R;
import com.galnerex.login.ui.base.LoginBaseActivity;

@Route(path = "/login/activity_login")
public class LoginActivity extends LoginBaseActivity {
	/**
	 * 登录页是否正在显示
	 */
	public static boolean loginPageShown = false;

	private Button loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		loginPageShown = true;
		// For device type 1, execution still continues past finish() into super.onCreate and
		// setContentView, so the layout and button are set up on an activity that is already
		// finishing.
		switch (DeviceType.getDeviceType()){
			case 1:
				ReadboyLoginActivity.start(this);
				finish();
				break;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		loginButton = findViewById(R.id.bt_readboy_login);
		loginButton.setOnClickListener(v -> ReadboyLoginOtherActivity.start(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onEventHandler(EventBusManager.MessageEvent event) {
		super.onEventHandler(event);
		switch (event.eventType) {
			// 100101 is the event ReadboyLoginOtherActivity posts right after a successful login,
			// so this screen does not stay behind it in the back stack.
			case 100101:
				finish();
				break;
		}
	}
}
