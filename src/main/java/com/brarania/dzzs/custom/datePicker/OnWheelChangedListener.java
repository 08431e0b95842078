package com.brarania.dzzs.custom.datePicker;

/**
 * 监听WheelView的改变
 */
public interface OnWheelChangedListener {
	
	
	/**
	 * 回调newValue wheel view的新值
	 * @param wheel wheel view
	 * @param oldValue  旧值
	 * @param newValue  新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
