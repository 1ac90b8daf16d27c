/*
 * Publishes whether non-empty input exactly equals the expected ticket code, and publishes nothing
 * for empty input. The comparison is case-sensitive and untrimmed, so "abc " does not match "abc".
 */
package cn.com.pelribex.buffet.page.buffet.item.ticket;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;

public class TicketCheckViewModel extends BaseViewModel {
    public MutableLiveData<Boolean> matchResult = new MutableLiveData<>();

    public TicketCheckViewModel(Application application) {
        super(application);
    }

    public void verifyCode(String ticketCode, CharSequence s) {
        if (s.length() == 0) return;
        String newCode = s.toString();
        matchResult.setValue(newCode.equals(ticketCode));
    }

}
