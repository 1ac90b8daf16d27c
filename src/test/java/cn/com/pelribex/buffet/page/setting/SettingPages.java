package cn.com.pelribex.buffet.page.setting;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.page.wait.WaitViewModel;

/** Steps the settings tests share. */
final class SettingPages {

    /** The settings pages are fragments stacked in one activity, with ids repeated; each is found by its tag. */
    static View page(Activity settings, String tag) {
        return ((FragmentActivity) settings).getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** On the attract page: waits until its first menu sync is done, so that leaving for the settings doesn't cut it off. */
    static void awaitMenuSync(AppDriver app) {
        WaitViewModel vm = ViewModelProviders.of((FragmentActivity) app.current).get(WaitViewModel.class);
        if (!app.until(30000, () -> Boolean.FALSE.equals(vm.archiving.getValue()) && !vm.frozen)) {
            throw new AssertionError("the menu sync did not finish");
        }
    }

    /**
     * "Start ordering" on the settings main page, then a customer's tap on the attract page (its menu synced before,
     * so it only has to be between two checks of the data version); returns the page that opens.
     */
    static Activity startOrdering(AppDriver app, Activity settings) {
        settings.findViewById(R.id.btn_to_program).performClick();
        Activity wait = app.next(5000);
        WaitViewModel vm = ViewModelProviders.of((FragmentActivity) wait).get(WaitViewModel.class);
        app.until(10000, () -> !vm.frozen);
        View banner = wait.findViewById(R.id.lmbanner);
        (banner.getVisibility() == View.VISIBLE ? banner : wait.findViewById(R.id.iv_bk)).performClick();
        return app.next(5000);
    }
}
