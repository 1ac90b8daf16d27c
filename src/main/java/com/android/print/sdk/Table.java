package com.android.print.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Lays out rows of separated cells as fixed-width text columns, the header being the first row. Widths are
 * in printer columns: an ASCII character takes one, any other character two. Every column but the last
 * keeps one column free as a gap; a cell longer than that wraps onto further lines of the same row.
 */
public class Table {
    private final String separator;
    private final int[] columnWidths;
    private final List<String> rows = new ArrayList<>();

    public Table(String header, String separator, int[] columnWidths) {
        this.separator = separator;
        this.columnWidths = columnWidths;
        rows.add(header);
    }

    public void addRow(String row) {
        rows.add(row);
    }

    /**
     * The lines of all rows joined with "\n", without a trailing line break; trailing spaces are dropped.
     */
    public String getTableText() {
        List<String> textLines = new ArrayList<>();
        for (String row : rows) {
            String[] cells = row.split(Pattern.quote(separator), -1);
            List<List<String>> wrapped = new ArrayList<>();
            int lines = 1;
            for (int i = 0; i < columnWidths.length; i++) {
                int space = i < columnWidths.length - 1 ? columnWidths[i] - 1 : columnWidths[i];
                List<String> parts = wrap(i < cells.length ? cells[i] : "", space);
                wrapped.add(parts);
                lines = Math.max(lines, parts.size());
            }
            for (int line = 0; line < lines; line++) {
                StringBuilder out = new StringBuilder();
                for (int i = 0; i < columnWidths.length; i++) {
                    List<String> parts = wrapped.get(i);
                    String part = line < parts.size() ? parts.get(line) : "";
                    out.append(part);
                    for (int pad = width(part); pad < columnWidths[i]; pad++) {
                        out.append(' ');
                    }
                }
                int end = out.length();
                while (end > 0 && out.charAt(end - 1) == ' ') {
                    end--;
                }
                textLines.add(out.substring(0, end));
            }
        }
        return String.join("\n", textLines);
    }

    /** Splits text into pieces no wider than space (at least one character each). */
    private static List<String> wrap(String text, int space) {
        List<String> parts = new ArrayList<>();
        StringBuilder part = new StringBuilder();
        int used = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int w = width(c);
            if (used + w > space && part.length() > 0) {
                parts.add(part.toString());
                part.setLength(0);
                used = 0;
            }
            part.append(c);
            used += w;
        }
        if (part.length() > 0 || parts.isEmpty()) {
            parts.add(part.toString());
        }
        return parts;
    }

    private static int width(String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            w += width(text.charAt(i));
        }
        return w;
    }

    private static int width(char c) {
        return c < 0x80 ? 1 : 2;
    }
}
