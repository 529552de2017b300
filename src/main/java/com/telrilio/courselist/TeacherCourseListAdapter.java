/*
 * Shows a list of Pair items as rows from ishow_teachercourselist_item, each row displaying the
 * pair's value in its title view. Rows are recycled through a TeacherCourseItemHolder kept as the
 * view tag, so only newly inflated rows call findViewById.
 */
package com.telrilio.courselist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ishow.R;
import com.telrilio.model.Pair;

import java.util.ArrayList;

/**
 * 老师课程列表适配器
 * 
 */
public class TeacherCourseListAdapter extends BaseAdapter {

	/**
	 * Every element must be a Pair, because getView casts each item it shows.
	 */
	private ArrayList courses = new ArrayList();

	private LayoutInflater inflater;

	private Context context;
 
	/**
	 * Keeps the caller's list itself rather than a copy, so the caller's changes appear after
	 * notifyDataSetChanged.
	 */
	public TeacherCourseListAdapter(Context context, ArrayList courses) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.courses = courses;
	}
 
	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherCourseItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ishow_teachercourselist_item, null);
			holder = new TeacherCourseItemHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.coursetitle);
			convertView.setTag(holder);
		} else {
			holder = (TeacherCourseItemHolder) convertView.getTag();
		}
		Pair pair = (Pair)getItem(position);
		holder.titleView.setText(pair.value);
		return convertView;
	}
	
}
