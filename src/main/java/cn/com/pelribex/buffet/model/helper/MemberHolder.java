/*
 * Keeps the CRM data of the current member in a lazily created singleton. Member prices count as
 * active only while such data is held and BuffetPrefs enables member pricing. reset drops the
 * instance, so the next getInstance starts without member data.
 */
package cn.com.pelribex.buffet.model.helper;

import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.socket.bean.MemberData;

/**
 * 当前会员持有类
 */
public class MemberHolder {

    private static MemberHolder instance;

    private MemberData.CrmDataBean crmData;

    private MemberHolder() {

    }

    public static MemberHolder getInstance() {
        synchronized (MemberHolder.class) {
            if (instance == null) {
                instance = new MemberHolder();
            }
        }
        return instance;
    }

    public void setCrmData(MemberData.CrmDataBean crmData) {
        this.crmData = crmData;
    }


    public MemberData.CrmDataBean getCrmData() {
        return crmData;
    }

    /**
     * 重置
     */
    public static void reset() {
        instance = null;
    }

    /**
     * 是否有会员数据
     */
    public boolean hasCrmData() {
        return crmData != null;
    }


    public boolean isVipActive() {
        return hasCrmData() && BuffetPrefs.isMemberPriceEnabled();
    }
}
