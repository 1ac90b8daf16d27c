/*
 * Lays out RecyclerView items as a horizontal row of pages, where each page is a rowCount by
 * columnCount grid filled row by row. onLayoutChildren measures every item once, works out cell
 * sizes, page count and maxOffset, and stores each position's absolute Rect in itemRects.
 * scrollHorizontallyBy limits scrollOffset to the range 0..maxOffset. updateVisibleViews then
 * attaches and places only the items whose stored Rect overlaps the visible window, shifted by
 * scrollOffset. Scrolling depends on itemRects, so a full layout must run before any scroll.
 */
package cn.com.pelribex.buffet.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    /**
     * 项目的id和Rect的集合
     */
    private SparseArray<Rect> itemRects = new SparseArray<>();
    /**
     * 每页的行数
     */
    int rowCount;
    /**
     * 每页的列数
     */
    int columnCount;
    /**
     * 每页的数量
     */
    int itemsPerPage;
    /**
     * Number of horizontal pages, recomputed on every full layout from the item count.
     */
    int pageCount;
    /**
     * 每列宽度
     */
    int columnWidth;
    /**
     * 每行高度
     */
    int rowHeight;
    /**
     * 最后一列的左侧位置
     */
    int lastColumnOffset;
    /**
     * 最后一行的顶部位置
     */
    int lastRowOffset;
    /**
     * 向左滚动的位移
     */
    int scrollOffset;
    int savedOffset;
    /**
     * Largest allowed scrollOffset, which is one inner width for each page after the first; at
     * this offset the last page sits in the window.
     */
    int maxOffset;

    /**
     * rowCount and columnCount must both be positive, because onLayoutChildren divides the inner
     * height and width by them.
     */
    public HorizontalPageLayoutManager(int rowCount, int columnCount) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.itemsPerPage = rowCount * columnCount;
    }

    /**
     * 水平方向可滚动
     */
    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }

    /**
     * 水平方向滑动，1、每一条都有它固定的位置。例如，从左边滑出去一条Item，那么这条Item就要被释放掉。同样，当有新的Item进入时，也要给它找到它应该存在的位置。
     * 2、当Item在屏幕中移动时，我们还需要判断它是否还在有效范围内
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All children go to scrap first, so updateVisibleViews re-adds every visible item and
        // places it from its stored Rect at the new offset.
        detachAndScrapAttachedViews(recycler);
        int travel = dx;

        // Limits travel so scrollOffset stays within 0..maxOffset. For example, with scrollOffset
        // 900, maxOffset 1000 and dx 300, travel becomes 100.
        if (scrollOffset + dx > maxOffset) {
            travel = maxOffset - scrollOffset;
        } else if (scrollOffset + dx < 0) {
            travel = 0 - scrollOffset;
        }

        scrollOffset += travel;
        offsetChildrenHorizontal(-travel);
        updateVisibleViews(recycler, state);
        // Returning the limited travel tells RecyclerView how much of dx was used; a value smaller
        // than dx marks the edge.
        return travel;
    }

    /**
     * 获取可用的宽度
     */
    private int getInnerWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * 获取可用的高度
     */
    private int getInnerHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With getItemCount() at zero, pageCount would be 0 and maxOffset negative.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Pre-layout passes are skipped, so only the real layout pass computes sizes and rects.
        if (state.isPreLayout()) {
            return;
        }

        //计算需要的子View的宽度和高度
        columnWidth = getInnerWidth() / columnCount;
        // Integer division drops the remainder. For example, an inner width of 1000 with 3 columns
        // gives 333 per column, and the last pixel goes unused.
        rowHeight = getInnerHeight() / rowCount;

        //需要知道最后一列的顶部Offset是多少
        lastColumnOffset = (columnCount - 1) * columnWidth;
        lastRowOffset = (rowCount - 1) * rowHeight;

        //计算页数
        pageCount = getItemCount() / itemsPerPage + (getItemCount() % itemsPerPage == 0 ? 0 : 1);
        //计算最大的偏移量
        maxOffset = (pageCount - 1) * getInnerWidth();
        //把所有的View先从RecyclerView中移除
        detachAndScrapAttachedViews(recycler);

        // pageCount is getItemCount() / itemsPerPage rounded up, so 10 and 4 give 3 pages and maxOffset
        // becomes 2 * getInnerWidth().
        int n = getItemCount();
        // Visits pages, then rows, then columns, matching the position formula below. With 2 rows
        // and 3 columns, position 4 is page 0, row 1, column 1.
        for (int p = 0; p < pageCount; p++) {
            for (int r = 0; r < rowCount; r++) {
                for (int c = 0; c < columnCount; c++) {
                    int position = p * itemsPerPage + r * columnCount + c;
                    // When position reaches the item count, all three counters are set to their
                    // limits and the break leaves the column loop. This ends the row and page
                    // loops too, so the empty cells of the last page are never requested.
                    if (position == n) {
                        r = rowCount;
                        p = pageCount;
                        c = columnCount;
                        break;
                    }

                    // Each view is fetched, added and measured only to learn its decorated size
                    // for its Rect.
                    View view = recycler.getViewForPosition(position);
                    addView(view);

                    // Passing the last column and row offsets as used space leaves about one cell
                    // of width and height for the child to measure into.
                    measureChildWithMargins(view, lastColumnOffset, lastRowOffset);

                    int width = getDecoratedMeasuredWidth(view);
                    int height = getDecoratedMeasuredHeight(view);
                    // Reuses the Rect from an earlier layout when one exists, so itemRects keeps
                    // one Rect object per position.
                    Rect rect = itemRects.get(position);
                    if (rect == null) {
                        rect = new Rect();
                    }

                    // Rects use absolute content coordinates with no scroll applied. For example,
                    // with an inner width of 1000 and 4 columns of 250, an item on page 1, column
                    // 2 gets left 1500.
                    int left = p * getInnerWidth() + c * columnWidth;
                    int top = r * rowHeight;

                    // Right and bottom come from the measured size, not the cell size, so a
                    // narrower child leaves a gap in its cell instead of stretching.
                    rect.set(left, top, left + width, top + height);
                    itemRects.put(position, rect);
                }
            }
            // Runs once per page, after that page's rows. It drops every measured view, so only
            // updateVisibleViews leaves views attached.
            removeAndRecycleAllViews(recycler);
        }

        updateVisibleViews(recycler, state);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Resets the scroll position on detach, so the next layout after reattaching starts at
        // page 0.
        scrollOffset = 0;
        savedOffset = 0;
    }

    /**
     * 展示当前可见的View
     */
    private void updateVisibleViews(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        //计算可见的区域
        Rect visibleRect = new Rect(getPaddingLeft() + scrollOffset, getPaddingTop(), getWidth() - getPaddingLeft() - getPaddingRight() + scrollOffset, getHeight() - getPaddingTop() - getPaddingBottom());
        //回收越界子View
        Rect rect = new Rect();
        for (int j = 0; j < getChildCount(); j++) {
            View child = getChildAt(j);
            rect.left = getDecoratedLeft(child);
            rect.top = getDecoratedTop(child);
            rect.right = getDecoratedRight(child);
            rect.bottom = getDecoratedBottom(child);
            if (!Rect.intersects(visibleRect, rect)) {
                removeAndRecycleView(child, recycler);
            }
        }
        //绘制可见的区域
        for (int i = 0; i < getItemCount(); i++) {
            // Relies on the layout pass having stored a rect for every position below getItemCount().
            if (Rect.intersects(visibleRect, itemRects.get(i))) {
                // Each overlapping position gets a view from the recycler, which may return the
                // view scrapped for that position. The view is then measured the same way as in
                // the layout pass.
                View scrap = recycler.getViewForPosition(i);
                addView(scrap);
                measureChildWithMargins(scrap, lastColumnOffset, lastRowOffset);
                Rect vr = itemRects.get(i);
                //vr的坐标系是绝对的，而layoutDecorated的放置是在content内
                layoutDecorated(scrap, vr.left - scrollOffset,
                        vr.top,
                        vr.right - scrollOffset,
                        vr.bottom);
            }
        }
    }
}
