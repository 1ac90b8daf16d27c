/*
 * Shows one set meal's picture, name and price above a four-column grid of its groups and items,
 * and turns taps in that grid into selections. SetItemViewModel loads the set. A value on
 * viewItemLiveData rebinds the header and builds a fresh SetMealAdapter, while a value on
 * extendLiveData only refreshes the current adapter. Adapter events go through adapterListener to
 * the view model, which updates the shared SetOrderManager. The next button tells the parent
 * SetKvsView that the kvs changed.
 */
package cn.com.pelribex.buffet.page.buffet.set;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.AttachHost;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.base.mvvm.MvvmFragment;
import cn.com.pelribex.buffet.binding.FragmentBuffetSetItemBinding;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.SetItemExtend;
import cn.com.pelribex.buffet.model.bean.proxy.SetViewItem;
import cn.com.pelribex.buffet.model.helper.PriceUnits;
import cn.com.pelribex.buffet.model.room.entity.ItemBean;
import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;
import cn.com.pelribex.buffet.model.utils.ImageOptions;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.model.utils.ToastUtil;
import cn.com.pelribex.buffet.page.buffet.set.popup.SetItemDialog;
import cn.com.pelribex.buffet.ui.img.ImageLoader;

public class SetItemFragment extends MvvmFragment {

  private long itemId;
  private SetViewItem viewItem;

  private SetMealAdapter groupAdapter;
  private SetKvsView parentCallback;

  private SetMealAdapter.SetItemListener adapterListener = new SetMealAdapter.SetItemListener() {
    @Override
    public void onGroupLimit(SetMealGroup group) {
      // Shows the view model's localized message naming the group and its maximum quantity.
      ToastUtil.showLongToast(((SetItemViewModel) viewModel).buildGroupWarning(group));
    }

    @Override
    public void onItemUnchecked(SetItemExtend itemExtend) {
      ToastUtil.showLongToast(((SetItemViewModel) viewModel).buildItemLimitWarning(itemExtend));
    }

    @Override
    public void onGroupSelectChecked(SetMealGroup group, SetItemExtend item,
        SetMealAdapter.CheckCallback callback) {
      // Each check resets the item to a count of 1 with no methods before anything else is
      // decided. Items with methods open a SetItemDialog, and the group is updated and the adapter
      // told that the check passed only from the dialog's select listener, using the amount and
      // methods chosen there. Items without methods are applied at once with a count of 1.
      item.setToAddNumber(1);
      item.setSelectedMethodList(null);
      if (item.isHasMethod()) {
        SetItemDialog dialog = new SetItemDialog();
        dialog.setSetItemExtend(item);
        dialog.setSelectListener((selected, amount, methods) -> {
          item.setSelectedMethodList(methods);
          item.setToAddNumber(amount);
          ((SetItemViewModel) viewModel).updateGroup(group, item);
          callback.onCheckPassed();
        });
        dialog.show(getChildFragmentManager(), "SetItemDialog");
      } else {
        ((SetItemViewModel) viewModel).updateGroup(group, item);
        callback.onCheckPassed();
      }
    }

    @Override
    public void onGroupSelect(SetMealGroup group, SetItemExtend item) {
      ((SetItemViewModel) viewModel).updateExtend(item);
    }
  };

  @Override
  protected BaseViewModel createViewModel() {
    return obtainViewModel();
  }

  protected SetItemViewModel obtainViewModel() {
    // The view model is scoped to this fragment, so the same instance is returned while the
    // fragment's ViewModelStore lives.
    return ViewModelProviders.of(this).get(SetItemViewModel.class);
  }


  @Override
  protected void initView(View rootView) {
    // parentCallback is set only when the parent fragment implements SetKvsView. The kvs items
    // given to loadSetItems below are read from it.
    if (getParentFragment() != null && getParentFragment() instanceof SetKvsView) {
      parentCallback = (SetKvsView) getParentFragment();
    }

    ((FragmentBuffetSetItemBinding) binding).nextButton.setOnClickListener(this::onNextClick);

    GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
    // Each position's column count, out of 4, comes from groupAdapter. The list only has rows
    // after bindViewItem has set that adapter.
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        return groupAdapter.getSpanSize(position);
      }
    });
    ((FragmentBuffetSetItemBinding) binding).setItemList.setLayoutManager(manager);
    ((FragmentBuffetSetItemBinding) binding).setItemList.setItemAnimator(new DefaultItemAnimator());

    itemId = getArguments().getLong("key_item_id");

    ((SetItemViewModel) viewModel).extendLiveData.observe(this, this::refreshGroups);
    ((SetItemViewModel) viewModel).viewItemLiveData.observe(this, this::onViewItemUpdated);
    ((SetItemViewModel) viewModel).loadSetItems(itemId, parentCallback.getKvsItems());
  }

  private void onNextClick(View v) {
    if (this.parentCallback != null) {
      parentCallback.onKvsChanged();
    }
  }

  private void refreshGroups(SetItemExtend setItemExtend) {
    // The emitted item is not used; the adapter re-reads its own data, so this expects
    // bindViewItem to have created groupAdapter already.
    groupAdapter.refresh();
  }

  private void onViewItemUpdated(SetViewItem viewItem) {
    bindViewItem(viewItem);
  }

  private void bindViewItem(SetViewItem viewItem) {
    this.viewItem = viewItem;
    ItemBean itemBean = this.viewItem.getItemBeanExtend().getItemBean();
    ((FragmentBuffetSetItemBinding) binding).nameText
        .setText(this.viewItem.getItemBeanExtend().getDisplayName());
    ((FragmentBuffetSetItemBinding) binding).currencyText.setText(PriceUnits.getCurrencySymbol());
    ((FragmentBuffetSetItemBinding) binding).priceText
        .setText(MoneyUtils.formatPrice(itemBean.getPrice()));

    ImageOptions.prepare();
    // The portrait setting decides which image view is visible and loaded: the landscape one when
    // portrait is disabled, otherwise the portrait one. The other view is hidden.
    if (!BuffetPrefs.isEnablePortrait()) {
      ((FragmentBuffetSetItemBinding) binding).portraitImage.setVisibility(View.GONE);
      ((FragmentBuffetSetItemBinding) binding).landscapeImage.setVisibility(View.VISIBLE);
      ImageLoader.loadLandscape(((FragmentBuffetSetItemBinding) binding).landscapeImage,
          this.viewItem.getItemBeanExtend().getImageUrl());
    } else {
      ((FragmentBuffetSetItemBinding) binding).portraitImage.setVisibility(View.VISIBLE);
      ((FragmentBuffetSetItemBinding) binding).landscapeImage.setVisibility(View.GONE);
      ImageLoader.loadPortrait(((FragmentBuffetSetItemBinding) binding).portraitImage,
          this.viewItem.getItemBeanExtend().getImageUrl());
    }

    // Every emitted view item gets a new adapter, so a reload after a cart change replaces the
    // whole grid.
    groupAdapter = new SetMealAdapter(this.viewItem);
    groupAdapter.setListener(adapterListener);
    ((FragmentBuffetSetItemBinding) binding).setItemList.setAdapter(groupAdapter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_buffet_set_item;
  }

  @Override
  protected void attachHost(AttachHost host) {

  }
}
