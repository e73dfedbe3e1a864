/*
 * Builds a non-cancelable dialog with an optional title, one message line, a positive button and a
 * negative button. Callers configure text and listeners on the nested Builder, then call create().
 * create() inflates the layout, hides the title and message when null or empty, and hides each
 * button whose text is null. It routes clicks to the listeners with the dialog and the matching
 * DialogInterface button constant. Clicks do not dismiss the dialog, so the listeners decide when
 * it closes.
 */
package com.example.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.ui.ResourceIds;
import com.example.ui.util.ButtonStyler;
import com.example.ui.util.DensityUtil;

public class UpdateAppDialog extends Dialog {
	
	public UpdateAppDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public static class Builder {
		private Context context;
		private String message;
		private String title;
		private String positiveText;
		private OnClickListener positiveListener;
		private String negativeText;
		private OnClickListener negativeListener;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * A null buttonText hides the positive button. Non-null text with a null listener leaves a
		 * visible button that ignores clicks.
		 */
		public Builder setPositiveButton(String buttonText, OnClickListener listener) {
			this.positiveText = buttonText;
			this.positiveListener = listener;
			return this;
		}
		
		public Builder setNegativeButton(String buttonText, OnClickListener listener) {
			this.negativeText = buttonText;
			this.negativeListener = listener;
			return this;
		}
		
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}
		
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		@SuppressWarnings("deprecation")
		public UpdateAppDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Back presses and outside taps cannot close this dialog, so some button listener has
			// to call dismiss().
			final UpdateAppDialog dialog = new UpdateAppDialog(context, ResourceIds.Style.Dialog);
			dialog.setCancelable(false);
			View layout = inflater.inflate(ResourceIds.Layout.dialog_update_app_layout, null);
			dialog.addContentView(layout, new LinearLayoutCompat.LayoutParams(
					LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
			TextView textTitle = layout.findViewById(ResourceIds.Id.title_msg);
			TextView textMsg = layout.findViewById(ResourceIds.Id.tv_update_msg);
			TextView btn_positive = layout.findViewById(ResourceIds.Id.positiveButton);
			TextView btn_negative = layout.findViewById(ResourceIds.Id.negativeButton);
			// Only the positive button is forced to the 40 dp height; the negative button keeps
			// the size from the layout.
			applyButtonSize(context, btn_positive);
			if ((title != null) && !TextUtils.isEmpty(title)) {
				textTitle.setVisibility(View.VISIBLE);
				textTitle.setText(title);
			} else {
				textTitle.setVisibility(View.GONE);
			}
			
			if ((message != null) && !TextUtils.isEmpty(message)) {
				textMsg.setVisibility(View.VISIBLE);
				textMsg.setText(message);
			} else {
				textMsg.setVisibility(View.GONE);
			}
			if (positiveText != null) {
				btn_positive.setVisibility(View.VISIBLE);
				btn_positive.setText(positiveText);
				if (positiveListener != null) {
					btn_positive.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				btn_positive.setVisibility(View.GONE);
			}
			
			// Unlike the positive branch, this one never sets the button VISIBLE. Non-null text
			// leaves whatever visibility the inflated layout gives the button, and null text hides
			// it.
			if (negativeText != null) {
				btn_negative.setText(negativeText);
				if (negativeListener != null) {
					btn_negative.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			} else {
				btn_negative.setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}
		
		/**
		 * Converts 40 dp to pixels with DensityUtil.dpToPx and passes that height to the shared
		 * ButtonStyler instance. A null view is skipped, as when the layout lacks the button id.
		 */
		private void applyButtonSize(Context context, View button) {
			if (button != null) {
				int h = DensityUtil.dpToPx(context, 40.0F);
				ButtonStyler.getInstance().applySize(context, button, h);
			}
		}
	}
}
