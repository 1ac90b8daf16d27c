/*
 * Response whose only field of its own is tokenId, read from the JSON key tokenId.
 */
package cn.com.pelribex.buffet.model.bean.response;

import cn.com.pelribex.buffet.model.bean.data.BaseHttpData;

import com.google.gson.annotations.SerializedName;

public class GetTokenResponse  extends BaseHttpData {
    @SerializedName("tokenId")
    String tokenId;


    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
