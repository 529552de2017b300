/*
 * Builds and immediately shows a share dialog with three clickable options, held in a separate
 * styled Dialog, and forwards each click to the ShareListener. Constructing the object already
 * shows the dialog, so setListener must be called before the user taps an option. dismissDialog
 * closes the inner dialog.
 */
package com.telrilio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.example.ishow.R;

public class ShareDialog extends Dialog implements View.OnClickListener {
	LinearLayout weixinLayout;
	LinearLayout qqLayout;
	LinearLayout momentsLayout;
	public ShareListener listener;
	private Dialog dialog;
	Context context;

	public ShareDialog(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		dialog = new Dialog(context, R.style.dialog);
		View view = View.inflate(context,R.layout.dialog_erweima, null);
		qqLayout = (LinearLayout) view.findViewById(R.id.qq);
		weixinLayout = (LinearLayout) view.findViewById(R.id.weixinhaoyou);
		momentsLayout = (LinearLayout) view.findViewById(R.id.pengyquan);

		qqLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		momentsLayout.setOnClickListener(this);

		
		dialog.setContentView(view);
	
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Each option id maps to one listener callback; a click does not close the dialog, so the
		// caller has to call dismissDialog itself.
		switch (v.getId()) {
		case R.id.qq:
			listener.onQqClick();

			break;
		case R.id.weixinhaoyou:
			listener.onWeixinFriendClick();
			break;
		case R.id.pengyquan:

			listener.onMomentsClick();
			break;

		default:
			break;
		}
	}

	public void setListener(ShareListener listener){
		this.listener = listener;
	}
}
