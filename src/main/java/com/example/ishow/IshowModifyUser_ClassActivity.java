/*
 * Shows a list of classes to choose from. The list is fetched on a background thread the first
 * time and kept in the static classList. Later openings reuse it and only recompute each row's
 * "check" flag against the class name passed in. Each row is a map with "id", "content" and
 * "check". selectedClass is the static that IshowModifyUserActivity reads in onResume and
 * submitUserInfo and clears in onDestroy.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilio.courselist.ModifyUserAdapter;
import com.telrilio.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IshowModifyUser_ClassActivity extends BaseActivity {

    private ListView classListView;
    String teacherId;
    private String currentClassName;
    private TextView titleView;
    private Button backButton;
    public static HashMap selectedClass;
    static ArrayList<HashMap<String,String>> classList;
    ModifyUserAdapter classAdapter;
    private ProgressDialog loadingDialog;

    Handler uiHandler = new ModifyUserClassHandler(this);
    private Runnable loadClassTask = new ModifyUserClassLoadTask(this);

    /**
     * msg.obj must be a JSON array of objects with class_id and class_name. A new list replaces
     * the cache, and the row whose name equals the current class gets check "true". An empty array
     * shows a toast but still sets an empty adapter. A JSONException leaves the rows parsed so far
     * and no adapter.
     */
    void handleClassList(Message msg) {

        loadingDialog.dismiss();
        try {
            classList = new ArrayList();
            JSONArray jsonArray = new JSONArray(msg.obj.toString());
            int count = jsonArray.length();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    HashMap map = new HashMap();
                    JSONObject prop = jsonArray.getJSONObject(i);
                    map.put("id", prop.getString("class_id"));
                    String className = prop.getString("class_name");
                    map.put("content", className);
                    if (currentClassName.equals(className)) {
                        map.put("check", "true");
                    } else {
                        map.put("check", "false");
                    }

                    classList.add(map);
                }

            } else {
                AppUtils.showToast(this, "没有相关的班级");
            }

            classAdapter = new ModifyUserAdapter(this, classList);
            classListView.setAdapter(classAdapter);

        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    // 供 Handler 转交班级列表
    static void onClassListLoaded(IshowModifyUser_ClassActivity activity, Message message) {
        activity.handleClassList(message);
    }

    final void showLoadFailed() {

        loadingDialog.dismiss();
        AppUtils.showToast(this, "获取班级信息失败");
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在获取班级信息...");
        // Not cancelable, so the user waits until the list arrives or the load fails.
        loadingDialog.setCancelable(false);
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btn_modifyuser_basic2_back);
        classListView = (ListView) findViewById(R.id.lv_modifyuser_basic2);
        titleView = (TextView) findViewById(R.id.tv_modifyuser_basic2_title);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new ModifyUserClassCloseListener(this));
        classListView.setOnItemClickListener(new ModifyUserClassItemClickListener(this));
    }

    private void initData() {

        initLoadingDialog();

        findViews();

        titleView.setText("选择班级");

        bindListeners();

        Bundle bundle = getIntent().getExtras();
        // Both extras come from IshowModifyUserActivity.openClassEditor.
        teacherId = bundle.getString("teacher_id");
        currentClassName = bundle.getString("class_name");

        // The cache is reused only when it has rows; an empty cached list triggers a new fetch.
        if (classList == null || classList.isEmpty()) {
            loadingDialog.show();
            new Thread(loadClassTask).start();
        } else {
            for (HashMap<String,String> map : classList) {
                // Stores "true" or "false" as strings, the same form handleClassList uses.
                map.put("check", String.valueOf(currentClassName.equals(map.get("content"))));
            }
            classAdapter = new ModifyUserAdapter(this, classList);
            classListView.setAdapter(classAdapter);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        com.umeng.analytics.MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.needsStatusBarPadding()) {
            View rootView = View.inflate(this, R.layout.ishow_modifyuser_basic2, null);
            rootView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
            setContentView(rootView);
        } else {
            setContentView(R.layout.ishow_modifyuser_basic2);
        }
        initData();
    }

}
