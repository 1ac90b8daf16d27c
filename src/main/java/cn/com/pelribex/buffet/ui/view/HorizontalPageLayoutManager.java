package cn.com.pelribex.buffet.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Lays items out in horizontal pages, each a rowCount by columnCount grid. itemRects holds each
 * position's rectangle in unscrolled coordinates.
 */
public class HorizontalPageLayoutManager extends RecyclerView.i {

    /**
     * 项目的id和Rect的集合
     */
    private SparseArray<Rect> itemRects;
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
    int maxOffset;

    /**
     * 水平方向可滚动
     */
    @Override
    public boolean f() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams a() {
        return null;
    }

    /**
     * 水平方向滑动，1、每一条都有它固定的位置。例如，从左边滑出去一条Item，那么这条Item就要被释放掉。同样，当有新的Item进入时，也要给它找到它应该存在的位置。
     * 2、当Item在屏幕中移动时，我们还需要判断它是否还在有效范围内
     */
    @Override
    public int a(int dx, RecyclerView.o recycler, RecyclerView.s state) {
        a(recycler);
        int travel = dx;

        // Keeps scrollOffset between 0 and maxOffset. At 900 of 1000 with dx 300, travel and the
        // return value are both 100.
        if (scrollOffset + dx > maxOffset) {
            travel = maxOffset - scrollOffset;
        } else if (scrollOffset + dx < 0) {
            travel = 0 - scrollOffset;
        }

        // Must run before updateVisibleViews, which shifts the visible rectangle by scrollOffset.
        scrollOffset += travel;
        j(-travel);
        updateVisibleViews(recycler, state);
        return travel;
    }

    /**
     * 获取可用的宽度
     */
    private int getInnerWidth() {
        return z() - B() - D();
    }

    /**
     * 获取可用的高度
     */
    private int getInnerHeight() {
        return A() - C() - E();
    }

    @Override
    public void c(RecyclerView.o recycler, RecyclerView.s state) {
        // With G() at zero, pageCount would be 0 and maxOffset negative.
        if (G() == 0) {
            c(recycler);
            return;
        }
        if (state.a()) {
            return;
        }

        //计算需要的子View的宽度和高度
        columnWidth = getInnerWidth() / columnCount;
        // Integer division drops leftover pixels: an inner width of 601 over 3 columns gives 200
        // each.
        rowHeight = getInnerHeight() / rowCount;

        //需要知道最后一列的顶部Offset是多少
        lastColumnOffset = (columnCount - 1) * columnWidth;
        lastRowOffset = (rowCount - 1) * rowHeight;

        //计算页数
        pageCount = G() / itemsPerPage + (G() % itemsPerPage == 0 ? 0 : 1);
        //计算最大的偏移量
        maxOffset = (pageCount - 1) * z();
        //把所有的View先从RecyclerView中移除
        a(recycler);

        // pageCount is G() / itemsPerPage rounded up, so 10 and 4 give 3 pages and maxOffset
        // becomes 2 * z().
        int n = G();
        for (int p = 0; p < pageCount; p++) {
            for (int r = 0; r < rowCount; r++) {
                for (int c = 0; c < columnCount; c++) {
                    // Positions run row by row within a page. With 3 columns and itemsPerPage 6,
                    // page 1, row 1, column 2 is position 11.
                    int position = p * itemsPerPage + r * columnCount + c;
                    // Pushing all three counters past their limits ends every loop. The call after
                    // the row loop still runs once for this last page.
                    if (position == n) {
                        r = rowCount;
                        p = pageCount;
                        c = columnCount;
                        break;
                    }

                    View view = recycler.c(position);
                    b(view);

                    a(view, lastColumnOffset, lastRowOffset);

                    int width = f(view);
                    int height = g(view);
                    Rect rect = itemRects.get(position);
                    if (rect == null) {
                        rect = new Rect();
                    }

                    // Page p starts p inner widths to the right. With inner width 600 and 3
                    // columns, page 1 column 2 starts at 1000.
                    int left = p * getInnerWidth() + c * columnWidth;
                    int top = r * rowHeight;

                    rect.set(left, top, left + width, top + height);
                    itemRects.put(position, rect);
                }
            }
            c(recycler);
        }

        updateVisibleViews(recycler, state);
    }

    @Override
    public void a(RecyclerView view, RecyclerView.o recycler) {
        super.a(view, recycler);
        scrollOffset = 0;
        savedOffset = 0;
    }

    /**
     * 展示当前可见的View
     */
    private void updateVisibleViews(RecyclerView.o recycler, RecyclerView.s state) {
        if (state.a()) {
            return;
        }
        //计算可见的区域
        Rect visibleRect = new Rect(B() + scrollOffset, C(), z() - B() - D() + scrollOffset, A() - C() - E());
        //回收越界子View
        Rect rect = new Rect();
        for (int j = 0; j < w(); j++) {
            View child = i(j);
            rect.left = h(child);
            rect.top = i(child);
            rect.right = j(child);
            rect.bottom = k(child);
            if (!Rect.intersects(visibleRect, rect)) {
                a(child, recycler);
            }
        }
        //绘制可见的区域
        for (int i = 0; i < G(); i++) {
            // Relies on the layout pass having stored a rect for every position below G().
            if (Rect.intersects(visibleRect, itemRects.get(i))) {
                View scrap = recycler.c(i);
                b(scrap);
                a(scrap, lastColumnOffset, lastRowOffset);
                // Subtracting scrollOffset maps to screen position: vr.left 1000 at scrollOffset
                // 600 is placed at 400.
                Rect vr = itemRects.get(i);
                //vr的坐标系是绝对的，而layoutDecorated的放置是在content内
                a(scrap, vr.left - scrollOffset,
                        vr.top,
                        vr.right - scrollOffset,
                        vr.bottom);
            }
        }
    }
}
