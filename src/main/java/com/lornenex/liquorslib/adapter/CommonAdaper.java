/*
 * Backs a ListView with a list of items. The caller's OnItemViewListener names the row layout and
 * fills each row. The adapter inflates a row only when the ListView offers none to recycle. The
 * holder made for a new row stores itself in the row's tag, and getView reads it back on reuse.
 */
package com.lornenex.liquorslib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter whose rows are one layout, filled by the caller's OnItemViewListener.
 */
public class CommonAdaper<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mList;
    private final OnItemViewListener<T> onItemViewListener;

    public CommonAdaper(Context context, List<T> list, OnItemViewListener<T> onItemViewListener) {
        mContext = context;
        mList = list;
        this.onItemViewListener = onItemViewListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it to the list; the ListView adds it itself.
            convertView = LayoutInflater.from(mContext).inflate(onItemViewListener.itemLayout(), parent, false);
            viewHolder = new CommonViewHolder(convertView);
        } else {
            // Rows handed back for reuse were made in the branch above, where CommonViewHolder's
            // constructor set the tag.
            viewHolder = (CommonViewHolder) convertView.getTag();
        }
        onItemViewListener.itemView(viewHolder, position, mList.get(position));
        return convertView;
    }

    public interface OnItemViewListener<T> {
        int itemLayout();

        void itemView(CommonViewHolder viewHolder, int pos, T item);
    }
}
