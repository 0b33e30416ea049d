/*
 * Shows a dropdown list of strings under an anchor view and passes the tapped one to a callback.
 * PopupView calls convert from its own constructor, so mList and the listener are assigned before
 * the PopupView is created and initView can use them. initView binds the rows through CommonAdaper
 * and sizes the list. A row tap calls the listener and then dismisses.
 */
package com.lornenex.liquorslib.view.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lornenex.liquorslib.R;
import com.lornenex.liquorslib.adapter.CommonAdaper;
import com.lornenex.liquorslib.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopupList {
    private Context mContext;
    private PopupView popupView;

    private List<String> mList = new ArrayList<>();
    private OnPopupListener onPopupListener;

    public PopupList(Context context, List<String> list, OnPopupListener onPopupListener)
    {
        mContext =context;
        // The caller's list is kept by reference. These assignments must precede new PopupView,
        // because convert runs inside that call.
        mList = list;
        this.onPopupListener = onPopupListener;
        popupView = new PopupView(mContext, R.layout.view_popup_listview) {
            @Override
            public void convert(View view) {
                initView(view);
            }
        };
    }

    public PopupList(Context context, String[] arr, OnPopupListener onPopupListener)
    {
        mContext =context;
        // Arrays.asList returns a fixed-size list backed by arr.
        mList = Arrays.asList(arr);
        this.onPopupListener = onPopupListener;
        popupView = new PopupView(mContext, R.layout.view_popup_listview) {
            @Override
            public void convert(View view) {
                initView(view);
            }
        };
    }

    private void initView(View view){
        ListView listView = view.findViewById(R.id.listView);
        CommonAdaper<String> commonAdaper = new CommonAdaper<String>(mContext, mList, new CommonAdaper.OnItemViewListener<String>() {


            @Override
            public int itemLayout() {
                return R.layout.view_popup_listview_item;
            }

            @Override
            public void itemView(CommonViewHolder viewHolder, int pos, String str) {
                TextView textView = viewHolder.getView(R.id.textView);
                textView.setText(str);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // popupView is read only at tap time. While convert runs during
                        // construction the field is still unassigned, so initView itself cannot
                        // use it.
                        onPopupListener.onPopup(str);
                        popupView.dismiss();
                    }
                });
            }
        });
        listView.setAdapter(commonAdaper);
        // This needs the adapter already set, because the height comes from its first row.
        setListViewHeight(listView);
    }

    /**
     * Fixes the list height to at most five rows, using the first row's height for all of them;
     * an empty list keeps the layout's height.
     */
    private void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null && listAdapter.getCount() > 0) {
            // 获取ListView的item布局
            View listItem = listAdapter.getView(0, null, listView);
            // 计算View的参数
            listItem.measure(0, 0);
            // 计算item总高度=条目高度*条目数
            int itemHeight = listItem.getMeasuredHeight();
            int totalNum = listAdapter.getCount();
            //一次只显示5个选项
            LinearLayout.LayoutParams layoutParams = null;
            // E.g. 2 rows of 40 px give 80, while 7 rows give 40 * 5 = 200.
            if (totalNum<=5) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight*totalNum);
            }else if (totalNum>5){
                layoutParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight*5);
            }
            //为ListView设置LayoutParams
            listView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Receives the text of the tapped row.
     */
    public interface OnPopupListener {
        void onPopup(String item);
    }


    /**
     * The popup takes the anchor's width and drops below it, as done by PopupView.showView.
     */
    public void show(View view){
        popupView.showView(view);
    }
}
