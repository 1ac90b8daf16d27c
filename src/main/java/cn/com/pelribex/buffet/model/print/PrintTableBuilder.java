/*
 * Turns bill items into a four-column table from the print SDK for a receipt. Each item becomes
 * one row: its fields are joined with ';' as name, unit price, count and a last amount column. A
 * header row is built from string resources with the same separator. The column widths are picked
 * by paper width, and then every row is added to a new Table. It also builds plain dashed dividers
 * sized for narrow or wide paper.
 */
package cn.com.pelribex.buffet.model.print;

import android.content.res.Resources;

import cn.com.pelribex.buffet.BuffetApplication;
import cn.com.pelribex.buffet.R;
import cn.com.pelribex.buffet.model.bean.data.BillItemBean;
import cn.com.pelribex.buffet.model.helper.PriceUnits;
import cn.com.pelribex.buffet.model.utils.MoneyUtils;

import com.android.print.sdk.Table;

import java.util.ArrayList;
import java.util.List;

public class PrintTableBuilder {

    /**
     * Narrow paper pads the text with 8 dashes on each side and wide paper with 16. For example,
     * "X" on narrow paper gives "--------X--------".
     */
    public static String buildDivider(String text, boolean isNarrowPaper) {
        return isNarrowPaper ? "--------" + text + "--------" : "----------------" + text + "----------------";
    }

    public static Table buildItemTable(List<BillItemBean> billItems, boolean isNarrowPaper) {
        return createItemTable(billItems, isNarrowPaper);
    }

    private static Table createItemTable(List<BillItemBean> billItems, boolean isNarrowPaper) {
        List<String> list = new ArrayList<>();

        // Rows keep the list's order, and an empty list yields a table with only the header.
        for (BillItemBean billItem : billItems) {
            StringBuilder item = new StringBuilder();
            item.append(billItem.getPrintName()).append(";");
            item.append(MoneyUtils.formatPrice(billItem.getPrice())).append(";");
            item.append(MoneyUtils.formatCount(billItem.getCount())).append(";");

            // Items of type "2" show their add-on price instead of a total. An addPrice of 3
            // writes "+", the price unit and the formatted 3. Zero or less writes a bare "0", with
            // no formatting. Every other type shows the formatted total price.
            if ("2".equals(billItem.getType())) {
                if (billItem.getAddPrice() > 0) {
                    item.append("+").append(PriceUnits.getPriceUnit())
                            .append(MoneyUtils.formatPrice(billItem.getAddPrice()));
                } else {
                    item.append(0);
                }
            } else {
                item.append(MoneyUtils.formatPrice(billItem.getTotalPrice()));
            }
            list.add(item.toString());
        }


        // The header must keep the same ';' separator and the same four columns as the item rows,
        // so that the column widths line up.
        Resources resources = BuffetApplication.getInstance().getResources();
        StringBuffer title = new StringBuffer();
        title.append(resources.getString(R.string.ticket_title_item)).append(";");
        title.append(resources.getString(R.string.ticket_title_price)).append(";");
        title.append(resources.getString(R.string.ticket_title_num)).append(";");
        title.append(resources.getString(R.string.ticket_title_total));

        // The narrow widths 17+5+5+5 sum to 32 and the wide ones 26+8+8+8 sum to 50. The first
        // column is always the widest because it holds the item name.
        TableData tableData = isNarrowPaper ?
                buildNarrowPaperTable(title.toString(), list) :
                buildWidePaperTable(title.toString(), list);

        return createTable(tableData.title, tableData.separator,
                tableData.columnWidths, tableData.rows);
    }

    private static TableData buildNarrowPaperTable(String title, List<String> itemList) {
        return new TableData(
                title,
                ";",
                new int[]{17, 5, 5, 5},
                itemList.toArray(new String[itemList.size()])
        );
    }

    private static TableData buildWidePaperTable(String title, List<String> itemList) {
        return new TableData(
                title,
                ";",
                new int[]{26, 8, 8, 8},
                itemList.toArray(new String[itemList.size()])
        );
    }

    private static Table createTable(String title, String separator,
                                     int[] columnWidths, String[] rows) {
        Table table = new Table(title, separator, columnWidths);
        // A null rows array just gives a header-only table, although both builders above always
        // pass an array.
        if (rows != null) {
            for (String row : rows) {
                table.addRow(row);
            }
        }
        return table;
    }

    /**
     * Carries the four Table constructor inputs between the width choice and createTable. The
     * arrays are stored by reference, as passed.
     */
    public static class TableData {
        public String title;
        public String separator;
        public int[] columnWidths;
        public String[] rows;

        public TableData(String title, String separator, int[] columnWidths, String[] rows) {
            this.title = title;
            this.separator = separator;
            this.columnWidths = columnWidths;
            this.rows = rows;
        }
    }
}
