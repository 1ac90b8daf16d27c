/*
 * Read-only holder for one payment option in a list: a numeric type id, a display name, an icon
 * and an optional description, all fixed at construction.
 */
package cn.com.pelribex.buffet.page.pay.type;

import android.graphics.drawable.Drawable;

public class PayWayItem {

    private int typeId;

    private String name;

    private Drawable icon;

    private String description;

    /**
     * Leaves description null, so anyone reading getDescription must handle a missing value.
     */
    public PayWayItem(int typeId, Drawable icon, String name) {
        this.typeId = typeId;
        this.icon = icon;
        this.name = name;
    }

    public PayWayItem(int typeId, Drawable icon, String name, String description) {
        this.typeId = typeId;
        this.icon = icon;
        this.name = name;
        this.description = description;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }
}
