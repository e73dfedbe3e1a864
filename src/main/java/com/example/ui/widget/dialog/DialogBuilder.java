/*
 * Collects a message, two button texts and two click listeners, then passes them all to
 * UpdateAppDialog.Builder in build. Each text is read from the activity's string resources as soon
 * as its setter runs. The setters return the builder, so calls chain after with. A setter that is
 * never called leaves null for the matching UpdateAppDialog.Builder call, and no title is set
 * here.
 */
package com.example.ui.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Builds an UpdateAppDialog from string resource ids.
 */
public class DialogBuilder {
	private final Activity activity;
	private String message;
	private String positiveText;
	private String negativeText;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;

	/**
	 * Private, so instances come only from with.
	 */
	private DialogBuilder(Activity activity) {
		this.activity = activity;
	}

	public static DialogBuilder with(Activity activity) {
		return new DialogBuilder(activity);
	}

	public DialogBuilder setMessage(int messageId) {
		// The string is resolved here rather than in build, so the activity must be able to load
		// resources when the setter is called.
		this.message = activity.getString(messageId);
		return this;
	}

	public DialogBuilder setPositiveText(int textId) {
		this.positiveText = activity.getString(textId);
		return this;
	}

	public DialogBuilder setNegativeText(int textId) {
		this.negativeText = activity.getString(textId);
		return this;
	}

	public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
		this.positiveListener = listener;
		return this;
	}

	public DialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
		this.negativeListener = listener;
		return this;
	}

	/**
	 * Each call makes a new dialog from the current fields, so the builder can be changed and
	 * built again.
	 */
	public UpdateAppDialog build() {
		return new UpdateAppDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener)
				.create();
	}
}
