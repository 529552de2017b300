/*
 * Lets the user pick a sex from a two-row list. loadOptions builds the rows and marks the one that
 * matches the "sex" intent extra. It then wraps the rows in a ModifyUserAdapter, finds the views,
 * sets the title and binds the back and item-click listeners, and attaches the adapter last. Each
 * pause and resume is reported to MobclickAgent.
 */
package com.example.ishow;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilio.courselist.ModifyUserAdapter;
import com.telrilio.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 修改性别页面
 */
public class IshowModifyUser_SexActivity extends BaseActivity {

	/** 返回 */
	private Button backButton;
	/** 选项列表 */
	private ListView optionListView;
	/** 标题 */
	private TextView titleView;

	/** 选中的性别 */
	public static String savedSex;

	/** 选项列表内容集合 */
	ArrayList<HashMap<String,String>> optionList;
	/** 选项列表适配器 */
	ModifyUserAdapter optionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/* 沉浸式变透明 */
		if (AppUtils.needsStatusBarPadding()) {
			View userView = View.inflate(this, R.layout.ishow_modifyuser_basic2, null);
			userView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(userView);
		} else {
			setContentView(R.layout.ishow_modifyuser_basic2);
		}
		// loadOptions both builds the data and wires the views, so it has to run after
		// setContentView.
		loadOptions();
	}


	/**
	 * 初始化各组件
	 */
	private void findViews() {
		this.backButton = (Button) findViewById(R.id.btn_modifyuser_basic2_back);
		this.optionListView = (ListView) findViewById(R.id.lv_modifyuser_basic2);
		this.titleView = (TextView) findViewById(R.id.tv_modifyuser_basic2_title);
	}

	/**
	 * 为各组件添加一些监听器
	 */
	private void bindListeners() {
		this.backButton.setOnClickListener(new ModifyUserSexCloseListener(this));
		// Row taps go to a listener that is given this activity.
		this.optionListView.setOnItemClickListener(new ModifyUserSexItemClickListener(this));
	}

	/**
	 * 加载选项，初始化选项内容，为选项列表添加适配器，初始化标题并为各个组件添加监听器
	 */
	private void loadOptions() {
		// The rows are built only while optionList is null, so a later call reuses the existing
		// rows and their check flags instead of reading the intent again.
		if (optionList == null) {
			optionList = new ArrayList();
			HashMap maleOption = new HashMap();
			// Each row maps "id", "content" and "check", and "check" is stored as the string
			// "true" or "false".
			maleOption.put("id", "1");
			maleOption.put("content", "男");
			HashMap femaleOption = new HashMap();
			femaleOption.put("id", "2");
			femaleOption.put("content", "女");
			String sex = getIntent().getStringExtra("sex");
			// Example: the extra "女" marks the female row "true" and the male row "false"; a
			// missing or any other value leaves both rows "false".
			if ("男".equals(sex)) {
				maleOption.put("check", "true");
				femaleOption.put("check", "false");
			} else if ("女".equals(sex)) {
				maleOption.put("check", "false");
				femaleOption.put("check", "true");
			} else {
				maleOption.put("check", "false");
				femaleOption.put("check", "false");
			}
			// The male row is added first, so position 0 is male with id "1" and position 1 is
			// female with id "2".
			optionList.add(maleOption);
			optionList.add(femaleOption);
		}

		this.optionAdapter = new ModifyUserAdapter(this, optionList);
		// Views are looked up here, not in onCreate, so titleView and optionListView are usable
		// only after this line.
		findViews();
		this.titleView.setText("选择性别");
		bindListeners();
		// The adapter is attached after the item-click listener has been bound.
		this.optionListView.setAdapter(this.optionAdapter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
