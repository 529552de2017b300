package com.telrilio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ishow.IshowPersonalBigActivity;
import com.telrilio.model.CourseItem;

/**
 * position indexes rankItems, which follows the order rows were added. The title field holds the
 * userid passed to the profile activity.
 */
class CountryRankItemClickListener implements AdapterView.OnItemClickListener {
	
	final CountryRankFragment fragment;
	
	CountryRankItemClickListener(CountryRankFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CourseItem course = (CourseItem) fragment.rankItems.get(position);
		Intent intent = new Intent();
		intent.setClass(fragment.context, IshowPersonalBigActivity.class);
		intent.putExtra("userid", course.getTitle());
		fragment.context.startActivity(intent);
	}

}
