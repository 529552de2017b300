/*
 * Lets the user review and edit a profile. Fields are filled either from the launching intent
 * (after registration) or from the user_userinfo JSON in default preferences. The open*Editor
 * methods start separate editor activities, and onResume copies back whatever those editors left
 * in their static fields. A head icon picked from the gallery (request 1) or taken with the camera
 * (request 2) goes through a crop intent (request 3), and the returned bitmap is written to
 * external storage. startSubmit runs uploadTask on a thread. submitUserInfo builds URL-encoded
 * JSON from the visible text and runs submitInfoTask, and handleModifyResult stores the returned
 * data and closes the screen.
 */
package com.example.ishow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrilio.config.AppConfig;
import com.telrilio.fragment.MainActivity;
import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;
import com.telrilio.view.ReboundScrollView;
import com.telrilio.view.RoundedCornerImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTouchListener so that a horizontal drag on the scroll view, starting near the left
 * edge, closes the screen.
 */
public class IshowModifyUserActivity extends BaseActivity implements View.OnTouchListener {

    private TextView titleText;
    private RoundedCornerImageView headIconView;
    private TextView usernameView, sexView, phoneView, emailView, campusView, classView, schoolView, signView;
    private ProgressDialog progressDialog;
    private Button backButton;
    private Button submitButton;
    private LinearLayout changeHeadIconLayout, changeUsernameLayout, changeSexLayout, changeEmailLayout,
            changeClassLayout, changeSchoolLayout, changeSignLayout;

    /**
     * Display size in pixels, read in onCreate before initData runs; the popup size and every icon
     * scale (1/8, 1/3 and 1/5 of the width) come from screenWidth.
     */
    private int screenWidth, screenHeight;
    /**
     * headIconBitmap is the 150x150 cropped photo and stays null until a crop returns;
     * defaultHeadIcon is the scaled drawable, recycled in onDestroy.
     */
    private Bitmap headIconBitmap, defaultHeadIcon;
    private PopupWindow photoPopup;
    private Button cameraButton, localPhotoButton, cancelButton;
    private LinearLayout downLayout;

    /**
     * False only when the stored tch_id is "0", and also after registration, where it is never
     * set; only when true are class_id and tch_id sent with the profile.
     */
    private boolean hasTeacher;
    private String classId, teacherId;
    /**
     * headIconPath is set once the cropped file is written, encodedUserInfo is filled by
     * submitUserInfo, and headIconUrl is the stored img URL, reused when the upload reply is
     * empty.
     */
    String headIconPath, encodedUserInfo, headIconUrl;

    /**
     * Created in initData and committed only in handleModifyResult after a successful submit.
     */
    private SharedPreferences.Editor prefsEditor;
    private ReboundScrollView scrollView;

    // 异步处理
    Handler uiHandler = new ModifyUserHandler(this);
    /**
     * Each task gets this activity and is started on a new Thread: loadHeadIconTask from initData,
     * submitInfoTask from submitUserInfo, and uploadTask from startSubmit.
     */
    private Runnable loadHeadIconTask = new HeadIconLoader(this);
    private Runnable submitInfoTask = new ModifyUserEditTask(this);
    private Runnable uploadTask = new ModifyUserUploadTask(this);

    /**
     * The popup is sized to the whole screen in initPopupWindow, so anchoring it at the bottom of
     * downLayout covers the page.
     */
    final void showHeadIconPopup() {

        photoPopup.showAtLocation(downLayout, Gravity.BOTTOM, 0, 0);
        photoPopup.setOutsideTouchable(false);
    }

