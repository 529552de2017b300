/*
 * Shows a ranking of users in one page of the main pager. When the page first becomes visible with
 * a view, loadRankData builds a JSON request from the stored user info, shows a progress dialog
 * and runs loadRunnable on a new thread. handleRankResult takes a message whose obj is a JSON
 * array and fills the list with one CourseItem per entry. The handler is made in the constructor,
 * so it exists before any load starts.
 */
package com.telrilio.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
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
import com.telrilio.image.ImageLoader;
import com.telrilio.model.CourseItem;
import com.telrilio.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排行榜碎片
 */
public class RankFragment extends Fragment {

	/**
	 * 加载网络数据
	 */
	private Runnable loadRunnable = new WeekCountryRequestTask(this);

	/**
	 * 排名图标
	 */
	private int[] rankIcons = { R.drawable.icon_no1, R.drawable.icon_no2,
			R.drawable.icon_no3 };
	/**
	 * 是否第一次加载数据
	 */
	private boolean firstLoad;
	/**
	 * 用户信息列表
	 */
	ArrayList rankList;
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 请求服务器数据参数
	 */
	String requestParams;
	/**
	 * 活动
	 */
	private Activity activity;
	/**
	 * 默认头像
	 */
	Bitmap defaultHead;
	/**
	 * 负责处理网络数据
	 */
	Handler handler;
	/**
	 * 排名列表
	 */
	private ListView listView;
	/**
	 * 进度条
	 */
	private ProgressDialog progressDialog;
	/**
	 * 列表适配器
	 */
	private BaseAdapter rankAdapter;
	/**
	 * 参加排名总人数
	 */
	private TextView totalText;

	public RankFragment() {
		handler = new SchoolRankHandler(this);
	}

	/**
	 * 加载默认头像资源
	 */
	private void loadDefaultHead() {
		// Scaled to a square a fifth of the screen width per side, for example 216 by 216 on a
		// screen 1080 wide.
		defaultHead = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(getResources(),
						R.drawable.headicon_default),
				AppConfig.screenWidth / 5, AppConfig.screenWidth / 5,
				false);
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在加载...");
	}

	final void showLoadError() {
		progressDialog.dismiss();
		AppUtils.showToast(context, "获取数据失败");
	}

	/**
	 * 设置监听器
	 */
	private void setListeners() {
		listView.setOnItemClickListener(new WeekCountryItemClickListener(this));
	}

	/**
	 * 加载排行数据
	 */
	private void loadRankData() {
		// Runs from onViewCreated on a visible page and from setUserVisibleHint(true) once a view
		// exists. firstLoad is set true only in onCreateView, so the load runs once per created view.
		if (!firstLoad) {
			return;
		}
		firstLoad = false;
		rankList = new ArrayList();
		initProgressDialog();
		loadDefaultHead();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// An empty default makes new JSONObject throw. With no stored user info, the request is
		// skipped after the error is printed, and firstLoad stays false until the view is created
		// again.
		String userInfo = sp.getString("user_userinfo", "");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userid", new JSONObject(userInfo).getString("userid"));
			jsonObject.put("show_type", "1");
			jsonObject.put("time_type", "1");
			// Set before the thread starts, so the value is in place whenever loadRunnable runs.
			requestParams = jsonObject.toString();
			progressDialog.show();
			new Thread(loadRunnable).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载排名数据
	 * 
	 * @param msg
	 */
	void handleRankResult(Message msg) {
		// The dialog closes before parsing, so it also closes when the reply is not a JSON array.
		progressDialog.dismiss();
		try {
			JSONArray result = new JSONArray(msg.obj.toString());
			// 参加排名总人数
			totalText.setText(result.length() + "位");
			if (result.length() > 0) {
				JSONObject object = null;
				CourseItem item = null;
				String imageUrl = "";
				for (int i = 0; i < result.length(); i++) {
					object = result.getJSONObject(i);
					item = new CourseItem();
					// CourseItem fields carry the rank row under their own names: title holds
					// userid, subtitle name, summary the image URL, source school, date campus,
					// author grade, imageUrl timelong, and width the rank number.
					item.setTitle(object.getString("userid"));
					item.setSubtitle(object.getString("name"));
					imageUrl = object.getString("img");
					item.setSummary(imageUrl);
					item.setSource(object.getString("school"));
					item.setDate(object.getString("campus"));
					item.setAuthor(object.getString("grade"));
					item.setImageUrl(object.getString("timelong"));
					item.setWidth(i + 1);
					// The top three rows take the rank icon resource ids as height; later rows
					// take the plain rank number.
					if (i < 3) {
						item.setHeight(rankIcons[i]);
					} else {
						item.setHeight(i + 1);
					}
					// A missing, empty or literal "null" URL uses defaultHead without a load.
					if (imageUrl == null || "null".equals(imageUrl)
							|| "".equals(imageUrl)) {
						item.setCover(defaultHead);
					} else {
						try {
							ImageLoader imageLoader = new ImageLoader(activity);
							imageLoader.setWidth(AppConfig.screenWidth / 5);
							imageLoader.setHeight(AppConfig.screenWidth / 5);
							imageLoader.setCacheSubDir("/rank_headicon/");
							Bitmap head = imageLoader.loadBitmap(imageUrl,
									new WeekCountryImageCallback(this, item));
							// A null from loadBitmap or any exception falls back to defaultHead.
							if (head != null) {
								item.setCover(head);
							} else {
								item.setCover(defaultHead);
							}
						} catch (Exception e) {
							item.setCover(defaultHead);
						}
					}
					rankList.add(item);
					rankAdapter = new RankListAdapter(context, rankList);
					listView.setAdapter(rankAdapter);
				}
			} else {
				// An empty array only refreshes the adapter if one exists, and the total still
				// shows 0.
				if (rankAdapter != null) {
					rankAdapter.notifyDataSetChanged();
				}
			}
		} catch (JSONException e) {
			// A missing key throws here, so rows parsed before it stay in the list and the later
			// ones are dropped.
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		firstLoad = true;
		// context and activity are set here, before onViewCreated and any load use them.
		context = getActivity();
		activity = getActivity();
		return inflater.inflate(R.layout.ishow_ranklist_view, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.lv_rank);
		totalText = (TextView) view.findViewById(R.id.tv_rank_total);
		setListeners();
		// A page shown before its view exists got its visible hint already, so it loads here.
		if (getUserVisibleHint()) {
			loadRankData();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && getView() != null) {
			loadRankData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end and page start use the same page name, paired across onPause and onResume.
		MobclickAgent.onPageEnd("main_activity+DayClassFragmemt");
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("main_activity+DayClassFragmemt");
		super.onResume();
	}

}
