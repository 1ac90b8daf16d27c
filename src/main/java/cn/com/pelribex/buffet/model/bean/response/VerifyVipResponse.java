/*
 * Reports whether member pricing applies after a member check, as one boolean read through
 * isExecMemberPrice().
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

/*
 * 会员验证返回实体
 * */
public class VerifyVipResponse extends BaseHttpData {

    /*
   * 是否执行会员价
   * */
    private boolean isExecMemberPrice;
    public boolean isExecMemberPrice() {
        return isExecMemberPrice;
    }

    public void setExecMemberPrice(boolean execMemberPrice) {
        isExecMemberPrice = execMemberPrice;
    }
}
