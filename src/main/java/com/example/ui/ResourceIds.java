package com.example.ui;

/**
 * The resource ids that the widgets of com.example.ui use, as aapt gives them in R.
 */
public final class ResourceIds {

	public static final class Style {
		public static final int Dialog = R.style.Dialog;
	}

	public static final class Layout {
		public static final int dialog_message2_layout = R.layout.dialog_message2_layout;
		public static final int dialog_update_app_layout = R.layout.dialog_update_app_layout;
	}

	public static final class Id {
		public static final int title_msg = R.id.title_msg;
		public static final int tv_update_msg = R.id.tv_update_msg;
		public static final int tv_update_msg2 = R.id.tv_update_msg2;
		public static final int positiveButton = R.id.positiveButton;
		public static final int negativeButton = R.id.negativeButton;
	}
}
