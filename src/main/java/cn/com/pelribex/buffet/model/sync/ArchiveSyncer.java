/*
 * Decides which local archive sets are stale by comparing server version strings (from
 * DocVersionBean) with the ones saved in preferences. For each stale set, it collects the matching
 * BuffetService result into an ArchiveBean. syncArchive emits that bean once, or fails with
 * NoUpdateException when nothing differs. saveArchives then takes a list of response beans and
 * routes each one by its runtime type to the matching Room tables and preferences. Every branch
 * clears its tables before inserting, so each table ends up holding only the latest response.
 * Discount responses also build a sorted DiscountRule that is kept in preferences.
 */
package cn.com.pelribex.buffet.model.sync;

import android.text.TextUtils;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.config.AppConstants;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.d.device.VersionCheck;
import cn.com.pelribex.buffet.demo.DemoFlags;
import cn.com.pelribex.buffet.model.bean.data.ArchiveBean;
import cn.com.pelribex.buffet.model.bean.data.DiscountRule;
import cn.com.pelribex.buffet.model.bean.request.BaseRequest;
import cn.com.pelribex.buffet.model.bean.request.LanguageRequest;
import cn.com.pelribex.buffet.model.bean.request.RecommendRequest;
import cn.com.pelribex.buffet.model.bean.response.ClassItemsResponse;
import cn.com.pelribex.buffet.model.bean.response.CommonMethodResponse;
import cn.com.pelribex.buffet.model.bean.response.DiscountResponse;
import cn.com.pelribex.buffet.model.bean.response.DocVersionBean;
import cn.com.pelribex.buffet.model.bean.response.ItemBarCodeResponse;
import cn.com.pelribex.buffet.model.bean.response.ItemClassResponse;
import cn.com.pelribex.buffet.model.bean.response.ItemListResponse;
import cn.com.pelribex.buffet.model.bean.response.ItemSizeResponse;
import cn.com.pelribex.buffet.model.bean.response.LanguageResponse;
import cn.com.pelribex.buffet.model.bean.response.MethodGroupResponse;
import cn.com.pelribex.buffet.model.bean.response.MethodResponse;
import cn.com.pelribex.buffet.model.bean.response.RecommendResponse;
import cn.com.pelribex.buffet.model.bean.response.SelfGuestResponse;
import cn.com.pelribex.buffet.model.bean.response.SetmealResponse;
import cn.com.pelribex.buffet.model.bean.response.SystemClassResponse;
import cn.com.pelribex.buffet.model.bean.setting.LanguageParams;
import cn.com.pelribex.buffet.model.bean.setting.Md5Params;
import cn.com.pelribex.buffet.model.http.BuffetClient;
import cn.com.pelribex.buffet.model.http.BuffetService;
import cn.com.pelribex.buffet.model.room.AppDatabase;
import cn.com.pelribex.buffet.model.room.entity.Discount;
import cn.com.pelribex.buffet.model.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 档案同步
 */

public class ArchiveSyncer {

    // 生成档案数据流
    public Observable<ArchiveBean> syncArchive(final DocVersionBean params) {

        // Observable.create defers the work until subscription, so each subscriber rebuilds the
        // archive and reads preferences and the service afresh.
        return Observable.create(emitter -> emitArchive(params, emitter));
    }

    private void emitArchive(final DocVersionBean params, final ObservableEmitter<ArchiveBean> emitter)
            throws Exception {

        // Building the bean only gathers service results; nothing is written to the database here.
        final ArchiveBean archive = buildArchive(params);

        LogUtil.logError(archive.getList().size() + " archives to be updated");

        // An empty list is reported through onError rather than an empty completion, so
        // subscribers tell "nothing to update" apart from success by checking for
        // NoUpdateException.
        if (archive.getList().size() == 0) {

            emitter.onError(new NoUpdateException("\u4e0d\u9700\u8981\u66f4\u65b0\u6863\u6848"));

        } else {
            // Exactly one ArchiveBean is emitted before completion.
            emitter.onNext(archive);
            emitter.onComplete();
        }
    }

    /**
     * The first argument is the server version and the second is the stored one. A null server
     * value counts as different only when the stored value is non-empty: null vs "" gives false
     * and null vs "3" gives true. Otherwise it is a plain equals, so "3" vs null and "3" vs "4"
     * both give true.
     */
    private boolean isDifferent(String requestValue, String paramValue) {

        if (requestValue == null) {
            return !TextUtils.isEmpty(paramValue);
        } else {
            return !requestValue.equals(paramValue);
        }
    }

