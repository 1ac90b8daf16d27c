package cn.com.pelribex.buffet.page.wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.ViewModelProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.config.StoragePaths;
import cn.com.pelribex.buffet.model.room.AppDatabase;
import cn.com.pelribex.standin.StandIns;

/** The wait page syncs the menu archives from the POS into the database and preloads the pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArchiveSyncJobTest {

    @Test
    public void waitPageFillsTheMenuFromThePosAndPreloadsItsPictures() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            app.launch();
            WaitActivity wait = (WaitActivity) app.next(10000);
            WaitViewModel model = ViewModelProviders.of(wait).get(WaitViewModel.class);
            // the page is frozen while the archives of shop.json's version 3 are fetched and stored
            assertTrue(app.until(20000, () -> "3".equals(BuffetPrefs.getMd5Params().getVersion()) && !model.frozen));

            AppDatabase db = BuffetApplication.getInstance().getDatabase();
            assertEquals(7, db.getItemDao().queryItems().size());
            assertEquals("宫保鸡丁", db.getItemDao().queryItemsById(1001).getName());
            assertEquals(4, db.getItemClassDao().queryItems().size());
            // then the 4 class and 7 item pictures are downloaded (the queue starts every 5 s), and the promote,
            // background and advert pictures to their own dirs
            assertTrue(app.until(30000, () -> count(StoragePaths.itemsDir) == 11 && count(StoragePaths.waitDir) == 1
                    && count(StoragePaths.bgDir) == 1 && count(StoragePaths.advDir) == 2));
        } finally {
            servers.stop();
        }
    }

    private static int count(String dir) {
        String[] files = new File(dir).list();
        return files == null ? 0 : files.length;
    }
}
