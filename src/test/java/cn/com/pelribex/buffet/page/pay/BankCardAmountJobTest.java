package cn.com.pelribex.buffet.page.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.standin.StandIns;

/** The bank card job with a bill in odd cents, in a class of its own: the app starts once a test class. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankCardAmountJobTest {

    @Test
    public void aBillWithOddCentsIsAskedForInFull() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            BuffetPrefs.setEnableBank(true);
            servers.pos.change("itemlist", "itemList", 1002, "promotePrice", 1.15);
            app.bindPayServices();
            app.launch();
            app.next(20000);
            Activity pay = app.orderAndPay("鱼香肉丝");

            // a bill of 1.15 is asked as 115 cents
            JsonObject asked = new JsonParser().parse(BankCardPayJobTest.chooseBankCard(app, pay).intent.getStringExtra("REQUEST")).getAsJsonObject();
            assertEquals("000000000115", asked.get("AMOUNT").getAsString());
        } finally {
            servers.stop();
        }
    }
}
