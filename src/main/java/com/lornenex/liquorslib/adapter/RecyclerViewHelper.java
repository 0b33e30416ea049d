/*
 * Sets a RecyclerView's layout manager and adapter in one call, and adds item decorations for
 * spacing. Each decoration converts its dp spacing to pixels once, when it is created. Decorations
 * are added and never replaced, so calling a spacing method twice stacks both gaps.
 */
package com.lornenex.liquorslib.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornenex.liquorslib.utils.Utils_Display;

/**
 * Sets a RecyclerView up as a vertical or horizontal list or a grid, with spacing between items
 * (given in dp).
 */
public class RecyclerViewHelper {

    private final Context mContext;
    private final RecyclerView mRecyclerView;

    public RecyclerViewHelper(Context context, RecyclerView recyclerView) {
        mContext = context;
        mRecyclerView = recyclerView;
    }

    public void setListViewForVertical(RecyclerView.Adapter adapter) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    public void setListViewForHorizontal(RecyclerView.Adapter adapter) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
    }

    public void setGridView(int spanCount, RecyclerView.Adapter adapter) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Even gaps between grid cells; includeEdge puts the gap on the outer edges too.
     */
    public void setSpaceGrid(final int spanCount, int spacing, final boolean includeEdge) {
        // Converted once here. The cast drops any fraction of a pixel.
        final int space = (int) Utils_Display.dp2px(mContext, spacing);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // The column comes from the adapter position alone, which matches the layout only
                // while every item spans one column.
                int column = position % spanCount;
                if (includeEdge) {
                    // Each cell gives up the same width. With spanCount 3 and space 30, the three
                    // columns get left/right offsets of 30/10, 20/20 and 10/30. Each cell loses 40
                    // px, and both edges and every gap between cells measure 30.
                    outRect.left = space - column * space / spanCount;
                    outRect.right = (column + 1) * space / spanCount;
                    // Only the first row gets a top gap and every row gets a bottom one, so there
                    // is space above the first row, between rows and below the last.
                    outRect.top = position < spanCount ? space : 0;
                    outRect.bottom = space;
                } else {
                    // Without edges, spanCount 3 and space 30 give 0/20, 10/10 and 20/0. The outer
                    // edges stay flush while each inner gap is still 20+10 = 30.
                    outRect.left = column * space / spanCount;
                    outRect.right = space - (column + 1) * space / spanCount;
                    // Every row except the first gets a top gap, so vertical space falls only
                    // between rows.
                    outRect.top = position >= spanCount ? space : 0;
                }
            }
        });
    }

    public void setSpaceList(int left, int right, int bottom, int top) {
        // Rect takes left, top, right, bottom, so the arguments are reordered from this method's
        // left, right, bottom, top.
        final Rect space = new Rect((int) Utils_Display.dp2px(mContext, left), (int) Utils_Display.dp2px(mContext, top),
                (int) Utils_Display.dp2px(mContext, right), (int) Utils_Display.dp2px(mContext, bottom));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item gets the same offsets, so two neighbours end up bottom plus top
                // apart.
                outRect.set(space);
            }
        });
    }
}
