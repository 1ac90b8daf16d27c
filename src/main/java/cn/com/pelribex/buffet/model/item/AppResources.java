/*
 * Gives access to the application's shared database and to string resources, both fetched on each
 * call from the application singleton.
 */
package cn.com.pelribex.buffet.model.item;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.model.room.AppDatabase;

/**
 * Description: 访问全局数据的入口
 */

public class AppResources {
    ///access database
    public AppDatabase getDatabase() {
        return BuffetApplication.getInstance().getDatabase();
    }

    public String getResString(int resId) {
        return BuffetApplication.getInstance().getString(resId);
    }
}
