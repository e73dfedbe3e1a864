/*
 * Builds a non-cancelable Android dialog that shows an optional title, up to two message lines and
 * a positive button, all from one inflated layout. Callers set text and a click listener on the
 * nested Builder, then call create(). create() inflates the layout and hides each text view whose
 * value is null or empty. It hides the positive button when its text is null and wires any
 * listener so it receives the dialog and DialogInterface.BUTTON_POSITIVE. The dialog comes back
 * unshown, and each create() call builds a fresh dialog from the Builder's current fields.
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

public class MessageDialog extends Dialog {
	
	public MessageDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Collects dialog text and listeners. Every setter returns this so calls can be chained, and
	 * no view is touched until create().
	 */
	public static class Builder {
		private Context context;
		private String message;
		private String message2;
		private String title;
		private String positiveText;
		private OnClickListener positiveListener;
		private String negativeText;
		private OnClickListener negativeListener;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * A null buttonText makes create() hide the positive button. Non-null text with a null
		 * listener shows a button that does nothing when clicked.
		 */
		public Builder setPositiveButton(String buttonText, OnClickListener listener) {
			this.positiveText = buttonText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setMessage2(String message) {
			this.message2 = message;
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

		/**
		 * Because of setCancelable(false), back presses and outside taps do not close the dialog.
		 * The click handlers below only forward the dialog and button constant and never call
		 * dismiss(), so a listener must dismiss the dialog itself.
		 */
		public MessageDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final MessageDialog dialog = new MessageDialog(context, ResourceIds.Style.Dialog);
			dialog.setCancelable(false);
			View layout = inflater.inflate(ResourceIds.Layout.dialog_message2_layout, null);
			dialog.addContentView(layout, new LinearLayoutCompat.LayoutParams(
					LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
			TextView textTitle = layout.findViewById(ResourceIds.Id.title_msg);
			TextView textMsg = layout.findViewById(ResourceIds.Id.tv_update_msg);
			TextView tv_Msg2 = layout.findViewById(ResourceIds.Id.tv_update_msg2);
			TextView btn_positive = layout.findViewById(ResourceIds.Id.positiveButton);
			TextView btn_negative = layout.findViewById(ResourceIds.Id.negativeButton);
			applyButtonSize(context, btn_positive);
			// Null and empty titles are treated alike: both set the title view to GONE so it takes
			// no space in the layout.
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

			// The second message line is checked on its own, so either message can be shown
			// without the other.
			if ((message2 != null) && !TextUtils.isEmpty(message2)) {
				tv_Msg2.setVisibility(View.VISIBLE);
				tv_Msg2.setText(message2);
			} else {
				tv_Msg2.setVisibility(View.GONE);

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
		 * Gives the button a height of 40 dp, converted to pixels by DensityUtil.dpToPx for this
		 * context, through the shared ButtonStyler instance. A null view, as when the layout lacks
		 * that id, is skipped.
		 */
		private void applyButtonSize(Context context, View button) {
			if (button != null) {
				int h = DensityUtil.dpToPx(context, 40.0F);
				ButtonStyler.getInstance().applySize(context, button, h);
			}
		}
	}
}
