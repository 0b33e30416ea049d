/*
 * Shows a dialog that lists strings and passes the tapped one to a callback. Each constructor
 * stores the list and listener, then builds a DialogView whose convert override hands the inflated
 * view to initView. initView binds the rows through CommonAdaper, caps the list height at five
 * rows, and wires the layout's own textView to close the dialog. A row tap calls the listener and
 * then dismisses, and show displays the dialog.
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

public class DialogList {

    private Context mContext;
    private DialogView dialogView;

    private List<String> mList = new ArrayList<>();
    private OnDialogListener onDialogListener;

    public DialogList(Context context, List<String> list,OnDialogListener onDialogListener)
    {
        mContext =context;
        // The caller's list is kept by reference, not copied.
        mList = list;
        this.onDialogListener = onDialogListener;
        dialogView = new DialogView(mContext, R.layout.view_dialog_listview) {
            @Override
            public void convert(View view) {
                initView(view);
            }
        };
    }

    public DialogList(Context context, String[] arr,OnDialogListener onDialogListener)
    {
        mContext =context;
        // Arrays.asList returns a fixed-size list backed by arr.
        mList = Arrays.asList(arr);
        this.onDialogListener = onDialogListener;
        dialogView = new DialogView(mContext, R.layout.view_dialog_listview) {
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
                return R.layout.view_dialog_listview_item;
            }

            @Override
            public void itemView(CommonViewHolder viewHolder, int pos, String str) {
                TextView textView = viewHolder.getView(R.id.textView);
                textView.setText(str);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener runs before the dismiss. dialogView is read when the row is
                        // tapped, by which time the constructor has assigned it.
                        onDialogListener.onDialog(str);
                        dialogView.dismiss();
                    }
                });
            }
        });
        listView.setAdapter(commonAdaper);

        // This must follow setAdapter, because the height is computed from the adapter's first
        // row.
        setListViewHeight(listView);

        // Looked up on the dialog's root view; tapping it only dismisses and does not call the
        // listener.
        TextView textView = view.findViewById(R.id.textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
            }
        });

    }

    private void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // A null or empty adapter leaves the list's layout params unchanged. measure(0, 0) passes
        // UNSPECIFIED for both sides, so the first row reports its natural height, and that height
        // is used for every row.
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
            // E.g. 3 rows of 48 px give 144, while 8 rows give 48 * 5 = 240 and the ListView
            // scrolls the rest.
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
    public interface OnDialogListener {
        void onDialog(String item);
    }


    public void show(){
        dialogView.show();
    }
}
