/*
 * Builds the flat row list for an item's option page: a size section, a plain method section and
 * one section per method group, each a header followed by its items. Every item is appended both
 * to the header's children and to the shared adapter list, so the header always comes before its
 * items. Rows come from synchronous DAO queries on the application database, labels are translated
 * into the language read at construction, and methods listed in the saved clear list are disabled.
 * When the hide setting is on, disabled methods and headers left with no items are removed again.
 */
package cn.com.pelribex.buffet.model.helper;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.MethodClearBean;
import cn.com.pelribex.buffet.model.room.dao.LanguageDao;
import cn.com.pelribex.buffet.model.room.entity.CommonMethod;
import cn.com.pelribex.buffet.model.room.entity.ItemSizeBean;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;
import cn.com.pelribex.buffet.model.room.entity.MethodBean;
import cn.com.pelribex.buffet.model.room.entity.MethodGroup;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;
import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitClickListener;
import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitHeader;
import cn.com.pelribex.buffet.page.buffet.item.adapter.UnitItem;

import java.util.ArrayList;
import java.util.List;

public class ItemOptionLoader {
    /**
     * Read once in the constructor and passed to every LanguageUtils.translate call, so a loader
     * keeps the language that was selected when it was created.
     */
    private String languageType;

    /**
     * 为true时隐藏被禁用的做法选项
     */
    private boolean hideUnselected;

    /**
     * Whether the item pages run in portrait; set before each option list is built.
     */
    private static boolean portrait;

    public static void setPortrait(boolean enabled) {
        portrait = enabled;
    }

    /**
     * Both preferences are read only here, so a new loader is needed to pick up a changed language
     * or show-cleared setting. Hiding is the inverse of the show-clear-method preference.
     */
    public ItemOptionLoader() {
        languageType = BuffetPrefs.getLanguageParams().getSelectedLanguageType();
        hideUnselected = !BuffetPrefs.isShowClearMethod();
    }

    /**
     * Adds nothing, not even the header, when the item has no sizes. With a null selectId every
     * size whose isDefault is 1 starts selected, so several can be selected. Otherwise only the
     * size whose id equals selectId is selected, and none is selected if no id matches.
     */
    public void addSizeOptions(List<Object> adapterList, long materialId, UnitClickListener listener, Long selectId) {
        BuffetApplication application = BuffetApplication.getInstance();
        List<ItemSizeBean> itemSizeBeans = application.getDatabase().getItemSizeDao().queryItemSizes(materialId);
        LanguageDao languageDao = application.getDatabase().getLanguageDao();
        //添加规格数据
        if (!ListUtils.isEmpty(itemSizeBeans)) {
            UnitHeader<String> sizeUnitHeader = new UnitHeader<>();
            sizeUnitHeader.setTitle(BuffetApplication.getInstance().getResources().getString(R.string.select_size));
            sizeUnitHeader.setData(sizeUnitHeader.getTitle());
            // The size header uses 1 and 1 where the plain method header uses 0 and 0. In
            // addMethodGroupOptions these two fields carry the group's singleFlg and isNeed.
            sizeUnitHeader.setSortIndex(1);
            sizeUnitHeader.setCount(1);
            sizeUnitHeader.setChildren(new ArrayList<>());
            adapterList.add(sizeUnitHeader);
            for (ItemSizeBean itemSizeBean : itemSizeBeans) {
                UnitItem<ItemSizeBean> sizeUnitItem = new UnitItem<>();
                sizeUnitItem.setData(itemSizeBean);
                sizeUnitItem.setHeader(sizeUnitHeader);
                LanguageBean languageBean = languageDao.getItemSizeName(itemSizeBean.getId());
                String name = LanguageUtils.translate(itemSizeBean.getName(), languageBean, languageType);
                sizeUnitItem.setLabel(name);
                //注册监听
                sizeUnitItem.setListener(listener);
                if (selectId == null) {
                    if (itemSizeBean.getIsDefault() == 1) {
                        sizeUnitItem.setSelected(true);
                    }
                } else {
                    // selectId is unboxed to a primitive long, so this compares values, not Long
                    // references.
                    if (itemSizeBean.getId() == (long) selectId) {
                        sizeUnitItem.setSelected(true);
                    }
                }
                //添加到Header
                sizeUnitHeader.getChildren().add(sizeUnitItem);
                adapterList.add(sizeUnitItem);
            }
        }
    }

