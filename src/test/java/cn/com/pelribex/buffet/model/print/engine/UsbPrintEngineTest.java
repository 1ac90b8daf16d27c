/*
 * Gets the printer from PrinterFactory, which must be a UsbPrintEngine, and runs it through
 * initialize and connect. A callback queues each outcome: "ready" on success, or the error code
 * for errors and warnings. One test waits for ready, prints a ticket for a two-item order, then
 * decodes usb_printer.bin in the app's files directory as GBK. It checks the shop name, order
 * number, each item row's cells and the total line. The other test raises the static
 * UsbDriver.paperOut flag so connecting reports LACK_PAPER, and the @After hook lowers it again.
 */
package cn.com.pelribex.buffet.model.print.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.print.PrintCallback;
import cn.com.pelribex.buffet.model.print.PrintDriver;
import cn.com.pelribex.buffet.model.print.PrintStatus;
import cn.com.pelribex.buffet.model.print.PrinterFactory;
import cn.com.pelribex.buffet.model.print.TicketPrintTask;
import cn.com.pelribex.buffet.model.print.TitleStyle;

import com.google.gson.Gson;
import com.printsdk.usbsdk.UsbDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UsbPrintEngineTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A blocking queue lets awaitOutcome wait with a timeout between looper idles. JUnit creates a
     * fresh test instance per test, so no outcome carries over.
     */
    private final BlockingQueue<Object> outcomes = new LinkedBlockingQueue<>();

    @After
    public void paperBack() {
        // The flag is static, so leaving it raised would make later tests in the same run see no
        // paper.
        UsbDriver.paperOut = false;
    }

    @Test
    public void ticketOfTwoItemsComesOutOfTheUsbPrinter() throws Exception {
        BuffetPrefs.setShopName("湘味小馆");
        // Two lines: 2 × 38 = 76 and 4 × 4 = 16, which sum to the order total of 92.
        AddOrderResponse order = new Gson().fromJson("{\"bsNo\":\"NO-0001\",\"totalPrice\":92,\"itemList\":["
                + "{\"id\":\"1001\",\"name\":\"红烧肉\",\"count\":\"2\",\"price\":38,\"totalPrice\":76},"
                + "{\"id\":\"1002\",\"name\":\"米饭\",\"count\":\"4\",\"price\":4,\"totalPrice\":16}]}", AddOrderResponse.class);

        PrintDriver driver = connectDefaultDriver();
        // The ticket is built only after connect has reported ready.
        assertEquals("ready", awaitOutcome());
        TicketPrintTask ticket = driver.createTicketTask()
                .setTitleStyle(new TitleStyle(true, R.string.queue_no_dot, "C01"))
                .setCheckType(0)
                .setOrder(order)
                .setTotalAmount(order.getTotalPrice());
        ticket.printTicket();

        // The bytes are decoded as GBK, so the Chinese shop and item names compare as text.
        String printed = new String(Files.readAllBytes(new File(app.getFilesDir(), "usb_printer.bin").toPath()),
                Charset.forName("GBK"));
        assertTrue(printed, printed.contains("湘味小馆"));
        assertTrue(printed, printed.contains("NO-0001"));
        // A row is name, unit price, count and line total. For example, "红烧肉 38.0 2 76.0" splits
        // on runs of spaces into these four cells, with amounts shown to one decimal.
        assertEquals(Arrays.asList("红烧肉", "38.0", "2", "76.0"), cellsOfRow(printed, "红烧肉"));
        assertEquals(Arrays.asList("米饭", "4.0", "4", "16.0"), cellsOfRow(printed, "米饭"));
        // The total line is the ticket_total string, a colon and the amount to two decimals: 92
        // becomes "92.00".
        assertTrue(printed, printed.contains(app.getString(R.string.ticket_total) + ":92.00"));
    }

    @Test
    public void paperOutReachesTheCallbackAsLackPaper() throws Exception {
        UsbDriver.paperOut = true;
        connectDefaultDriver();
        assertEquals(PrintStatus.PrintErrorCode.LACK_PAPER, awaitOutcome());
    }

    /**
     * The callback is set before initialize and connect, so the outcome of connecting lands in the
     * queue.
     */
    private PrintDriver connectDefaultDriver() {
        PrintDriver driver = PrinterFactory.createPrinter();
        assertTrue(driver instanceof UsbPrintEngine);
        driver.setCallback(new PrintCallback() {
            @Override
            public void onPrintSuccess() {
                outcomes.add("ready");
            }

            @Override
            public void onPrintError(PrintStatus.PrintErrorCode errorCode, String message) {
                outcomes.add(errorCode);
            }

            @Override
            public void onPrintWarning(PrintStatus.PrintErrorCode errorCode, String message) {
                outcomes.add(errorCode);
            }
        });
        driver.initialize(app);
        driver.connect();
        return driver;
    }

    /** The engine answers from its own threads, through a handler on the main looper. */
    private Object awaitOutcome() throws InterruptedException {
        // Each round idles the main looper, which runs posted callbacks, then waits up to 50 ms
        // for an outcome. After 100 rounds, about five seconds of polling, the test fails.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object outcome = outcomes.poll(50, TimeUnit.MILLISECONDS);
            if (outcome != null) {
                return outcome;
            }
        }
        throw new AssertionError("the printer never answered");
    }

    /**
     * Exactly one printed line may start with the item name. Its trimmed text, split on one or
     * more spaces, gives the cells.
     */
    private static List<String> cellsOfRow(String printed, String itemName) {
        List<String> rows = new ArrayList<>();
        for (String line : printed.split("\n")) {
            if (line.startsWith(itemName)) {
                rows.add(line);
            }
        }
        assertEquals(printed, 1, rows.size());
        return Arrays.asList(rows.get(0).trim().split(" +"));
    }
}
