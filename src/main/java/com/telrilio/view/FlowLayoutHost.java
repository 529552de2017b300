package com.telrilio.view;

/**
 * Extends ViewFlowListener, so the host also receives onItemSelected.
 */
public interface FlowLayoutHost extends ViewFlowListener{
	
	public void layoutChildren(int widthMeasureSpec, int heightMeasureSpec,
			int left, int right);

	/** Set the view flow instance into the host. */
	public void setViewFlow(ViewFlow ivFlow);

}