    /**
     * noPrice only chooses which DAO query loads the methods. Each method is selected when its id
     * is in checkedMethods, and a null list selects none.
     */
    public void addMethodOptions(List<Object> adapterList, long materialId, UnitClickListener listener, List<Long> checkedMethods, boolean noPrice) {
        List<MethodBean> methodBeans;
        BuffetApplication application = BuffetApplication.getInstance();
        if (noPrice) {
            methodBeans = application.getDatabase().getMethodDao().queryItemMethodsNoPrice(materialId);
        } else {
            methodBeans = application.getDatabase().getMethodDao().queryItemMethods(materialId);
        }
        LanguageDao languageDao = application.getDatabase().getLanguageDao();
        if (!ListUtils.isEmpty(methodBeans)) {
            // Read once per call and shared by every method row built below.
            List<MethodClearBean> methodClearList = BuffetPrefs.getMethodClearList();
            UnitHeader<String> methodUnitHeader = new UnitHeader<>();
            methodUnitHeader.setTitle(BuffetApplication.getInstance().getResources().getString(R.string.select_method));
            methodUnitHeader.setData(methodUnitHeader.getTitle());
            methodUnitHeader.setSortIndex(0);
            methodUnitHeader.setCount(0);
            methodUnitHeader.setChildren(new ArrayList<>());
            adapterList.add(methodUnitHeader);
            for (MethodBean methodBean : methodBeans) {
                UnitItem<MethodBean> methodItem = new UnitItem<>();
                methodItem.setData(methodBean);
                methodItem.setHeader(methodUnitHeader);
                methodItem.setListener(listener);
                LanguageBean languageBean = languageDao.getMethodName(methodBean.getId());
                String name = LanguageUtils.translate(methodBean.getName(), languageBean, languageType);
                // A paid method shows its fee after a "+", e.g. name "X" with a fee becomes "X+"
                // followed by MoneyUtils's formatting of the fee. A fee of 0 or less shows the
                // name only.
                if (methodBean.getMakeFee() > 0) {
                    methodItem.setLabel(name + "+" + MoneyUtils.formatMoney(methodBean.getMakeFee()));
                } else {
                    methodItem.setLabel(name);
                }
                methodItem.setSelected(containsId(methodBean.getId(), checkedMethods));
                applyClearedFlag(methodItem, methodBean.getId(), methodClearList);
                //添加到Header
                methodUnitHeader.getChildren().add(methodItem);
                adapterList.add(methodItem);
                //做法选项隐藏
                if (!methodItem.isEnabled() && hideUnselected) {
                    adapterList.remove(methodItem);
                    methodUnitHeader.getChildren().remove(methodItem);
                }
            }
            //做法选项全部被隐藏，隐藏做法Header
            if (ListUtils.isEmpty(methodUnitHeader.getChildren()) && hideUnselected) {
                adapterList.remove(methodUnitHeader);
            }
        }
    }

