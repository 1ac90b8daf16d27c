/*
 * Callback MemberHandler invokes with member data parsed from each push.
 */
package cn.com.pelribex.buffet.model.socket.listener;

import cn.com.pelribex.buffet.model.socket.bean.MemberData;

public interface OnMemberLoginListener
{
	public void onMemberData(MemberData memberData);
}
