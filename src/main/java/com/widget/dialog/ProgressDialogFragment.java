package com.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * 带消息的转圈进度对话框，show时立即显示
 */
public class ProgressDialogFragment extends DialogFragment {

	public static ProgressDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
		return new ProgressDialogBuilder(fragmentManager);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setIndeterminate(true);
		dialog.setMessage(getArguments().getCharSequence("message"));
		return dialog;
	}

	public static class ProgressDialogBuilder {

		final FragmentManager fragmentManager;
		final Bundle args = new Bundle();

		ProgressDialogBuilder(FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public ProgressDialogBuilder setMessage(CharSequence message) {
			args.putCharSequence("message", message);
			return this;
		}

		public DialogFragment show() {
			ProgressDialogFragment fragment = new ProgressDialogFragment();
			fragment.setArguments(args);
			fragment.show(fragmentManager, "progress_dialog");
			return fragment;
		}
	}
}
