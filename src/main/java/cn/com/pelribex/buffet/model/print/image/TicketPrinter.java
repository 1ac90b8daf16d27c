/*
 * Sends receipt tickets to a USB thermal printer by writing PrintCmd command bytes straight to a
 * UsbDriver. The small static helpers each set bold, alignment and size and then print, so the
 * style in force for any line is whatever was last written, and finishPrint feeds, cuts and
 * resets. BillPrinter plugs into TicketPrintTask: its printItems lays out header, item table,
 * totals, address, optional QR blocks and tail in a fixed order, and its finishPrint ends the job.
 * The test path builds a sample order and runs the BillPrinter chain inside an Observable on an io
 * thread.
 */
package cn.com.pelribex.buffet.model.print.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.d.device.VersionFlags;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.BillItemBean;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.ItemListBean;
import cn.com.pelribex.buffet.model.helper.PriceUnits;
import cn.com.pelribex.buffet.model.print.DepositInfo;
import cn.com.pelribex.buffet.model.print.PrintTableBuilder;
import cn.com.pelribex.buffet.model.print.TicketPrintTask;
import cn.com.pelribex.buffet.model.print.TitleStyle;
import cn.com.pelribex.buffet.model.utils.ImageOptions;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import com.android.print.sdk.PrinterConstants;
import com.android.print.sdk.Table;
import com.android.print.sdk.util.Utils;
import com.printsdk.cmd.PrintCmd;
import com.printsdk.usbsdk.UsbDriver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印小票
 */

public class TicketPrinter {

    /**
     * Leaves bold, centre alignment and size (1,1) set on the printer, so a caller must reset
     * style before normal text; printItems does so through printTitle and setTextStyle.
     */
    private static void printBigCentered(UsbDriver driver, String string) {
        driver.write(PrintCmd.SetBold(1));
        driver.write(PrintCmd.SetAlignment(1));
        driver.write(PrintCmd.SetSizetext(1, 1));
        driver.write(PrintCmd.PrintString(string, 0));
    }

    /**
     * Same as printBigCentered but at size (0,0); bold and centring stay active until setTextStyle
     * or another style write.
     */
    private static void printTitle(UsbDriver driver, String title) {
        driver.write(PrintCmd.SetBold(1));
        driver.write(PrintCmd.SetAlignment(1));
        driver.write(PrintCmd.SetSizetext(0, 0));
        driver.write(PrintCmd.PrintString(title, 0));
    }

    /**
     * Clears bold and resets size to (0,0) while applying the given alignment; printItems passes
     * 1, the value the centring helpers use.
     */
    private static void setTextStyle(UsbDriver driver, int align) {
        driver.write(PrintCmd.SetBold(0));
        driver.write(PrintCmd.SetAlignment(align));
        driver.write(PrintCmd.SetSizetext(0, 0));
    }

    /**
     * Prints with whatever style is currently set on the printer, changing none of it.
     */
    private static void printText(UsbDriver driver, String string) {
        driver.write(PrintCmd.PrintString(string, 0));
    }

    /**
     * Feeds the given number of lines before cutting so the last text clears the cutter, then
     * SetClean resets printer state for the next job.
     */
    private static void finishPrint(UsbDriver driver, int line) {
        driver.write(PrintCmd.PrintFeedline(line));
        driver.write(PrintCmd.PrintCutpaper(1));
        driver.write(PrintCmd.SetClean());
    }

    /**
     * Prints 30 dashes when noOrder is true, otherwise 46; BillPrinter only passes true.
     */
    public static void printDivider(UsbDriver driver, boolean noOrder) {
        if (noOrder) {
            printText(driver, "------------------------------");
        } else {
            printText(driver, "----------------------------------------------");
        }

    }

