/*
 * Shows a ranking list fetched with userid "0", show_type "0" and time_type "1", whose log line
 * names today's nationwide ranking. loadRankData builds the request JSON into requestParams and
 * starts DayCountryRequestTask on a new thread. That task posts the reply to handler, which calls
 * handleRankList or showLoadFailure on the handler's thread. handleRankList turns each JSON entry
 * into a CourseItem in rankItems, which the click listener reads by row position. Loading is
 * started by the visible hint, from setUserVisibleHint or onViewCreated, whichever runs once the
 * view exists.
 */
package com.telrilio.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ishow.R;
import com.telrilio.config.AppConfig;
import com.telrilio.courselist.RankListAdapter;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;
import com.telrilio.image.ImageLoader;
import com.telrilio.model.CourseItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayCountryRankFragment extends Fragment {
	/**
	 * Built with the fragment, so it is bound to the looper of the thread that constructs the
	 * fragment; the request thread sends its results here.
	 */
	Handler handler = new DayCountryHandler(this);
	Context context;
	/**
	 * Holds CourseItem objects; a new list replaces it at each load.
	 */
	ArrayList rankItems;
	/** 网络请求参数 */
	String requestParams;
	/** 排行列表 */
	private ListView listView;
	private TextView totalText;
	private Activity activity;
	/** 列表适配器 */
	private BaseAdapter adapter;
	/**
	 * Set true in onCreateView and cleared at the start of loadRankData, so each created view
	 * sends at most one request however many visibility or view callbacks arrive.
	 */
	private boolean needLoad;
	/** 进度提示窗口 */
	private ProgressDialog progressDialog;
	/** 头像默认图标 */
	Bitmap defaultHeadIcon;
	/** 排名图标 */
	private int[] rankIcons = new int[] {
			R.drawable.icon_no1,
			R.drawable.icon_no2,
			R.drawable.icon_no3
	};
	/** 网络请求线程 */
	private Runnable requestTask = new DayCountryRequestTask(this);

	/**
	 * 加载默认头像
	 */
	private void loadDefaultHeadIcon() {
		// 默认图标
		Bitmap temp = BitmapFactory.decodeResource (getResources(), R.drawable.headicon_default);
		// The default avatar is a square a fifth of the screen width, e.g. 1080 px gives 216 x
		// 216, the same size asked of the image loader. AppConfig.screenWidth must be at least 5,
		// since createScaledBitmap rejects a zero size.
		defaultHeadIcon = Bitmap.createScaledBitmap(temp, AppConfig.screenWidth / 5,
				AppConfig.screenWidth / 5, false);
	}

	/** 初始化进度提示 */
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在加载...");
	}

	/**
	 * 显示网络获取失败的消息提示
	 */
	final void showLoadFailure() {
		progressDialog.dismiss();
		AppUtils.showToast(context, "获取数据失败");
	}

	/**
	 * 列表项点击事件
	 */
	private void setupItemClickListener() {
		listView.setOnItemClickListener(new DayCountryItemClickListener(this));
	}

	/**
	 * 加载排行数据
	 */
	private void loadRankData() {
		if (!needLoad) {
			return;
		}
		// Cleared before any work, so a failed request is not retried until the view is created
		// again.
		needLoad = false;
		rankItems = new ArrayList<CourseItem>();
		initProgressDialog();
		loadDefaultHeadIcon();
		// 加载数据
		JSONObject requestJson = new JSONObject();
		try {
			// This list sends a fixed userid of "0"; the school lists send the stored user's id
			// instead.
			requestJson.put("userid", "0"); // 用户ID
			requestJson.put("show_type", "0"); // 显示类型
			requestJson.put("time_type", "1"); // 时间类型
			requestParams = requestJson.toString();
			// The dialog is shown before the thread starts, so it is already up when
			// handleRankList or showLoadFailure dismisses it.
			progressDialog.show();
			new Thread(requestTask).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the handler's thread, with msg.obj holding the JSON array text. A missing key makes
	 * getString throw, which ends the loop; rows added before that stay in the list.
	 */
	void handleRankList(Message msg) {
		progressDialog.dismiss();
		try {
			JSONArray jsonArray = new JSONArray(msg.obj.toString());
			// The header shows the entry count with the suffix 位, e.g. 12 entries give "12位", and
			// "0位" for an empty array.
			totalText.setText(String.valueOf(jsonArray.length()) + "位");
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					CourseItem rankItem = new CourseItem();
					rankItem.setTitle(object.getString("userid")); //用户ID
					rankItem.setSubtitle(object.getString("name"));	//姓名
					String headIconString = object.getString("img");
					rankItem.setSummary(headIconString);	//头像
					rankItem.setSource(object.getString("school"));	//学校
					rankItem.setDate(object.getString("campus"));	//校区
					rankItem.setAuthor(object.getString("grade"));	//班级
					rankItem.setImageUrl(object.getString("timelong"));	//累计时长
					// Rank is 1-based, so index 0 is rank 1.
					rankItem.setWidth(i + 1);	//排名
					// Height holds a rank icon drawable id for the first three rows and the plain
					// rank number after that, e.g. index 0 gets icon_no1 and index 3 gets 4.
					if (i < 3) {
						rankItem.setHeight(rankIcons[i]);
					} else {
						rankItem.setHeight(i + 1);
					}
					// 读取头像
					if (headIconString != null && !"null".equals(headIconString) && !"".equals(headIconString)) {
						try {
							ImageLoader imageLoader = new ImageLoader(activity);
							imageLoader.setWidth(AppConfig.screenWidth / 5);
							imageLoader.setHeight(AppConfig.screenWidth / 5);
							imageLoader.setCacheSubDir("/rank_headicon/");
							// A bitmap returned at once is used directly; on null the default icon
							// is shown, and the callback passed here sets the cover on this same
							// item if the loader invokes it.
							Bitmap bitmap = imageLoader.loadBitmap(headIconString, new DayCountryImageCallback(this, rankItem));
							if (null != bitmap) {
								rankItem.setCover(bitmap);
							} else {
								rankItem.setCover(defaultHeadIcon);
							}
						} catch (Exception e) {
							// Any loader failure falls back to the default icon.
							rankItem.setCover(defaultHeadIcon);
						}
					} else {
						rankItem.setCover(defaultHeadIcon);
					}
					// Logs each row's name under the label 今日全国排行榜.
					AppLogger.log("今日全国排行榜" + rankItem.getSubtitle(), null);
					rankItems.add(rankItem);
					// A new adapter over the growing list is set after each row, so the view shows
					// the rows built so far even if a later entry throws.
					adapter = new RankListAdapter(context, rankItems);
					listView.setAdapter(adapter);
				}
			} else {
				// With an empty array no rows are built; an adapter from an earlier load, if one
				// exists, is only told to refresh.
				if (null != adapter) {
					adapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			// Parse errors are only printed; the dialog was already dismissed at the top.
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		// Re-arms loading for this new view; context and activity both point to the host activity.
		needLoad = true;
		context = getActivity();
		activity = getActivity();
		return inflater.inflate(R.layout.ishow_ranklist_view, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.lv_rank);
		totalText = (TextView) view.findViewById(R.id.tv_rank_total);
		setupItemClickListener();
		// A page shown before its view exists got its visible hint already, so it loads here.
		if (getUserVisibleHint()) {
			loadRankData();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loading starts on true once a view exists; onViewCreated covers a page that is already
		// visible when its view is created.
		if (isVisibleToUser && getView() != null) {
			loadRankData();
		}
	}

	@Override
	public void onResume() {
		// Analytics page tracking; onPageStart here pairs with onPageEnd in onPause under the same
		// page name.
		com.umeng.analytics.MobclickAgent.onPageStart("main_activity+DayCountryFragmemt"); // 统计页面
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("main_activity+DayCountryFragmemt");
	}

}
