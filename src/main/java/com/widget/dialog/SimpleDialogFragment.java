package com.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import unnamed.DialogResultListener;

/**
 * 标题、消息和两个按钮的确认对话框。确定把请求码交给宿主Activity的onDialogResult，取消只关闭。
 */
public class SimpleDialogFragment extends BaseDialogFragment {

	public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new SimpleDialogBuilder(fragmentManager);
	}

	@Override
	protected Builder build(Builder builder) {
		final Bundle args = getArguments();
		TextView message = new TextView(builder.getContext());
		message.setId(android.R.id.message);
		message.setText(args.getCharSequence("message"));
		message.setPadding(24, 24, 24, 24);
		builder.setTitle(args.getCharSequence("title")).setView(message);
		builder.setPositiveButton(args.getCharSequence("positive"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (getActivity() instanceof DialogResultListener) {
					((DialogResultListener) getActivity()).onDialogResult(args.getInt("requestCode"), null);
				}
			}
		});
		builder.setNegativeButton(args.getCharSequence("negative"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return builder;
	}

	public static class SimpleDialogBuilder {

		final FragmentManager fragmentManager;
		final Bundle args = new Bundle();

		SimpleDialogBuilder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
			args.putInt("requestCode", -42);
		}

		public SimpleDialogBuilder setTitle(CharSequence title) {
			args.putCharSequence("title", title);
			return this;
		}

		public SimpleDialogBuilder setMessage(CharSequence message) {
			args.putCharSequence("message", message);
			return this;
		}

		public SimpleDialogBuilder setPositiveButtonText(CharSequence text) {
			args.putCharSequence("positive", text);
			return this;
		}

		public SimpleDialogBuilder setNegativeButtonText(CharSequence text) {
			args.putCharSequence("negative", text);
			return this;
		}

		public SimpleDialogBuilder setRequestCode(int requestCode) {
			args.putInt("requestCode", requestCode);
			return this;
		}

		public DialogFragment show() {
			SimpleDialogFragment fragment = new SimpleDialogFragment();
			fragment.setArguments(args);
			fragment.show(fragmentManager, "simple_dialog");
			return fragment;
		}
	}
}
