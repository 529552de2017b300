/*
 * Shows a single-button notice dialog built from the tips_dialog layout that ConfirmDialog also
 * uses; the confirm button is blanked and given zero size, so only the cancel button remains. The
 * layout is inflated and measured against the screen width at construction, then placed in a
 * separate styled Dialog. showWithText fills the title, message and button label and shows that
 * dialog. Clicking the button dismisses it, and no callback is run.
 */
package com.telrilio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilio.util.AppLogger;

public class TipsDialog2 extends Dialog implements View.OnClickListener {
	public Button cancelButton;
	public Button confirmButton;
	private Context context;
	private Dialog contentDialog;
	private TextView titleView;
	private TextView infoView;
	private int screenWidth;

	public TipsDialog2(Context context) {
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

		measureView(dialogView);

		cancelButton = (Button) dialogView
				.findViewById(com.example.ishow.R.id.cancel_btn);

		confirmButton = (Button) dialogView
				.findViewById(com.example.ishow.R.id.confirm_btn);
		
		// this dialog only shows a single button, so the confirm button is collapsed
		confirmButton.setText("");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,0);
		
		confirmButton.setLayoutParams(params);
		

		titleView = (TextView) dialogView
				.findViewById(com.example.ishow.R.id.dialog_title);
		infoView = (TextView) dialogView
				.findViewById(com.example.ishow.R.id.dialog_info);
		
		contentDialog = new Dialog(context, com.example.ishow.R.style.dialog);
		contentDialog.setContentView(dialogView, new ViewGroup.LayoutParams(
				dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight()));
		// Logs the measured width, which is also the content width set just above.
		AppLogger.log(dialogView.getMeasuredWidth()+"",null);

		contentDialog.setCanceledOnTouchOutside(true);
		contentDialog.setCancelable(true);
		// Only the cancel button gets a click listener, so the collapsed confirm button reacts to
		// nothing.
		cancelButton.setOnClickListener(this);
	}

	private void measureView(View v) {
		ViewGroup.LayoutParams p = v.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// The width is exactly screen width minus 70 px, so a 720 px screen gives 650 px, because
		// an unspecified parent spec with a fixed child size yields an EXACTLY spec.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, screenWidth
				- 70);
		int lpHeight = p.height;
		int childHeightSpec;
		// Only a positive layout height is forced, with 30 px added; the WRAP_CONTENT default
		// created above leaves the height unspecified so the content chooses it.
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight + 30,
					View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		v.measure(childWidthSpec, childHeightSpec);

	}

	public void showWithText(String title, String info, String cancelText) {
		titleView.setText(title);
		infoView.setText(info);
		cancelButton.setText(cancelText);

		contentDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.example.ishow.R.id.cancel_btn:
			contentDialog.dismiss();
		
			break;


		}
	}

}
