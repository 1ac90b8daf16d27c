// Stand-in for the unserved StickyDecoration library (com.gavin.com.library): names each item's group and builds the group's header view.
package com.gavin.com.library.listener;

import android.view.View;

public interface PowerGroupListener {
    String getGroupName(int position);

    View getGroupView(int position);
}
