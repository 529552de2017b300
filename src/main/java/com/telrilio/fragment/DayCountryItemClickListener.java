/*
 * Opens IshowPersonalBigActivity for a tapped rank row. The position indexes the fragment's
 * rankItems list, and the item's title is sent as the userid extra; handleRankList fills that
 * title from the entry's userid field.
 */
package com.telrilio.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.ishow.IshowPersonalBigActivity;
import com.telrilio.model.CourseItem;

/**
 * 列表项点击事件
 */
class DayCountryItemClickListener implements AdapterView.OnItemClickListener {
	final DayCountryRankFragment fragment;

    DayCountryItemClickListener(DayCountryRankFragment rankFragment) {
        this.fragment = rankFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into rankItems, so that list must hold the
        // rows in the order they are shown.
        CourseItem item = (CourseItem)fragment.rankItems.get(position);
        Intent intent = new Intent();
        intent.setClass(fragment.context, IshowPersonalBigActivity.class);
        intent.putExtra("userid", item.getTitle());
        fragment.context.startActivity(intent);
    }
}
