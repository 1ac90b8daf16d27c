/*
 * Handles member push packets the same way LogHandler handles log pushes: the data string in the
 * packet's JSON body becomes a MemberData, goes to the OnMemberLoginListener if one is set, and
 * the packet is acknowledged afterwards.
 */
package cn.com.pelribex.buffet.model.socket.handler;

import cn.com.pelribex.buffet.model.log.AppLog;
import cn.com.pelribex.buffet.model.socket.bean.MemberData;
import cn.com.pelribex.buffet.model.socket.listener.OnMemberLoginListener;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.netcomm.ws.framework.AbstractWSClientListener;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;
import cn.com.pelribex.spush.terminalclient.SPushWSClient;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberHandler extends AbstractWSClientListener
{
	private OnMemberLoginListener onMemberLoginListener;

	public void setOnMemberLoginListener(OnMemberLoginListener onMemberLoginListener)
	{
		this.onMemberLoginListener = onMemberLoginListener;
	}

	@Override
	public void handler(WSPacket wsPacket)
	{
		AppLog.logPush("handler " + wsPacket.getData());
		try
		{
			// A JSONException from a missing data field or bad body skips the listener but not the
			// ack; other exceptions, such as Gson parse errors, are not caught and leave the
			// method before the ack.
			String data = new JSONObject(wsPacket.getData().toString()).getString("data");
			LogUtil.logError("data=" + data);
			Gson gson = new Gson();
			MemberData memberData = gson.fromJson(data, MemberData.class);
			if (onMemberLoginListener != null)
			{
				onMemberLoginListener.onMemberData(memberData);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		LogUtil.logError("处理派发的test业务" + Thread.currentThread().getName());
		// The cast assumes this listener is registered on an SPushWSClient.
		SPushWSClient client = (SPushWSClient) this.getCommonWSClient();

		// 处理完test业务，回复业务成功状态
		client.ack(true);
	}

}
