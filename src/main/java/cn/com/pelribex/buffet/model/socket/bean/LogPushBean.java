/*
 * Carries one log push: Gson fills its four fields from the JSON keys of the same names in the
 * packet's data string, and LogHandler passes the filled bean to its listener.
 */
package cn.com.pelribex.buffet.model.socket.bean;

public class LogPushBean
{
	private long shopId;
	private String devId;
	private int actionType;
	private long modifyTime;

	public long getShopId()
	{
		return shopId;
	}

	public void setShopId(long shopId)
	{
		this.shopId = shopId;
	}

	public String getDevId()
	{
		return devId;
	}

	public void setDevId(String devId)
	{
		this.devId = devId;
	}

	public int getActionType()
	{
		return actionType;
	}

	public void setActionType(int actionType)
	{
		this.actionType = actionType;
	}

	public long getModifyTime()
	{
		return modifyTime;
	}

	public void setModifyTime(long modifyTime)
	{
		this.modifyTime = modifyTime;
	}
}
