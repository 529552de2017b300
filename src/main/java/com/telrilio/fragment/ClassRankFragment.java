/*
 * Shows a ranking list fetched from a remote service for the user stored in default shared
 * preferences, and loads it once per created view. On the first resume, loadRankData builds JSON
 * parameters, shows a progress dialog and starts ClassRankLoader on a new thread. The loader posts
 * the response to ClassRankHandler, which calls showRankData when text came back (what 1) or
 * showLoadFailed when the request returned null (what -1); both run on the handler's thread.
 * showRankData turns each JSON entry into a CourseItem row with rank, rank icon and avatar, and
 * ClassRankItemClickListener opens IshowPersonalBigActivity for a tapped row, found in rankItems
 * by position.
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
import com.telrilio.util.AppUtils;
import com.telrilio.image.ImageLoader;
import com.telrilio.model.CourseItem;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassRankFragment extends Fragment {

	/**
	 * Set to the host activity in onCreateView. Used for the dialog, preferences, toasts and the
	 * adapter, and by the click listener to start activities.
	 */
	Context context;

	private ListView rankList;

	/**
	 * Rows in rank order. Each load makes a new list, and ClassRankItemClickListener indexes it by
	 * list position, so its order must match the adapter's.
	 */
	ArrayList rankItems;
	private BaseAdapter adapter;
	private ProgressDialog progressDialog;
	/**
	 * Set true in onCreateView and cleared as loadRankData starts, so only the first onResume of
	 * each created view loads data.
	 */
	private boolean firstLoad;

	/**
	 * URL-encoded JSON parameters. loadRankData writes them before the loader thread starts, and
	 * ClassRankLoader appends them to its request.
	 */
	String encodedParams;
	/**
	 * Placeholder avatar. ClassRankImageCallback also reads it when a download yields no bitmap.
	 */
	Bitmap defaultAvatar;

	/**
	 * Drawable ids for ranks 1 to 3, indexed by row positions 0 to 2.
	 */
	private int[] rankIcons = new int[] { R.drawable.icon_no1,
			R.drawable.icon_no2, R.drawable.icon_no3 };

	/**
	 * Built when the fragment is constructed, so it is bound to that thread's Looper; the loader
	 * thread posts here and UI updates run there.
	 */
	Handler handler = new ClassRankHandler(this);

	private Activity activity;
	
	/*************************************排行榜信息********************************/
	private TextView totalText;

	/**
	 * Decodes the resource and scales it to a square a fifth of the screen width, without
	 * filtering; for example, a 1080-pixel-wide screen gives 216 by 216.
	 */
	private void loadDefaultAvatar() {
		this.defaultAvatar = BitmapFactory.decodeResource(getResources(),
				R.drawable.headicon_default);
		defaultAvatar = Bitmap
				.createScaledBitmap(defaultAvatar, AppConfig.screenWidth / 5,
						AppConfig.screenWidth / 5, false);
	}

	private void createLoadingDialog() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在加载...");
	}

	/**
	 * 获取排行榜数据
	 */
	private Runnable fetchTask = new ClassRankLoader(this);

	/**
	 * 加载失败：关闭对话框并提示
	 */
	final void showLoadFailed() {
		progressDialog.dismiss();
		AppUtils.showToast(context, "获取数据失败");
	}

	private void setItemClickListener() {
		rankList.setOnItemClickListener(new ClassRankItemClickListener(this));
	}

	/**
	 * The request parameters are the userid from the stored user info JSON plus fixed show_type 1
	 * and time_type 2. If the stored text is empty or has no userid, the exception is caught
	 * before the dialog shows, so no thread starts; firstLoad is already false, so later resumes
	 * don't retry.
	 */
	private void loadRankData() {
		if (firstLoad) {
			firstLoad = false;
			rankItems = new ArrayList();
			createLoadingDialog();
			loadDefaultAvatar();
			SharedPreferences preferences = PreferenceManager
					.getDefaultSharedPreferences(context);
			String userinfo = preferences.getString("user_userinfo", "");

			JSONObject params = new JSONObject();
			try {
				JSONObject userJson = new JSONObject(userinfo);
				params.put("userid", userJson.getString("userid"));
				params.put("show_type", "1");
				params.put("time_type", "2");
				// The JSON text is encoded as UTF-8 because it goes into a query string.
				encodedParams = URLEncoder.encode(params.toString(),
						"UTF-8");
				// The dialog is shown before the thread starts, so the handler's dismiss calls
				// find it showing.
				progressDialog.show();
				new Thread(fetchTask).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called by ClassRankHandler with the response text in msg.obj, parsed as a JSON array of
	 * ranked users in order. The dialog is dismissed first, so it closes even when parsing fails.
	 */
	void showRankData(Message msg) {
		progressDialog.dismiss();
		// 排行榜部分

		try {
			JSONArray resultArray = new JSONArray(msg.obj.toString());

			// Shows the entry count; for example, 12 entries give "12位".
			totalText.setText(resultArray.length() + "位");

			if (resultArray.length() > 0) {

				// Fields are read with getString, which throws on a missing key; the catch below
				// then ends the loop, and the rows added so far stay.
				for (int i = 0; i < resultArray.length(); i++) {

					JSONObject rankPiece = resultArray.getJSONObject(i);

					CourseItem ranker = new CourseItem();

					String rankUserId = rankPiece.getString("userid");
					// The userid goes into the title, which the click listener reads back as the
					// "userid" extra.
					ranker.setTitle(rankUserId);

					String rankNickname = rankPiece.getString("name");
					ranker.setSubtitle(rankNickname);

					String headiconUrl = rankPiece.getString("img");
					ranker.setSummary(headiconUrl);
					
					String rankSchool = rankPiece.getString("school");
					ranker.setSource(rankSchool);
					
					String rankCampus = rankPiece.getString("campus");
					ranker.setDate(rankCampus);
					
					String rankGrade = rankPiece.getString("grade");
					ranker.setAuthor(rankGrade);

					String rankTime = rankPiece.getString("timelong");
					ranker.setImageUrl(rankTime);

					// Width holds the 1-based rank. Height holds an icon id for the first three
					// rows and the rank number after that: i = 0 gives width 1 and icon_no1, and i
					// = 4 gives width 5 and height 5.
					ranker.setWidth(i + 1);// 存放排名

					if (i < 3) {// 前三名
						ranker.setHeight(rankIcons[i]);
					} else {
						ranker.setHeight(i + 1); // 存放排名
					}

					// getString turns a JSON null into the text "null", so that text is excluded
					// along with the empty string.
					if (headiconUrl != null && !"null".equals(headiconUrl)
							&& !"".equals(headiconUrl)) {
						Bitmap headicon = null;
						try {
							// Each row gets its own loader, sized to a fifth of the screen width
							// and caching under /rank_headicon/.
							ImageLoader imageLoader = new ImageLoader(activity);
							imageLoader.setWidth(AppConfig.screenWidth / 5);
							imageLoader.setHeight(AppConfig.screenWidth / 5);
							imageLoader.setCacheSubDir("/rank_headicon/");
							// A bitmap returned here is used at once. Otherwise the default avatar
							// is set, and ClassRankImageCallback, which holds this row, sets the
							// cover if the loader calls it.
							headicon = imageLoader.loadBitmap(headiconUrl,
									new ClassRankImageCallback(this,ranker));
							if (headicon != null) {
								ranker.setCover(headicon);
							} else {
								ranker.setCover(defaultAvatar);// 设置默认头像
							}
						} catch (Exception e) {
							ranker.setCover(defaultAvatar);// 设置默认头像
						}
					} else {
						ranker.setCover(defaultAvatar);// 设置默认头像
					}

					rankItems.add(ranker);
					// The adapter is rebuilt over rankItems after each row, so the list shows
					// every row parsed before any exception.
					adapter = new RankListAdapter(context, rankItems);
					rankList.setAdapter(adapter);
				}
			} else {
				// An empty array builds no adapter; an existing adapter is only told to refresh.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Resetting firstLoad means a recreated view loads again on its next resume.
		firstLoad = true;
		context = getActivity();
		activity = getActivity();
		return inflater.inflate(R.layout.ishow_ranklist_view, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		rankList = (ListView) view.findViewById(R.id.lv_rank);
		totalText = (TextView) view.findViewById(R.id.tv_rank_total);
		// The click listener is attached before any load fills rankItems; it reads the list only
		// when a row is tapped.
		setItemClickListener();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onPageStart("main_activity+WeekClassFragmemt");
		// Starts analytics page tracking, then calls loadRankData, which does nothing unless
		// firstLoad is set.
		loadRankData();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPageEnd("main_activity+WeekClassFragmemt");
	}

}
