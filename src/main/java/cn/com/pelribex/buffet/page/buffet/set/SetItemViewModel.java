/*
 * Loads a set meal for display and keeps it in step with the shared SetOrderManager singleton. The
 * constructor registers a callback with the manager: a cart change reloads the set with the last
 * id and kvs list, and an item change is posted to extendLiveData. Each load pre-selects default
 * items in the manager before posting the result to viewItemLiveData. Select and decrement
 * requests from the view go straight to the manager, and onCleared removes the callback.
 */
package cn.com.pelribex.buffet.page.buffet.set;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.base.mvvm.BaseViewModel;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.proxy.SetItemExtend;
import cn.com.pelribex.buffet.model.bean.proxy.SetViewItem;
import cn.com.pelribex.buffet.model.bean.response.KvsResponse;
import cn.com.pelribex.buffet.model.item.SetMealItemLoader;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;
import cn.com.pelribex.buffet.model.room.entity.SetMealGroup;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SetItemViewModel extends BaseViewModel {

  public MutableLiveData<SetItemExtend> extendLiveData = new MutableLiveData<>();
  public MutableLiveData<SetViewItem> viewItemLiveData = new MutableLiveData<>();

  private long setId;
  private SetMealItemLoader repository;
  private ArrayList<KvsResponse.Item> kvsItems;
  /**
   * Read once in the constructor, so the warnings keep using this language even if the selected
   * language changes later.
   */
  private String languageType;

  private SetItemCallback listener = new SetItemCallback() {
    @Override
    public void onCartChanged() {
      loadSetItems(setId, kvsItems);
    }

    @Override
    public void onItemChanged(SetItemExtend itemExtend) {
      extendLiveData.setValue(itemExtend);
    }
  };

  public SetItemViewModel(Application application) {
    super(application);
    languageType = BuffetPrefs.getLanguageParams().getSelectedLanguageType();
    SetOrderManager.getInstance().setCallback(listener);

    repository = new SetMealItemLoader();
  }

  public void loadSetItems(long setId, ArrayList<KvsResponse.Item> kvsItems) {
    // Kept so that onCartChanged can repeat the same load.
    this.setId = setId;
    this.kvsItems = kvsItems;

    // Loading and default pre-selection, including SetOrderManager updates, run on the
    // Schedulers.newThread() thread. Only the LiveData writes happen on the main thread.
    repository.loadSetViewItems(setId, kvsItems)
        .flatMap(this::toEmitter)
        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
        .subscribe(new Observer<SetViewItem>() {
          @Override
          public void onSubscribe(Disposable disposable) {

          }

          @Override
          public void onNext(SetViewItem viewItem) {
            viewItemLiveData.setValue(viewItem);
          }

          @Override
          public void onError(Throwable e) {
            e.printStackTrace();
            // A failure in loading or pre-selection ends the stream and shows a toast made of the
            // load_set_error_dot text followed by the exception message.
            toastMessage.setValue(getString(R.string.load_set_error_dot) + e.getMessage());
          }

          @Override
          public void onComplete() {

          }
        });
  }

  private ObservableSource<SetViewItem> toEmitter(SetViewItem viewItem) throws Exception {
    return createEmitter(viewItem);
  }

  private ObservableSource<SetViewItem> createEmitter(SetViewItem viewItem) {
    // Wraps emitViewItem in an ObservableSource so that it runs when flatMap subscribes, on the
    // background loading thread, and emits the one view item it was given.
    return emitter -> emitViewItem(viewItem, emitter);
  }

  // Pre-selects the default items of each group before the view item is emitted.
  private static void emitViewItem(SetViewItem viewItem, Observer<? super SetViewItem> emitter) {
    SetOrderManager.getInstance().setSetViewItem(viewItem);
    // With an empty group check map nothing is pre-selected, and notifyPending is sent instead of
    // notifyRefresh.
    if (viewItem.getGroupCheckMap().size() == 0) {
      SetOrderManager.getInstance().notifyPending();
    } else {
      for (SetMealGroup group : viewItem.getGroupList()) {
        // Every group in the group list must have an entry in the item map. An item is
        // pre-selected only when its string key is in the group check map. For example, an item
        // with a default quantity of 2 gets toAddNumber 2 before it is added to the manager.
        // notifyRefresh is sent once, after all groups.
        for (SetItemExtend itemExtend : viewItem.getItemMap().get(group.getSetmealGroupId())) {
          if (viewItem.getGroupCheckMap().get(itemExtend.getStringKey()) != null) {
            double count = itemExtend.getSetMealItem().getDefaultQty();
            itemExtend.setToAddNumber(count);
            SetOrderManager.getInstance().addOrderBean(group, itemExtend);
          }
        }
      }
      SetOrderManager.getInstance().notifyRefresh();
    }

    // The view item is emitted only after the manager holds it and its defaults, so the UI binds
    // data that is already selected.
    emitter.onNext(viewItem);
  }

  public void updateGroup(SetMealGroup group, SetItemExtend item) {
    SetOrderManager.getInstance().selectItem(group, item);
  }

  public void updateExtend(SetItemExtend item) {
    SetOrderManager.getInstance().decrementItem(item);
  }

  public String buildGroupWarning(SetMealGroup group) {
    // Looks up the group's translated name by group id and formats warning_setmeal_max with that
    // name and the group's maximum quantity.
    LanguageBean languageBean = getDatabase().getLanguageDao()
        .getPkgGroupName(group.getSetmealGroupId());
    String groupName = LanguageUtils.getLocalName(group.getName(), languageBean, languageType);
    String maxQty = MoneyUtils.formatNumber(group.getMaxQty());

    return String.format(getString(R.string.warning_setmeal_max), groupName, maxQty);
  }

  public String buildItemLimitWarning(SetItemExtend itemExtend) {
    // Same approach per item: the translated item name by item id and the item's limit are
    // formatted into limit_warning_item.
    LanguageBean languageBean = getDatabase().getLanguageDao()
        .getItemName(itemExtend.getSetMealItem().getItemId());
    String itemName = LanguageUtils
        .getLocalName(itemExtend.getItemBean().getName(), languageBean, languageType);
    String limit = MoneyUtils.formatNumber(itemExtend.getLimit());

    return String.format(getString(R.string.limit_warning_item), itemName, limit);
  }

  @Override
  protected void onCleared() {
    // Clears the singleton's callback so that the manager no longer holds this view model or
    // reloads through it after it is cleared.
    SetOrderManager.getInstance().setCallback(null);
    super.onCleared();
  }

}
