/*
 * Shows a downloaded text file as pages. onCreate takes the file name from the pdf_path extra and
 * resolves it in the app's storage directory. loadPages reads the file line by line into 15-line
 * strings and gives them to a PageAdapter on a PageView, which becomes the content view. If the
 * file is missing, only a toast is shown and no content view is set.
 */
package com.example.ishow;

import android.os.Bundle;
import android.widget.Toast;

import com.telrilio.util.AppLogger;
import com.telrilio.util.AppUtils;
import com.telrilio.widget.page.PageAdapter;
import com.telrilio.widget.page.PageView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class IshowTextActivity extends BaseActivity{
	private String fileName;
	/**
	 * Untyped list of page strings, filled once by loadPages and handed to the adapter.
	 */
	private ArrayList pages = new ArrayList();
	private String filePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String extra = getIntent().getStringExtra("pdf_path");
		// Only the part after the last slash is kept; a value with no slash gives lastIndexOf -1,
		// so the whole string is used.
		fileName = extra.substring(extra.lastIndexOf("/") + 1);
		filePath = AppUtils.getStorageDir(this)+"/"+fileName;
		AppLogger.log(filePath+"filePath", null);
		loadPages();
	}
	
	// Splits the text file into pages of 15 lines each.
	private void loadPages() {
		File file = new File(filePath);
		if (!file.exists()) {
			Toast.makeText(this, fileName+"文件不存在或已损坏，请重新下载后重试", 2*1000).show();
		} else {
			InputStream inputStream = null;
			StringBuilder stringBuilder = new StringBuilder();
			PageView pageView = new PageView(this);
			BufferedReader reader = null;
			try {
				inputStream = new BufferedInputStream(new FileInputStream(file));
				reader = new BufferedReader(new InputStreamReader(inputStream));
				String line = "";
				int index = 0;
				AppLogger.log(inputStream.available()+"psf最大字节数", null);
				while ((line = reader.readLine()) != null) {
					// readLine strips the line ending, so each line gets a newline added back;
					// index restarts at 0 after every full page.
					stringBuilder.append(line+"\n");
					index++;
					if (index%15 == 0) {
						pages.add(stringBuilder.toString());
						stringBuilder = new StringBuilder();
						index = 0;
					}
				}
				// The remainder always becomes a last page: 32 lines give pages of 15, 15 and 2
				// lines, while exactly 30 lines give a third page holding only a newline.
				pages.add(stringBuilder.toString()+"\n");
				AppLogger.log(pages.toString(), null);
				if (inputStream != null) {
					inputStream.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Runs even after an IOException, so any pages read before the error are still shown.
			PageAdapter adapter = new PageAdapter(this);
			adapter.setPages(pages);
			pageView.setPageAdapter(adapter);
			// Both branches set the same PageView; the padding only moves its content below the
			// status bar.
			if(AppUtils.needsStatusBarPadding()){
				pageView.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
				setContentView(pageView);
				}else{
					setContentView(pageView);
						
				}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
