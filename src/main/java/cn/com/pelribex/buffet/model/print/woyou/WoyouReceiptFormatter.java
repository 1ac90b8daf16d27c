/*
 * Lays out the same receipt as the ExtPrinterService formatter, but against IWoyouService, whose
 * calls each take an ICallback for asynchronous results. The helpers set alignment and font size
 * (36 for titles, 24 for normal text) and leave them in place, so WoyouReceiptBuilder resets both
 * before each section. printItems composes the helpers into the ticket, and finishPrint only feeds
 * paper; no cut call appears anywhere here. Most calls forward the given callback so service
 * errors reach WoyouPrinter, but the paper feeds inside feedPaper and the builder's printLine pass
 * null, so those calls report nothing.
 */
package cn.com.pelribex.buffet.model.print.woyou;

import android.content.res.Resources;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.BillItemBean;
import cn.com.pelribex.buffet.model.print.DepositInfo;
import cn.com.pelribex.buffet.model.print.PrintTableBuilder;
import cn.com.pelribex.buffet.model.print.TicketPrintTask;

import com.android.print.sdk.Table;

import java.util.List;

public class WoyouReceiptFormatter {

    /**
     *  打印标题
     * @param woyouService
     * @param title 标题
     */
    private static void printTitle(woyou.aidlservice.jiuiv5.IWoyouService woyouService, String title, woyou.aidlservice.jiuiv5.ICallback callback) throws RemoteException{
        // Font size 36 stays in effect until setAlignAndZoom sets it back to 24.
        woyouService.setAlignment(1, callback);
        woyouService.setFontSize(36.0F, callback);
        woyouService.printText(title, callback);
        woyouService.lineWrap(1, callback);
    }

    /**
     * 设置对齐方式并恢复正常字号
     * @param woyouService
     * @param alignMode
     * @throws RemoteException
     */
    private static void setAlignAndZoom(woyou.aidlservice.jiuiv5.IWoyouService woyouService, int alignMode, woyou.aidlservice.jiuiv5.ICallback callback) throws RemoteException{
        // Alignment and size persist between calls, which is why each ticket section starts here.
        woyouService.setAlignment(alignMode, callback);
        woyouService.setFontSize(24.0F, callback);
    }

    /**
     * 打印行
     * @param woyouService
     * @param text
     * @throws RemoteException
     */
    private static void printLine(woyou.aidlservice.jiuiv5.IWoyouService woyouService, String text, woyou.aidlservice.jiuiv5.ICallback callback) throws RemoteException{
        // Text and its trailing line wrap both report through callback.
        woyouService.printText(text, callback);
        woyouService.lineWrap(1, callback);
    }
    /**
     * 打印二维码
     * @param woyouService
     * @param qrcode
     * @throws RemoteException
     */
    private static void printQrCode(woyou.aidlservice.jiuiv5.IWoyouService woyouService, String qrcode, woyou.aidlservice.jiuiv5.ICallback callback) throws RemoteException{
        // Sets alignment to 1 and leaves it there for whatever follows.
        woyouService .setAlignment(1, callback);
        woyouService.printQRCode(qrcode, 15, 0, callback);
        woyouService.lineWrap(1, callback);
    }

    /**
     *  打印分割线
     * @param woyouService
     * @param isWidth58
     * @throws RemoteException
     */
    public static void printDivider(woyou.aidlservice.jiuiv5.IWoyouService woyouService, boolean isWidth58, woyou.aidlservice.jiuiv5.ICallback callback) throws RemoteException{
        // When isWidth58 is true, the shorter dash line is printed; this builder always passes
        // true.
        if(isWidth58)
            printLine(woyouService, "------------------------------", callback);
        else
            printLine(woyouService, "----------------------------------------------", callback);
    }

    /**
     * 换行
     * @param woyouService
     * @param lineNumber 进纸行数
     * @throws RemoteException
     */
    private static void feedPaper(woyou.aidlservice.jiuiv5.IWoyouService woyouService, int lineNumber, woyou.aidlservice.jiuiv5.ICallback callback) throws RemoteException{
        // The callback parameter is not used; lineWrap receives null, so the service reports no
        // result for this feed.
        woyouService.lineWrap(lineNumber, null);
    }


    /**
     * 打印测试页
     * @param woyouService
     */
    public static void printTestPage(woyou.aidlservice.jiuiv5.IWoyouService woyouService, woyou.aidlservice.jiuiv5.ICallback callback) throws RemoteException{
        // Like the other test page, but it ends with a three-line feed and no cut.
        printTitle(woyouService, "测试页", callback);
        woyouService.lineWrap(2, callback);
        setAlignAndZoom(woyouService, 1, callback);
        printLine(woyouService, "欢迎使用示例餐饮自助点餐机", callback);
        printLine(woyouService, "官网：www.buffet-vendor.example", callback);
        printLine(woyouService, "服务电话：4001234567", callback);
        feedPaper(woyouService, 3, callback);
    }

