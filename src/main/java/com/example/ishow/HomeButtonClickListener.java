/*
 * Sends home-screen button clicks to the fragment by view id. The play-now button resumes the
 * player directly. Every course-category button first calls the fragment's checkLogin and loads
 * that category only when it returns true. Clicks from ids not listed here are ignored.
 */
package com.example.ishow;

import android.view.View;

class HomeButtonClickListener implements View.OnClickListener {
	
	final HomeFragment homeFragment;
	
	HomeButtonClickListener(HomeFragment homeFragment){
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_home_toplaynow:
			homeFragment.resumePlayer();
			break;

		case R.id.btn_home_high:
			// A false result from checkLogin skips the load entirely; the same gate is repeated in
			// each category case below.
			if (homeFragment.checkLogin()) {
				homeFragment.loadHighCourses();
			}
			break;

		case R.id.btn_home_middle:
			if (homeFragment.checkLogin()) {
				homeFragment.loadMiddleCourses();
			}
			break;

		case R.id.btn_home_primary:
			if (homeFragment.checkLogin()) {
				homeFragment.loadPrimaryCourses();
			}
			break;

		case R.id.btn_home_tranning:
			if (homeFragment.checkLogin()) {
				homeFragment.loadTrainingCourses();
			}
			break;
		case R.id.btn_home_morning:
			if (homeFragment.checkLogin()) {
				homeFragment.loadMorningCourses();
			}
			break;
		case R.id.btn_home_other:
			if (homeFragment.checkLogin()) {
				homeFragment.loadOtherCourses();
			}
			break;
		case R.id.btn_home_high20:
			if (homeFragment.checkLogin()) {
				homeFragment.loadHigh20Courses();
			}
			break;
		case R.id.btn_home_video:
			if (homeFragment.checkLogin()) {
				homeFragment.loadVideoCourses();
			}
			break;
		case R.id.btn_home_video20:
			if (homeFragment.checkLogin()) {
				homeFragment.loadVideo20Courses();
			}
			break;
		}
	}
}
