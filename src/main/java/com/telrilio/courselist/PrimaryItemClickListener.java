/*
 * Sends a row's download tap to PrimaryCourseListAdapter.startDownload with the position fixed
 * when getView last bound that row.
 */
package com.telrilio.courselist;

import android.view.View;

class PrimaryItemClickListener implements View.OnClickListener {

    private final int position;
    
    final PrimaryCourseListAdapter adapter;
    
    PrimaryItemClickListener(PrimaryCourseListAdapter adapter, int position) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.startDownload(position);
    }
}
