package com.example.ishow;

import android.view.View;

class HomeButtonClickListener implements View.OnClickListener {
	
	final HomeFragment homeActivity;
	
	HomeButtonClickListener(HomeFragment homeActivity){
		this.homeActivity = homeActivity;
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.btn_home_toplaynow:
			homeActivity.resumePlayer();
			break;

		case R.id.btn_home_high:
			if (homeActivity.checkLogin()) {
				homeActivity.loadHighCourses();
			}
			break;

		case R.id.btn_home_middle:
			if (homeActivity.checkLogin()) {
				homeActivity.loadMiddleCourses();
			}
			break;

		case R.id.btn_home_primary:
			if (homeActivity.checkLogin()) {
				homeActivity.loadPrimaryCourses();
			}
			break;

		case R.id.btn_home_tranning:
			if (homeActivity.checkLogin()) {
				homeActivity.loadTrainingCourses();
			}
			break;
		case R.id.btn_home_morning:
			if (homeActivity.checkLogin()) {
				homeActivity.loadMorningCourses();
			}
			break;
		case R.id.btn_home_other:
			if (homeActivity.checkLogin()) {
				homeActivity.loadOtherCourses();
			}
			break;
		case R.id.btn_home_high20:
			if (homeActivity.checkLogin()) {
				homeActivity.loadHigh20Courses();
			}
			break;
		case R.id.btn_home_video:
			if (homeActivity.checkLogin()) {
				homeActivity.loadVideoCourses();
			}
			break;
		case R.id.btn_home_video20:
			if (homeActivity.checkLogin()) {
				homeActivity.loadVideo20Courses();
			}
			break;
		}
	}
}
