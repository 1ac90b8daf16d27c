/*
 * Handles log push packets: the data string inside the packet's JSON body becomes a LogPushBean,
 * which goes to the OnLogListener if one is set, and the packet is then acknowledged.
 */
package cn.com.pelribex.buffet.model.socket.handler;

import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.socket.bean.LogPushBean;
import cn.com.pelribex.buffet.model.socket.listener.OnLogListener;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.netcomm.ws.framework.AbstractWSClientListener;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import cn.com.pelribex.spush.terminalclient.SPushWSClient;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class LogHandler extends AbstractWSClientListener
{
	private OnLogListener onLogListener;

	public void setOnLogListener(OnLogListener onLogListener)
	{
		this.onLogListener = onLogListener;
	}

	@Override
	public void handler(WSPacket wsPacket)
	{
		AppLog.logPush("handler " + wsPacket.getData());
		try
		{
			// The body must be a JSON object with a string field named data; a missing field or
			// bad JSON throws JSONException, which skips the listener but still reaches the ack.
			String data = new JSONObject(wsPacket.getData().toString()).getString("data");
			LogUtil.logError("data=" + data);
			Gson gson = new Gson();
			LogPushBean logPushBean = gson.fromJson(data, LogPushBean.class);
			if (onLogListener != null)
			{
				onLogListener.onReceiveLog(logPushBean);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		LogUtil.logError("处理派发的test业务" + Thread.currentThread().getName());
		// The cast assumes this listener is registered on an SPushWSClient.
		SPushWSClient client = (SPushWSClient) this.getCommonWSClient();

		client.ack(true);
	}
}
