/*
 * Shows a two-button confirmation dialog. The layout is inflated and measured against the screen
 * width once at construction, then placed in a separate styled Dialog rather than in this Dialog
 * itself. showWithText fills the title, message and both button labels, then shows that inner
 * dialog. Cancel closes it, while confirm first calls the listener given to setListener and then
 * closes it, so setListener must come before any confirm click.
 */
package com.telrilio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
	public Button cancelButton;
	public Button confirmButton;
	private Context context;
	private Dialog dialog;
	private TextView titleView;
	private TextView infoView;
	public ConfirmListener listener;
	private Boolean shown = false;
	private int screenWidth;

	public ConfirmDialog(Context context) {
		super(context);

		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(
				com.example.ishow.R.layout.tips_dialog, null);

		// The view is measured here so that the content layout params below can use its measured
		// width and height.
		measureView(dialogView);

		cancelButton = (Button) dialogView
				.findViewById(com.example.ishow.R.id.cancel_btn);

		confirmButton = (Button) dialogView
				.findViewById(com.example.ishow.R.id.confirm_btn);

		titleView = (TextView) dialogView
				.findViewById(com.example.ishow.R.id.dialog_title);
		infoView = (TextView) dialogView
				.findViewById(com.example.ishow.R.id.dialog_info);

		dialog = new Dialog(context, com.example.ishow.R.style.dialog);
		dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
				dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight()));

		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	private void measureView(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// With an unspecified parent spec and a non-negative size, getChildMeasureSpec returns an
		// exact spec, so a 1080 px wide screen fixes the width at 1010 px.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, screenWidth
				- 70);
		int lpHeight = p.height;
		int childHeightSpec;
		// Only a positive layout height is enforced, and it gets 30 px added; the WRAP_CONTENT
		// default created above leaves the height unspecified so the content picks it.
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight + 30,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		v.measure(childWidthSpec, childHeightSpec);

	}

	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	public void showWithText(String title, String info, String cancelText,
			String confirmText) {
		titleView.setText(title);
		infoView.setText(info);
		cancelButton.setText(cancelText);
		confirmButton.setText(confirmText);

		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.example.ishow.R.id.cancel_btn:
			dialog.cancel();
			break;
		case com.example.ishow.R.id.confirm_btn:
			listener.onConfirm();
			dialog.cancel();
			break;

		default:
			break;
		}
	}

}