    /**
     * The order in which results are added here is the order in which saveList later writes them.
     */
    private ArchiveBean buildArchive(final DocVersionBean params) {

        ArchiveBean archive = new ArchiveBean();
        archive.setList(new ArrayList<>());

        // posId comes from the value BasicDataLoader saved with setPosId; the same BaseRequest is
        // shared by every call that accepts it.
        final String posId = BuffetPrefs.getPosId();

        final BuffetService service = BuffetClient.getInstance().getBuffetService();

        // 品项列表
        BaseRequest request = new BaseRequest();
        request.setPosId(posId);
        request.setQueryWeighedItem(true);
        // Md5Params holds the versions from the last saved sync; they are compared field by field
        // against params below.
        final Md5Params requestParams = BuffetPrefs.getMd5Params();

        // 对比品项、品类、规格、做法版本号
        if (isDifferent(params.getVersion(), requestParams.getVersion())) {

            // itemChanged is raised only when the item/class/size/method version differs; the
            // other sets never set it.
            archive.setItemChanged(true);

            // 更新商品、品类、规格、做法、套餐
            archive.getList().add(service.requestItems(request));
            archive.getList().add(service.requestItemClasses(request));
            archive.getList().add(service.requestItemSizes(request));
            archive.getList().add(service.requestMethods(request));
            archive.getList().add(service.requestSetmeals(request));

            // System classes are requested only when VersionCheck allows it, even when the item
            // version changed.
            if (VersionCheck.isBeyond7_5_31_175()) {
                // 更新系统分类
                archive.getList().add(service.requestSystemClasses(request));
            }
            // The demo flag alone also enables common methods, method groups and class-item
            // relations, regardless of the version check.
            if (DemoFlags.isEnabled() || VersionCheck.isBeyond7_5_36_180Too()) {
                // 更新通用做法、做法组、品类关联关系
                archive.getList().add(service.requestCommonMethods(request));
                archive.getList().add(service.requestMethodGroups(request));
                archive.getList().add(service.requestClassItems(request));
            }

            // The discount rule is fetched only when the stored full-off support value is exactly
            // 1, as saved by BasicDataLoader.
            if (BuffetPrefs.getSupportDiscount() == 1) {
                // 更新自助全场折扣 规则
                archive.getList().add(service.requestDiscount(request));
            }
        }

        // Recommendations are gated on the stored support value being exactly 1 before the
        // versions are compared at all.
        boolean versionReport =
                BuffetPrefs.getSupportRecommend() == 1;

        // 对比商品推荐版本号
        if (versionReport && isDifferent(params.getRecommendItem(),
                requestParams.getRecommendItem())) {
            // 更新推荐菜品
            RecommendRequest request1 = new RecommendRequest();
            request1.setPosId(posId);
            // Recommend uses its own request type that carries only the pos id.
            archive.getList().add(service.getRecommend(request1));
        }

        // 多语言
        if (BuffetPrefs.getLanguageParams().isSupportLan() &&
                (isDifferent(params.getInternational(), requestParams.getInternational()))) {
            // The language request also carries AppConstants.getSettingKeys() as its type, unlike
            // the shared BaseRequest.
            LanguageRequest request1 = new LanguageRequest();
            request1.setPosId(posId);
            request1.setType(AppConstants.getSettingKeys());
            // 更新语言档案
            archive.getList().add(service.requestLanguage(request1));
        }

        // 自助人群
        if ((BuffetPrefs.getSettingParams().getIsSelfService() == 1) &&
                isDifferent(params.getBuffetpeopletype(), requestParams.getBuffetpeopletype())) {

            // 更新自助人群
            archive.getList().add(service.buffetPeopleType(request));
        }

        // 品项条形码
        if (BuffetPrefs.getSettingParams().getEnableMultiItemBarcode() == 1
                && isDifferent(params.getItemBarcode(), requestParams.getItemBarCodeCode())) {
            // 更新品项条形码
            archive.getList().add(service.getItemBarCode(request));
        }

        // The returned bean may have an empty list; emitArchive treats that case as no update.
        return archive;
    }

    // 保存档案数据流
    public ObservableSource saveArchives(final List data) {
        // The returned source runs saveArchivesWithResult synchronously on each subscription.
        return emitter -> saveArchivesWithResult(data, emitter);
    }

