package com.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvitix.freelove.R;

/**
 * 对话框基类：子类在build中填写标题、内容和按钮。按钮不会自动关闭对话框，由其监听自行dismiss。
 */
public abstract class BaseDialogFragment extends DialogFragment {

	public BaseDialogFragment() {
		super();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Builder builder = build(new Builder(getActivity()));
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_base);
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		title.setText(builder.title);
		title.setVisibility(builder.title == null ? View.GONE : View.VISIBLE);
		if (builder.view != null) {
			((FrameLayout) dialog.findViewById(R.id.dialog_content)).addView(builder.view,
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setButton((Button) dialog.findViewById(R.id.dialog_positive), builder.positiveText, builder.positiveListener);
		setButton((Button) dialog.findViewById(R.id.dialog_negative), builder.negativeText, builder.negativeListener);
		return dialog;
	}

	private static void setButton(Button button, CharSequence text, View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(listener);
		button.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}

	/**
	 * 填写对话框的标题、内容和按钮
	 */
	protected abstract Builder build(Builder builder);

	public static class Builder {

		final Context context;
		CharSequence title;
		View view;
		CharSequence positiveText;
		View.OnClickListener positiveListener;
		CharSequence negativeText;
		View.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Context getContext() {
			return context;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setView(View view) {
			this.view = view;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}
	}
}
