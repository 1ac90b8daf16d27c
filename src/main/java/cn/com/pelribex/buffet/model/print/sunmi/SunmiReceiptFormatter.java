/*
 * Formats receipts and a test page as sequences of calls on ExtPrinterService. The private helpers
 * each emit one element (title, line, QR code, feed and cut), and the public printDivider emits a
 * dash line; all of them leave alignment and zoom set on the printer, which is why every section
 * first calls setAlignAndZoom. SunmiReceiptBuilder implements the TicketPrintTask hooks with these
 * helpers. printItems writes the headings, the item table, the totals, the shop details, an
 * optional QR code and an optional tail, and finishPrint feeds and cuts. RemoteException from any
 * call propagates to the caller.
 */
package cn.com.pelribex.buffet.model.print.sunmi;

import android.os.RemoteException;
import android.text.TextUtils;

import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.config.BuffetPrefs;
import cn.com.pelribex.buffet.model.bean.data.BillItemBean;
import cn.com.pelribex.buffet.model.print.DepositInfo;
import cn.com.pelribex.buffet.model.print.PrintTableBuilder;
import cn.com.pelribex.buffet.model.print.TicketPrintTask;

import com.android.print.sdk.Table;
import com.sunmi.extprinterservice.ExtPrinterService;

import java.util.List;

public class SunmiReceiptFormatter {


    /**
     *  打印标题
     * @param extPrinterService
     * @param title 标题
     */
    private static void printTitle(ExtPrinterService extPrinterService, String title) throws RemoteException{
        // Leaves the zoom at 2x2, so the next normal text must go through setAlignAndZoom;
        // pixelWrap(10) adds a small gap under the title.
        extPrinterService.setAlignMode(1);
        extPrinterService.setFontZoom(2, 2);
        extPrinterService.printText(title);
        extPrinterService.lineWrap(1);
        extPrinterService.pixelWrap(10);
    }

    /**
     * 设置对齐方式并恢复正常字号
     * @param extPrinterService
     * @param alignMode
     * @throws RemoteException
     */
    private static void setAlignAndZoom(ExtPrinterService extPrinterService, int alignMode) throws RemoteException{
        // Alignment and zoom persist on the printer between calls, so each section of a ticket
        // starts here to reset both.
        extPrinterService.setAlignMode(alignMode);
        extPrinterService.setFontZoom(1, 1);
    }

    /**
     * 打印行
     * @param extPrinterService
     * @param text
     * @throws RemoteException
     */
    private static void printLine(ExtPrinterService extPrinterService, String text) throws RemoteException{
        // One trailing wrap per call, even when text already contains newlines, as the multi-line
        // table text does.
        extPrinterService.printText(text);
        extPrinterService.lineWrap(1);
    }
    /**
     * 打印二维码
     * @param extPrinterService
     * @param qrcode
     * @throws RemoteException
     */
    private static void printQrCode(ExtPrinterService extPrinterService, String qrcode) throws RemoteException{
        // Sets alignment to 1 and does not restore it, so any text printed after the code keeps
        // that alignment.
        extPrinterService.setAlignMode(1);
        extPrinterService.printQrCode(qrcode, 15, 0);
        extPrinterService.lineWrap(1);
    }

    /**
     *  打印分割线
     * @param extPrinterService
     * @param isWidth58
     * @throws RemoteException
     */
    public static void printDivider(ExtPrinterService extPrinterService, boolean isWidth58) throws RemoteException{
        // When isWidth58 is true, the shorter dash line is printed; otherwise the longer one is
        // printed.
        if(isWidth58)
            printLine(extPrinterService,"------------------------------");
        else
            printLine(extPrinterService,"----------------------------------------------");
    }

    /**
     * 换行并切纸
     * @param extPrinterService
     * @param lineNumber 进纸行数
     * @throws RemoteException
     */
    private static void feedAndCut(ExtPrinterService extPrinterService, int lineNumber) throws RemoteException{
        // Feeds lineNumber lines before cutting; both finishPrint and printTestPage pass 3.
        extPrinterService.lineWrap(lineNumber);
        extPrinterService.cutPaper(2, 2);
    }


