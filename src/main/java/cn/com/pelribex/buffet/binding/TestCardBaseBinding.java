/*
 * Abstract holder for the views of a test-card page: three buttons, a barcode input, title and
 * subtitle text, and the nested back-bar binding, all handed in by a subclass's constructor.
 */
package cn.com.pelribex.buffet.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class TestCardBaseBinding extends ViewDataBinding {

    public final Button btnRevoke;

    public final Button btnTestCard;

    public final Button btnTestCardTest;

    public final EditText etBarcode;

    public final IncludeItemBaseBinding viewBack;

    public final TextView tvSubTitle;

    public final TextView tvTitle;

    /**
     * localFieldCount goes to ViewDataBinding unchanged; TestCardBinding passes 1, for the back
     * bar.
     */
    protected TestCardBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button btnRevoke, Button btnTestCard, Button btnTestCardTest, EditText etBarcode, IncludeItemBaseBinding viewBack, TextView tvSubTitle, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnRevoke = btnRevoke;

        this.btnTestCard = btnTestCard;

        this.btnTestCardTest = btnTestCardTest;

        this.etBarcode = etBarcode;

        this.viewBack = viewBack;
        // Marks the back bar as contained in this binding; TestCardBinding still invalidates it
        // and runs its bindings itself.
        setContainedBinding(this.viewBack);
        this.tvSubTitle = tvSubTitle;

        this.tvTitle = tvTitle;

    }
}