    /**
     * Each group gets its own header, in the order the DAO returns the groups. A required group
     * (isNeed 1) gets a title like "Name(" + the required label + ")". Selection, clear-list
     * disabling and hiding work as in addMethodOptions, but a hidden or empty group only drops its
     * own header.
     */
    public void addMethodGroupOptions(List<Object> adapterList, long materialId, UnitClickListener listener, List<Long> checkedMethods, boolean noPrice) {
        BuffetApplication application = BuffetApplication.getInstance();
        List<MethodGroup> methodGroups = application.getDatabase().getMethodGroupDao().getGroupsByItem(materialId);
        if (methodGroups.size() > 0) {
            LanguageDao languageDao = application.getDatabase().getLanguageDao();
            List<MethodClearBean> methodClearList = BuffetPrefs.getMethodClearList();
            for (MethodGroup methodGroup : methodGroups) {
                UnitHeader<MethodGroup> methodUnitHeader = new UnitHeader<>();
                List<CommonMethod> methods;
                LanguageBean methodGroupLanguageBean = languageDao.getMethodGroupName(methodGroup.getGroupId());
                String methodGroupName = LanguageUtils.translate(methodGroup.getGroupName(), methodGroupLanguageBean, languageType);
                if (methodGroup.getIsNeed() == 1) {
                    methodUnitHeader.setTitle(methodGroupName + "(" + BuffetApplication.getInstance().getString(R.string.ic_ic_setmeal_require) + ")");
                } else {
                    methodUnitHeader.setTitle(methodGroupName);
                }
                methodUnitHeader.setData(methodGroup);
                // The sort index takes singleFlg and the count takes isNeed, unlike the fixed
                // values on the size and plain method headers.
                methodUnitHeader.setSortIndex(methodGroup.getSingleFlg());
                methodUnitHeader.setCount(methodGroup.getIsNeed());
                methodUnitHeader.setChildren(new ArrayList<>());
                if (noPrice) {
                    methods = application.getDatabase().getCommonMethodDao().getNoMakeFeeMethodsByGroup(methodGroup.getGroupId());
                } else {
                    methods = application.getDatabase().getCommonMethodDao().getMethodsByGroup(methodGroup.getGroupId());
                }
                // Skipped before the header is added, so a group with no methods never leaves a
                // header without rows behind it.
                if (methods.size() == 0) {
                    continue;
                }
                adapterList.add(methodUnitHeader);
                //做法数据添加
                for (CommonMethod method : methods) {
                    UnitItem<CommonMethod> methodItem = new UnitItem<>();
                    methodItem.setData(method);
                    methodItem.setHeader(methodUnitHeader);
                    methodItem.setListener(listener);
                    LanguageBean languageBean = languageDao.getMethodName(method.getId());
                    String name = LanguageUtils.translate(method.getName(), languageBean, languageType);
                    if (method.getMakeFee() > 0) {
                        methodItem.setLabel(name + "+" + MoneyUtils.formatMoney(method.getMakeFee()));
                    } else {
                        methodItem.setLabel(name);
                    }
                    methodItem.setSelected(containsId(method.getId(), checkedMethods));
                    applyClearedFlag(methodItem, method.getId(), methodClearList);
                    //添加到Header
                    methodUnitHeader.getChildren().add(methodItem);
                    adapterList.add(methodItem);
                    //做法选项隐藏
                    if (!methodItem.isEnabled() && hideUnselected) {
                        adapterList.remove(methodItem);
                        methodUnitHeader.getChildren().remove(methodItem);
                    }
                }
                //做法选项全部被隐藏，隐藏做法Header
                if (ListUtils.isEmpty(methodUnitHeader.getChildren()) && hideUnselected) {
                    adapterList.remove(methodUnitHeader);
                }
            }
        }
    }

    /**
     * Only ever disables an item and never re-enables it, so an item not in the list keeps its
     * current enabled state. A null list changes nothing. For example, with clear entries whose
     * ids are 5 and 9, method 9 is disabled and the loop stops at that match.
     */
    private void applyClearedFlag(UnitItem<?> unitItem, long methodId, List<MethodClearBean> methodClearList) {
        if (methodClearList != null) {
            for (MethodClearBean methodClear : methodClearList) {
                if (methodClear.getId() == methodId) {
                    unitItem.setEnabled(false);
                    break;
                }
            }
        }
    }


    /**
     * A linear scan that compares each unboxed id to methodId. A null or empty list gives false.
     */
    private boolean containsId(long methodId, List<Long> checkedMethods) {
        if (checkedMethods != null) {
            for (long id : checkedMethods) {
                if (id == methodId) {
                    return true;
                }
            }
        }
        return false;
    }
}
