/*
 * Hosts the app's three main pages in a ViewPager with a bottom tab bar of home, ranking and user
 * buttons. initViews builds the fragments and the adapter, then tab clicks switch pages and call
 * changeTag, which keeps the highlighted tab in step with the page. On KitKat and later the status
 * bar is made translucent and tinted, and the content is padded down by the status bar height. A
 * back press asks for a second press within 2000 ms before finishing, and onResume and onPause
 * report the page to the analytics agent.
 */
package com.telrilio.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ishow.HomeFragment;
import com.example.ishow.R;
import com.example.ishow.SettingFragment;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;
import com.telrilio.util.StatusBarHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *第一个主界面，此页面使用viewpage
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * True when the next back press should only show the exit prompt; false while a second press
	 * can finish the activity.
	 */
	Boolean isExit = true;
	List fragments = new ArrayList();
	MainPagerAdapter pagerAdapter;
	/**
	 * Time of the last exit prompt, compared with the time of the next back press.
	 */
	long waitTime = 0;
	// 首页碎片
	HomeFragment homeFragment;
	// 我的页面
	SettingFragment userFragment;
	// 排行榜碎片
	TopListFragment rankFragment;
	// 用户手机号
	public static String userMobile = null;

	// 首页按钮
	LinearLayout iv_home;
	// 排行榜按钮
	LinearLayout iv_rank;
	// 我的按钮
	LinearLayout iv_user;

	// 首页图片按钮
	ImageView iv_home_image;
	// 排行榜图片按钮
	ImageView iv_rank_image;
	// 我的图片按钮
	ImageView iv_user_image;

	// 首页文本按钮
	TextView iv_home_text;
	// 排行榜文本按钮
	TextView iv_rank_text;
	// 我的文本按钮
	TextView iv_user_text;
	// viewpage
	public ViewPager viewPager;

	/**
	 * 更新底部tab的选中状态（图标和文字颜色）
	 * 
	 * @param index
	 */
	void changeTag(int index) {
		// All three tabs are reset first, so only the chosen index ends up highlighted; an index
		// outside 0 to 2 leaves none highlighted.
		iv_home_image.setImageResource(R.drawable.icon_home_normal);
		iv_rank_image.setImageResource(R.drawable.icon_rank_normal);
		iv_user_image.setImageResource(R.drawable.icon_user_normal);
		iv_home_text.setTextColor(Color.parseColor("#949494"));
		iv_rank_text.setTextColor(Color.parseColor("#949494"));
		iv_user_text.setTextColor(Color.parseColor("#949494"));
		switch (index) {
		case 0:
			iv_home_image.setImageResource(R.drawable.icon_home_down);
			iv_home_text.setTextColor(Color.parseColor("#47aeb7"));
			break;
		case 1:
			iv_rank_image.setImageResource(R.drawable.icon_rank_down);
			iv_rank_text.setTextColor(Color.parseColor("#47aeb7"));
			break;
		case 2:
			iv_user_image.setImageResource(R.drawable.icon_user_down);
			iv_user_text.setTextColor(Color.parseColor("#47aeb7"));
			break;
		default:
			break;
		}

	}

	/**
	 * Sets or clears only the translucent status flag and leaves the other window flags as they
	 * are.
	 */
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private void initViews() {
		iv_home = (LinearLayout) this.findViewById(R.id.shouye);
		iv_rank = (LinearLayout) this.findViewById(R.id.bangdan);
		iv_user = (LinearLayout) this.findViewById(R.id.wo);
		viewPager = (ViewPager) findViewById(R.id.content);

		iv_home_image = (ImageView) findViewById(R.id.iv_home);
		iv_rank_image = (ImageView) findViewById(R.id.iv_rank);
		iv_user_image = (ImageView) findViewById(R.id.iv_user);

		iv_home_text = (TextView) findViewById(R.id.tv_home);
		iv_rank_text = (TextView) findViewById(R.id.tv_rank);
		iv_user_text = (TextView) findViewById(R.id.tv_user);

		iv_home.setOnClickListener(this);
		iv_rank.setOnClickListener(this);
		iv_user.setOnClickListener(this);

		homeFragment = new HomeFragment();
		userFragment = new SettingFragment();
		rankFragment = new TopListFragment();
		// Added in the index order that onClick and changeTag use: 0 home, 1 ranking, 2 user.
		fragments.add(homeFragment);
		fragments.add(rankFragment);
		fragments.add(userFragment);

		pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// A limit of 3 with three pages keeps every page's fragment alive off screen.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setCurrentItem(0);
		changeTag(0);
		viewPager.setOnPageChangeListener(new PagerPageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shouye:
			// Passing false switches pages without the scroll animation.
			viewPager.setCurrentItem(0, false);
			changeTag(0);
			break;
		case R.id.bangdan:
			viewPager.setCurrentItem(1, false);
			changeTag(1);
			break;
		case R.id.wo:
			viewPager.setCurrentItem(2, false);
			changeTag(2);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setTranslucentStatus(true);
			StatusBarHelper statusBarHelper = new StatusBarHelper(this);
			statusBarHelper.setStatusBarTintEnabled(true);
			statusBarHelper.setNavigationBarTintEnabled(true);
			statusBarHelper.setStatusBarTintColor(Color.parseColor("#45acb5"));

			View view = View.inflate(this, R.layout.ishow_fragmentactivity,
					null);
			// Top padding of the status bar height keeps the content below the translucent bar.
			view.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
			setContentView(view);
		} else {
			setContentView(R.layout.ishow_fragmentactivity);
		}
		// Null when the starting intent has no mobile extra.
		userMobile = getIntent().getStringExtra("mobile");
		initViews();
	}

	@SuppressWarnings("static-access")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AppLogger.log(event.getAction() + "---" + event.KEYCODE_BACK, null);
		if (keyCode == event.KEYCODE_BACK) {
			// On the first press the code records the time and shows the prompt. It returns before
			// super.onKeyDown, so the default back handling does not start.
			if (isExit.booleanValue()) {
				waitTime = System.currentTimeMillis();
				Toast.makeText(this, "再按一次退出应用!", 1000).show();
				isExit = false;
				return false;
			} else {
				// A press more than 2000 ms after the prompt shows it again and sets isExit back
				// to true, so the next press counts as a first press again; for example, presses
				// at 0 and 3000 ms do not exit.
				if (System.currentTimeMillis() - waitTime > 2000) {
					waitTime = System.currentTimeMillis();
					isExit = true;
					Toast.makeText(this, "再按一次退出应用!", 1000).show();
					return false;
				} else {
					this.finish();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd here pairs with onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("main_activity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("main_activity");
	}

}