    /**
     * Returns a new builder whose service and callback stay null until setService is called.
     */
    public static WoyouReceiptBuilder createBuilder(){
        return new WoyouReceiptBuilder();
    }

    /**
     * 自助点餐机小票打印任务
     */
    public static class WoyouReceiptBuilder extends TicketPrintTask{

        /**
         * Both fields come from setService; callback is forwarded to nearly every helper call.
         */
        private woyou.aidlservice.jiuiv5.IWoyouService printerService;
        private woyou.aidlservice.jiuiv5.ICallback callback;

        public WoyouReceiptBuilder setService(woyou.aidlservice.jiuiv5.IWoyouService printerService, woyou.aidlservice.jiuiv5.ICallback callback) {
            this.printerService = printerService;
            this.callback = callback;

            return this;
        }

        @Override
        protected void printItems(List<BillItemBean> data) throws Exception {
            //打印大标题
            String customPrintHead = BuffetPrefs.getCustomPrintHead();
            // A non-empty custom heading prints as an extra title above the built title.
            if (!TextUtils.isEmpty(customPrintHead)) {
                printTitle(printerService, customPrintHead, callback);
            }
            printTitle(printerService,buildTitle(), callback);
            setAlignAndZoom(printerService, 1, callback);
            // Qualified with the class name because the builder's own printLine(String) override
            // would otherwise be chosen.
            WoyouReceiptFormatter.printLine(printerService,getShopNameText(), callback);
            setAlignAndZoom(printerService, 2, callback);
            WoyouReceiptFormatter.printLine(printerService,getCheckTypeText(), callback);
            setAlignAndZoom(printerService, 0, callback);

            //开始打印表格
            Table table = PrintTableBuilder.buildItemTable(data, true);
            WoyouReceiptFormatter.printLine(printerService, table.getTableText(), callback);
            printDivider(printerService, true, callback);

            // Resources are taken from the application instance here, rather than from an
            // inherited field.
            Resources resources = BuffetApplication.getInstance().getResources();
            WoyouReceiptFormatter.printLine(printerService, buildTicketContent(), callback);
            printDivider(printerService, true, callback);
            WoyouReceiptFormatter.printLine(printerService,buildHeader().toString(), callback);
            // When isPrintNoAddr is set, the address and phone lines are skipped.
            if (!BuffetPrefs.isPrintNoAddr()) {
                WoyouReceiptFormatter.printLine(printerService, resources.getString(R.string.ticket_address) + ":" + getShopAddressText(), callback);
                WoyouReceiptFormatter.printLine(printerService, resources.getString(R.string.ticket_phone) + ":" + getShopPhone(), callback);
            }
            // Needs both the setting and a non-empty tableName, and tableName is the text encoded
            // in the QR code.
            if (BuffetPrefs.isPrintQrcode()&& !TextUtils.isEmpty(tableName)) {
                printDivider(printerService, true, callback);
                setAlignAndZoom(printerService, 1, callback);
                WoyouReceiptFormatter.printLine(printerService, resources.getString(R.string.ticket_scan), callback);
                // A full line wrap, not a pixel gap, separates the scan caption from the code.
                printerService.lineWrap(1, callback);
                printQrCode(printerService, tableName, callback);
            }

            // The tail prints only when it is enabled and non-empty.
            if(BuffetPrefs.isEnablePrintTail()) {
                String customPrintTail = BuffetPrefs.getCustomPrintTail();
                if (!TextUtils.isEmpty(customPrintTail)) {
                    setAlignAndZoom(printerService, 1, callback);
                    WoyouReceiptFormatter.printLine(printerService, customPrintTail, callback);
                }
            }

        }

        @Override
        protected void printDeposit(DepositInfo depositInfo) {

        }

        @Override
        protected void finishPrint() throws Exception {
            // Feeds three lines with no cut, and with a null callback because feedPaper ignores
            // its callback.
            feedPaper(printerService, 3, callback);
        }

        @Override
        protected void printLine(String data) throws Exception {
            // The blank lines around the divider go out with a null callback; only the divider
            // text reports through callback.
            printerService.lineWrap(1, null);
            WoyouReceiptFormatter.printLine(printerService, PrintTableBuilder.buildDivider(data, true), callback);
            printerService.lineWrap(1, null);
        }
    }
}
