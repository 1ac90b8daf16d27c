/*
 * Shows search results in a three-column grid and has no view model of its own. It borrows the
 * parent's ItemViewModel through BuffetItemContract, so results arrive through that model's
 * extraItems LiveData. Taps use the parent's click listener, so a search hit follows the same add
 * path as the main grid.
 */
package cn.com.pelribex.buffet.page.buffet.item;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.binding.ClassListBaseBinding;

import java.util.List;

public class SearchFragment extends MvvmFragment<ClassListBaseBinding, BaseViewModel> {
    private BuffetItemContract parentHost;
    private BuffetItemAdapter itemAdapter;
    private ItemViewModel itemViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void attachHost(AttachHost attachHost) {

    }

    @Override
    protected void initView(View root) {
        // The parent fragment must implement BuffetItemContract, because parentHost is used
        // without a null check just below.
        if (getParentFragment() instanceof BuffetItemContract)
            parentHost = (BuffetItemContract) getParentFragment();

        itemViewModel = parentHost.getViewModel();
        // Reset so the first delivery after each initView builds an adapter for the freshly bound
        // list.
        itemAdapter = null;
        itemViewModel.extraItems.observe(this, items -> SearchFragment.this.onItemsChanged(items));

        binding.itemList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.itemList.setItemAnimator(new DefaultItemAnimator());
    }

    private void onItemsChanged(List items) {
        setItems(items);
    }

    private void setItems(List<Object> items) {
        // buildClassRanges follows setItems on both paths, matching the main grid.
        if (itemAdapter == null) {
            itemAdapter = new BuffetItemAdapter();
            itemAdapter.setItems(items);
            itemAdapter.buildClassRanges();
            itemAdapter.setOnItemClickListener(parentHost.getClickListener());
            binding.itemList.setAdapter(itemAdapter);
        } else {
            itemAdapter.setItems(items);
            itemAdapter.buildClassRanges();
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected BaseViewModel createViewModel() {
        // Returns null because this fragment works only with the parent's ItemViewModel.
        return null;
    }
}
