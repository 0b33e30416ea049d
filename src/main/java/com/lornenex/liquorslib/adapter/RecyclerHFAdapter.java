/*
 * Shows an optional header row ahead of a list in a RecyclerView. A header exists only after
 * addHeaderView has given a listener. headerCount turns that into 0 or 1, which shifts every list
 * position by one and decides each position's view type. Both types use the same holder class, and
 * onBindViewHolder subtracts the header before it reads the list.
 */
package com.lornenex.liquorslib.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter with an optional header as item 0, shown even when the list is empty; the header
 * is bound again each time the data changes. Row positions given to the caller leave it out.
 */
public class RecyclerHFAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Separate view types keep header and row views in separate recycle pools, so a header view is
     * never bound as a row.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    private final Context mContext;
    private List<T> mList;
    private final OnItemViewListener<T> onItemViewListener;
    private OnHeaderViewListener onHeaderViewListener;

    public RecyclerHFAdapter(Context context, List<T> list, OnItemViewListener<T> onItemViewListener) {
        mContext = context;
        mList = list == null ? new ArrayList<T>() : list;
        this.onItemViewListener = onItemViewListener;
    }

    public void addHeaderView(OnHeaderViewListener onHeaderViewListener) {
        this.onHeaderViewListener = onHeaderViewListener;
        // Adding a header changes the item count and every position, so the whole set is redrawn.
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return onHeaderViewListener == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? onHeaderViewListener.itemLayout() : onItemViewListener.itemLayout();
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            onHeaderViewListener.itemView(holder);
        } else {
            // With a header, adapter position 3 is list index 2. Without one, the two are equal.
            int index = position - headerCount();
            onItemViewListener.itemView(holder, index, mList.get(index));
        }
    }

    @Override
    public int getItemCount() {
        // An empty list with a header gives a count of 1, so the header still shows.
        return headerCount() + mList.size();
    }

    public interface OnItemViewListener<T> {
        int itemLayout();

        void itemView(RecyclerViewHolder holder, int position, T data);
    }

    public interface OnHeaderViewListener {
        int itemLayout();

        void itemView(RecyclerViewHolder holder);
    }
}