    /**
     * Scales the bitmap down to PrinterConstants.paperWidth only when it is wider, keeping
     * narrower images as they are, then writes it and feeds one line. Any failure, such as a load
     * error, is caught and printed, so the ticket continues without the image.
     */
    public static void printImage(UsbDriver driver, String filePath) {
        try {
            Bitmap orgBitmap = ImageOptions.loadBitmap(filePath);
            if (orgBitmap.getWidth() > PrinterConstants.paperWidth) {
                orgBitmap = Utils.zoomImage(orgBitmap, PrinterConstants.paperWidth);
            }
            driver.write(toPrintBytes(orgBitmap));
            driver.write(PrintCmd.PrintFeedline(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every pixel into a row-major int array with stride nWidth, so a 384x100 image yields
     * 38,400 ints, which PrintCmd encodes for the printer.
     */
    private static byte[] toPrintBytes(Bitmap bitmap) {
        int nWidth = bitmap.getWidth();
        int nHeight = bitmap.getHeight();
        int areaBits[] = new int[nWidth * nHeight];
        bitmap.getPixels(areaBits, 0, nWidth, 0, 0, nWidth, nHeight);
        return PrintCmd.PrintDiskImagefile(areaBits, nWidth, nHeight);
    }

    /**
     * Builds a two-item sample order and prints it through the BillPrinter chain; subscribeOn puts
     * the USB writes on an io thread and results are observed on the main thread.
     */
    public static void printTestTicket(UsbDriver mUsbDriver) {
        AddOrderResponse order = new AddOrderResponse();
        order.setReceivePrice(50.0);
        order.setBsId("12234923492423");
        order.setBsNo("YY-19430456923864");
        order.setDismoney(0.0);
        order.setTotalPrice(53.00);
        order.setItemList(new ArrayList<>());

        ItemListBean b1 = new ItemListBean();
        b1.setId("100001");
        b1.setName("泡椒凤爪");
        b1.setCount("1");
        order.getItemList().add(b1);

        ItemListBean b2 = new ItemListBean();
        b2.setId("100002");
        b2.setName("凉拌木耳");
        b2.setCount("2");
        order.getItemList().add(b2);

        TitleStyle style = new TitleStyle(true, R.string.queue_no_dot, "C01");
        String title = style.getText(BuffetApplication.getInstance().getResources());
        buildTestJob(mUsbDriver, title, order)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        onResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onResult(Boolean result) {

                    }
                });
    }

    /**
     * Prints a large centred greeting, then feeds six lines and cuts.
     */
    public static void printWelcome(UsbDriver mUsbDriver) {
        printBigCentered(mUsbDriver, "欢迎使用");
        finishPrint(mUsbDriver, 6);
    }

    /**
     * Wraps the print in an Observable so the blocking USB writes run on the subscriber's chosen
     * scheduler; an exception thrown by printTicket inside subscribe is delivered to onError.
     */
    private static Observable<Boolean> buildTestJob(UsbDriver mUsbDriver, String title, AddOrderResponse order) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                newBillPrinter()
                        .setDriver(mUsbDriver)
                        .setTitleStyle(new TitleStyle(true, R.string.queue_no_dot, "C01"))
                        .setCheckType(BuffetPrefs.getMealType())
                        .setOrder(order)
                        .setTotalAmount(order.getReceivePrice())
                        .setDiscountAmount(order.getPrePrice())
                        .setCouponAmount(3.0)
                        .setScoreAmount(5.0)
                        .setCrmAmount(10.0)
                        .setOrderType("CRM-1ioat32909")
                        .setPayWayName("asdgjaweioa932lkds")
                        .setPayLabelRes(R.string.wechat)
                        .setOnlinePayAmount(32.0)
                        .printTicket();
            }
        });
    }

    /**
     * Each call returns a new BillPrinter; setDriver has to come before printing because every
     * write goes to its driver field.
     */
    public static BillPrinter newBillPrinter() {
        return new BillPrinter();
    }

    /**
     * Supplies TicketPrintTask with USB output: printItems, printLine and finishPrint all write to
     * mUsbDriver.
     */
    public static class BillPrinter extends TicketPrintTask {
        private UsbDriver mUsbDriver;

        public BillPrinter setDriver(UsbDriver usbDriver) {
            this.mUsbDriver = usbDriver;
            return this;
        }

        /**
         * Header order is optional custom head in large type, the title from buildTitle, optional
         * top image, centred shop name, right-aligned check type, then the item table. Each
         * section sets its own alignment because printer state carries over between writes.
         */
        @Override
        public void printItems(List<BillItemBean> list) {
            String customPrintHead = BuffetPrefs.getCustomPrintHead();
            if (!TextUtils.isEmpty(customPrintHead)) {
                printBigCentered(mUsbDriver, customPrintHead);
            }
            printTitle(mUsbDriver, buildTitle());
            String testUrl = BuffetPrefs.getUpImage();
            if (!TextUtils.isEmpty(testUrl)) {
                printImage(mUsbDriver, testUrl);
            }
            setTextStyle(mUsbDriver, 1);
            printText(mUsbDriver, getShopNameText());

            // After the right-aligned check type, alignment goes back to 0, so the table and
            // totals print left-aligned at the size (0,0) left by setTextStyle.
            mUsbDriver.write(PrintCmd.SetAlignment(2));
            printText(mUsbDriver, getCheckTypeText());
            mUsbDriver.write(PrintCmd.SetAlignment(0));
            printItemTable(list);
            printDivider(mUsbDriver, true);

            Resources res = BuffetApplication.getInstance().getResources();
            // Totals text from buildTicketContent and then header text from buildHeader, each
            // preceded by a short divider.
            printText(mUsbDriver, buildTicketContent());
            printDivider(mUsbDriver, true);
            printText(mUsbDriver, buildHeader().toString());

            // Address and phone lines print unless the isPrintNoAddr preference is set.
            if (!BuffetPrefs.isPrintNoAddr()) {
                String shAddress = res.getString(R.string.ticket_address) + ":" + getShopAddressText();
                printText(mUsbDriver, shAddress);
                String shopPhone = res.getString(R.string.ticket_phone) + ":" + getShopPhone();
                printText(mUsbDriver, shopPhone);
            }

            // The table QR block needs both the preference and a non-empty tableName; SetClean
            // first resets styling so the centred caption and code start from a known state.
            if (BuffetPrefs.isPrintQrcode()) {
                if (!TextUtils.isEmpty(tableName)) {
                    mUsbDriver.write(PrintCmd.SetClean());
                    printDivider(mUsbDriver, true);

                    mUsbDriver.write(PrintCmd.SetAlignment(1));
                    mUsbDriver.write(PrintCmd.SetSizetext(0, 0));
                    String scan = res.getString(R.string.ticket_scan);
                    mUsbDriver.write(PrintCmd.PrintString(scan, 0));
                    mUsbDriver.write(PrintCmd.PrintFeedline(1));

                    mUsbDriver.write(PrintCmd.SetAlignment(1));
                    // The QR content is tableName itself.
                    mUsbDriver.write(PrintCmd.PrintQrcode(tableName, 10, 8, 1));
                    mUsbDriver.write(PrintCmd.PrintFeedline(1));
                }
            }

            // Controlled by a build flag rather than a preference; prints a bold caption, a QR
            // code and three bold lines, leaving centred bold style active for the tail.
            if (VersionFlags.promotionEnabled) {
                mUsbDriver.write(PrintCmd.SetClean());
                printDivider(mUsbDriver, true);
                mUsbDriver.write(PrintCmd.SetBold(1));
                mUsbDriver.write(PrintCmd.SetAlignment(1));
                mUsbDriver.write(PrintCmd.SetSizetext(0, 0));
                String scan = "扫码抢券 免费送粉";
                mUsbDriver.write(PrintCmd.PrintString(scan, 0));
                mUsbDriver.write(PrintCmd.PrintFeedline(1));

                mUsbDriver.write(PrintCmd.SetBold(0));
                mUsbDriver.write(PrintCmd.SetAlignment(1));
                String code = "http://weixin.qq.com/q/EXAMPLE_QR_CODE";
                mUsbDriver.write(PrintCmd.PrintQrcode(code, 10, 8, 1));
                mUsbDriver.write(PrintCmd.PrintFeedline(2));
                mUsbDriver.write(PrintCmd.SetAlignment(0));
                mUsbDriver.write(PrintCmd.SetAlignment(1));
                mUsbDriver.write(PrintCmd.SetBold(1));
                mUsbDriver.write(PrintCmd.SetSizetext(0, 0));
                scan = "扫码购60元开业券包";
                mUsbDriver.write(PrintCmd.PrintString(scan, 0));
                scan = "6张10元 无门槛代金券";
                mUsbDriver.write(PrintCmd.PrintString(scan, 0));
                scan = "加送18元招牌酸汤牛肉粉1份";
                mUsbDriver.write(PrintCmd.PrintString(scan, 0));
            }

            // The tail prints centred only when enabled and non-empty; feeding and cutting are
            // left to finishPrint.
            if (BuffetPrefs.isEnablePrintTail()) {
                String tail = BuffetPrefs.getCustomPrintTail();
                if (!TextUtils.isEmpty(tail)) {
                    mUsbDriver.write(PrintCmd.SetAlignment(1));
                    printText(mUsbDriver, tail);
                }
            }
        }

        @Override
        protected void finishPrint() throws Exception {
            // Qualified with the outer class because this class declares its own finishPrint,
            // which hides the outer overload from an unqualified call.
            TicketPrinter.finishPrint(this.mUsbDriver, 6);
        }

        @Override
        protected void printDeposit(DepositInfo deposit) {

        }

        /**
         * Wraps the divider text from PrintTableBuilder in one line feed above and one below.
         */
        @Override
        protected void printLine(String s) throws Exception {
            mUsbDriver.write(PrintCmd.PrintFeedline(1));
            printText(mUsbDriver, PrintTableBuilder.buildDivider(s, true));
            mUsbDriver.write(PrintCmd.PrintFeedline(1));
        }

        /**
         * Each item becomes one ';'-separated row of name, unit price, count and a last column.
         * For type "2" items the last column is the add-on price, e.g. addPrice 3 prints "+", the
         * price unit and the formatted 3, or 0 when the add-on is not positive; other types show
         * the total price.
         */
        private void printItemTable(List<BillItemBean> itemList) {
            List<String> itemsStrList = new ArrayList<>();
            for (BillItemBean itemBean : itemList) {
                StringBuilder sb = new StringBuilder();
                sb.append(itemBean.getPrintName());
                sb.append(";");
                sb.append(MoneyUtils.formatPrice(itemBean.getPrice()));
                sb.append(";");
                sb.append(MoneyUtils.formatCount(itemBean.getCount()));
                sb.append(";");
                if ("2".equals(itemBean.getType())) {
                    // 加价菜
                    if (itemBean.getAddPrice() > 0) {
                        sb.append("+");
                        sb.append(PriceUnits.getPriceUnit());
                        sb.append(MoneyUtils.formatPrice(itemBean.getAddPrice()));
                    } else {
                        sb.append(0);
                    }
                } else {
                    sb.append(MoneyUtils.formatPrice(itemBean.getTotalPrice()));
                }
                itemsStrList.add(sb.toString());
            }

            Resources res = BuffetApplication.getInstance().getResources();
            StringBuffer buff = new StringBuffer();
            buff.append(res.getString(R.string.ticket_title_item));
            buff.append(";");
            buff.append(res.getString(R.string.ticket_title_price));
            buff.append(";");
            buff.append(res.getString(R.string.ticket_title_num));
            buff.append(";");
            buff.append(res.getString(R.string.ticket_title_total));

            // Widths for item, price, count and total sum to 17+5+5+5 = 32; the header and every
            // row use the same ';' separator so Table splits each into these four columns.
            int[] align = new int[]{17, 5, 5, 5};
            printTable(buff.toString(), ";", align, itemsStrList.toArray(new String[itemsStrList.size()]));
        }


        /**
         * A null items array prints only the header; the whole table is rendered to one string and
         * written with a single printText.
         */
        private void printTable(String head, String format, int[] width, String[] items) {
            Table table = new Table(head, format, width);
            if (items != null) {
                for (String item : items) {
                    table.addRow(item);
                }
            }
            printText(mUsbDriver, table.getTableText());
        }
    }
}
