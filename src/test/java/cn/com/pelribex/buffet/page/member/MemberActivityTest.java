/*
 * Checks member login by QR code. memberOrdering is set to "1" in the shop settings, so the page
 * after tap-to-start is MemberActivity. Tapping the member panel shows a QR image, which the test
 * decodes with ZXing into a URL under the CRM's member/login/ path. Once the kiosk's push terminal
 * has subscribed to the member-login topic, a login pushed for that code with card 8800001 must
 * move the app to TypeSelectActivity with that card held in MemberHolder.
 */
package cn.com.pelribex.buffet.page.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import cn.com.pelribex.buffet.AppDriver;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.model.helper.MemberHolder;
import cn.com.pelribex.buffet.page.wait.TypeSelectActivity;
import cn.com.pelribex.standin.PushServer;
import cn.com.pelribex.standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberActivityTest {
    private final AppDriver app = new AppDriver();
    private StandIns servers;

    @After
    public void stopServers() {
        app.closePages();
        servers.stop();
        MemberHolder.reset();    // the member stays logged in for the app's lifetime, which here outlives the test
    }

    /** What a phone reads from the QR code on the page. */
    private static String scan(ImageView qr) throws Exception {
        // Assumes the image was set as a bitmap; any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are copied row by row, with the stride equal to the width, into one ARGB array of
        // width × height entries.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing binarizes the luminance and decodes. If no QR code is found, decode throws and the
        // test fails there.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void aMemberScansTheCodeAndTheKioskOrdersForHim() throws Exception {
        servers = app.setUpKiosk();
        // the shop orders for members
        servers.pos.shop.getAsJsonObject("docversion").getAsJsonObject("settings").addProperty("memberOrdering", "1");
        app.launch();
        app.next(20000);
        Activity member = app.tapToStart(60000);
        assertTrue(member instanceof MemberActivity);

        member.findViewById(R.id.cl_member).performClick();
        app.until(1000, () -> false);
        ImageView qr = member.findViewById(R.id.iv_qrcode);
        // isShown holds only if the image and all its ancestors are visible.
        assertTrue(qr.isShown());
        String url = scan(qr);
        assertTrue(url, url.startsWith(servers.crm.url() + "member/login/"));

        // the member's phone logs in at the CRM, which pushes the login to the kiosk showing that code
        assertTrue(app.until(10000, () -> servers.push.terminals.values().toString().contains(PushServer.TOPIC_MEMBER_LOGIN)));
        // The code is the URL's last segment: for ".../member/login/abc" it is "abc".
        servers.push.pushMemberLogin(url.substring(url.lastIndexOf('/') + 1), "8800001");
        Activity next = app.next(10000);
        assertTrue(next instanceof TypeSelectActivity);
        // The held card number comes from the pushed login, not from anything typed on the kiosk.
        assertEquals("8800001", MemberHolder.getInstance().getCrmData().getCardNo());
    }
}
