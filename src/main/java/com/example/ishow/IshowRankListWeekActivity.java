/*
 * Shows the weekly rankings: country, school and class fragments in a ViewPager, opening on the
 * school page, with matching tab buttons. A single click listener handles back, play-now and the
 * tabs, and a page-change listener watches the pager. Both listener classes are constructed with
 * this activity. Package-visible updateSelectedButton and the show*Page methods share one mapping:
 * index 0 is country, 1 is school, 2 is class. openPlayer only opens IshowPlayerActivity when a
 * play path has been saved and the player is not locked.
 */
package com.example.ishow;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telrilio.config.AppConfig;
import com.telrilio.fragment.ClassRankFragment;
import com.telrilio.fragment.CountryRankFragment;
import com.telrilio.fragment.WeekSchoolRankFragment;
import com.telrilio.fragment.adapter.PagerFragmentAdapter;
import com.telrilio.global.AppContext;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class IshowRankListWeekActivity extends FragmentActivity {
	private SharedPreferences preferences;

	private Button backButton;
	private ImageButton playNowButton;
	private Button classTab;
	private Button schoolTab;
	private Button countryTab;
	private TextView updateTimeView;

	private ArrayList fragments;
	private ViewPager viewPager;

	/**
	 * Clears every tab to transparent with black text first, so exactly one tab is blue for
	 * indices 0–2 and none for any other value.
	 */
	void updateSelectedButton(int position) {

		classTab.setBackgroundResource(R.color.transparent);
		classTab.setTextColor(Color.BLACK);
		schoolTab.setBackgroundResource(R.color.transparent);
		schoolTab.setTextColor(Color.BLACK);
		countryTab.setBackgroundResource(R.color.transparent);
		countryTab.setTextColor(Color.BLACK);

		switch (position) {
		case 0:
			countryTab.setBackgroundResource(R.color.blue1);
			countryTab.setTextColor(Color.WHITE);
			break;
		case 1:
			schoolTab.setBackgroundResource(R.color.blue1);
			schoolTab.setTextColor(Color.WHITE);
			break;
		case 2:
			classTab.setBackgroundResource(R.color.blue1);
			classTab.setTextColor(Color.WHITE);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpager_ranklist_week);
		fragments = new ArrayList();
		CountryRankFragment countryFragment = new CountryRankFragment();
		WeekSchoolRankFragment schoolFragment = new WeekSchoolRankFragment();
		ClassRankFragment classFragment = new ClassRankFragment();
		// The order added here defines the page indices used throughout this class.
		fragments.add(countryFragment);
		fragments.add(schoolFragment);
		fragments.add(classFragment);
		viewPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), fragments));
		// Page 1 (school) is selected before the listener is attached, so this initial selection
		// does not reach it.
		viewPager.setCurrentItem(1);
		viewPager
				.setOnPageChangeListener(new RankListWeekPageChangeListener(
						IshowRankListWeekActivity.this));
	}

	private void findViews() {
		backButton = (Button) findViewById(R.id.btn_rankweek_back);
		playNowButton = (ImageButton) findViewById(R.id.btn_rankweek_playnow);
		classTab = (Button) findViewById(R.id.btn_rankweek_class);
		schoolTab = (Button) findViewById(R.id.btn_rankweek_school);
		countryTab = (Button) findViewById(R.id.btn_rankweek_country);
		updateTimeView = (TextView) findViewById(R.id.tv_rankweek_updatetime);
	}

	private void bindListeners() {
		// One listener instance serves all five buttons.
		RankListWeekClickListener listener = new RankListWeekClickListener(this);
		backButton.setOnClickListener(listener);
		playNowButton.setOnClickListener(listener);
		classTab.setOnClickListener(listener);
		schoolTab.setOnClickListener(listener);
		countryTab.setOnClickListener(listener);
	}

	/**
	 * 初始化页面
	 */
	private void initPage() {
		// openPlayer depends on this assignment having run.
		preferences = PreferenceManager
				.getDefaultSharedPreferences(IshowRankListWeekActivity.this);
		// Registers this screen as AppContext's current context and activity.
		AppContext.getInstance().setContext(IshowRankListWeekActivity.this);
		AppContext.getInstance().setActivity(this);
		findViews();
		bindListeners();
		initViewPager();
	}

	/**
	 * 打开播放器页面
	 */
	final void openPlayer() {
		// 如果没有保存的播放数据则不跳转
		if (!AppConfig.playerLocked
				&& !"".equals(preferences.getString("save_player_path", ""))) {
			Intent intent = new Intent();
			// The intent has no course_id extra, so the player falls back to the save_player_*
			// preferences.
			AppConfig.openedFromPlayNow = true;
			intent.setClass(IshowRankListWeekActivity.this,
					IshowPlayerActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Index 2 is the class page, matching the fragment order.
	 */
	final void showClassPage() {
		viewPager.setCurrentItem(2);
	}

	final void showSchoolPage() {
		viewPager.setCurrentItem(1);
	}

	final void showCountryPage() {
		viewPager.setCurrentItem(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ishow_ranklist_week);
		initPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// The button is shown once showPlayNow is set and never hidden here.
		if (AppConfig.showPlayNow) {
			playNowButton.setVisibility(View.VISIBLE);
		}
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
