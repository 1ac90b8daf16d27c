// Stand-in for the unserved BGAQRCode zbar scanner view (cn.bingoogolapple.qrcode.zbar): there is no camera
// scanner here, so it is a plain, empty view.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ZBarView extends RelativeLayout {
    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
