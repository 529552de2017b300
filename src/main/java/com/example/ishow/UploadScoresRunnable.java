/*
 * Uploads locally stored score records one at a time, each as URL-encoded JSON in a GET request. A
 * record is deleted only when its request returns a non-null response, so failed uploads stay
 * stored for the next run.
 */
package com.example.ishow;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

import com.telrilio.db.ScoreDao;
import com.telrilio.model.ScoreRecord;
import com.telrilio.util.AppUtils;

class UploadScoresRunnable implements Runnable {
	final HomeFragment homeFragment;

	UploadScoresRunnable(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void run() {
		ArrayList<ScoreRecord> localscores = ScoreDao.getInstance(
				homeFragment.context).getAllScores();
		System.out.println("devDebug localScoreList.size "
				+ localscores.size());

		for (ScoreRecord score : localscores) {

			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("userid", score.getUserId());
				jsonObject.put("addtime", score.getDate());
				jsonObject.put("timelong", score.getTimeLong());
				System.out.println("devDebug timelong " + score.getTimeLong());
				String scoreResult = AppUtils
						.httpGet("http://api.learning.example/common/setTraining?code=YOUR_TRAINING_CODE&data="
								+ URLEncoder.encode(
										jsonObject.toString(), "UTF-8"));
				if (scoreResult != null) {
					ScoreDao.getInstance(homeFragment.context)
							.deleteScore(score);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
