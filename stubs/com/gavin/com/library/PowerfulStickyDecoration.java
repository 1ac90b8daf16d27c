// Stand-in for the unserved StickyDecoration library (com.gavin.com.library): draws each group's header view
// above the group's first row, the topmost one held at the top of the list until the next header pushes it up.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gavin.com.library.listener.PowerGroupListener;

import java.util.HashMap;
import java.util.Map;

public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {

    private final PowerGroupListener listener;
    private final int groupHeight;
    private final Paint background = new Paint();
    private final int spanCount;
    private final Map<String, View> headers = new HashMap<>();

    private PowerfulStickyDecoration(Builder builder) {
        listener = builder.listener;
        groupHeight = builder.groupHeight;
        background.setColor(builder.groupBackground);
        spanCount = builder.layoutManager == null ? 1 : builder.layoutManager.getSpanCount();
        if (builder.layoutManager != null) {
            final RecyclerView recyclerView = builder.recyclerView;
            // The last item of a group fills the rest of its row, so every group starts a row.
            builder.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
                    if (position + 1 < count && sameGroup(position, position + 1)) {
                        return 1;
                    }
                    return spanCount - indexInGroup(position, Integer.MAX_VALUE) % spanCount;
                }
            });
        }
    }

    private boolean sameGroup(int a, int b) {
        String name = listener.getGroupName(a);
        return name != null && name.equals(listener.getGroupName(b));
    }

    /**
     * Distance to the group's first item, counted no further than limit.
     */
    private int indexInGroup(int position, int limit) {
        int index = 0;
        while (index < limit && position - index > 0 && sameGroup(position - index - 1, position - index)) {
            index++;
        }
        return index;
    }

    private boolean isFirstRow(int position) {
        return indexInGroup(position, spanCount) < spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && listener.getGroupName(position) != null && isFirstRow(position)) {
            outRect.top = groupHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String previous = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            String name = position == RecyclerView.NO_POSITION ? null : listener.getGroupName(position);
            if (name == null || name.equals(previous)) {
                continue;
            }
            previous = name;
            int bottom = Math.max(parent.getPaddingTop() + groupHeight, child.getTop());
            for (int j = i + 1; j < parent.getChildCount(); j++) {
                View next = parent.getChildAt(j);
                int nextPosition = parent.getChildAdapterPosition(next);
                if (nextPosition != RecyclerView.NO_POSITION && !name.equals(listener.getGroupName(nextPosition))) {
                    bottom = Math.min(bottom, next.getTop() - groupHeight);
                    break;
                }
            }
            drawHeader(canvas, header(name, position, right - left), left, right, bottom);
        }
    }

    private View header(String name, int position, int width) {
        View view = headers.get(name);
        if (view == null) {
            view = listener.getGroupView(position);
            headers.put(name, view);
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(groupHeight, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, groupHeight);
        return view;
    }

    private void drawHeader(Canvas canvas, View view, int left, int right, int bottom) {
        canvas.drawRect(left, bottom - groupHeight, right, bottom, background);
        int save = canvas.save();
        canvas.translate(left, bottom - groupHeight);
        view.draw(canvas);
        canvas.restoreToCount(save);
    }

    public static class Builder {
        private final PowerGroupListener listener;
        private int groupHeight;
        private int groupBackground;
        private RecyclerView recyclerView;
        private GridLayoutManager layoutManager;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupHeight(int groupHeight) {
            this.groupHeight = groupHeight;
            return this;
        }

        public Builder setGroupBackground(int color) {
            this.groupBackground = color;
            return this;
        }

        public Builder resetSpan(RecyclerView recyclerView, GridLayoutManager layoutManager) {
            this.recyclerView = recyclerView;
            this.layoutManager = layoutManager;
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(this);
        }
    }
}
