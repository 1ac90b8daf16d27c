/*
 * Turns an order response into a flat list of bill rows for display and printing. buildBillItems
 * walks each ordered item and translates its item, size and method names through the language
 * table for the given language code. From these it builds a display name with the size in
 * brackets, a print name that also lists methods in angle brackets, and a remark. Items without
 * set-meal components get type "0". Set meals get type "1" and are followed in the list by their
 * components, typed "2", each prefixed with ">" and also kept in the parent's sub-item list.
 */
package cn.com.pelribex.buffet.model.helper;

import android.text.TextUtils;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.model.bean.data.BillItemBean;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.ItemListBean;
import cn.com.pelribex.buffet.model.bean.response.addorder.MethodsBean;
import cn.com.pelribex.buffet.model.bean.response.addorder.SetmealListBean;
import cn.com.pelribex.buffet.model.print.PrinterHelper;
import cn.com.pelribex.buffet.model.room.dao.LanguageDao;
import cn.com.pelribex.buffet.model.room.entity.LanguageBean;
import cn.com.pelribex.buffet.model.utils.LanguageUtils;
import cn.com.pelribex.buffet.model.utils.ListUtils;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单条目构建器
 */
public class BillItemBuilder {

    /**
     * Fetched once in the constructor; every translation lookup below goes through it.
     */
    private LanguageDao languageDao;

    public BillItemBuilder() {
        // BuffetApplication must already hold its database when a builder is created, since the
        // DAO is taken from it here.
        languageDao = BuffetApplication.getInstance().getDatabase().getLanguageDao();
    }

    /**
     * 追加属性(备注)
     */
    private String appendMethods(String name,
                                 String size,
                                 List<MethodsBean> methods, String code) {
        // Builds "(size)" and then "<a、b>" with translated method names, adding a price to each
        // method with a positive addPrice. Example: "Noodles", size "Large", Egg with addPrice "2"
        // and Spicy with "0" give "Noodles(Large)", a line break, then "<Egg+" plus the unit and
        // the formatted 2, then "、Spicy>".
        StringBuffer bf = new StringBuffer();
        //是否有 规格
        if (!TextUtils.isEmpty(size)) {
            bf.append("(").append(size).append(")");
        }
        //是否有 属性
        if (!ListUtils.isEmpty(methods)) {
            // The line break before the method list is skipped on devices
            // PrinterHelper.isJksjDevice reports, so there the list stays on the name's line.
            if (!PrinterHelper.isJksjDevice()) {
                bf.append("\n");
            }

            bf.append("<");
            StringBuffer remarkTemp = new StringBuffer();
            for (MethodsBean methodBean : methods) {
                LanguageBean languageBean = languageDao.getMethodName(methodBean.getMethodId());

                String name1 = LanguageUtils.translate(methodBean.getName(), languageBean, code);
                // Every entry starts with the separator, so the loop needs no first-item check;
                // substring(1) below drops the leading one.
                remarkTemp.append("、").append(name1);

                // A missing or non-numeric addPrice throws and is swallowed, so that method is
                // listed without a price; zero or negative prices are left out too.
                try {
                    double addPrice = Double.parseDouble(methodBean.getAddPrice());
                    if (addPrice > 0) {
                        remarkTemp.append("+")
                                .append(PriceUnits.getPriceUnit())
                                .append(MoneyUtils.formatMoney(methodBean.getAddPrice()));
                    }
                } catch (Exception ignored) {

                }
            }
            // The list is non-empty here, so remarkTemp holds at least one separator and
            // substring(1) cannot fail.
            bf.append(remarkTemp.toString().substring(1));
            bf.append(">");
        }
        String s = bf.toString();
        // With neither size nor methods, the name is returned unchanged.
        return s.length() > 0 ? name + s : name;
    }

