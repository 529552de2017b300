/*
 * Shows a prompt with a title, a message and two buttons from R.layout.tips_dialog. The cancel
 * button opens IshowRegistActivity and the confirm button opens IshowLoginActivity, and each then
 * cancels the prompt. The constructor inflates and measures the layout against the screen width
 * and puts it in a separate Dialog styled R.style.dialog. showTips fills the texts and shows that
 * inner dialog, not the TipsDialog itself.
 */
package com.telrilio.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.example.ishow.IshowLoginActivity;
import com.example.ishow.IshowRegistActivity;
import com.example.ishow.R;

public class TipsDialog extends Dialog implements View.OnClickListener{
	
	private TextView titleView;
	private TextView infoView;
	public  Button cancelButton;
	public Button confirmButton;
	/**
	 * The dialog that is actually displayed; it holds the inflated layout.
	 */
	private Dialog containerDialog ;
	private  Context dialogContext ; 
	/**
	 * Screen width in pixels, read once at construction.
	 */
	private int screenWidth;
	private Boolean isVisible = false;
	
	public TipsDialog(Context context) {
		super(context);
		initDialog(context);
	}
	
	private void initDialog(Context context) {
		dialogContext = context;
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		View view = LayoutInflater.from(context).inflate(R.layout.tips_dialog, null);
		measureView(view);
		cancelButton = (Button)view.findViewById(R.id.cancel_btn);
		confirmButton = (Button)view.findViewById(R.id.confirm_btn);
		titleView = (TextView) view.findViewById(R.id.dialog_title);
		infoView = (TextView) view.findViewById(R.id.dialog_info);
		containerDialog = new Dialog(context , R.style.dialog);
		// The content is given the size just measured, so the dialog keeps that fixed size.
		containerDialog.setContentView(view, new ViewGroup.LayoutParams(view.getMeasuredWidth(), view.getMeasuredHeight()));
		containerDialog.setCanceledOnTouchOutside(true);//设置点击dialog外部取消
		containerDialog.setCancelable(true);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
	}
	
	private void measureView(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A layout inflated without a root has no params, so the defaults make the height
        // WRAP_CONTENT.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
            				ViewGroup.LayoutParams.FILL_PARENT,
            				ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with size 0, and a non-negative child size then gives
        // an EXACTLY spec. A 720 px screen therefore measures the width as exactly 650 px.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,0,screenWidth - 70);
        int lpHeight = lp.height;
        int childHeightSpec;
        // Only a fixed positive height gets 30 px added and is measured exactly. WRAP_CONTENT and
        // FILL_PARENT are negative constants, so they let the content pick its own height.
        if (lpHeight > 0) {
        	lpHeight += 30;
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Every call overwrites all four texts before showing, so one instance can be reused for
	 * different prompts.
	 */
	public void showTips(String title,String info,String cancel,String confirm){
		titleView.setText(title);
		infoView.setText(info);
		cancelButton.setText(cancel);
		confirmButton.setText(confirm);
		containerDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// Both buttons launch through the context given to the constructor.
		switch(v.getId()){
		case R.id.cancel_btn:
			 Intent intent = new Intent( dialogContext,IshowRegistActivity.class);
			 dialogContext.startActivity(intent);
			containerDialog.cancel();
			break;
		case R.id.confirm_btn:
			 Intent loginIntent = new Intent( dialogContext,IshowLoginActivity.class);
			 dialogContext.startActivity(loginIntent);
			containerDialog.cancel();
			break;
		}
	}
}
