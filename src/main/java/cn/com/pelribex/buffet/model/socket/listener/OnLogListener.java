/*
 * Callback that LogHandler invokes with each parsed log push.
 */
package cn.com.pelribex.buffet.model.socket.listener;

import cn.com.pelribex.buffet.model.socket.bean.LogPushBean;

public interface OnLogListener
{
	public void onReceiveLog(LogPushBean logPushBean);
}
