/*
 * Serves as a PopupWindow base that inflates a layout, lets the subclass bind it in convert, and
 * sets the window to take focus and close on an outside touch. The constructor runs initView, so
 * convert executes before a subclass's own constructor body or field initializers. showView then
 * matches the popup width to the anchor and shows the popup below it.
 */
package com.lornenex.liquorslib.view.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class PopupView extends PopupWindow {


    private Context mContext;
    private int mLayoutId;

    public PopupView(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's XML layout size is not applied; setWidth and
        // setHeight decide the window size.
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        // convert runs before setContentView, so the subclass binds data and listeners before the
        // view is placed in the window.
        convert(view);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置空的背景，否则无法点击外部区域消失popupWindow
        setFocusable(true);//设置PopupWindow可获得焦点
        setTouchable(true);//设置PopupWindow可触摸
        setOutsideTouchable(true);//设置非PopupWindow区域可触摸
    }

    public abstract void convert(View view);

    public void showView(View view) {
        // getWidth is 0 until the anchor has been laid out, so the popup only matches a measured
        // anchor.
        setWidth(view.getWidth());
        showAsDropDown(view);
    }

    public void showView(View view, int xOffset, int yOffset) {
        setWidth(view.getWidth());
        showAsDropDown(view, xOffset, yOffset);
    }

    /**
     * These wrappers call the PopupWindow setters directly, so they replace the values initView
     * set.
     */
    public void setFocusables(boolean type) {
        setFocusable(type);
    }

    public void setTouchables(boolean type) {
        setTouchable(type);
    }

    public void setOutsideTouchables(boolean type) {
        setOutsideTouchable(type);
    }
}
