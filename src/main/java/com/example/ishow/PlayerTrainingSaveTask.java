/*
 * Worker task that records one training session. It stamps the current local time, reads the
 * static PlayerFragment2.tickCount as the duration, and sends userid, addtime and timelong to the
 * server as URL-encoded JSON. When httpGet returns null, the same three values are stored locally
 * as a ScoreRecord through ScoreDao.
 */
package com.example.ishow;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.telrilio.db.ScoreDao;
import com.telrilio.fragment.PlayerFragment2;
import com.telrilio.model.ScoreRecord;
import com.telrilio.util.AppUtils;

class PlayerTrainingSaveTask implements Runnable {

	final IshowPlayerActivity activity;

	PlayerTrainingSaveTask(IshowPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			JSONObject jsonObject = new JSONObject();

			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// This one addTime string feeds both the request and the local record, so both copies
			// carry identical values.
			String addTime = dateFormat.format(new Date());
			// tickCount is read once here, so later changes to the static counter do not affect
			// this save.
			String tickCount = String.valueOf(PlayerFragment2.tickCount);

			jsonObject.put("userid", activity.userId);
			jsonObject.put("addtime", addTime);
			jsonObject.put("timelong", tickCount);

			String urlSaveScore = "http://api.server.example/common/setTraining?code=YOUR_API_CODE&data="
					+ URLEncoder.encode(jsonObject.toString(), "UTF-8");
			String result = AppUtils.httpGet(urlSaveScore);

			// save score to the local database if training http request failed
			if (result == null) {
				ScoreRecord scoreRecord = new ScoreRecord(activity.userId,
						addTime, tickCount);
				ScoreDao scoreDao = ScoreDao.getInstance(activity);
				scoreDao.insertScore(scoreRecord);
			}
		} catch (Exception e) {
			// Any exception, whether from encoding, the request or the database insert, is only
			// printed. Nothing reaches the UI and no retry happens.
			e.printStackTrace();
		}
	}

}
