/*
 * Builds receipt output on a PrinterInstance: static helpers set font size and a printer setting,
 * then write lines of text, dividers, images, tables and barcodes, and cut the paper. BillPrinter
 * fills in the TicketPrintTask steps for bills and deposits, assembling each ticket section from
 * order fields, shop preferences and print-control flags, and cutting with finishPrint between
 * sections. RechargePrinter prints a recharge slip in a single execute call. A built-in sample
 * order, run through an RxJava Observable on the io scheduler, exercises the bill path from
 * initPrinter.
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
import cn.com.pelribex.buffet.model.room.dao.ItemDao;
import cn.com.pelribex.buffet.model.room.dao.SystemClassDao;
import cn.com.pelribex.buffet.model.room.entity.SystemClassBean;
import cn.com.pelribex.buffet.model.utils.ImageOptions;
import cn.com.pelribex.buffet.model.utils.LogUtil;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import com.android.print.sdk.Barcode;
import com.android.print.sdk.PrinterConstants;
import com.android.print.sdk.PrinterInstance;
import com.android.print.sdk.Table;
import com.android.print.sdk.util.ImageAndCanvasUtils;
import com.android.print.sdk.util.Utils;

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

/**
 * Holds only static helpers and the two nested printer classes; there is no instance state, so
 * callers use it through static calls.
 */
public class PrintTemplates {
    public static void cut(PrinterInstance printer){
        printer.cutPaper();
    }

    /**
     * Prints one full line of dashes, choosing the shorter run when small is true; printDivider
     * below writes the same two strings, so either one works as a section break.
     */
    public static void printSeparator(PrinterInstance printer, boolean small) {
        if (small) {
            printer.printText("------------------------------\n");
        } else {
            printer.printText("----------------------------------------------\n");
        }
    }

    public static void printDivider(PrinterInstance printer, boolean isSmall) {
        if (isSmall) {
            printer.printText("------------------------------\n");
        } else {
            printer.printText("----------------------------------------------\n");
        }
    }

    /**
     * A true flag routes to printLeft, which uses font height 1, and false routes to printNormal,
     * which uses font width and height 0; both pass 0 as the setPrinter(13, ...) value.
     */
    public static void printLineWithStyle(PrinterInstance printer, String text, boolean right) {
        if (right) {
            printLeft(printer, text);
        } else {
            printNormal(printer, text);
        }
    }

    /**
     * The styled helpers here differ only in the three numbers handed to printStyled (setPrinter
     * value, font width, font height); for example printHeading uses 1, 2, 2 and printTitle uses
     * 2, 1, 1.
     */
    public static void printNormal(PrinterInstance printer, String text) {
        printStyled(printer, text, 0, 0, 0);
    }

    public static void printLeft(PrinterInstance printer, String text) {
        printStyled(printer, text, 0, 0, 1);
    }

    public static void printBold(PrinterInstance printer, String text) {
        printStyled(printer, text, 1, 1, 1);
    }

    public static void printHeading(PrinterInstance printer, String text) {
        printStyled(printer, text, 1, 2, 2);
    }

    public static void printTitle(PrinterInstance printer, String text) {
        printStyled(printer, text, 2, 1, 1);
    }

    public static void printEmphasized(PrinterInstance printer, String text) {
        printStyled(printer, text, 1, 0, 0);
    }

    /**
     * Sets the font first, then the printer setting, then writes the text with a newline appended,
     * so text that already ends in a newline, as in printWelcome, is followed by a blank line.
     */
    private static void printStyled(PrinterInstance printer, String text, int setting, int fontWidth, int fontHeight) {
        printer.setFont(fontWidth, fontHeight, 0, 0);
        printer.setPrinter(13, setting);
        printer.printText(text+"\n");
    }

