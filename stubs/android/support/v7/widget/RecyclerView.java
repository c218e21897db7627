// Stand-in for the Android support library's RecyclerView: a ViewGroup that holds one child per
// adapter item, placed in rows or columns by the layout manager, with decorations drawn on top.
// No recycling, animation or scrolling.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to do: the children always fill the given size. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Nothing to do: there is no view cache. */
    public void setItemViewCacheSize(int size) {
    }

    /** Nothing to do: there are no animations. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        requestLayout();
    }

    /** Attaches the adapter (null detaches) and builds one child per item. */
    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.views.remove(this);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        rebuild();
    }

    /** Removes all children, then adds a freshly bound item view for each position, in order. */
    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Every item gets its view here at once, while RecyclerView creates views only for the
            // positions on screen.
            addView(adapter.createBound(this, position));
        }
    }

    private boolean vertical() {
        // With no layout manager this stub stacks the children in one column, while RecyclerView
        // lays out nothing until one is set.
        return layoutManager == null || layoutManager.orientation == LinearLayoutManager.VERTICAL;
    }

    private int span() {
        return layoutManager == null ? 1 : layoutManager.spanCount;
    }

    /**
     * Vertical: rows of span cells, each width/span wide, stacked. Horizontal: columns of span
     * cells, each height/span high, side by side. A row (column) is as tall (wide) as its largest
     * child.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean vertical = vertical();
        int span = span();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int total = 0;
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            if (vertical) {
                child.measure(MeasureSpec.makeMeasureSpec(width / span, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(free, 0, lp.height));
                line = Math.max(line, child.getMeasuredHeight());
            } else {
                child.measure(getChildMeasureSpec(free, 0, lp.width),
                        MeasureSpec.makeMeasureSpec(height / span, MeasureSpec.EXACTLY));
                line = Math.max(line, child.getMeasuredWidth());
            }
            if (i % span == span - 1 || i == getChildCount() - 1) {
                total += line;
                line = 0;
            }
        }
        if (vertical) {
            setMeasuredDimension(width, resolveSize(total, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(total, widthMeasureSpec), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        int span = span();
        int cell = (vertical ? r - l : b - t) / span;
        int offset = 0;
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int across = (i % span) * cell;
            if (vertical) {
                child.layout(across, offset, across + w, offset + h);
                line = Math.max(line, h);
            } else {
                child.layout(offset, across, offset + w, across + h);
                line = Math.max(line, w);
            }
            if (i % span == span - 1) {
                offset += line;
                line = 0;
            }
        }
    }

    /** Draws the children, then each decoration over them. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDrawOver(canvas, this);
        }
    }

    /** Supplies and binds the item views. */
    public abstract static class Adapter<VH extends ViewHolder> {
        /** The RecyclerViews this adapter is attached to. */
        final List<RecyclerView> views = new ArrayList<>();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        /** -1: no stable id. */
        public long getItemId(int position) {
            return -1;
        }

        /** Nothing to do: views are never reused. */
        public void setHasStableIds(boolean hasStableIds) {
        }

        /** Rebuilds the children of every RecyclerView this adapter is attached to. */
        public final void notifyDataSetChanged() {
            for (RecyclerView view : views) {
                view.rebuild();
            }
        }

        /** Creates the holder for the position's view type, binds it and returns its item view. */
        View createBound(RecyclerView parent, int position) {
            int viewType = getItemViewType(position);
            VH holder = onCreateViewHolder(parent, viewType);
            holder.viewType = viewType;
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    /** One item's view. */
    public abstract static class ViewHolder {
        public final View itemView;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The view type the holder was created for. */
        public final int getItemViewType() {
            return viewType;
        }
    }

    /** Draws over the children; the base draws nothing. */
    public abstract static class ItemDecoration {
        public void onDrawOver(Canvas c, RecyclerView parent) {
        }
    }

    /** Orientation and span count that place the children (vertical, one per row by default). */
    public abstract static class LayoutManager {
        int orientation = LinearLayoutManager.VERTICAL;
        int spanCount = 1;
    }

    /** Item animations; there are none. */
    public abstract static class ItemAnimator {
    }
}