    /**
     * Request code 1 is handled in onActivityResult, which sends the picked URI on to cropping.
     */
    final void pickLocalImage() {

        photoPopup.dismiss();
        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 1);
    }

    /**
     * The camera writes its full image to a fixed file on external storage; request code 2 reads
     * that same path back for cropping instead of using the returned intent.
     */
    final void captureCameraImage() {

        photoPopup.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), "xiaoma.jpg")));
        startActivityForResult(intent, 2);
    }

    final void dismissPopup() {
        photoPopup.dismiss();
    }

    /**
     * Each editor gets the current text as an extra; its result comes back through a static field
     * read in onResume, not through an activity result.
     */
    final void openUsernameEditor() {
        startActivity(new Intent(this, IshowModifyUser_UsernameActivity.class).putExtra("username", usernameView.getText().toString()));
    }

    final void openSexEditor() {
        startActivity(new Intent(this, IshowModifyUser_SexActivity.class).putExtra("sex", sexView.getText().toString()));
    }

    final void openEmailEditor() {
        startActivity(new Intent(this, IshowModifyUser_EmailActivity.class).putExtra("email", emailView.getText().toString()));
    }

    /**
     * The class editor needs the teacher id and the current class name so it can mark the current
     * class in its list.
     */
    final void openClassEditor() {
        Bundle bundle = new Bundle();
        bundle.putString("teacher_id", teacherId);
        bundle.putString("class_name", classView.getText().toString());
        startActivity(new Intent(this, IshowModifyUser_ClassActivity.class).putExtras(bundle));
    }

    final void openSchoolEditor() {
        startActivity(new Intent(this, IshowModifyUser_SchoolNewActivity.class).putExtra("school", schoolView.getText().toString()));
    }

    final void openSignEditor() {
        startActivity(new Intent(this, IshowModifyUser_SignActivity.class).putExtra("sign", signView.getText().toString()));
    }

    /**
     * Besides the popup, this attaches the touch listener to the scroll view, so it must run after
     * setContentView; one listener instance serves all three popup buttons.
     */
    private void initPopupWindow() {

        View view = LayoutInflater.from(this).inflate(R.layout.ishow_modifyuser_headicon, null);
        photoPopup = new PopupWindow(view);
        photoPopup.setWidth(screenWidth);
        photoPopup.setHeight(screenHeight);
        cameraButton = (Button) view.findViewById(R.id.btn_modifyuser_imgcamera);
        localPhotoButton = (Button) view.findViewById(R.id.btn_modifyuser_imglocal);
        cancelButton = (Button) view.findViewById(R.id.btn_modifyuser_imgcancel);

        scrollView = (ReboundScrollView) findViewById(R.id.scrollview);

        ModifyUserClickListener listener = new ModifyUserClickListener(this);
        cameraButton.setOnClickListener(listener);
        localPhotoButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
        scrollView.setOnTouchListener(this);
    }

    /**
     * Scales the crop result to 150x150, writes it as a JPEG to dubing_temp.jpg and records the
     * path. The preview is drawn at screenWidth/8 (1080 px wide gives 135 px), even if the write
     * failed.
     */
    private void saveCroppedHeadIcon(Intent data) {

        Bundle extras = data.getExtras();

        // A crop that returns no extras changes nothing, so the previous icon and path stay.
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            headIconBitmap = Bitmap.createScaledBitmap(photo, 150, 150, false);

            File croppedFile = new File(Environment
                    .getExternalStorageDirectory(), "dubing_temp.jpg");
            try {
                croppedFile.createNewFile();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                headIconBitmap.compress(Bitmap.CompressFormat.JPEG, 0, out);
                byte[] bytes = out.toByteArray();
                FileOutputStream fos = new FileOutputStream(croppedFile);
                fos.write(bytes);

                headIconPath = croppedFile.getAbsolutePath();

            } catch (IOException e) {

                e.printStackTrace();
            }
            Bitmap newheadicon = Bitmap.createScaledBitmap(headIconBitmap, screenWidth / 8, screenWidth / 8, false);
            headIconView.setVisibility(View.VISIBLE);
            headIconView.setImageBitmap(newheadicon);

        }
    }

    /**
     * Dismisses the dialog that initData showed and falls back to the scaled default icon.
     */
    final void showHeadIcon() {
        progressDialog.dismiss();
        headIconView.setImageBitmap(defaultHeadIcon);
    }

    /**
     * msg.obj must be a Bitmap; it is rescaled to screenWidth/8 square, the same size as the
     * default icon.
     */
    final void showLoadedHeadIcon(Message msg) {
        progressDialog.dismiss();
        Bitmap icon = (Bitmap) msg.obj;
        Bitmap newheadicon = Bitmap.createScaledBitmap(icon, screenWidth / 8, screenWidth / 8, false);
        headIconView.setImageBitmap(newheadicon);
    }

    /**
     * Asks for a square crop of screenWidth/3 pixels (1080 gives 360), with return-data set so the
     * bitmap comes back in the "data" extra that saveCroppedHeadIcon reads under request code 3.
     */
    private void startPhotoCrop(Uri uri) {

        AppLogger.log("startPhotoZoom", null);
        int wh = screenWidth / 3;

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 0.5);
        intent.putExtra("aspectY", 0.5);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", wh);
        intent.putExtra("outputY", wh);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * The dialog stays up until showModifyFailed or handleModifyResult dismisses it.
     */
    final void startSubmit() {
        progressDialog.setMessage("正在提交...");
        progressDialog.show();
        new Thread(uploadTask).start();

    }

    /**
     * Writes the current headIconBitmap under the last path segment of the URL (".../img/123.jpg"
     * gives "123.jpg") into two cache folders: full size in headicon/ and screenWidth/5 square in
     * rank_headicon/. Any exception is only printed.
     */
    private void cacheHeadIcon(String url) {
        try {
            // 缓存头像图片
            String tempPath = this.getCacheDir().getAbsolutePath() + "/"
                    + "headicon/";

            File tempFile = new File(tempPath);
            if (!tempFile.exists()) {
                // mkdir creates only this last folder; it relies on getCacheDir already existing.
                tempFile.mkdir();
            }
            tempFile = new File(tempFile, url.substring(url.lastIndexOf("/") + 1));
            FileOutputStream fos = new FileOutputStream(tempFile);

            // With no new bitmap the file is still created but left empty.
            if (headIconBitmap != null) {
                headIconBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }

            // 缓存排行榜头像图片
            tempPath = this.getCacheDir().getAbsolutePath() + "/"
                    + "rank_headicon/";

            tempFile = new File(tempPath);
            if (!tempFile.exists()) {
                tempFile.mkdir();
            }
            tempFile = new File(tempFile, url.substring(url.lastIndexOf("/") + 1));
            fos = new FileOutputStream(tempFile);

            if (headIconBitmap != null) {
                Bitmap rankIcon = Bitmap.createScaledBitmap(headIconBitmap, screenWidth / 5, screenWidth / 5, false);
                rankIcon.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * msg.obj is the upload reply. An empty reply keeps the stored headIconUrl; otherwise its
     * "url" key becomes the new image and is cached locally. If parsing fails, url stays null and
     * JSONObject.put drops the img key.
     */
    final void submitUserInfo(Message msg) {

        String reply = msg.obj.toString();
        String url = null;
        if ("".equals(reply)) {
            url = headIconUrl;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                url = jsonObject.getString("url");
                cacheHeadIcon(url);
            } catch (Exception e) {

            }
        }

        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("username", usernameView.getText().toString());
            userInfo.put("sex", sexView.getText().toString());
            userInfo.put("campus", campusView.getText().toString());
            userInfo.put("school", schoolView.getText().toString());
            userInfo.put("phone", phoneView.getText().toString());
            userInfo.put("mail", emailView.getText().toString());
            userInfo.put("img", url);
            userInfo.put("grade", classView.getText().toString());
            userInfo.put("sign", signView.getText().toString());

            // A class chosen in the class editor overrides the class_id read from preferences;
            // without a choice, the stored id is sent again.
            if (hasTeacher) {
                HashMap map = IshowModifyUser_ClassActivity.selectedClass;

                if (map != null) {
                    classId = (String) map.get("id");
                }

                userInfo.put("class_id", classId);
                userInfo.put("tch_id", teacherId);
            }

            // The whole JSON text is URL-encoded as UTF-8 so submitInfoTask can send it as one
            // value.
            encodedUserInfo = URLEncoder.encode(userInfo.toString(), "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        new Thread(submitInfoTask).start();

    }

    final void showModifyFailed() {

        progressDialog.dismiss();
        AppUtils.showToast(this, "修改信息失败！");
    }

    /**
     * Expects JSON with an int "code" and a string "data" holding the user JSON; only code 1
     * counts as success. On success the data goes to AppConfig and preferences and the screen
     * closes; any other code only shows a toast and leaves the screen open.
     */
    void handleModifyResult(Message msg) {

        progressDialog.dismiss();

        try {
            JSONObject obj = new JSONObject(msg.obj.toString());
            int code = obj.getInt("code");
            if (code == 1) {
                AppUtils.showToast(getApplicationContext(), "修改信息成功");
                AppConfig.userInfo = obj.getString("data");
                AppConfig.loggedIn = true;

                // The nickname is taken from the "name" key of the returned data, and both values
                // are committed together.
                prefsEditor.putString("user_userinfo", obj.getString("data"));
                JSONObject userInfoObj = new JSONObject(AppConfig.userInfo);

                prefsEditor.putString("user_usernickname", userInfoObj.getString("name"));
                prefsEditor.commit();

                SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(this);
                String username = preferences.getString("user_usernickname", "11");
                // After registration this screen opens the main screen before closing; otherwise it
                // just closes.
                if (AppConfig.fromRegister) {
                    AppConfig.fromRegister = false;
                    Intent intent = new Intent();
                    intent.setClass(IshowModifyUserActivity.this,
                            MainActivity.class);
                    intent.putExtra("user_name", userInfoObj.getString("name"));
                    intent.putExtra("mobile", userInfoObj.getString("mobile"));
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }

            } else {
                AppUtils.showToast(this, "信息提交失败");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 供 Handler 转交提交结果
    static void onModifyResult(IshowModifyUserActivity activity, Message message) {
        activity.handleModifyResult(message);
    }

    /**
     * Shared by the head-icon load in initData and, with its message changed, by startSubmit.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载...");
    }

    /**
     * One listener instance handles all seven rows plus the back and submit buttons.
     */
    private void bindClickListeners() {

        ModifyUserClickListener listener = new ModifyUserClickListener(this);
        changeHeadIconLayout.setOnClickListener(listener);
        changeUsernameLayout.setOnClickListener(listener);
        changeSexLayout.setOnClickListener(listener);
        changeEmailLayout.setOnClickListener(listener);
        changeClassLayout.setOnClickListener(listener);
        changeSchoolLayout.setOnClickListener(listener);
        changeSignLayout.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btn_modifyuser_title_back);
        submitButton = (Button) findViewById(R.id.btn_modifyuser_title_submit);
        titleText = (TextView) findViewById(R.id.tv_modifyuser_title_content);
        headIconView = (RoundedCornerImageView) findViewById(R.id.iv_modifyuser_headicon);
        usernameView = (TextView) findViewById(R.id.tv_modifyuser_username);
        sexView = (TextView) findViewById(R.id.tv_modifyuser_sex);
        phoneView = (TextView) findViewById(R.id.tv_modifyuser_phone);
        emailView = (TextView) findViewById(R.id.tv_modifyuser_email);
        campusView = (TextView) findViewById(R.id.tv_modifyuser_campus);
        classView = (TextView) findViewById(R.id.tv_modifyuser_class);
        schoolView = (TextView) findViewById(R.id.tv_modifyuser_school);
        signView = (TextView) findViewById(R.id.tv_modifyuser_sign);

        changeHeadIconLayout = (LinearLayout) findViewById(R.id.btn_modifyuser_changeheadicon);
        changeUsernameLayout = (LinearLayout) findViewById(R.id.btn_modifyuser_changeusername);
        changeSexLayout = (LinearLayout) findViewById(R.id.btn_modifyuser_changesex);
        changeEmailLayout = (LinearLayout) findViewById(R.id.btn_modifyuser_changeemail);
        changeClassLayout = (LinearLayout) findViewById(R.id.btn_modifyuser_changeclass);
        changeSchoolLayout = (LinearLayout) findViewById(R.id.btn_modifyuser_changeschool);
        changeSignLayout = (LinearLayout) findViewById(R.id.btn_modifyuser_changesign);
        downLayout = (LinearLayout) findViewById(R.id.layout_modifyuser_down);

    }

    /**
     * Must run after screenWidth is set; scaled to screenWidth/8 so it matches the size of loaded
     * icons.
     */
    private void loadDefaultHeadIcon() {
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.headicon_default);
        defaultHeadIcon = Bitmap.createScaledBitmap(icon, screenWidth / 8, screenWidth / 8, false);
    }

    /**
     * Order matters: views are found before the popup (which needs the scroll view) and before the
     * listeners, and the default icon exists before the else branch may show it.
     */
    private void initData() {

        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);

        findViews();

        initProgressDialog();

        initPopupWindow();

        bindClickListeners();

        loadDefaultHeadIcon();

        titleText.setText("资料完善");

        prefsEditor = preferences.edit();

        // 如果是新用户，那么就有手机号和用户名信息；反之，就从本地保存的用户信息读取
        if (AppConfig.fromRegister) {

            usernameView.setText(getIntent().getStringExtra("username"));

            phoneView.setText(getIntent().getStringExtra("phone"));
        } else {
            // A missing key throws JSONException, so later fields stay blank and no icon is
            // loaded.
            String userInfo = preferences.getString("user_userinfo", "");
            try {

                JSONObject userInfoObj = new JSONObject(userInfo);
                usernameView.setText(userInfoObj.getString("name"));
                sexView.setText(userInfoObj.getString("sex"));
                phoneView.setText(userInfoObj.getString("mobile"));
                emailView.setText(userInfoObj.getString("mail"));
                campusView.setText(userInfoObj.getString("campus"));
                classView.setText(userInfoObj.getString("grade"));
                schoolView.setText(userInfoObj.getString("school"));
                signView.setText(userInfoObj.getString("sign"));
                headIconUrl = userInfoObj.getString("img");
                teacherId = userInfoObj.getString("tch_id");
                classId = userInfoObj.getString("class_id");
                // Stored tch_id "0" marks a user without a teacher.
                if ("0".equals(teacherId)) {
                    hasTeacher = false;
                } else {
                    hasTeacher = true;
                }

                // 如果用户设置过头像，那么取出头像进行显示
                if (headIconUrl != null && !"".equals(headIconUrl)) {
                    progressDialog.show();
                    // 加载头像图片
                    new Thread(loadHeadIconTask).start();
                } else {
                    // 显示默认头像
                    headIconView.setImageBitmap(defaultHeadIcon);
                }

            } catch (JSONException e) {

                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Uri uri;
        // Gallery results (1) need only a data URI, camera results (2) need RESULT_OK, and crop
        // results (3) need a non-null intent.
        switch (requestCode) {
            case 1:

                if (data != null && data.getData() != null) {
                    uri = data.getData();
                    startPhotoCrop(uri);
                }
                break;
            /**
             * 拍照获取相片
             */
            case 2:
                if (resultCode == RESULT_OK) {
                    startPhotoCrop(Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory() + "/" + "xiaoma.jpg")));
                }
                break;

            case 3:
                AppLogger.log("onActivityResult", null);
                if (data != null) {
                    saveCroppedHeadIcon(data);
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Metrics are read before initData because the popup and icon sizes depend on them.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // When status-bar padding is needed, the layout is inflated by hand so its top padding can
        // be set to the status bar height.
        if (AppUtils.needsStatusBarPadding()) {
            View rootView = View.inflate(this, R.layout.ishow_modifyuser, null);
            rootView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
            setContentView(rootView);
        } else {
            setContentView(R.layout.ishow_modifyuser);
        }

        initData();

    }

    /**
     * Clears the editors' statics so a later opening of this screen does not show stale edits.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        IshowModifyUser_UsernameActivity.savedUsername = null;
        IshowModifyUser_EmailActivity.savedEmail = null;
        IshowModifyUser_SignActivity.savedSign = null;
        IshowModifyUser_SchoolNewActivity.savedSchool = null;
        IshowModifyUser_SexActivity.savedSex = null;
        IshowModifyUser_ClassActivity.selectedClass = null;
        if (defaultHeadIcon != null) {
            defaultHeadIcon.recycle();
            defaultHeadIcon = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    /**
     * Runs after initData on every start and on return from an editor; only non-empty values
     * replace the shown text, and the class row shows the selection's "content".
     */
    @Override
    protected void onResume() {
        com.umeng.analytics.MobclickAgent.onResume(this);

        super.onResume();

        String modifyUsername = IshowModifyUser_UsernameActivity.savedUsername;
        String modifyEmail = IshowModifyUser_EmailActivity.savedEmail;
        String modifySign = IshowModifyUser_SignActivity.savedSign;
        String modifySex = IshowModifyUser_SexActivity.savedSex;
        String modifySchool = IshowModifyUser_SchoolNewActivity.savedSchool;
        HashMap map = IshowModifyUser_ClassActivity.selectedClass;

        if (modifyUsername != null && !"".equals(modifyUsername)) {
            usernameView.setText(modifyUsername);
        }

        if (modifyEmail != null && !"".equals(modifyEmail)) {
            emailView.setText(modifyEmail);
        }

        if (modifySign != null && !"".equals(modifySign)) {
            signView.setText(modifySign);
        }

        if (modifySex != null && !"".equals(modifySex)) {
            sexView.setText(modifySex);
        }
        if (modifySchool != null && !"".equals(modifySchool)) {
            schoolView.setText(modifySchool);
        }
        if (map != null) {
            classView.setText((String) map.get("content"));
        }

    }

    /**
     * X of the last ACTION_DOWN on the scroll view, used by onTouch.
     */
    float touchDownX = 0;

    /**
     * Any horizontal move that started less than 150 px from the left edge closes the screen: down
     * at x=100 then move to 101 finishes, down at 200 never does. It returns false so the scroll
     * view still scrolls.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dis = event.getX() - touchDownX;
                if (Math.abs(dis) > 0 && touchDownX < 150) {
                    finish();
                }
                break;
        }
        return false;
    }
}
