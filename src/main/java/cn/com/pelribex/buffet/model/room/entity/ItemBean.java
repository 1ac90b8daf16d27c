/*
 * Room row of the item table: one menu item with its server id, name, code, class and system class
 * ids, unit, image URLs, three prices, QR code, sell limits, ordering and several integer and
 * boolean flags. Rows are keyed by a local uid. The server id is a plain column, so the same item
 * inserted twice gives two rows unless the table is emptied first. Two fields use column names
 * that differ from the field names, and any SQL written against this table must use the column
 * names.
 */
package cn.com.pelribex.buffet.model.room.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "item")
public class ItemBean {
    /**
     * A uid of 0 is unset to Room and replaced by a generated value on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    /**
     * id has no unique constraint; rows that share it are separate to the database.
     */
    private long id;
    private String name;
    private String code;
    private long itemClassId;
    private long itemSystemClassId;
    private long unitId;
    private String unitName;
    private String imgurl;
    private String imgurlVer;
    /**
     * price, priceVip and promotePrice are stored as separate REAL columns; this entity does not
     * choose between them.
     */
    private double price;
    private double priceVip;
    private String qrCode;
    private double promotePrice;
    /**
     * The column is sellLimit, not sellLimitMax, so queries must filter and order on sellLimit.
     */
    @ColumnInfo(name = "sellLimit")
    private double sellLimitMax;
    private int sellOut;
    /**
     * Stored in the column _sequence; a query that sorts items by display order must use that
     * name.
     */
    @ColumnInfo(name = "_sequence")
    private int sequence;
    private int setMealFlg;
    private int isMultiSelect;
    private int enableSize;
    /**
     * minAddQty and maxAddQty are doubles, so bounds such as 0.5 are allowed.
     */
    private double minAddQty;
    private double maxAddQty;
    /**
     * Room stores these booleans as integer 0/1 columns named isBarCodeScaleItemCount and
     * isWeighed, after the fields rather than the is/set accessor names.
     */
    private boolean isBarCodeScaleItemCount;
    private boolean isWeighed;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getItemClassId() {
        return itemClassId;
    }

    public void setItemClassId(long itemClassId) {
        this.itemClassId = itemClassId;
    }

    public long getItemSystemClassId() {
        return itemSystemClassId;
    }

    public void setItemSystemClassId(long itemSystemClassId) {
        this.itemSystemClassId = itemSystemClassId;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurlVer() {
        return imgurlVer;
    }

    public void setImgurlVer(String imgurlVer) {
        this.imgurlVer = imgurlVer;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPriceVip() {
        return priceVip;
    }

    public void setPriceVip(double priceVip) {
        this.priceVip = priceVip;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public double getPromotePrice() {
        return promotePrice;
    }

    public void setPromotePrice(double promotePrice) {
        this.promotePrice = promotePrice;
    }

    public double getSellLimitMax() {
        return sellLimitMax;
    }

    public void setSellLimitMax(double sellLimitMax) {
        this.sellLimitMax = sellLimitMax;
    }

    public int getSellOut() {
        return sellOut;
    }

    public void setSellOut(int sellOut) {
        this.sellOut = sellOut;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getSetMealFlg() {
        return setMealFlg;
    }

    public void setSetMealFlg(int setMealFlg) {
        this.setMealFlg = setMealFlg;
    }

    public int getIsMultiSelect() {
        return isMultiSelect;
    }

    public void setIsMultiSelect(int isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }

    public int getEnableSize() {
        return enableSize;
    }

    public void setEnableSize(int enableSize) {
        this.enableSize = enableSize;
    }

    public double getMinAddQty() {
        return minAddQty;
    }

    public void setMinAddQty(double minAddQty) {
        this.minAddQty = minAddQty;
    }

    public double getMaxAddQty() {
        return maxAddQty;
    }

    public void setMaxAddQty(double maxAddQty) {
        this.maxAddQty = maxAddQty;
    }

    public boolean isBarCodeScaleItemCount() {
        return isBarCodeScaleItemCount;
    }

    public void setBarCodeScaleItemCount(boolean isBarCodeScaleItemCount) {
        this.isBarCodeScaleItemCount = isBarCodeScaleItemCount;
    }

    public boolean isWeighed() {
        return isWeighed;
    }

    public void setWeighed(boolean isWeighed) {
        this.isWeighed = isWeighed;
    }
}
