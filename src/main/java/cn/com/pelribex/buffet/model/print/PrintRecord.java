/*
 * Public-field holder that pairs printable text with a copy count and a printed flag.
 */
package cn.com.pelribex.buffet.model.print;

public class PrintRecord {
    public boolean printed;
    public String content;
    public int copies;
}
