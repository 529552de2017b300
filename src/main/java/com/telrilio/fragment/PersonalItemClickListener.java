/*
 * Opens IshowPersonalBigActivity for a tapped row of the rank list by looking up that row's
 * CourseItem in the fragment's rankItems at the same position.
 */
package com.telrilio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ishow.IshowPersonalBigActivity;
import com.telrilio.model.CourseItem;

class PersonalItemClickListener
		implements AdapterView.OnItemClickListener
{

	final DaySchoolRankFragment fragment;

	PersonalItemClickListener(DaySchoolRankFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		CourseItem item = (CourseItem) fragment.rankItems.get(position);
		Intent intent = new Intent();
		intent.setClass(fragment.context, IshowPersonalBigActivity.class);
		// The item's title is what is sent as the "userid" extra.
		intent.putExtra("userid", item.getTitle());
		fragment.context.startActivity(intent);
	}
}
