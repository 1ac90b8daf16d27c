package cn.com.pelribex.buffet.ui.view.bubble;

/**
 * Side of the bubble the arrow points out of.
 */
public enum BubbleArrow {
    BOTTOM
}
