/*
 * Feeds a RecyclerView from a list. The caller's OnItemViewListener gives the single row layout
 * and binds each row through a RecyclerViewHolder that caches its views. The list can be replaced
 * with setData, or changed in place and redrawn with refresh.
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
 * List adapter whose rows are one layout, filled by the caller's OnItemViewListener.
 */
public class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final Context mContext;
    private List<T> mList;
    private final OnItemViewListener<T> onItemViewListener;

    public RecyclerAdapter(Context context, List<T> list, OnItemViewListener<T> onItemViewListener) {
        mContext = context;
        // A null list is swapped for an empty one, so getItemCount and binding never see null.
        mList = list == null ? new ArrayList<T>() : list;
        this.onItemViewListener = onItemViewListener;
    }

    /**
     * Shows the given list; it may be the very list that the adapter already holds.
     */
    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void refresh() {
        // For callers that changed the held list in place. With no range given, every visible row
        // is rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot false because RecyclerView adds the view itself; the parent only supplies
        // layout params.
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(onItemViewListener.itemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        onItemViewListener.itemView(holder, position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemViewListener<T> {
        int itemLayout();

        void itemView(RecyclerViewHolder holder, int position, T data);
    }
}
