/*
 * Exposes the seven views of an editable item row as public final fields: a group view, delete and
 * edit icons, and the methodText, nameText, numText and priceText labels. No variable is bound, so
 * callers fill these views and attach their listeners themselves.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ItemEditBinding extends ViewDataBinding {

    public final View groupItem;
    
    public final ImageView deleteIcon;
    
    public final ImageView editIcon;
    
    public final TextView methodText;
    
    public final TextView nameText;
    
    public final TextView numText;
    
    public final TextView priceText;
    

    protected ItemEditBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , View groupItem, ImageView deleteIcon, ImageView editIcon, TextView methodText, TextView nameText, TextView numText, TextView priceText
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.groupItem = groupItem;
        this.deleteIcon = deleteIcon;
        this.editIcon = editIcon;
        this.methodText = methodText;
        this.nameText = nameText;
        this.numText = numText;
        this.priceText = priceText;
    }

}
