package com.example.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * An input field: the EditText that it holds takes the text.
 */
public class VerificationEditView extends FrameLayout {
	private final EditText editText;

	public VerificationEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText = new EditText(context);
		addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public EditText getEditTextView() {
		return editText;
	}
}