    /**
     * 打印测试页
     * @param extPrinterService
     */
    public static void printTestPage(ExtPrinterService extPrinterService) throws RemoteException{
        // Title, two blank lines, three lines at alignment 1 and normal size, then feed and cut,
        // so the test page comes out as a separate cut ticket.
        printTitle(extPrinterService, "测试页");
        extPrinterService.lineWrap(2);
        setAlignAndZoom(extPrinterService, 1);
        printLine(extPrinterService, "欢迎使用示例餐饮自助点餐机");
        printLine(extPrinterService, "官网：www.buffet-vendor.example");
        printLine(extPrinterService, "服务电话：4001234567");
        feedAndCut(extPrinterService, 3);
    }

    /**
     * Returns a new builder whose printerService is null until setService is called.
     */
    public static SunmiReceiptBuilder createBuilder(){
        return new SunmiReceiptBuilder();
    }

    /**
     * 自助点餐机小票打印任务
     */
    public static class SunmiReceiptBuilder extends TicketPrintTask{

        /**
         * Set only through setService; every print hook writes through it.
         */
        private ExtPrinterService printerService;

        public SunmiReceiptBuilder setService(ExtPrinterService printerService) {
            this.printerService = printerService;
            return this;
        }

        @Override
        protected void printItems(List<BillItemBean> data) throws Exception {
            //打印大标题
            String customPrintHead = BuffetPrefs.getCustomPrintHead();
            if (!TextUtils.isEmpty(customPrintHead)) {
                printTitle(printerService, customPrintHead);
            }
            printTitle(printerService,buildTitle());
            setAlignAndZoom(printerService, 1);
            // The static helper is qualified with the class name because this builder's own
            // printLine(String) override would otherwise be chosen.
            SunmiReceiptFormatter.printLine(printerService,getShopNameText());
            setAlignAndZoom(printerService, 2);
            SunmiReceiptFormatter.printLine(printerService,getCheckTypeText());
            setAlignAndZoom(printerService, 0);

            //开始打印表格
            Table table = PrintTableBuilder.buildItemTable(data, false);
            SunmiReceiptFormatter.printLine(printerService, table.getTableText());
            printDivider(printerService, false);
            SunmiReceiptFormatter.printLine(printerService, buildTicketContent());
            printDivider(printerService, false);
            SunmiReceiptFormatter.printLine(printerService,buildHeader().toString());
            // When isPrintNoAddr is set, the address and phone lines are skipped.
            if (!BuffetPrefs.isPrintNoAddr()) {
                SunmiReceiptFormatter.printLine(printerService, resources.getString(R.string.ticket_address) + ":" + getShopAddressText());
                SunmiReceiptFormatter.printLine(printerService, resources.getString(R.string.ticket_phone) + ":" + getShopPhone());
            }
            // Needs both the setting and a non-empty tableName, and tableName itself becomes the
            // QR content; this divider uses the shorter width.
            if (BuffetPrefs.isPrintQrcode() && !TextUtils.isEmpty(tableName)) {
                printDivider(printerService, true);
                setAlignAndZoom(printerService, 1);
                SunmiReceiptFormatter.printLine(printerService, resources.getString(R.string.ticket_scan));
                printerService.pixelWrap(10);
                printQrCode(printerService, tableName);
            }

            // The tail prints only when it is enabled and non-empty, at alignment 1 and normal
            // size.
            if(BuffetPrefs.isEnablePrintTail()) {
                String customPrintTail = BuffetPrefs.getCustomPrintTail();
                if (!TextUtils.isEmpty(customPrintTail)) {
                    setAlignAndZoom(printerService, 1);
                    SunmiReceiptFormatter.printLine(printerService, customPrintTail);
                }
            }
        }

        @Override
        protected void printDeposit(DepositInfo depositInfo) {

        }

        @Override
        protected void finishPrint() throws Exception {
            // Ends the ticket with a three-line feed followed by a cut.
            feedAndCut(printerService, 3);
        }

        @Override
        protected void printLine(String data) throws Exception {
            // Prints the divider built from data with a blank line wrap above and below it.
            printerService.lineWrap(1);
            SunmiReceiptFormatter.printLine(printerService,PrintTableBuilder.buildDivider(data, false));
            printerService.lineWrap(1);
        }
    }

}
