/*
 * Turns text typed into the scan field into a card number and reports it through three LiveData
 * events. ScanCardFragment clears the input, plays a sound and passes the number on when these
 * events fire.
 */
package cn.com.pelribex.buffet.page.charge;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.model.log.AppLog;

public class ScanViewModel extends BaseViewModel {

    public MutableLiveData<Boolean> loadingEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> clearInputEvent = new MutableLiveData<>();
    public MutableLiveData<String> cardNoEvent = new MutableLiveData<>();

    public ScanViewModel(Application application) {
        super(application);
    }

    /**
     * 处理输入序列，从中截取卡号
     */
    public void handleSequence(CharSequence sequence) {
        // Empty text, such as the emission after the field is cleared, is ignored.
        if (sequence.length() == 0) {
            return;
        }
        String str = sequence.toString();
        String cardNo;
        // With a line break the card number is the text before the first one; for example,
        // "12345\nabc" gives "12345".
        if (str.contains("\n")) {
            cardNo = str.substring(0, sequence.toString().indexOf("\n"));
        } else {
            //没有换行时取前20位作为卡号
            try {
                // Without a line break the first 20 characters are taken. Shorter text throws, is
                // logged and is ignored, so the user can keep typing.
                cardNo = str.substring(0, 20);
            } catch (Exception e) {
                AppLog.logWithTag("READ_CARD","error code "+str);
                return;
            }
        }

        // The events are fired in this order: the field is cleared, then the sound plays, then the
        // card number is delivered.
        clearInputEvent.setValue(true);
        loadingEvent.setValue(true);
        cardNoEvent.setValue(cardNo);
    }
}
