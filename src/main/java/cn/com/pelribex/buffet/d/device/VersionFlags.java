package cn.com.pelribex.buffet.d.device;

/**
 * Plain static fields shared process-wide, false until assigned.
 */
public class VersionFlags {
    public static boolean flagOne;
    public static boolean flagTwo;
    /** Prints the promotion block on TicketPrinter's tickets. */
    public static boolean promotionEnabled;
}
