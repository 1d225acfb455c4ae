package com.velmefen.mhmoney.ui;

/**
 * 刷新响应接口.
 * 
 */
public interface RefreshListener {

	/**
	 * 刷新过程.
	 */
	public void onRefresh();
}
