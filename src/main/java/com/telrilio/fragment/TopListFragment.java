/*
 * Hosts a three-page ranking pager with tab buttons, a menu label that swaps between two sets of
 * ranking fragments, and a play-now button. initViews wires the clicks and shows the day set
 * (DayCountryRankFragment, DaySchoolRankFragment, RankFragment) on the middle page. A menu click
 * removes the current fragments from the fragment manager and builds the other set
 * (CountryRankFragment, WeekSchoolRankFragment, ClassRankFragment). TopListPagerAdapter serves
 * pages from the shared fragments list, while TopListPageChangeListener and the tab clicks keep
 * the indicator in step with the page.
 */
package com.telrilio.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ishow.IshowPlayerActivity;
import com.example.ishow.R;
import com.telrilio.config.AppConfig;
import com.telrilio.view.RandomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TopListFragment extends Fragment implements View.OnClickListener {

	public View rootView;
	public RandomViewPager viewPager;

	public LinearLayout countryTab;
	public LinearLayout schoolTab;
	public LinearLayout classTab;
	
	public View tabIndicator0;
	public View tabIndicator1;
	public View tabIndicator2;
	
	public TextView menuText;
	public ImageView playNowButton;

	/**
	 * Replaced each time a set is shown.
	 */
	TopListPagerAdapter pagerAdapter;
	
	/**
	 * Pages of the current set in tab order 0 to 2. TopListPagerAdapter reads it for the count and
	 * items, and removeFragments removes each page from the manager.
	 */
	List fragments = new ArrayList();
	
	//全国排行榜
	private DayCountryRankFragment dayCountryFragment;
	//学校排行榜
	private DaySchoolRankFragment daySchoolFragment;
	//班级排行榜
	private RankFragment dayClassFragment;
	//全国排行榜
	private CountryRankFragment countryRankFragment;
	//学校排行榜
	private WeekSchoolRankFragment weekSchoolFragment;
	//班级排行榜
	private ClassRankFragment classRankFragment;
	/**
	 * Set in initViews and read on play-now clicks for save_player_path.
	 */
	private SharedPreferences preferences;
	private android.support.v4.app.FragmentManager fragmentManager;
	
	List pageList = new ArrayList();
	/**
	 * True while the day set is shown. A menu click uses it to pick the other set.
	 */
	private Boolean dayMode = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.toplist_fragment, null, false);
		initViews();
		return rootView;
	}
	
	private void initViews(){
		
		viewPager = (RandomViewPager)rootView.findViewById(R.id.rvp);
		// With three pages, a limit of 2 keeps every page alive from any position, so no rank
		// fragment is destroyed while switching tabs.
		viewPager.setOffscreenPageLimit(2);
		countryTab = (LinearLayout)rootView.findViewById(R.id.quanguo);
		schoolTab = (LinearLayout)rootView.findViewById(R.id.benxiao);
		classTab = (LinearLayout)rootView.findViewById(R.id.benban);
		
		tabIndicator0 = rootView.findViewById(R.id.tab0);
		tabIndicator1 = rootView.findViewById(R.id.tab1);
		tabIndicator2 = rootView.findViewById(R.id.tab2);
		
		menuText = (TextView)rootView.findViewById(R.id.menu);
		playNowButton = (ImageView)rootView.findViewById(R.id.palyNow);
		
		countryTab.setOnClickListener(this);
		schoolTab.setOnClickListener(this);
		classTab.setOnClickListener(this);
		menuText.setOnClickListener(this);
		playNowButton.setOnClickListener(this);
		
		// Must be set before showDayPages, which passes it to the new adapter.
		fragmentManager = getFragmentManager();
		
		// The day set is shown first and the pager opens on page 1, so tab 1 is marked to match.
		showDayPages();
        
        // selectTab is called directly because the page change listener is attached only after
        // this point.
        selectTab(1);
        
        preferences=PreferenceManager.getDefaultSharedPreferences(getActivity());
		
		viewPager.setOnPageChangeListener(new TopListPageChangeListener(this));
		
	}

	/**
	 * Builds new day fragments and a new adapter, so the pager rebuilds every page. It opens on
	 * the middle page.
	 */
	private void showDayPages(){
		// Cleared first so the list holds only the three new pages.
		this.fragments.clear();
		dayCountryFragment = new DayCountryRankFragment();
		daySchoolFragment = new DaySchoolRankFragment();
		dayClassFragment = new RankFragment();
		fragments.add(dayCountryFragment);
		fragments.add(daySchoolFragment);
		fragments.add(dayClassFragment);
		// The adapter is built after the list is filled, because it reads the list for its count.
		pagerAdapter = new TopListPagerAdapter(this,fragmentManager);
		viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        // The label names the set that a menu click switches to, not the one shown.
        menuText.setText("本周");
        dayMode = true;
	}
	
	/**
	 * Same steps as showDayPages, but with the week fragments; it also opens on page 1 and sets
	 * dayMode false.
	 */
	private void showWeekPages(){
		this.fragments.clear();
		countryRankFragment = new CountryRankFragment();
		weekSchoolFragment = new WeekSchoolRankFragment();
		classRankFragment = new ClassRankFragment();
		fragments.add(countryRankFragment);
		fragments.add(weekSchoolFragment);
		fragments.add(classRankFragment);
		pagerAdapter = new TopListPagerAdapter(this,fragmentManager);
		viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        menuText.setText("今日");
        dayMode = false;
	}
	
	/**
	 * Hides all three indicators, then shows the one for pos; a pos outside 0 to 2 leaves all of
	 * them hidden. Both tab clicks and TopListPageChangeListener call it.
	 */
	void selectTab(int pos){
		tabIndicator0.setVisibility(View.INVISIBLE);
		tabIndicator1.setVisibility(View.INVISIBLE);
		tabIndicator2.setVisibility(View.INVISIBLE);
		switch(pos){
		case 0:
			tabIndicator0.setVisibility(View.VISIBLE);
			break;
		case 1:
			tabIndicator1.setVisibility(View.VISIBLE);
			break;
		case 2:
			tabIndicator2.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("main_activity");
		// The button is only ever made visible here, based on AppConfig.showPlayNow at each
		// resume.
		if(AppConfig.showPlayNow){
			playNowButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("main_activity");
	}

	/**
	 * Removes every fragment of the current set in one transaction and runs it at once, so the
	 * manager no longer holds them when the next adapter adds its pages.
	 */
	public void removeFragments() {
		android.support.v4.app.FragmentTransaction ft = this.fragmentManager.beginTransaction(); 
		for(int i=0;i<fragments.size();i++){
			ft.remove((Fragment)fragments.get(i));
		}
		ft.commit();
		this.fragmentManager.executePendingTransactions();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.menu:
			// FragmentPagerAdapter looks up existing pages in the manager by container id and
			// position. The old fragments are therefore detached and removed first, or they would
			// be reused in place of the new set.
			this.viewPager.removeAllViewsInLayout();
			this.viewPager.setAdapter(null);
			removeFragments();
			// dayMode picks the other set, and each show method sets dayMode for the next click.
			if(dayMode){
				showWeekPages();
			}else{
				showDayPages();
			}
			break;
		case R.id.palyNow:
			// An empty saved path, which is also the default, makes the click do nothing.
			String playPath = preferences.getString("save_player_path", "");
			if(!"".equals(playPath)){
				Intent intent = new Intent();
				// The flag is set before the activity starts, marking the launch as coming from
				// this button.
				AppConfig.openedFromPlayNow = true;
				intent.setClass(getActivity(),
						IshowPlayerActivity.class);
				this.startActivity(intent);
			}
			break;
		case R.id.quanguo:
			// Tab ids map to pages 0, 1 and 2 in the order the fragments list is filled.
			viewPager.setCurrentItem(0);
			selectTab(0);
			break;
		case R.id.benxiao:
			viewPager.setCurrentItem(1);
			selectTab(1);
			break;
		case R.id.benban:
			viewPager.setCurrentItem(2);
			selectTab(2);
			break;
		}
	}
	
}
