/*
 * Edits the email address. The field starts from the "email" extra, and the back, submit and clear
 * buttons share one ModifyUserEmailClickListener. savedEmail is the static that
 * IshowModifyUserActivity reads in onResume, where it is applied only when non-empty, and clears
 * in onDestroy.
 */
package com.example.ishow;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrilio.util.AppUtils;

public class IshowModifyUser_EmailActivity extends BaseActivity {

    private Button backButton;
    private TextView titleView;
    EditText emailInput;
    private ImageButton clearButton;
    private Button submitButton;
    /**
     * Public static so the profile screen can read it after this screen closes; it stays null
     * until something assigns it.
     */
    public static String savedEmail;

    private void findViews() {
        backButton = (Button) findViewById(R.id.btn_modifyuser_title_back);
        submitButton = (Button) findViewById(R.id.btn_modifyuser_title_submit);
        titleView = (TextView) findViewById(R.id.tv_modifyuser_title_content);
        emailInput = (EditText) findViewById(R.id.et_modifyuser_basic1);
        clearButton = (ImageButton) findViewById(R.id.btn_modifyuser_basic1_delete);
    }

    private void bindListeners() {
        ModifyUserEmailClickListener listener = new ModifyUserEmailClickListener(this);
        backButton.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
        clearButton.setOnClickListener(listener);
    }

    private void initData() {

        findViews();

        bindListeners();

        titleView.setText("修改邮箱");

        // Shows the address the profile screen passed in, so the user edits the current value.
        emailInput.setText(getIntent().getStringExtra("email"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When status-bar padding is needed, the layout is inflated by hand so its top padding can
        // match the status bar height.
        if (AppUtils.needsStatusBarPadding()) {
            View rootView = View.inflate(this, R.layout.ishow_modifyuser_email, null);
            rootView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
            setContentView(rootView);
        } else {
            setContentView(R.layout.ishow_modifyuser_email);
        }
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        com.umeng.analytics.MobclickAgent.onResume(this);
        super.onResume();
    }
}
