package com.brarania.dzzs.custom.datePicker;

/**
 * 监听WheelView的滚动
 *
 */
public interface OnWheelScrollListener {
	
	/**
	 * 滚动开始回调
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动结束回调
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
