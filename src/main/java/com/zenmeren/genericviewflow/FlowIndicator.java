package com.zenmeren.genericviewflow;

/**
 * Interface for visual indicator displayed below the ViewFlow.<br>
 * A FlowIndicator needs to be informed about the current scrolling position by
 * calling onScrolled(int, int, int, int)<br>
 * <br>
 * <br>
 * See {@link CircleFlowIndicator}<br>
 * 
 * 
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

	/**
	 * Set the current ViewFlow.
	 * 
	 * @param view
	 */
	public void setViewFlow(ViewFlow view);

	/**
	 * This method is called by the ViewFlow to inform the FlowIndicator for
	 * scrolling changes.
	 * 
	 * @param h
	 *            Current horizontal scroll origin.
	 * @param v
	 *            Current vertical scroll origin.
	 * @param oldh
	 *            Previous horizontal scroll origin.
	 * @param oldv
	 *            Previous vertical scroll origin.
	 */
	public void onScrolled(int h, int v, int oldh, int oldv);
}
