package cn.com.pelribex.buffet.page.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.standin.PosServer;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankCardPayJobTest {

    /** Taps the bank-card way; returns the bank app's (com.allinpay.usdk) request that the pay page started. */
    static ShadowActivity.IntentForResult chooseBankCard(AppDriver app, Activity pay) {
        app.until(2100, () -> false);    // the pay-way list takes one tap per two seconds
        RecyclerView ways = pay.findViewById(R.id.rv_list);
        ways.scrollToPosition(ways.getAdapter().getItemCount() - 1);    // the customer scrolls down to it
        app.idle();
        app.tapText(pay.findViewById(R.id.rv_list), pay.getString(R.string.bank_pay));
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals("com.allinpay.usdk.MainActivity", started.intent.getComponent().getClassName());
        assertEquals(28415, started.requestCode);
        return started;
    }

    /** What the bank app hands back when it finishes (its RESPONSE json), delivered to the pay page as Android does. */
    private static void bankAnswers(Activity pay, ShadowActivity.IntentForResult request, String response) {
        shadowOf(pay).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("RESPONSE", response));
    }

    @Test
    public void declinedCardIsShownThenAnApprovedCardSettlesTheBill() throws Exception {
        AppDriver app = new AppDriver();
        StandIns servers = app.setUpKiosk();
        try {
            BuffetPrefs.setEnableBank(true);    // staff switched bank cards on
            app.bindPayServices();
            app.launch();
            app.next(20000);
            FragmentActivity pay = (FragmentActivity) app.orderAndPay("鱼香肉丝");

            // the bank app is asked for the bill's 25.00, as 12 digits in cents
            ShadowActivity.IntentForResult request = chooseBankCard(app, pay);
            JsonObject asked = new JsonParser().parse(request.intent.getStringExtra("REQUEST")).getAsJsonObject();
            assertEquals("000000002500", asked.get("AMOUNT").getAsString());

            // a declined card: the customer reads why and closes the message; nothing is settled
            bankAnswers(pay, request, "{\"REJCODE\":\"51\",\"REJCODE_CN\":\"余额不足\"}");
            app.idle();
            DialogFragment declined = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
            assertNotNull(AppDriver.withText(declined.getDialog().getWindow().getDecorView(), "余额不足"));
            ((AlertDialog) declined.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            PosServer.Bill bill = servers.pos.bills.values().iterator().next();
            assertEquals("open", bill.state);

            // another card is approved: the bill is settled with the card payment
            bankAnswers(pay, chooseBankCard(app, pay), "{\"REJCODE\":\"00\",\"REJCODE_CN\":\"交易成功\",\"CARDNO\":\"622848******1234\"}");
            assertTrue(app.until(20000, () -> "settled".equals(bill.state)));
            JsonObject payment = bill.payments.get(0).getAsJsonObject();
            assertEquals("622848******1234", payment.get("bankCardNo").getAsString());
            assertEquals(25.0, payment.get("bankMoney").getAsDouble(), 0.001);
            assertTrue(app.until(5000, () -> pay.getString(R.string.pay_success).equals(((TextView) ScanPayJobTest
                    .fragment(pay, PayFragment.class).getView().findViewById(R.id.tv_title)).getText().toString())));
        } finally {
            servers.stop();
        }
    }
}
