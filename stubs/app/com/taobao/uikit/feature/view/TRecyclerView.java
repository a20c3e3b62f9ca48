/*
 * Stand-in for com.taobao.uikit.feature.view.TRecyclerView (Taobao uikit), which no public registry
 * serves. A working replacement with the members the app calls: a RecyclerView that shows header and
 * footer views around its adapter's rows and reports item clicks and long clicks. Positions handed to
 * the listeners and getItemCount() count the adapter's rows only, without the headers; header and
 * footer rows fire no item click.
 */
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(TRecyclerView parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(TRecyclerView parent, View view, int position, long id);
    }

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /** view type of each header and footer view; they never clash with the adapter's own types */
    private final SparseArray<View> fixedViews = new SparseArray<>();
    private int nextFixedType = Integer.MIN_VALUE;

    private Adapter inner;
    private final WrapperAdapter wrapper = new WrapperAdapter();
    private final AdapterDataObserver observer = new ForwardingObserver();
    private final RowClickListener rowClickListener = new RowClickListener();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public TRecyclerView(Context context) {
        this(context, null);
    }

    public TRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setAdapter(wrapper);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) {
            inner.unregisterAdapterDataObserver(observer);
        }
        inner = adapter;
        if (inner != null) {
            inner.registerAdapterDataObserver(observer);
        }
        super.setAdapter(wrapper);
    }

    public void addHeaderView(View view) {
        addFixedView(headers, view);
    }

    public void removeHeaderView(View view) {
        removeFixedView(headers, view);
    }

    public void addFooterView(View view) {
        addFixedView(footers, view);
    }

    public void removeFooterView(View view) {
        removeFixedView(footers, view);
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    /** the adapter's rows, without headers and footers */
    public int getItemCount() {
        return inner == null ? 0 : inner.getItemCount();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    private void addFixedView(List<View> list, View view) {
        if (view == null || list.contains(view)) {
            return;
        }
        list.add(view);
        fixedViews.put(nextFixedType++, view);
        wrapper.notifyDataSetChanged();
    }

    private void removeFixedView(List<View> list, View view) {
        if (list.remove(view)) {
            fixedViews.removeAt(fixedViews.indexOfValue(view));
            wrapper.notifyDataSetChanged();
        }
    }

    /** adapter row of a child view, or -1 for headers, footers and rows being removed */
    private int itemPosition(View child) {
        int position = getChildAdapterPosition(child) - headers.size();
        return position >= 0 && position < getItemCount() ? position : -1;
    }

    private class RowClickListener implements OnClickListener, OnLongClickListener {
        @Override
        public void onClick(View v) {
            int position = itemPosition(v);
            if (onItemClickListener != null && position >= 0) {
                onItemClickListener.onItemClick(TRecyclerView.this, v, position, inner.getItemId(position));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int position = itemPosition(v);
            return onItemLongClickListener != null && position >= 0
                    && onItemLongClickListener.onItemLongClick(TRecyclerView.this, v, position, inner.getItemId(position));
        }
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** rows: headers, then the adapter's rows, then footers */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        @Override
        public int getItemCount() {
            return headers.size() + TRecyclerView.this.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            int items = TRecyclerView.this.getItemCount();
            if (position < headers.size()) {
                return typeOf(headers.get(position));
            } else if (position >= headers.size() + items) {
                return typeOf(footers.get(position - headers.size() - items));
            }
            return inner.getItemViewType(position - headers.size());
        }

        private int typeOf(View view) {
            return fixedViews.keyAt(fixedViews.indexOfValue(view));
        }

        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View fixed = fixedViews.get(viewType);
            if (fixed != null) {
                if (fixed.getParent() instanceof ViewGroup) {
                    ((ViewGroup) fixed.getParent()).removeView(fixed);
                }
                if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ViewGroup.LayoutParams old = fixed.getLayoutParams();
                    StaggeredGridLayoutManager.LayoutParams lp = old == null
                            ? new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            : old instanceof MarginLayoutParams
                            ? new StaggeredGridLayoutManager.LayoutParams((MarginLayoutParams) old)
                            : new StaggeredGridLayoutManager.LayoutParams(old);
                    lp.setFullSpan(true);
                    fixed.setLayoutParams(lp);
                }
                return new FixedViewHolder(fixed);
            }
            ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(rowClickListener);
            holder.itemView.setOnLongClickListener(rowClickListener);
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!(holder instanceof FixedViewHolder)) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }
    }

    /** any change of the adapter's rows redraws the list, headers and footers included */
    private class ForwardingObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }
}
