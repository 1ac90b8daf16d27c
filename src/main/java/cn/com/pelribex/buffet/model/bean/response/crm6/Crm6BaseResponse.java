package cn.com.pelribex.buffet.model.bean.response.crm6;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the crm6 answers: errorCode "200" is success, otherwise errorText tells why.
 */
public class Crm6BaseResponse {
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("errorText")
    private String errorText;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }
}