    /**
     * Looks up translations by numeric item id and picks the one for code; a non-numeric id or any
     * exception falls back to itemName.
     */
    private String itemNameInLanguage(String itemId, String itemName, String code) {
        try {
            LanguageBean itemLanguage = languageDao.getItemName(Long.parseLong(itemId));
            return LanguageUtils.translate(itemName, itemLanguage, code);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return itemName;
    }

    private String sizeNameInLanguage(String sizeId, String sizeName, String code) {
        // Size id "-1" marks an item without a size, so no lookup is made.
        if ("-1".equals(sizeId)) {
            return sizeName;
        }
        try {
            LanguageBean sizeLanguage = languageDao.getItemSizeName(Long.parseLong(sizeId));
            return LanguageUtils.translate(sizeName, sizeLanguage, code);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return sizeName;
    }

    /**
     * Rows come out in display order, each set meal directly followed by its components; a null
     * item list yields an empty list.
     */
    public ArrayList<BillItemBean> buildBillItems(AddOrderResponse orderResponse, String code) {
        ArrayList<BillItemBean> result = new ArrayList<>();
        List<ItemListBean> itemList = orderResponse.getItemList();
        if (itemList != null) {
            for (ItemListBean item : itemList) {
                BillItemBean b = new BillItemBean();
                String itemName = itemNameInLanguage(item.getId(), item.getName(), code);
                String sizeName = sizeNameInLanguage(item.getItemSizeId(), item.getSize(), code);
                // name carries only the size suffix, while printName also carries the translated
                // methods.
                b.setName(appendSizeSuffix(itemName, sizeName));
                b.setPrintName(appendMethods(itemName, sizeName, item.getMethods(), code));
                // The id must be numeric here: a parse failure propagates out of buildBillItems.
                b.setItemId(Long.parseLong(item.getId()));
                b.setCount(item.getCount());
                b.setPrice(item.getPrice());
                b.setTotalPrice(item.getTotalPrice());
                // Top-level remarks pass no size, so they hold only the translated methods joined
                // by commas.
                b.setRemark(buildRemark(null, item.getMethods(), code));

                //设置菜品备注
                if (item.getMethods() != null && item.getMethods().size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (MethodsBean methodBean : item.getMethods()) {
                        stringBuffer.append("、").append(methodBean.getName());
                    }
                    b.setMethods("<" + stringBuffer.substring(1) + ">");
                }
                b.setType("0");
                List<SetmealListBean> setMealItems = item.getSetmealList();

                // The row is added before its type may change to "1"; the same object is in
                // result, so the change shows there.
                result.add(b);

                if (setMealItems != null && setMealItems.size() > 0) {
                    b.setType("1");
                    b.setSubItems(new ArrayList<>());
                    for (SetmealListBean setMeal : setMealItems) {
                        BillItemBean subItem = new BillItemBean();
                        // Components point back to their set meal through the parent's item id.
                        subItem.setParentId(b.getItemId());
                        String subItemName = itemNameInLanguage(setMeal.getId(), setMeal.getName(), code);
                        String subSizeName = sizeNameInLanguage(String.valueOf(setMeal.getItemSizeId()), setMeal.getSize(), code);
                        subItem.setName(">" + appendSizeSuffix(subItemName, subSizeName));
                        subItem.setPrintName(">" + appendMethods(subItemName, subSizeName, setMeal.getMethods(), code));
                        subItem.setCount(setMeal.getCount());
                        subItem.setPrice(setMeal.getPrice());
                        subItem.setTotalPrice(setMeal.getTotalPrice());
                        subItem.setAddPrice(setMeal.getAddPrice());
                        // Component remarks start with the raw, untranslated size, followed by the
                        // translated methods.
                        subItem.setRemark(buildRemark(setMeal.getSize(), setMeal.getMethods(), code));
                        subItem.setType("2");

                        // Each component is held both in the parent's sub-item list and as its own
                        // row in result.
                        b.getSubItems().add(subItem);
                        result.add(subItem);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns itemName with "(sizeName)" appended, or itemName alone when sizeName is null or
     * empty.
     */
    private String appendSizeSuffix(String itemName, String sizeName) {
        StringBuffer bf = new StringBuffer();
        if (!TextUtils.isEmpty(sizeName)) {
            bf.append("(")
                    .append(sizeName)
                    .append(")");
        }
        return itemName + bf.toString();
    }

    /**
     * Joins an optional size and the translated methods with commas, adding "+", the currency
     * symbol and the formatted price for positive add-on prices; e.g. "Large" with Egg and Spicy
     * gives "Large,Egg,Spicy".
     */
    private String buildRemark(String size,
                               List<MethodsBean> methods, String code) {
        StringBuilder sizeNameAndDesc = new StringBuilder();
        StringBuilder methodNameAndDesc = new StringBuilder();
        if (size != null) {
            sizeNameAndDesc.append(size);
        }
        boolean isFirstMethod = true;
        if (methods != null) {
            for (MethodsBean m : methods) {
                if (isFirstMethod) {
                    isFirstMethod = false;
                } else {
                    methodNameAndDesc.append(",");
                }
                LanguageBean methodNameBean = languageDao.getMethodName(m.getMethodId());
                methodNameAndDesc.append(LanguageUtils.translate(m.getName(), methodNameBean, code));
                try {
                    double addPrice = Double.parseDouble(m.getAddPrice());
                    if (addPrice > 0) {
                        methodNameAndDesc.append("+")
                                .append(PriceUnits.getCurrencySymbol())
                                .append(MoneyUtils.formatMoney(m.getAddPrice()));
                    }
                } catch (Exception ignored) {

                }
            }
        }
        // The comma between the parts is added only when both are non-empty, so a lone size or
        // lone method list gets no stray separator.
        if (TextUtils.isEmpty(sizeNameAndDesc) || TextUtils.isEmpty(methodNameAndDesc)) {
            return sizeNameAndDesc.append(methodNameAndDesc).toString();
        }
        return sizeNameAndDesc.append(",").append(methodNameAndDesc).toString();
    }
}
