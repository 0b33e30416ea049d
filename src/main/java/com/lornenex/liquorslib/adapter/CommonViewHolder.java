package com.lornenex.liquorslib.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView row holder, kept in the row's tag; finds the row's views by id once.
 */
public class CommonViewHolder {

    private final View mConvertView;
    private final SparseArray<View> views = new SparseArray<>();

    /**
     * The holder stores itself as the row's tag. CommonAdaper reads it back from there, so the tag
     * must hold nothing else.
     */
    CommonViewHolder(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // SparseArray reads a stored null as absent, so an id that isn't in the row is looked up
        // again on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
