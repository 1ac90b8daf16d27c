/*
 * Settings page that lists item classes, each with a show/hide toggle, and saves the choices to
 * prefs. initView wires the back button and a vertical list, then loadClasses fetches classes from
 * ItemRepository, merges each one with the saved ClassShowStatus in buildViewBeans, and gives the
 * result to a new ClassSettingAdapter. Each toggle updates its view bean and rewrites the whole
 * status list.
 */
package cn.com.pelribex.buffet.page.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.binding.ListPageBaseBinding;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.ClassShowStatus;
import cn.com.pelribex.buffet.model.bean.proxy.ItemClassViewBean;
import cn.com.pelribex.buffet.model.item.ItemRepository;
import cn.com.pelribex.buffet.model.room.entity.ItemClassBean;

import java.util.ArrayList;
import java.util.List;

public class SettingClassFragment extends AbsSettingChildFragment<ListPageBaseBinding, BaseViewModel> {

    private ClassSettingAdapter classAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_classes;
    }

    @Override
    protected BaseViewModel createViewModel() {
        // Returns null; this page works from the repository and prefs alone.
        return null;
    }

    @Override
    protected void initView(View view) {
        binding.titleLayout.setOnClickListener(SettingClassFragment::onNoopClick);
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.itemList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        loadClasses();
    }

    private void onBackClick(View v) {
        getActivity().onBackPressed();
    }

    private void loadClasses() {
        new ItemRepository().loadItemClasses()
                .map(this::convertClasses)
                .subscribe(this::showClasses);
    }

    private List convertClasses(List list) throws Exception {
        return buildViewBeans(list);
    }

    private void showClasses(List items) throws Exception {
        classAdapter = new ClassSettingAdapter();
        classAdapter.setItems(items);
        classAdapter.setListener(this::onShowChanged);
        binding.itemList.setAdapter(classAdapter);
    }

    private void onShowChanged(int position, ItemClassViewBean item, boolean show) {
        item.setShow(show);
        saveShowStatus();
    }

    /**
     * Rebuilds the full status from every adapter item instead of patching one entry, so the saved
     * list matches all current rows, including classes that were never toggled.
     */
    private void saveShowStatus() {
        ClassShowStatus status = new ClassShowStatus();
        status.setItems(new ArrayList<>());
        for (ItemClassViewBean item : classAdapter.getItems()) {
            // Item is an inner class, so it has to be created through an enclosing ClassShowStatus
            // instance.
            ClassShowStatus.Item i = status.new Item();
            i.setClassId(item.getBean().getId());
            i.setShow(item.isShow());
            status.getItems().add(i);
        }
        BuffetPrefs.setClassStatus(status);
    }

    private List<ItemClassViewBean> buildViewBeans(List<ItemClassBean> classes) {
        List<ItemClassViewBean> result = new ArrayList<>();
        ClassShowStatus status = BuffetPrefs.getClassStatus();
        for (ItemClassBean bean : classes) {
            ItemClassViewBean item = new ItemClassViewBean();
            item.setBean(bean);
            // Classes are shown by default and a saved entry with the same id overrides this, e.g.
            // a saved {classId 3, show false} hides class 3 while class 4, which was never saved,
            // stays visible.
            item.setShow(true);
            result.add(item);
            // With no saved list, every class keeps the default.
            if (status.getItems() == null) {
                continue;
            }
            for (ClassShowStatus.Item i : status.getItems()) {
                if (bean.getId() == i.getClassId()) {
                    item.setShow(i.isShow());
                    // The first matching entry wins.
                    break;
                }
            }
        }
        return result;
    }

    private static void onNoopClick(View v) {
    }
}