    /**
     * Loads the bitmap and sends it through printColorImg2Gray with mode 0 and compression on; any
     * failure, including a bad path, is caught and logged, so the image is skipped and the ticket
     * carries on.
     */
    public static void printGrayImage(PrinterInstance printer, String imagePath) {
        try {
            Bitmap bitmap = ImageOptions.loadBitmap(imagePath);
            int nMode = 0;
            boolean bcompressImg = true;
            printer.printColorImg2Gray(bitmap,nMode,false,bcompressImg);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the bitmap down to PrinterConstants.paperWidth only when it is wider, then prints it
     * with its caption; exceptions are caught and logged as in printGrayImage.
     */
    public static void printCaptionedImage(PrinterInstance printer, String imagePath, String text) {
        try {
            Bitmap bitmap = ImageOptions.loadBitmap(imagePath);
            if (bitmap.getWidth()>PrinterConstants.paperWidth){
                bitmap = Utils.zoomImage(bitmap,PrinterConstants.paperWidth);
            }
            ImageAndCanvasUtils.printCustomImage2(printer,bitmap,text);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs init and then prints the sample ticket; lineMode is not read.
     */
    public static void initPrinter(PrinterInstance printer, boolean lineMode) {
        printer.init();
        printSampleTicket(printer);
    }

    /**
     * setPrinter(1, 2) is applied first, and printBold then applies its own setPrinter(13, 1)
     * before the text; the paper is cut right after the line. lineMode is not read.
     */
    public static void printWelcome(PrinterInstance printer, boolean lineMode) {
        printer.init();
        printer.setFont(0, 0, 0, 0);
        printer.setPrinter(1, 2);
        PrintTemplates.printBold(printer, "欢迎使用\n");
        PrintTemplates.cut(printer);
    }

    /**
     * Builds an in-memory order with two dishes (counts 1 and 2), a receive price of 50 and a
     * total of 53, and prints it with queue number C01; the method returns at once while printing
     * runs on an io thread.
     */
    public static void printSampleTicket(final PrinterInstance printer) {
        AddOrderResponse response = new AddOrderResponse();
        response.setReceivePrice(50);
        response.setBsId("12234923492423");
        response.setBsNo("YY-19430456923864");
        response.setDismoney(0);
        response.setTotalPrice(53);

        response.setItemList(new ArrayList<ItemListBean>());

        ItemListBean item = new ItemListBean();
        item.setId("100001");
        item.setName("泡椒凤爪");
        item.setCount("1");
        response.getItemList().add(item);

        ItemListBean item2 = new ItemListBean();
        item2.setId("100002");
        item2.setName("凉拌木耳");
        item2.setCount("2");
        response.getItemList().add(item2);

        // subscribeOn runs the print work on the Schedulers.io() scheduler, while observeOn
        // delivers callbacks on the Android main thread.
        createPrintObservable(printer, new TitleStyle(true, R.string.queue_no_dot, "C01"), response)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Object o) {
                        onPrintResult((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Exceptions thrown inside the print body arrive here, because
                        // Observable.create routes errors from its subscribe method to onError;
                        // they are only logged.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onPrintResult(Boolean result) {

                    }
                });
    }

    /**
     * Wraps one bill print in a cold Observable: nothing prints until subscription, and each
     * subscription builds a new BillPrinter and prints again. The body sets fixed sample amounts
     * (coupon 3, score 5, crm 10, online pay 32) and reference strings, then prints; it emits no
     * items, so a subscriber learns only of failures, through onError.
     */
    private static Observable<Boolean> createPrintObservable(final PrinterInstance printer,
                                                                final TitleStyle titleStyle, final AddOrderResponse response) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    // The total comes from the order's receive price, the discount from its
                    // prePrice, and the check type from the meal type stored in BuffetPrefs.
                    final TicketPrintTask task = createBillPrinter()
                            .setPrinter(printer)
                            .setTitleStyle(titleStyle).setCheckType(BuffetPrefs.getMealType())
                            .setOrder(response).setTotalAmount(response.getReceivePrice())
                            .setDiscountAmount(response.getPrePrice());
                    task.setCouponAmount(3).setScoreAmount(5).setCrmAmount(10)
                            .setOrderType("CRM-1ioat32909");
                    task.setPayWayName("asdgjaweioa932lkds")
                            .setPayLabelRes(R.string.wechat)
                            .setOnlinePayAmount(32);

                    // Runs on whichever thread subscribes, which for printSampleTicket is a
                    // Schedulers.io() thread.
                    task.printTicket();
            }
        });
    }

    /**
     * @param colWidth each column width
     * @param fontType 字体大小0, 1, 2
     */
    private static void printTable(PrinterInstance printer, String head, String seperator,
                                    int[] colWidth, String[] rows, int fontType) {
        // Font type 0 sets width and height to 1, type 1 sets only height to 1, and type 2 resets
        // both to 0; any other value leaves the font from the previous call in place.
        switch (fontType){
            case 0:
                printer.setFont(1, 1, 0, 0);
                break;
            case 1:
                printer.setFont(0, 1, 0, 0);
                break;
            case 2:
                printer.setFont(0, 0, 0, 0);
                break;
        }

        // A null rows array prints only the head line, which printGroupedItemList relies on to
        // print each item as a one-line table.
        Table table = new Table(head,seperator,colWidth);
        if (rows != null){
            for(String row: rows){
                table.addRow(row);
            }
        }

        // The setting is put back to 0 before the table, so a value of 1 left by printBarcode or
        // printDeposit does not carry into it.
        printer.setPrinter(13, 0);
        printer.printTable(table);
    }

    /**
     * Each call returns a new BillPrinter, which reads print control and item font from
     * BuffetPrefs when it is constructed, so a preference change applies to the next printer
     * created.
     */
    public static BillPrinter createBillPrinter() {
        return new BillPrinter();
    }

    /**
     * The return type is PrintJob; callers cast it to RechargePrinter and call setPrinter before
     * execute, as both engines' onStatusChanged do.
     */
    public static PrintJob createRechargePrinter(){
        return new RechargePrinter();
    }

    /**
     * Applies setting 1, prints the barcode and cuts right away, so the barcode comes out on its
     * own slip.
     */
    public static void printBarcode(PrinterInstance printer, Barcode barcode) {
        printer.setPrinter(13, 1);
        printer.printBarCode(barcode);
        cut(printer);
    }


    /**
     * splitTicket, fullTicket, preview, payWayName, remark, orderType, tableName and resources
     * come from TicketPrintTask; setPrinter must be called before any print method, because every
     * write goes straight to that printer.
     */
    public static class BillPrinter extends TicketPrintTask {
        private PrinterInstance printer;
        /**
         * Both values are read once, when the BillPrinter is created; paperMode chooses both the
         * column widths and the table font.
         */
        private PrintControl printControl = BuffetPrefs.getPrintControl();
        private int paperMode = BuffetPrefs.getPrintItemFont();

        public BillPrinter setPrinter(PrinterInstance printer) {
            this.printer = printer;
            return this;
        }

        /**
         * Prints a deposit slip: the heading, number and date, a divider, the amount and type,
         * another divider, then the deposit title as a barcode. The type line passes
         * getDepositCount to getString as a string resource id, so it must hold a valid resource
         * id. No cut is made here.
         */
        @Override
        protected void printDeposit(DepositInfo depositInfo) {
            PrintTemplates.printHeading(printer, resources.getString(R.string.deposit_print_title));
            PrintTemplates.printLineWithStyle(printer, "\n", false);
            StringBuffer sb = new StringBuffer()
                    .append(resources.getString(R.string.deposit_print_no)).append(":").append(depositInfo.getTitle()).append("\n")
                    .append(resources.getString(R.string.deposit_print_date)).append(":").append(depositInfo.getSubtitle());
            PrintTemplates.printLineWithStyle(printer, sb.toString(), false);

            PrintTemplates.printDivider(printer,false);
            sb = new StringBuffer()
                    .append(resources.getString(R.string.deposit_print_price)).append(":").append(depositInfo.getDepositLabel()).append("\n")
                    .append(resources.getString(R.string.deposit_print_type)).append(":").append(resources.getString(depositInfo.getDepositCount()));

            PrintTemplates.printLineWithStyle(printer, sb.toString(), false);

            PrintTemplates.printDivider(printer,false);

            printer.setPrinter(13, 1);
            // The barcode payload is the same title printed as the deposit number, so the text and
            // the barcode carry the same value.
            Barcode barcode = new Barcode((byte) 73,3,162,0,depositInfo.getTitle());
            printer.printBarCode(barcode);
        }

        /**
         * One item list can produce two kinds of output: with splitTicket, a summary section of
         * all items; with fullTicket, one section per item or package, each cut with finishPrint.
         * Example with both flags set and items A (plain), P (type 1 with two sub items) and S
         * (type 2): the summary of all three, a cut, A's section and a cut, then P with its two
         * sub items in one section and a cut; S gets no section of its own.
         */
        @Override
        public void printItems(List<BillItemBean> beans) {
            printer.init();
            if(splitTicket) {
                printItemsSection(beans, false);
                if (fullTicket) {
                    LogUtil.logError("cut separate");
                    finishPrint();
                }
            }

            if (fullTicket) {
                for (final BillItemBean billItem : beans) {
                    // Type 2 items never get their own section on this path; they appear only in
                    // the summary list.
                    if("2".equals(billItem.getType())){
                        continue;
                    }
                    // A type 1 item with sub items prints as one section holding itself followed
                    // by each sub item; a type 1 item with a null sub item list falls through and
                    // prints alone, like any other item.
                    if ("1".equals(billItem.getType())) {
                        if(billItem.getSubItems()!= null){
                            List<BillItemBean> packageItems = new ArrayList<>();
                            packageItems.add(billItem);
                            for(BillItemBean subItem: billItem.getSubItems()){
                                packageItems.add(subItem);
                            }
                            printItemsSection(packageItems, true);
                            LogUtil.logError("cut separate1");
                            finishPrint();
                            continue;
                        }
                    }
                    List<BillItemBean>billItems = new ArrayList<>();
                    billItems.add(billItem);
                    printItemsSection(billItems, true);
                    LogUtil.logError("cut separate2");
                    finishPrint();
                }
            }
        }

        /**
         * Lays out one section from top to bottom: an optional custom header, the title, a top
         * image, the split marker and check type, the item list, totals and payment references
         * (summary only), bottom images, shop details, a table barcode and an optional tail. split
         * is true for per-item sections, which drop the totals block and the payment references
         * and, in grouped mode, show cooking methods under each item.
         */
        private void printItemsSection(List<BillItemBean> beans, boolean split) {

            // 开始打印内容
            printer.setFont(0, 0, 0, 0);
            //自定义打印头
            String printHeader = BuffetPrefs.getCustomPrintHead();
            if(!TextUtils.isEmpty(printHeader)){
                PrintTemplates.printBold(printer, printHeader);
            }
            PrintTemplates.printHeading(printer, buildTitle());

            //单据上方图片
            String topImge = BuffetPrefs.getUpImage();
            if(!TextUtils.isEmpty(topImge)){
                PrintTemplates.printGrayImage(printer, topImge);
            }


            //打印类型title
            if (split) {
                PrintTemplates.printBold(printer, "分单");
            }
            PrintTemplates.printTitle(printer, getCheckTypeText());

            // Print list
            printItems(beans, split);

            // printSingleLanguage always returns true, so every printLineWithStyle call in
            // BillPrinter goes through printLeft.
            PrintTemplates.printLineWithStyle(printer, "\n", printSingleLanguage());

            Resources res = BuffetApplication.getInstance().getResources();

            if (!split) {
                PrintTemplates.printDivider(printer, false);
                PrintTemplates.printLineWithStyle(printer, buildTicketContent(), printSingleLanguage());
            }
            PrintTemplates.printDivider(printer, false);

            // The tail block starts from the base class's buildHeader; on summary sections the
            // pay-way, remark and orderType references are each added on a new line, only when
            // non-empty.
            StringBuffer tailBuffer = buildHeader();

            if (!split) {
                if (!TextUtils.isEmpty(payWayName)) {
                    tailBuffer.append("\n");
                    tailBuffer.append(getPayLabel()+"支付流水号："+payWayName);
                }
                if (!TextUtils.isEmpty(remark)) {
                    tailBuffer.append("\n");
                    tailBuffer.append("园宝支付流水号："+remark);
                }
                if(!TextUtils.isEmpty(orderType)){
                    tailBuffer.append("\n");
                    tailBuffer.append("会员卡流水号："+orderType);
                }
            }
            PrintTemplates.printLineWithStyle(printer, tailBuffer.toString(), printSingleLanguage());

            printer.setPrinter(1, 1);

            //单据下方图片
            String baseText = BuffetPrefs.getDownDescribe1();
            String baseImge = BuffetPrefs.getDownImage1();
            // Each bottom slot prints a captioned image when both the image path and the text are
            // set, the bare image when only the path is set, and nothing when the path is empty;
            // text on its own is ignored.
            if(!TextUtils.isEmpty(baseImge) && !TextUtils.isEmpty(baseText)){
                PrintTemplates.printCaptionedImage(printer, baseImge, baseText);
            }else if(!TextUtils.isEmpty(baseImge)) {
                PrintTemplates.printGrayImage(printer, baseImge);
            }

            //单据下方图片
            String downText = BuffetPrefs.getDownDescribe2();
            String downImge = BuffetPrefs.getDownImage2();
            if(!TextUtils.isEmpty(downImge) && !TextUtils.isEmpty(downText)){
                PrintTemplates.printCaptionedImage(printer, downImge, downText);
            }else if(!TextUtils.isEmpty(downImge)) {
                PrintTemplates.printGrayImage(printer, downImge);
            }

            //是否打印商家信息
            PrintTemplates.printEmphasized(printer, getShopNameText());
            // The shop name always prints; the address and phone are skipped when the no-address
            // preference is on.
            if (!(BuffetPrefs.isPrintNoAddr())) {
                PrintTemplates.printEmphasized(printer, getShopAddressText());
                PrintTemplates.printEmphasized(printer, getShopPhone());
            }
            //是否打印二维码
            if (BuffetPrefs.isPrintQrcode() && !TextUtils.isEmpty(tableName)) {
                PrintTemplates.printDivider(printer,false);
                PrintTemplates.printEmphasized(printer, res.getString(R.string.ticket_scan));
                printer.setPrinter(13, 1);
                Barcode barcode = new Barcode((byte) 102,8,76,6,tableName);
                printer.printBarCode(barcode);
            }

            // The custom tail prints only when the tail switch is on and the text is non-empty.
            if(BuffetPrefs.isEnablePrintTail()){
                String customTail = BuffetPrefs.getCustomPrintTail();
                if(!TextUtils.isEmpty(customTail)){
                    PrintTemplates.printEmphasized(printer, customTail);
                }

            }

        }

        /**
         * Ends a section with a paper cut; printItems calls this after each fullTicket section.
         */
        @Override
        protected void finishPrint() {
            PrintTemplates.cut(printer);
        }

        /**
         * Writes a blank line, then a divider line that PrintTableBuilder.buildDivider builds from
         * text, then a newline.
         */
        @Override
        protected void printLine(String text) throws Exception {
            printer.printText("\n");

            printer.printText(PrintTableBuilder.buildDivider(text, true));
            printer.printText("\n");
        }

        /**
         * preview selects the grouped layout, with class headings and four fixed columns;
         * otherwise a single table follows the printControl column switches.
         */
        private void printItems(List<BillItemBean> beans, boolean split){
            if(preview){
                printGroupedItemList(beans, split);
            }else {
                printSimpleItemList(beans);
            }
        }

        /**
         * Builds one ';'-joined row per item, using the same optional columns as the header built
         * below and widths from computeColumnWidths under the same flags. With all columns shown,
         * a row reads name;price;count;total, with the count formatted by MoneyUtils.formatCount.
         */
        private void printSimpleItemList(List<BillItemBean> beans) {
            final List<String> rows = new ArrayList<>();

            StringBuilder sb;
            for (BillItemBean item : beans) {
                sb = new StringBuilder();
                sb.append(item.getPrintName());
                if(!printControl.isHideSingle()) {
                    sb.append(";").append(item.getPrice());
                }
                if(!printControl.isHideNum()){
                    sb.append(";").append(MoneyUtils.formatCount(item.getCount()));
                }
                if(!printControl.isHideTotal()) {
                    sb.append(";");
                    // In the total column, a type 2 item shows its add-on price with a plus sign
                    // and the price unit when that price is positive, and 0 otherwise, in place of
                    // getTotalPrice.
                    if ("2".equals(item.getType())) {
                        if(item.getAddPrice() >0 ){
                            sb.append("+").append(PriceUnits.getPriceUnit()).append(item.getAddPrice());
                        }else {
                            sb.append(0);
                        }
                    }else {
                        sb.append(item.getTotalPrice());
                    }

                }

                rows.add(sb.toString());
            }

            Resources res = BuffetApplication.getInstance().getResources();
            StringBuffer sb1 = new StringBuffer();
            sb1.append(res.getString(R.string.ticket_title_item));
            if(!printControl.isHideSingle()){
                sb1.append(";").append(res.getString(R.string.ticket_title_price));
            }
            if(!printControl.isHideNum()){
                sb1.append(";").append(res.getString(R.string.ticket_title_num));
            }
            if(!printControl.isHideTotal()){
                sb1.append(";").append(res.getString(R.string.ticket_title_total));
            }
            // paperMode doubles as printTable's font type: 0 pairs the width-and-height-1 font
            // with the 24-unit widths, and 1 or 2 pair with the 48-unit widths.
            PrintTemplates.printTable(printer, sb1.toString(), ";", computeColumnWidths(), rows.toArray(new String[rows.size()]), paperMode);
        }

        /**
         * Splits the paper width among the visible columns: total, count and price each take
         * item_width when shown, and the name column, placed first, takes what is left. Example:
         * paperMode 1 with all three shown gives 48 - 3*7 = 27, so {27, 7, 7, 7}; with the count
         * hidden it is 48 - 14 = 34, so {34, 7, 7}; paperMode 0 with all shown gives 24 - 15 = 9,
         * so {9, 5, 5, 5}.
         */
        private int[] computeColumnWidths() {
            int item_width;
            int full_width;
            if(paperMode == 0){
                item_width = 5;
                full_width = 24;
            }else {
                item_width = 7;
                full_width = 48;
            }
            List<Integer> widthList = new ArrayList<>();
            if(!printControl.isHideTotal()){
                widthList.add(item_width);
                full_width -= item_width;
            }
            if(!printControl.isHideNum()){
                widthList.add(item_width);
                full_width -= item_width;
            }
            if(!printControl.isHideSingle()){
                widthList.add(item_width);
                full_width -= item_width;
            }
            // the item name column takes the remaining width
            widthList.add(0, full_width);
            int[] cols = new int[widthList.size()];
            for(int i = 0;i < widthList.size(); i++){
                cols[i] = widthList.get(i);
            }
            return cols;
        }

        /**
         * Groups items by system class and prints each group under its class name. Each item's
         * class comes from ItemDao by item id, or by parent id for type 2 items so that add-ons
         * group with their parent; each class bean is loaded once and cached in classMap. The
         * database queries run on the calling thread, one ItemDao lookup per item.
         */
        private void printGroupedItemList(List<BillItemBean> beans, boolean split) {
            ItemDao itemDao = BuffetApplication.getInstance().getDatabase().getItemDao();
            SystemClassDao classDao = BuffetApplication.getInstance().getDatabase().getSystemClassDao();
            Map<Long, SystemClassBean> classMap = new HashMap<>();
            Map<Long, List<BillItemBean>> group = new HashMap<>();
            long classId;
            long itemId;
            for (BillItemBean item : beans){
                itemId = item.getItemId();
                if("2".equals(item.getType())){
                    itemId = item.getParentId();
                }
                classId = itemDao.queryItemsById(itemId).getItemSystemClassId();
                SystemClassBean systemClass = classMap.get(classId);
                if(systemClass==null){
                    systemClass = classDao.queryById(classId);
                    classMap.put(classId, systemClass);
                    // A group list is created only when its class is first seen, so later items of
                    // the same class are added to that list.
                    group.put(classId, new ArrayList<BillItemBean>());
                }
                group.get(classId).add(item);
            }

            // The header uses fixed widths of 16+10+10+12 = 48 at font type 1, and always shows
            // all four columns whatever printControl says.
            PrintTemplates.printTable(printer, "菜品;单价;数量;小计", ";", new int[]{16,10,10,12},null,1);

            // Groups print in HashMap key order, not in the order their classes first appear in
            // beans.
            for(long clsId: group.keySet()) {
                PrintTemplates.printSeparator(printer, false);
                SystemClassBean cls = classMap.get(clsId);
                PrintTemplates.printLineWithStyle(printer, cls.getName(), printSingleLanguage());
                List<BillItemBean> items = group.get(clsId);
                if (items == null)
                    continue;

                StringBuilder sb;
                for (BillItemBean item : items) {
                    sb = new StringBuilder();
                    sb.append(item.getPrintName());
                    sb.append(";").append(item.getPrice());
                    sb.append(";").append(MoneyUtils.formatCount(item.getCount()));
                    sb.append(";");
                    if ("2".equals(item.getType())) {
                        if(item.getAddPrice() >0 ){
                            sb.append("+").append(PriceUnits.getPriceUnit()).append(item.getAddPrice());
                        }else {
                            sb.append(0);
                        }
                    }else {
                        sb.append(item.getTotalPrice());
                    }

                    // Each item row goes out as the head of an empty table, so it lines up with
                    // the 16/10/10/12 column header above.
                    PrintTemplates.printTable(printer, sb.toString(), ";", new int[]{16,10,10,12},null,1);

                    // Cooking methods are printed under an item only in split sections.
                    if(split && !TextUtils.isEmpty(item.getMethods())){
                        PrintTemplates.printLineWithStyle(printer, item.getMethods(), printSingleLanguage());
                    }
                }
            }
        }

        /**
         * Fixed to true, so printLineWithStyle uses printLeft throughout BillPrinter.
         */
        private boolean printSingleLanguage() {
            return true;
        }


    }

    /**
     * Prints a recharge slip on the printer given to setPrinter, then cuts; header, body, footer,
     * remark and charge come from PrintJob.
     */
    public static class RechargePrinter extends PrintJob {
        private PrinterInstance printer;

        public RechargePrinter setPrinter(PrinterInstance printer) {
            this.printer = printer;
            return this;
        }

        @Override
        public void execute(){
            printer.init();
            printer.setFont(0, 0, 0, 0);

            // With no body, the slip lists the card number from header, then the charge's card
            // type, payment method, amounts formatted by MoneyUtils.formatMoney, time and
            // transaction code.
            if(body == null){
                PrintTemplates.printBold(printer, "充值凭证");
                PrintTemplates.printTitle(printer, BuffetPrefs.getShopName());
                StringBuffer sb = new StringBuffer()
                        .append("\n")
                        .append("卡号:"+header).append("\n")
                        .append("卡类型:"+charge.getCardType()).append("\n")
                        .append("充值方式:"+charge.getTsTypeName()).append("\n")
                        .append("充值金额:"+MoneyUtils.formatMoney(charge.getPayMoney())).append("\n")
                        .append("赠送金额:"+MoneyUtils.formatMoney(charge.getGiftMoney())).append("\n")
                        .append("余额:"+MoneyUtils.formatMoney(charge.getBalanceMoney())).append("\n")
                        .append("时间:"+charge.getCreateTime()).append("\n")
                        .append("充值方式:"+charge.getTsTypeName()).append("\n")
                        .append("交易序号:"+charge.getTsCode());
                PrintTemplates.printLineWithStyle(printer, sb.toString(), true);
            }else {
                // With a body, the body becomes the bold title, and the slip shows only header as
                // the card number, footer as the transaction number and remark as the catering
                // serial.
                PrintTemplates.printBold(printer, body);
                PrintTemplates.printTitle(printer, BuffetPrefs.getShopName());
                StringBuffer sb = new StringBuffer()
                        .append("\n")
                        .append("卡号:"+header).append("\n")
                        .append("交易序号:"+footer).append("\n")
                        .append("餐饮流水号:"+remark);
                PrintTemplates.printLineWithStyle(printer, sb.toString(), true);
            }
            printer.setPrinter(1, 1);

            // Cutting after each slip keeps consecutive recharge jobs on separate pieces of paper.
            PrintTemplates.cut(printer);
        }
    }

}
