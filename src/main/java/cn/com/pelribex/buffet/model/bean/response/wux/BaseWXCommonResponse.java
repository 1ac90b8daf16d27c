package cn.com.pelribex.buffet.model.bean.response.wux;

/**
 * Base of the wx common answers: returnCode "1" is success, otherwise errorCode and errorText.
 */
public class BaseWXCommonResponse {
    private String returnCode;
    private String errorCode;
    private String errorText;

    public String getReturnCode() {
        return returnCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }
}
