/*
 * Delays the fade-out of a CircleFlowIndicator. doInBackground sleeps about one millisecond per
 * step on a worker thread until the step count equals the indicator's fadeOutTime. Then
 * onPostExecute, on the UI thread, starts the platform fade_out animation on the indicator with
 * the indicator's own listener.
 */
package com.telrilio.view;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

class IndicatorFadeTask extends AsyncTask <Void, Void, Void> {
	
	 private int elapsedTime = 0;
	 boolean running = true;
	 final CircleFlowIndicator indicator;
	
	 IndicatorFadeTask(CircleFlowIndicator circle){
		 indicator = circle;
	 } 
	 
	protected Void countDelay(Void... params) {
		while(running){
			try{
				Thread.sleep(1L);
				elapsedTime++;
				if (elapsedTime == indicator.fadeOutTime){
					running = false;
				}
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}
		
		return null;
	} 
	
	/**
	 * Calling this while the task runs restarts the count, which postpones the fade.
	 */
	public void resetCounter(){
		elapsedTime = 0;
	}
	
	protected void fadeOutIndicator(Void result){
		indicator.fadeAnimation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
		indicator.fadeAnimation.setAnimationListener(indicator.animationListener);
		indicator.startAnimation(indicator.fadeAnimation);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return countDelay(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		fadeOutIndicator(result);
	}
}
