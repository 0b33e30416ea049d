/*
 * List adapter for a filter menu of ScreenBean rows with two modes chosen at construction. In
 * single mode the selected flag marks the one chosen row. In multi mode the checked flag marks
 * chosen rows, and selected only highlights a row. Clicks change the flags directly on the beans
 * in mData, notify the optional OnScreenListener, then redraw. getData and getDataStr read the
 * same flags and join the chosen ids or names with commas.
 */
package com.syvavel.ch.sypartner.module.u7b5bu9009u6761u4ef6;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvavel.ch.sypartner.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenAdapter extends BaseAdapter {

    /**
     * The constructor and setData store the caller's list itself, so clicks change flags on the
     * caller's beans.
     */
    private List<ScreenBean> mData = new ArrayList<>();
    private Context mContext;
    /**
     * Decides whether the selected flag (true) or the checked flag (false) means chosen, in every
     * method.
     */
    private boolean isSingle;

    public ScreenAdapter(Context context, List<ScreenBean> data, boolean isSingle) {
        mContext = context;
        mData = data;
        this.isSingle = isSingle;
    }

    /**
     * Swaps in a new list reference and redraws; flags already set on the new beans are kept.
     */
    public void setData(List<ScreenBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Joins the ids of chosen rows in list order; for example chosen ids 3 and 7 give "3,7", and
     * no chosen rows give "".
     */
    public String getData() {
        StringBuffer result = new StringBuffer();
        if (isSingle) {
            for (ScreenBean model : mData) {
                if (model.isSelected()) {
                    result.append(model.getId()).append(",");
                }
            }
        } else {
            for (ScreenBean model : mData) {
                if (model.isChecked()) {
                    result.append(model.getId()).append(",");
                }
            }
        }
        // Removes the trailing comma, and only runs when at least one id was appended.
        if (result.length() > 0) {
            result.deleteCharAt(result.length() - 1);
        }
        return String.valueOf(result);
    }

    /**
     * Same as getData but joins names, so chosen names "A" and "B" give "A,B".
     */
    public String getDataStr() {
        StringBuffer result = new StringBuffer();
        if (isSingle) {
            for (ScreenBean model : mData) {
                if (model.isSelected()) {
                    result.append(model.getName()).append(",");
                }
            }
        } else {
            for (ScreenBean model : mData) {
                if (model.isChecked()) {
                    result.append(model.getName()).append(",");
                }
            }
        }
        if (result.length() > 0) {
            result.deleteCharAt(result.length() - 1);
        }
        return String.valueOf(result);
    }

    /**
     * Clears only the checked flag; the selected highlight is left as it was.
     */
    public void setUnchecked(int position) {
        mData.get(position).setChecked(false);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but the other methods index mData directly.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public ScreenBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so the listeners
        // below are rebound each time with the current position.
        View view = LayoutInflater.from(mContext).inflate(R.layout.app_activity_screen_item, parent, false);
        TextView textView = view.findViewById(R.id.textView);
        ImageView imageView = view.findViewById(R.id.imageView);
        textView.setText(mData.get(position).getName());
        if (isSingle) {
            if (mData.get(position).isSelected()) {
                textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                imageView.setImageResource(R.mipmap.icon_screen);
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.black));
                imageView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every row and then selects this one, so at most one row is selected
                    // in single mode.
                    for (ScreenBean bean : mData) {
                        bean.setSelected(false);
                    }
                    mData.get(position).setSelected(true);
                    if (onScreenListener != null) {
                        onScreenListener.onScreen(position, mData.get(position), mData.get(position).getChild());
                    }
                    notifyDataSetChanged();
                }
            });
            // The icon tap behaves exactly like the text tap.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (ScreenBean bean : mData) {
                        bean.setSelected(false);
                    }
                    mData.get(position).setSelected(true);
                    if (onScreenListener != null) {
                        onScreenListener.onScreen(position, mData.get(position), mData.get(position).getChild());
                    }
                    notifyDataSetChanged();
                }
            });
        } else {

            // Checked rows get the highlight colour and icon; selected but unchecked rows get only
            // the highlight colour.
            if (mData.get(position).isChecked()) {
                textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                imageView.setImageResource(R.mipmap.icon_screen);
            } else {
                if (mData.get(position).isSelected()) {
                    //当前选中项
                    textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    imageView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                } else {
                    //其他没有选择的情况
                    textView.setTextColor(mContext.getResources().getColor(R.color.black));
                    imageView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping text clears the highlight on all rows first.
                    for (ScreenBean bean : mData) {
                        bean.setSelected(false);
                    }
                    // A row with children does not change checked on a text tap; it gets selected
                    // only when unchecked, so an unchecked parent becomes highlighted and a
                    // checked one does not.
                    if (mData.get(position).getChild().size() > 0) {
                        if (mData.get(position).isChecked()) {
                            mData.get(position).setSelected(false);
                        } else {
                            mData.get(position).setSelected(true);
                        }
                    } else {
                        // A leaf row toggles selected and checked together, so one tap both
                        // highlights and chooses it, and a second tap undoes both.
                        if (mData.get(position).isChecked()) {
                            mData.get(position).setSelected(false);
                            mData.get(position).setChecked(false);
                        } else {
                            mData.get(position).setSelected(true);
                            mData.get(position).setChecked(true);
                        }
                    }
                    if (onScreenListener != null) {
                        onScreenListener.onScreen(position, mData.get(position), mData.get(position).getChild());
                    }
                    notifyDataSetChanged();
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An icon tap drops the highlight on this row only and flips checked, leaving
                    // other rows' selected flags alone.
                    if (mData.get(position).isSelected()) {
                        mData.get(position).setSelected(false);
                    }
                    boolean checked = mData.get(position).isChecked();

                    mData.get(position).setChecked(checked ? false : true);
                    if (onScreenListener != null) {
                        onScreenListener.onScreen(position, mData.get(position), mData.get(position).getChild());
                    }
                    notifyDataSetChanged();
                }
            });


        }

        return view;
    }


    /**
     * Optional callback; every call site checks it for null.
     */
    private OnScreenListener onScreenListener;

    public void setOnScreenListener(OnScreenListener onScreenListener) {
        this.onScreenListener = onScreenListener;
    }

    /**
     * Called after the flags are updated, with the tapped position, its bean and that bean's child
     * list.
     */
    public interface OnScreenListener {
        void onScreen(int position, ScreenBean bean, List<ScreenBean> list);
    }
}
