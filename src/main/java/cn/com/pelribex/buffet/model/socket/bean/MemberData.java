package cn.com.pelribex.buffet.model.socket.bean;

/**
 * Member-login push: the QR code it answers and the login state, with the member's card once
 * logged in (status 0 and msgType 0).
 */
public class MemberData {
    private String qrCodeId;
    private DataBean data;

    public String getQrCodeId() {
        return qrCodeId;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        private int msgType;
        private String msg;
        private CrmDataBean crmData;

        public int getStatus() {
            return status;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getMsg() {
            return msg;
        }

        public CrmDataBean getCrmData() {
            return crmData;
        }
    }

    public static class CrmDataBean {
        private String cardNo;

        public String getCardNo() {
            return cardNo;
        }
    }
}