    /**
     * On success it emits one placeholder Object and completes. On failure it only signals
     * onError, and the early return stops onNext and onComplete from following the error.
     */
    private void saveArchivesWithResult(List data, Observer emitter) {

        try {
            saveList(data);
        } catch (Exception e) {
            emitter.onError(e);
            return;
        }

        emitter.onNext(new Object());
        emitter.onComplete();
    }

    // 保存档案数据到数据库
    private void saveList(final List list) {

        // Each element is handled by the first instanceof branch it matches; elements of other
        // types are skipped. A failure after a clearTable leaves that table empty, and the
        // exception reaches onError.
        AppDatabase db = BuffetApplication.getInstance().getDatabase();

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof ItemListResponse) {
                // 更新品项
                db.getItemDao().clearTable();
                ItemListResponse response = (ItemListResponse) list.get(i);
                db.getItemDao().insertItems(response.getItemList());
            } else if (list.get(i) instanceof ItemClassResponse) {
                // 更新分类
                db.getItemClassDao().clearTable();
                ItemClassResponse response = (ItemClassResponse) list.get(i);
                // The sysClass value of the class response is saved to preferences alongside the
                // class rows.
                BuffetPrefs.setArcItemClassType(response.getSysClass());
                db.getItemClassDao().insertItemClasses(response.getItemClassList());
            } else if (list.get(i) instanceof ItemSizeResponse) {
                // 更新规格
                db.getItemSizeDao().clearTable();
                ItemSizeResponse response = (ItemSizeResponse) list.get(i);
                db.getItemSizeDao().insertItemSizes(response.getItemSizeList());
            } else if (list.get(i) instanceof MethodResponse) {
                // 更新做法
                db.getMethodDao().clearTable();
                MethodResponse response = (MethodResponse) list.get(i);
                db.getMethodDao().insertMethods(response.getMethodList());
            } else if (list.get(i) instanceof SetmealResponse) {
                // 更新套餐
                db.getSetmealGroupDao().clearTable();
                // Set meals span two tables, groups and items, and both are cleared before either
                // is refilled.
                db.getSetmealItemDao().clearTable();
                SetmealResponse response = (SetmealResponse) list.get(i);
                db.getSetmealGroupDao().insertSetmealGroups(response.getSetmealGroup());
                db.getSetmealItemDao().insertSetmealItems(response.getSetmealItem());
            } else if (list.get(i) instanceof SystemClassResponse) {
                // 更新系统分类
                db.getSystemClassDao().clearTable();
                SystemClassResponse response = (SystemClassResponse) list.get(i);
                db.getSystemClassDao().insertItemClasses(response.getItemClassList());
            } else if (list.get(i) instanceof CommonMethodResponse) {
                // 更新通用做法
                db.getCommonMethodDao().clearTable();
                CommonMethodResponse response = (CommonMethodResponse) list.get(i);
                db.getCommonMethodDao().insertMethods(response.getAllMethodList());
            } else if (list.get(i) instanceof MethodGroupResponse) {
                // 做法组
                db.getItemMethodGroupDao().clearTable();
                // Method groups touch three tables: item-to-group links, groups and group items.
                // All three are cleared first so no links point at removed groups.
                db.getMethodGroupDao().clearTable();
                db.getMethodGroupItemDao().clearTable();

                MethodGroupResponse response = (MethodGroupResponse) list.get(i);

                db.getItemMethodGroupDao().insertItemGroups(response.getItemMethodGroup());
                db.getMethodGroupDao().insertGroups(response.getGroups());
                db.getMethodGroupItemDao().insertMethods(response.getGroupItems());
            } else if (list.get(i) instanceof ClassItemsResponse) {
                // 品类关联品项
                db.getClassItemDao().clearTable();
                ClassItemsResponse response = (ClassItemsResponse) list.get(i);
                db.getClassItemDao().insertItems(response.getRelations());
            } else if (list.get(i) instanceof DiscountResponse) {
                // 全场折扣
                db.getDiscountDao().clearTable();
                // Both the discount rule table and the discount item table are emptied before
                // saveDiscount refills them.
                db.getDiscountDao().clearDiscountItemTable();
                saveDiscount((DiscountResponse) list.get(i));
            } else if (list.get(i) instanceof RecommendResponse) {
                // 商品推荐
                db.getRecommendDao().clearTable();
                RecommendResponse response = (RecommendResponse) list.get(i);
                // A null item list leaves the recommend table empty instead of inserting nothing
                // into stale rows.
                if (response.getItemList() != null) {
                    db.getRecommendDao().insertItems(response.getItemList());
                }
            } else if (list.get(i) instanceof LanguageResponse) {

                db.getLanguageDao().clearTable();

                LanguageResponse response = (LanguageResponse) list.get(i);

                // LanguageParams is read, updated and written back, so the support flags saved by
                // BasicDataLoader are kept. A null language list becomes an empty list rather than
                // keeping the previous one.
                LanguageParams params = BuffetPrefs.getLanguageParams();

                if (response.getLangList() != null) {
                    params.setLanguageList(response.getLangList());
                } else {
                    params.setLanguageList(new ArrayList<>());
                }

                BuffetPrefs.setLanguageParams(params);

                if (response.getArchList() != null) {
                    // Archive translations are inserted only when present; the table stays cleared
                    // otherwise.
                    db.getLanguageDao().insertList(response.getArchList());
                }
            } else if (list.get(i) instanceof SelfGuestResponse) {


                // With a null people-type list the self-guest table simply stays empty.
                db.getSelfGuestDao().clearTable();

                SelfGuestResponse response = (SelfGuestResponse) list.get(i);

                if (response.getPeopleTypeList() != null) {
                    db.getSelfGuestDao().insertItems(response.getPeopleTypeList());
                }
            } else if (list.get(i) instanceof ItemBarCodeResponse) {

                db.getItemBarCodeDao().clearTable();
                // 保存多品项条码关联关系
                ItemBarCodeResponse response = (ItemBarCodeResponse) list.get(i);

                if (response.getItemBarcodeList() != null) {
                    // Barcode links are inserted only when the server returns a list.
                    db.getItemBarCodeDao().insertItems(response.getItemBarcodeList());
                }
            }
        }
    }

    /**
     * An id of 0 means no rule: the stored rule becomes null and nothing is inserted, so the
     * tables the caller cleared stay empty. If the rule list is null, the stored rule is left
     * unchanged.
     */
    public void saveDiscount(DiscountResponse response) {

        if (response.getId() == 0) {
            BuffetPrefs.setDiscountRule(null);
            return;
        }

        DiscountRule discountRule = new DiscountRule();
        discountRule.setId(response.getId());
        discountRule.setType(response.getDiscType());
        discountRule.setCode(response.getCode());
        discountRule.setName(response.getName());
        discountRule.setSettingMode(response.getSettingMode());
        discountRule.setDiscountList(new ArrayList<>());

        AppDatabase db = BuffetApplication.getInstance().getDatabase();

        if (response.getFullOffRuleList() != null) {
            for (int i = 0; i < response.getFullOffRuleList().size(); i++) {
                Discount discount = response.getFullOffRuleList().get(i);
                // Only rules whose foId equals the response id are kept. For example, with id 5
                // and rules with foIds 5, 5 and 7, two are kept, though all three are inserted
                // into the table below.
                if (discount.getFoId() == discountRule.getId()) {
                    // 符合的折扣规则
                    discountRule.getDiscountList().add(discount);
                }
            }
            // 按满额降序排序
            Collections.sort(discountRule.getDiscountList(), new DiscountComparator());
            // The rule is saved only after sorting, so readers of the preference see the largest
            // threshold first.
            BuffetPrefs.setDiscountRule(discountRule);

            db.getDiscountDao().insertDiscounts(response.getFullOffRuleList());
        }

        // Detail rows are inserted independently of whether the rule list was present.
        if (response.getFullOffDetailList() != null) {
            // 保存折扣品类/品项
            db.getDiscountDao().insertDiscountItems(response.getFullOffDetailList());
        }

    }

    // 折扣按满额降序排序
    private class DiscountComparator implements java.util.Comparator {

        /**
         * The raw Comparator casts each element to Discount, so the list must hold only Discount
         * objects.
         */
        @Override
        public int compare(Object o1, Object o2) {
            return compareDiscount((Discount) o1, (Discount) o2);
        }

        /**
         * This compares o2 against o1 to give descending order. For fullSale values 100 and 200,
         * ret is 100, which is above 0, so 1 is returned and 100 sorts after 200. Returning the
         * sign instead of casting the double difference keeps a gap such as 0.5 from becoming 0.
         */
        public int compareDiscount(Discount o1, Discount o2) {
            double ret = o2.getFullSale() - o1.getFullSale();
            if (ret < 0) {
                return -1;
            } else if (ret > 0) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * emitArchive throws this when no set is stale, so callers can treat it as a normal outcome
     * rather than a failure.
     */
    public static class NoUpdateException extends Exception {
        public NoUpdateException(String detailMessage) {
            super(detailMessage);
        }
    }
}
