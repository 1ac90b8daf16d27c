package cn.com.pelribex.buffet.model.readcard;

/**
 * One result of the card reader. code 0 carries the card number; -2 means the reader is missing
 * or failed (the page drops it and builds a new one next time); -3 the card could not be read;
 * -5 no card lies on the reader.
 */
public class CardReadResult {
    public int code;
    public String msg;
    public String cardNo;

    public CardReadResult(int code, String msg, String cardNo) {
        this.code = code;
        this.msg = msg;
        this.cardNo = cardNo;
    }

    public static CardReadResult success(String cardNo) {
        return new CardReadResult(0, "ok", cardNo);
    }

    public static CardReadResult error(int code) {
        return error(code, code == -5 ? "no card" : "read card failed");
    }

    public static CardReadResult error(int code, String msg) {
        return new CardReadResult(code, msg, null);
    }

    @Override
    public String toString() {
        return "CardReadResult{code=" + code + ", msg=" + msg + ", cardNo=" + cardNo + "}";
    }
}
