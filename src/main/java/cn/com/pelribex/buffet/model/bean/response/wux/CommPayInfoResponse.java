/*
 * Wraps the WeChat payment settings under the key wechat. getWechat is null until set.
 */
package cn.com.pelribex.buffet.model.bean.response.wux;

public class CommPayInfoResponse {
    private CommWechatInfo wechat;

    public CommWechatInfo getWechat() {
        return wechat;
    }

    public void setWechat(CommWechatInfo wechat) {
        this.wechat = wechat;
    }
}
