package com.telrilio.view;

/**
 * Extends ViewFlowListener, so the host also receives onItemSelected.
 */
public interface FlowLayoutHost extends ViewFlowListener{
	
	public void onScrolled(int h, int v,
			int oldh, int oldv);

	/** Set the view flow instance into the host. */
	public void setViewFlow(ViewFlow viewFlow);

}
