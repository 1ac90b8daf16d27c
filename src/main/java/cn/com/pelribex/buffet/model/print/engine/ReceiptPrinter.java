/*
 * Drives a USB receipt printer by writing PrintCmd byte commands through a UsbDriver. Static
 * helpers set a text style, print strings, tables, barcodes, QR codes and images, then feed and
 * cut the paper. BillPrinter fills in the print hooks of TicketPrintTask, laying out bill tickets
 * from BillItemBean lists in a fixed section order. RechargePrinter prints a card recharge slip
 * from the fields of PrintJob. Both need a driver through withDriver before printing, and each
 * section sets its own style first, because the hide flags of a PrintControl shape both the row
 * text and the column widths.
 */
package cn.com.pelribex.buffet.model.print.engine;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.BillItemBean;
import cn.com.pelribex.buffet.model.bean.data.PrintControl;
import cn.com.pelribex.buffet.model.bean.response.addorder.AddOrderResponse;
import cn.com.pelribex.buffet.model.bean.response.addorder.ItemListBean;
import cn.com.pelribex.buffet.model.helper.PriceUnits;
import cn.com.pelribex.buffet.model.print.DepositInfo;
import cn.com.pelribex.buffet.model.print.PrintJob;
import cn.com.pelribex.buffet.model.print.PrintTableBuilder;
import cn.com.pelribex.buffet.model.print.TicketPrintTask;
import cn.com.pelribex.buffet.model.print.TitleStyle;
import cn.com.pelribex.buffet.model.print.image.PrintImageUtils;
import cn.com.pelribex.buffet.model.print.image.UsbPrinter;
import cn.com.pelribex.buffet.model.room.dao.ItemDao;
import cn.com.pelribex.buffet.model.room.dao.SystemClassDao;
import cn.com.pelribex.buffet.model.room.entity.SystemClassBean;
import cn.com.pelribex.buffet.model.utils.BitmapUtils;
import cn.com.pelribex.buffet.model.utils.ImageOptions;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import com.android.print.sdk.Table;
import com.google.zxing.WriterException;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReceiptPrinter {
    /**
     * Constructor order is align, Chinese size, char size, text width, text height, line width.
     * The four column widths, when given, are read by computeColumnWidths as item name, unit
     * price, count and subtotal.
     */
    private static PrintStyle DEFAULT_HEADER_STYLE = new PrintStyle(0, 0, 0, 0, 1, 48, new int[]{30, 6, 6, 6});
    private static PrintStyle ITEM_STYLE = new PrintStyle(0, 1, 1, 1, 1, 36, new int[]{20, 5, 5, 6});
    /**
     * HEADER_STYLE has no column widths, so it serves plain text only; styleFor never returns it,
     * which keeps printTable from reading a null array.
     */
    private static PrintStyle HEADER_STYLE = new PrintStyle(1, 0, 0, 2, 2, 16);
    private static PrintStyle SUB_STYLE = new PrintStyle(1, 0, 0, 1, 1, 24, new int[]{12, 4, 4, 4});
    private static PrintStyle LARGE_STYLE = new PrintStyle(0, 0, 0, 0, 0, 48, new int[]{30, 6, 6, 6});

    private static void setItemStyle(UsbDriver usbDriver) {
        applyStyle(usbDriver, ITEM_STYLE, 0);
    }

    /**
     * style is the alignment value passed straight to PrintCmd.SetAlignment; BillPrinter passes 1
     * before the QR section.
     */
    private static void setItemStyleAligned(UsbDriver usbDriver, int style) {
        applyStyle(usbDriver, ITEM_STYLE, style);
    }

    private static void setHeaderStyle(UsbDriver usbDriver) {
        applyStyle(usbDriver, HEADER_STYLE, 1);
    }

    public static void setSubStyle(UsbDriver usbDriver, int style) {
        applyStyle(usbDriver, SUB_STYLE, style);
    }

    private static void setLargeStyle(UsbDriver usbDriver) {
        applyStyle(usbDriver, LARGE_STYLE, 1);
    }

    /**
     * Sends the whole style as five commands on every call, so no section depends on what the
     * previous one left set. Bold is always written as off, and alignment comes from the align
     * argument; PrintStyle.align is stored but not read here.
     */
    private static void applyStyle(UsbDriver usbDriver, PrintStyle style, int align) {
        usbDriver.write(PrintCmd.SetBold(0));
        usbDriver.write(PrintCmd.SetAlignment(align));
        usbDriver.write(PrintCmd.SetSizechinese(0, 0, 0, style.chineseSize));
        usbDriver.write(PrintCmd.SetSizechar(0, 0, 0, style.charSize));
        usbDriver.write(PrintCmd.SetSizetext(style.textWidth , style.textHeight));
    }

    private static void printText(UsbDriver usbDriver, String text) {
        usbDriver.write(PrintCmd.PrintString(text, 0));
    }

    private static void feedLines(UsbDriver usbDriver, int lines) {
        usbDriver.write(PrintCmd.PrintFeedline(lines));
    }

    /**
     * Ends a ticket: feeds the given lines, cuts, then sends SetClean. printWelcome,
     * RechargePrinter and BillPrinter.finishPrint all pass 6.
     */
    private static void feedAndCut(UsbDriver usbDriver, int feedLines) {
        usbDriver.write(PrintCmd.PrintFeedline(feedLines));
        usbDriver.write(PrintCmd.PrintCutpaper(1));
        usbDriver.write(PrintCmd.SetClean());
    }

    /**
     * Always 36 dashes, taken from ITEM_STYLE.lineWidth whatever style is active, so under a
     * larger text size the same line takes more paper width.
     */
    public static void printDivider(UsbDriver usbDriver) {
        StringBuffer dividerLine = new StringBuffer();
        for (int i = 0; i < ITEM_STYLE.lineWidth; i++) {
            dividerLine.append("-");
        }
        printText(usbDriver, dividerLine.toString());
    }

    /**
     * headers and each row are ';'-separated cells, and lines may be null to print the header row
     * alone, as printItemsBySystemClass does for every item. The style is applied with alignment 0
     * just before the table text. Example: style 1 with no hidden columns gives widths {20, 5, 5,
     * 6}.
     */
    private static void printTable(UsbDriver usbDriver, String headers, String[] lines, int style, PrintControl printControl) {
        PrintStyle printStyle = styleFor(style);
        Table printTable = new Table(headers, ";", computeColumnWidths(printStyle.columnWidths, printControl));

        if (lines != null) {
            for (String line : lines) {
                printTable.addRow(line);
            }
        }
        applyStyle(usbDriver, printStyle, 0);
        printText(usbDriver, printTable.getTableText());
    }

    /**
     * Folds the width of each hidden column into the item column so the total stays the same, then
     * packs the visible widths in order. Example with ITEM_STYLE {20, 5, 5, 6} and only isHideNum
     * set: itemWidth 25, numWidth 0, columnCount 3, result {25, 5, 6}. A width is kept only while
     * above zero, which matches the flags here because every columnWidths array in this class has
     * four positive entries; the array needs at least four.
     */
    private static int[] computeColumnWidths(int[] columnWidths, PrintControl printControl) {
        int columnCount = 4;
        int itemWidth = columnWidths[0];
        int priceWidth = columnWidths[1];
        int numWidth = columnWidths[2];
        int totalWidth = columnWidths[3];
        if (printControl.isHideSingle()) {
            itemWidth += priceWidth;
            priceWidth = 0;
            columnCount--;
        }
        if (printControl.isHideNum()) {
            itemWidth += numWidth;
            numWidth = 0;
            columnCount--;
        }
        if (printControl.isHideTotal()) {
            itemWidth += totalWidth;
            totalWidth = 0;
            columnCount--;
        }

        int[] newColumns = new int[columnCount];
        newColumns[0] = itemWidth;
        int i = 1;
        if (priceWidth > 0) {
            newColumns[i] = priceWidth;
            i++;
        }
        if (numWidth > 0) {
            newColumns[i] = numWidth;
            i++;

        }
        if (totalWidth > 0) {
            newColumns[i] = totalWidth;
        }
        return newColumns;
    }

    /**
     * Maps a style code: 0 gives SUB_STYLE, 2 gives LARGE_STYLE, and 1 or any other value falls to
     * ITEM_STYLE through the shared default.
     */
    private static PrintStyle styleFor(int style) {
        switch (style) {
            case 0:
                return SUB_STYLE;
            case 1:
            default:
                return ITEM_STYLE;
            case 2:
                return LARGE_STYLE;
        }
    }

    /**
     * Digits-only content goes to the printer's own 1D barcode command; content with any other
     * character is drawn as a barcode bitmap and sent as image bytes. Example: "YY-1943" takes the
     * bitmap path, "12234923492423" the command path. A WriterException on the bitmap path is only
     * logged, so nothing prints for that barcode.
     */
    public static void printBarcode(UsbDriver usbDriver, String content) {
        if (hasNonDigit(content)) {
            try {
                usbDriver.write(
                        PrintImageUtils.toPrinterBytes(PrintImageUtils.createBarcode(content)));
            } catch (WriterException tre) {
                tre.printStackTrace();
            }
        } else {
            usbDriver.write(PrintCmd.Print1Dbar(5, 180, 0, 0, 10, content));
        }
    }

    /**
     * True if any character lies outside 0-9. An empty string returns false, so it would take the
     * command path.
     */
    public static boolean hasNonDigit(String s) {
        Matcher m = Pattern.compile("[^0-9]").matcher(s);
        return m.find();
    }

    public static void printQrCode(UsbDriver usbDriver, String content) {
        try {
            // The QR side is 70% of the paper width, truncated to int: a paper width of 400 gives
            // 280 pixels. It is printed with padding on.
            int imgSize = (int) (UsbPrinter.paperWidth * 0.7);
            printBitmap(usbDriver, BitmapUtils.createQrCode(content, imgSize, imgSize), true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any exception from decoding or printing is caught and logged, so a bad image is skipped and
     * the rest of the ticket still prints.
     */
    public static void printEncodedImage(UsbDriver usbDriver, String imageData, boolean needPad) {
        try {
            printBitmap(usbDriver, ImageOptions.decodeBitmap(imageData), needPad, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void printImageWithText(UsbDriver usbDriver, String imageData, String text) {
        try {
            printBitmap(usbDriver, ImageOptions.decodeBitmap(imageData), false, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bitmap is scaled to UsbPrinter.paperWidth first, padded only when needPad is set, then
     * passed through ditherToBinary. Only then is it turned into printer bytes, with text drawn
     * onto it when text is non-null. One feed line follows every image.
     */
    private static void printBitmap(UsbDriver usbDriver, Bitmap bitmap, boolean needPad, String text) {
        Bitmap target = PrintImageUtils.scaleToWidth(bitmap, UsbPrinter.paperWidth);
        target = PrintImageUtils.ditherToBinary(needPad ? PrintImageUtils.padToPaperWidth(target) : target);

        if (text != null) {
            usbDriver.write(PrintImageUtils.toPrinterBytes(PrintImageUtils.drawImageWithText(target, text)));
        } else {
            usbDriver.write(PrintImageUtils.toPrinterBytes(target));
        }
        usbDriver.write(PrintCmd.PrintFeedline(1));
    }

    /**
     * Builds a two-item sample order with fixed prices and ids and prints it through
     * buildPrintObservable. subscribeOn(io) runs the printing off the main thread; results are
     * observed on the main thread, where onError only logs.
     */
    public static void printTestReceipt(UsbDriver usbDriver) {
        AddOrderResponse testOrder = new AddOrderResponse();
        testOrder.setReceivePrice(50.0D);
        testOrder.setBsId("12234923492423");
        testOrder.setBsNo("YY-19430456923864");
        testOrder.setDismoney(0.0D);
        testOrder.setTotalPrice(53.0D);
        testOrder.setItemList(new ArrayList());

        ItemListBean bean = new ItemListBean();
        bean.setId("100001");
        bean.setName("泡椒凤爪");
        bean.setCount("1");
        testOrder.getItemList().add(bean);

        bean = new ItemListBean();
        bean.setId("100002");
        bean.setName("凉拌木耳");
        bean.setCount("2");
        testOrder.getItemList().add(bean);
        buildPrintObservable(usbDriver,
                new TitleStyle(true, R.string.queue_no_dot, "C01").getText(BuffetApplication.getInstance().getResources()),
                testOrder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Boolean isPrinted) {
                        onPrinted(isPrinted);
                    }

                    public void onPrinted(Boolean isPrinted) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Header style with alignment 1, the greeting text, then a six-line feed and a cut; needs no
     * order data.
     */
    public static void printWelcome(UsbDriver usbDriver) {
        setHeaderStyle(usbDriver);
        printText(usbDriver, "欢迎使用");
        feedAndCut(usbDriver, 6);
    }

    /**
     * Nothing prints until the Observable is subscribed. The subscribe body then builds a
     * BillPrinter, fills it with the given order plus fixed sample amounts, pay label and serial
     * strings, and calls printTicket on the subscribing thread.
     */
    private static Observable<Boolean> buildPrintObservable(UsbDriver usbDriver, String tableName, AddOrderResponse response) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                newBillPrinter()
                        .withDriver(usbDriver)
                        .setTitleStyle(new TitleStyle(true, R.string.queue_no_dot, "C01"))
                        .setCheckType(BuffetPrefs.getMealType())
                        .setOrder(response)
                        .setTotalAmount(response.getReceivePrice())
                        .setDiscountAmount(response.getPrePrice())
                        .setCouponAmount(3.0D)
                        .setScoreAmount(5.0D)
                        .setCrmAmount(10.0D)
                        .setOrderType("CRM-1ioat32909")
                        .setPayWayName("asdgjaweioa932lkds")
                        .setPayLabelRes(R.string.wechat)
                        .setOnlinePayAmount(32.0D)
                        .printTicket();
            }
        });
    }

    /**
     * Prints bill tickets; the flow fields used here (splitTicket, fullTicket, preview, resources,
     * payWayName, remark, orderType, tableName) are inherited from TicketPrintTask.
     */
    public static class BillPrinter extends TicketPrintTask {
        private UsbDriver usbDriver;
        private PrintControl printControl;
        private int maxWidth;

        public BillPrinter() {
            super();
            // Print control and item font are read from BuffetPrefs once, here, so a later change
            // to those preferences only affects printers created afterwards.
            this.printControl = BuffetPrefs.getPrintControl();
            this.maxWidth = BuffetPrefs.getPrintItemFont();
        }

        /**
         * Must come before any print call, since the print methods write through usbDriver;
         * returns this for chaining with the TicketPrintTask setters.
         */
        public BillPrinter withDriver(UsbDriver usbDriver) {
            this.usbDriver = usbDriver;
            return this;
        }

        /**
         * Deposit slip: title, blank line, number and date from the info title and subtitle,
         * divider, amount label and type, divider, then a barcode of the title. getDepositCount is
         * used as a string resource id. No cut is issued here.
         */
        @Override
        protected void printDeposit(DepositInfo info) {
            setHeaderStyle(usbDriver);
            printText(usbDriver, resources.getString(R.string.deposit_print_title));
            setItemStyle(usbDriver);
            printText(usbDriver, "\n");

            StringBuffer depositHeader = new StringBuffer();
            depositHeader.append(resources.getString(R.string.deposit_print_no))
                    .append(":")
                    .append(info.getTitle())
                    .append("\n")
                    .append(resources.getString(R.string.deposit_print_date))
                    .append(":")
                    .append(info.getSubtitle());
            printText(usbDriver, depositHeader.toString());
            printDivider(usbDriver);

            StringBuffer depositInfo = new StringBuffer();
            depositInfo.append(resources.getString(R.string.deposit_print_price))
                    .append(":")
                    .append(info.getDepositLabel())
                    .append("\n")
                    .append(resources.getString(R.string.deposit_print_type))
                    .append(":")
                    .append(resources.getString(info.getDepositCount()));

            printText(usbDriver, depositInfo.toString());
            printDivider(usbDriver);
            printBarcode(usbDriver, info.getTitle());

        }

        /**
         * With splitTicket, one combined ticket of all items prints first with split false; it is
         * cut here only when full tickets follow. With fullTicket, each item gets its own ticket
         * and cut: type "2" add-ons are skipped, a type "1" item with sub items prints together
         * with them, and any other item prints alone. Example: A (type 1, subs B and C) and D give
         * two tickets, [A, B, C] and [D].
         */
        @Override
        public void printItems(List<BillItemBean> dataBills) {
            if (splitTicket) {
                printBill(dataBills, false);
                if (fullTicket) {
                    LogUtil.logError("cut separate");
                    finishPrint();
                }
            }

            if (fullTicket) {
                for (BillItemBean bean : dataBills) {
                    if ("2".equals(bean.getType())) continue;//加料不显示
                    if ("1".equals(bean.getType()) && bean.getSubItems() != null) {
                        List<BillItemBean> papaItems = new ArrayList<>();
                        papaItems.add(bean);
                        for (BillItemBean subItem : bean.getSubItems()) {
                            papaItems.add(subItem);
                        }
                        printBill(papaItems, true);
                        LogUtil.logError("cut separate1");
                        finishPrint();
                    } else {
                        List<BillItemBean> items = new ArrayList<>();
                        items.add(bean);
                        printBill(items, true);
                        LogUtil.logError("cut separate2");
                        finishPrint();
                    }
                }

            }
        }


        /**
         * preview picks the layout grouped by system class; otherwise one plain table of all items
         * is printed.
         */
        private void printItemSection(List<BillItemBean> dataBillList, boolean split) {
            if (preview) {
                printItemsBySystemClass(dataBillList, split);
            } else {
                printItemTable(dataBillList);
            }
        }

        /**
         * Sections print in a fixed order: custom head, title, top image, split mark, check type,
         * items, ticket content, bill info, two bottom image slots, shop details, QR code and
         * tail. With split true (per-item tickets), the first divider, the ticket content and the
         * three serial number lines are left out, and the grouped layout also prints each item's
         * methods.
         */
        public void printBill(List<BillItemBean> dataBillList, boolean split) {
            String customHead1 = BuffetPrefs.getCustomPrintHead();
            if (!TextUtils.isEmpty(customHead1)) {
                setHeaderStyle(usbDriver);
                printText(usbDriver, customHead1);
            }

            //标题
            setHeaderStyle(usbDriver);
            printText(usbDriver, buildTitle());

            String titleImage = BuffetPrefs.getUpImage();
            if (!TextUtils.isEmpty(titleImage)) {
                printEncodedImage(usbDriver, titleImage, true);
            }

            //分单时打印“分单”
            if (split) {
                printText(usbDriver, "分单");
            }

            // Code 2 here goes straight to SetAlignment as the alignment, not through styleFor.
            setSubStyle(usbDriver, 2);
            printText(usbDriver, getCheckTypeText());

            //菜品表
            printItemSection(dataBillList, split);
            printText(usbDriver, "\n");

            setItemStyle(usbDriver);
            Resources resources = BuffetApplication.getInstance().getResources();
            if (!split) {
                printDivider(usbDriver);
                String leftText = buildTicketContent();
                printText(usbDriver, leftText);
            }

            printDivider(usbDriver);
            //账单信息
            StringBuffer billInfo = buildHeader();
            // Serial lines go only on the combined ticket, each on a new line and only when its
            // value is non-empty.
            if (!split) {
                if (!TextUtils.isEmpty(payWayName)) {
                    billInfo.append("\n");
                    billInfo.append(getPayLabel() + "支付流水号：" + payWayName);
                }
                if (!TextUtils.isEmpty(remark)) {
                    billInfo.append("\n");
                    billInfo.append("园宝支付流水号：" + remark);
                }
                if (!TextUtils.isEmpty(orderType)) {
                    billInfo.append("\n");
                    billInfo.append("会员卡流水号：" + orderType);
                }
            }
            printText(usbDriver, billInfo.toString());

            //换行
            feedLines(usbDriver, 1);

            //图片及描述
            String adImg = BuffetPrefs.getDownImage1();
            String adContent = BuffetPrefs.getDownDescribe1();
            // Each bottom slot prints the image with its caption when both are set and the padded
            // image alone when only the image is set. It prints nothing when the image is empty,
            // even if a caption exists.
            if (!TextUtils.isEmpty(adImg) && !TextUtils.isEmpty(adContent)) {
                printImageWithText(usbDriver, adImg, adContent);
            } else if (!TextUtils.isEmpty(adImg)) {
                printEncodedImage(usbDriver, adImg, true);
            }

            adImg = BuffetPrefs.getDownImage2();
            adContent = BuffetPrefs.getDownDescribe2();
            if (!TextUtils.isEmpty(adImg) && !TextUtils.isEmpty(adContent)) {
                printImageWithText(usbDriver, adImg, adContent);
            } else if (!TextUtils.isEmpty(adImg)) {
                printEncodedImage(usbDriver, adImg, true);
            }

            //店铺信息
            setLargeStyle(usbDriver);
            printText(usbDriver, getShopNameText());

            // Address and phone are skipped when isPrintNoAddr is set.
            if (!BuffetPrefs.isPrintNoAddr()) {
                printText(usbDriver, resources.getString(R.string.ticket_address) + ":" + getShopAddressText());
                printText(usbDriver, resources.getString(R.string.ticket_phone) + ":" + getShopPhone());
            }

            // The QR code encodes tableName and prints only when enabled and tableName is
            // non-empty. The item style with alignment 1 is set first, and SetClean is sent before
            // the image.
            if (BuffetPrefs.isPrintQrcode() && !TextUtils.isEmpty(tableName)) {
                setItemStyleAligned(usbDriver, 1);
                printDivider(usbDriver);
                printText(usbDriver, resources.getString(R.string.ticket_scan));
                usbDriver.write(PrintCmd.SetClean());
                printQrCode(usbDriver, tableName);
            }

            //页尾
            if (BuffetPrefs.isEnablePrintTail()) {
                // The tail prints only when enabled and the custom text is non-empty. No cut
                // follows here; cutting is left to finishPrint.
                String customTail = BuffetPrefs.getCustomPrintTail();
                if (!TextUtils.isEmpty(customTail)) {
                    setLargeStyle(usbDriver);
                    printText(usbDriver, customTail);
                }
            }
        }

        @Override
        protected void finishPrint() {
            feedAndCut(usbDriver, 6);
        }

        /**
         * Surrounds the divider that PrintTableBuilder builds from text with one feed line on each
         * side.
         */
        @Override
        protected void printLine(String text) throws Exception {
            usbDriver.write(PrintCmd.PrintFeedline(1));
            printText(usbDriver, PrintTableBuilder.buildDivider(text, true));
            usbDriver.write(PrintCmd.PrintFeedline(1));
        }

        /**
         * 非预览直接输出打印表格
         */
        private void printItemTable(List<BillItemBean> dataBillList) {
            // Cells are appended in the same order and under the same hide flags as the header
            // built below and the widths from computeColumnWidths, so cells and columns stay
            // aligned; changing one of the three means changing all. For a type "2" add-on the
            // subtotal shows "+", the price unit and the add price when that price is above zero,
            // otherwise 0.
            List<String> itemLines = new ArrayList<>();
            for (int i = 0; i < dataBillList.size(); i++) {
                BillItemBean billItemBean = dataBillList.get(i);
                StringBuilder itemLine = new StringBuilder();
                itemLine.append(billItemBean.getPrintName());

                if (!printControl.isHideSingle()) {
                    itemLine.append(";");
                    itemLine.append(billItemBean.getPrice());
                }
                if (!printControl.isHideNum()) {
                    itemLine.append(";");
                    itemLine.append(MoneyUtils.formatCount(billItemBean.getCount()));
                }
                if (!printControl.isHideTotal()) {
                    itemLine.append(";");
                    //是加料，小计显示+xxx
                    if ("2".equals(billItemBean.getType())) {
                        if (billItemBean.getAddPrice() > 0) {
                            itemLine.append("+");
                            itemLine.append(PriceUnits.getPriceUnit());
                            itemLine.append(billItemBean.getAddPrice());
                        } else {
                            itemLine.append(0);
                        }
                    } else {
                        itemLine.append(billItemBean.getTotalPrice());
                    }
                }
                itemLines.add(itemLine.toString());
            }
            Resources resources = BuffetApplication.getInstance().getResources();
            StringBuffer titles = new StringBuffer();
            titles.append(resources.getString(R.string.ticket_title_item)); //品名

            if (!printControl.isHideSingle()) {
                titles.append(";");
                titles.append(resources.getString(R.string.ticket_title_price)); //单价
            }
            if (!printControl.isHideNum()) {
                titles.append(";");
                titles.append(resources.getString(R.string.ticket_title_num)); //数量
            }
            if (!printControl.isHideTotal()) {
                titles.append(";");
                titles.append(resources.getString(R.string.ticket_title_total)); //小计
            }

            // maxWidth is the style code read from getPrintItemFont, so it picks the PrintStyle
            // through styleFor.
            printTable(usbDriver, titles.toString(), itemLines.toArray(new String[itemLines.size()]), maxWidth, printControl);
        }


        /**
         * Leaves out the titles printControl hides, as printItemTable does.
         */
        private String printSingleLanguage() {
            // Serves as the one header row of the grouped layout.
            StringBuffer titles1 = new StringBuffer();
            titles1.append(resources.getString(R.string.ticket_title_item)); //品名
            if (!printControl.isHideSingle()) {
                titles1.append(";");
                titles1.append(resources.getString(R.string.ticket_title_price)); //单价
            }
            if (!printControl.isHideNum()) {
                titles1.append(";");
                titles1.append(resources.getString(R.string.ticket_title_num)); //数量
            }
            if (!printControl.isHideTotal()) {
                titles1.append(";");
                titles1.append(resources.getString(R.string.ticket_title_total)); //小计
            }
            return titles1.toString();
        }


        /**
         * 按菜品打印类别
         */
        private void printItemsBySystemClass(List<BillItemBean> dataBillList, boolean split) {

            // An add-on (type "2") looks up its parent item's class so it lands under the same
            // class as its parent. systemClassBeanMap caches each class row, so the class table is
            // queried once per class id, and classItemBeanMap gets an empty list the first time an
            // id is seen. Both DAOs are queried on the calling thread.
            ItemDao itemDao = BuffetApplication.getInstance().getDatabase().getItemDao();
            SystemClassDao systemClassDao =
                    BuffetApplication.getInstance().getDatabase().getSystemClassDao();
            Map<Long, SystemClassBean> systemClassBeanMap = new HashMap();
            Map<Long, List<BillItemBean>> classItemBeanMap = new HashMap();
            long itemId;
            for (int i = 0; i < dataBillList.size(); i++) {
                BillItemBean bean = dataBillList.get(i);
                //区分加料，直接找父ID的分类
                itemId = bean.getItemId();
                if ("2".equals(bean.getType())) {
                    itemId = bean.getParentId();
                }

                long classId = itemDao.queryItemsById(itemId).getItemSystemClassId();
                SystemClassBean classBean = systemClassBeanMap.get(classId);
                if (classBean == null) {
                    classBean = systemClassDao.queryById(classId);
                    systemClassBeanMap.put(classId, classBean);
                    classItemBeanMap.put(classId, new ArrayList<BillItemBean>());
                }
                List<BillItemBean> itemBeanList = classItemBeanMap.get(classId);
                itemBeanList.add(bean);
            }

            //标题
            printTable(this.usbDriver, printSingleLanguage(), null, 1, this.printControl);
            // The header above is a one-row table in ITEM_STYLE. Classes come out in HashMap key
            // order, not the order items arrived in; each gets a divider and its name, then one
            // single-row table per item, so every item uses the header's widths.
            for (long classId : classItemBeanMap.keySet()) {
                //分隔线
                printDivider(this.usbDriver);
                //分类名称
                SystemClassBean classBean = systemClassBeanMap.get(classId);
                printText(this.usbDriver, classBean.getName());
                List<BillItemBean> itemBeanList = classItemBeanMap.get(classId);
                if (itemBeanList == null) continue;
                for (BillItemBean bean : itemBeanList) {
                    StringBuilder billLine = new StringBuilder();
                    billLine.append(bean.getPrintName());
                    if (!printControl.isHideSingle()) {
                        billLine.append(";");
                        billLine.append(bean.getPrice());
                    }
                    if (!printControl.isHideNum()) {
                        billLine.append(";");
                        billLine.append(MoneyUtils.formatCount(bean.getCount()));
                    }
                    if (!printControl.isHideTotal()) {
                        billLine.append(";");
                        //是加料，小计显示+xxx
                        if ("2".equals(bean.getType())) {
                            if (bean.getAddPrice() > 0) {
                                billLine.append("+");
                                billLine.append(PriceUnits.getPriceUnit());
                                billLine.append(bean.getAddPrice());
                            } else {
                                billLine.append(0);
                            }
                        } else {
                            billLine.append(bean.getTotalPrice());
                        }
                    }

                    //菜品
                    printTable(this.usbDriver, billLine.toString(), null, 1, this.printControl);
                    // Methods print under an item only on per-item tickets.
                    if (split && !TextUtils.isEmpty(bean.getMethods())) {
                        printText(this.usbDriver, bean.getMethods());
                    }
                }
            }
        }
    }

    /**
     * Recharge slip built from PrintJob fields; withDriver returns PrintJob, so further chained
     * calls see only PrintJob methods.
     */
    public static class RechargePrinter extends PrintJob {
        private UsbDriver usbDriver;

        public PrintJob withDriver(UsbDriver driver) {
            this.usbDriver = driver;
            return this;
        }

        @Override
        public void execute() {
            // Without body, prints a full voucher from charge: card number from header, then card
            // type, method, amounts formatted by MoneyUtils, time and transaction code. With body,
            // body is the title, and header, footer and remark become card number, transaction
            // number and serial number. Both branches end with a six-line feed and a cut.
            if (this.body == null) {
                setHeaderStyle(usbDriver);
                printText(usbDriver, "充值凭证");

                setSubStyle(usbDriver, 1);
                printText(usbDriver, BuffetPrefs.getShopName());

                StringBuffer rechargeInfo = new StringBuffer();
                rechargeInfo.append("\n")
                        .append("卡号:" + this.header)
                        .append("\n")
                        .append("卡类型:" + this.charge.getCardType())
                        .append("\n")
                        .append("充值方式:" + this.charge.getTsTypeName())
                        .append("\n")
                        .append("充值金额:" + MoneyUtils.formatMoney(this.charge.getPayMoney()))
                        .append("\n")
                        .append("赠送金额:" + MoneyUtils.formatMoney(this.charge.getGiftMoney()))
                        .append("\n")
                        .append("余额:" + MoneyUtils.formatMoney(this.charge.getBalanceMoney()))
                        .append("\n")
                        .append("时间:" + this.charge.getCreateTime())
                        .append("\n")
                        .append("充值方式:" + this.charge.getTsTypeName())
                        .append("\n")
                        .append("交易序号:" + this.charge.getTsCode());
                setItemStyle(usbDriver);
                printText(usbDriver, rechargeInfo.toString());
            } else {
                setHeaderStyle(usbDriver);
                printText(usbDriver, this.body);

                setItemStyle(usbDriver);
                printText(usbDriver, BuffetPrefs.getShopName());

                StringBuffer rechargeInfo = new StringBuffer();
                rechargeInfo.append("\n")
                        .append("卡号:" + this.header)
                        .append("\n")
                        .append("交易序号:" + this.footer)
                        .append("\n")
                        .append("餐饮流水号:" + this.remark);

                printText(usbDriver, rechargeInfo.toString());
            }

            feedAndCut(usbDriver, 6);
        }
    }

    /**
     * Text settings consumed by applyStyle. In this class lineWidth is read only from ITEM_STYLE
     * by printDivider, and columnWidths must be set on any style handed to printTable.
     */
    public static class PrintStyle {
        int textHeight;
        int textWidth;
        int lineWidth;
        int align = 0;
        int charSize;
        int chineseSize;
        int[] columnWidths;

        /**
         * Leaves columnWidths null, so a style built this way must not reach printTable.
         */
        public PrintStyle(int align, int chineseSize, int charSize, int textWidth, int textHeight, int lineWidth) {
            this.align = align;
            this.charSize = charSize;
            this.chineseSize = chineseSize;
            this.textWidth = textWidth;
            this.textHeight = textHeight;
            this.lineWidth = lineWidth;
        }

        public PrintStyle(int align, int chineseSize, int charSize, int textWidth, int textHeight, int lineWidth, int[] columnWidths) {
            this.align = align;
            this.charSize = charSize;
            this.chineseSize = chineseSize;
            this.textWidth = textWidth;
            this.textHeight = textHeight;
            this.lineWidth = lineWidth;
            this.columnWidths = columnWidths;
        }
    }

    /**
     * Typed as PrintJob, so withDriver is only reachable after a cast to RechargePrinter.
     */
    public static PrintJob newRechargePrinter() {
        return new RechargePrinter();
    }

    /**
     * Each call builds a new BillPrinter, which reads print control and item font from BuffetPrefs
     * at that moment.
     */
    public static BillPrinter newBillPrinter() {
        return new BillPrinter();
    }
}
