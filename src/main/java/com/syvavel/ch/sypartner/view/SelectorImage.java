/*
 * Compound view that shows a three-column grid of image Uris followed by one "add image" tile,
 * which is built from a mipmap resource. Every constructor seeds the list with that tile and calls
 * initView, which inflates the layout and binds the adapter. setData swaps in the caller's Uris
 * and puts the tile back at the end. Tapping the tile gives OnSelectedListener the current Uris
 * without the tile, which leaves the caller to pick more images and push them back through
 * setData.
 */
package com.syvavel.ch.sypartner.view;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvavel.ch.sypartner.R;
import com.lornenex.liquorslib.adapter.RecyclerAdapter;
import com.lornenex.liquorslib.adapter.RecyclerViewHelper;
import com.lornenex.liquorslib.adapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectorImage extends FrameLayout {
    private Resources resources;
    /**
     * Points to the placeholder tile's image. The same instance is appended to every list, and the
     * item binder compares against it by reference.
     */
    private Uri addImageUri;
    /**
     * Always ends with addImageUri. Every other element is an image the caller chose.
     */
    private List<Uri> mList = new ArrayList<>();
    private Context mContext;
    private RecyclerAdapter<Uri> recycleAdapter;
    /**
     * Read only when the add tile is clicked, so a listener set after the grid is bound still
     * receives the callback.
     */
    public OnSelectedListener onSelectedListener;

    public SelectorImage(@NonNull Context context) {
        super(context);
        mContext = context;
        resources = mContext.getResources();
        addImageUri = Uri.parse("android.resource://" + resources.getResourcePackageName(R.mipmap.tjtp) + "/" + resources.getResourceTypeName(R.mipmap.tjtp) + "/" + resources.getResourceEntryName(R.mipmap.tjtp));
        // Starts with just the placeholder, so an empty selector shows a single add tile.
        mList.add(addImageUri);
        initView();
    }

    public SelectorImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        resources = mContext.getResources();
        addImageUri = Uri.parse("android.resource://" + resources.getResourcePackageName(R.mipmap.tjtp) + "/" + resources.getResourceTypeName(R.mipmap.tjtp) + "/" + resources.getResourceEntryName(R.mipmap.tjtp));
        mList.add(addImageUri);
        initView();
    }

    public SelectorImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        resources = mContext.getResources();
        addImageUri = Uri.parse("android.resource://" + resources.getResourcePackageName(R.mipmap.tjtp) + "/" + resources.getResourceTypeName(R.mipmap.tjtp) + "/" + resources.getResourceEntryName(R.mipmap.tjtp));
        mList.add(addImageUri);
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.view_selectorimage_list, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The adapter receives the current mList. setData later makes a new list and passes it to
        // the adapter's setData, so the two never share one list after an update.
        recycleAdapter = new RecyclerAdapter<>(mContext, mList, new RecyclerAdapter.OnItemViewListener<Uri>() {

            @Override
            public int itemLayout() {
                return R.layout.view_selectorimage_item;
            }

            @Override
            public void itemView(RecyclerViewHolder holder, int position, Uri itemData) {
                ImageView imageView = holder.getView(R.id.imageView);
                imageView.setImageURI(itemData);
                // only the trailing "add image" placeholder is clickable
                if (itemData == addImageUri) {
                    // Matches by reference, so only the exact addImageUri instance gets this
                    // handler. A caller's Uri that merely equals it is bound as a normal image.
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onSelectedListener != null) {
                                // Hands the listener a copy of mList without the placeholder,
                                // so the callback gets only the chosen images and a cancelled
                                // pick leaves the grid as it was.
                                List<Uri> chosen = new ArrayList<>(mList);
                                chosen.remove(addImageUri);
                                onSelectedListener.onSelected(chosen);
                            }
                        }
                    });
                } else {
                    // Clears any click handler on a reused holder that last showed the add tile.
                    // Without this, a real image could open the picker.
                    imageView.setOnClickListener(null);
                }
            }
        });
        RecyclerViewHelper recyclerViewHelper = new RecyclerViewHelper(mContext, recyclerView);
        // Three columns, so with five chosen images the add tile is the sixth item and ends the
        // second row.
        recyclerViewHelper.setGridView(3, recycleAdapter);
        recyclerViewHelper.setSpaceGrid(3, 10, false);
    }

    /**
     * Copies the caller's list, so later changes to it do not alter the grid, and then appends the
     * placeholder. For example, two Uris become three items, with the add tile at index 2. A null
     * list throws from addAll.
     */
    public void setData(List<Uri> list) {
        mList = new ArrayList<>();
        mList.addAll(list);
        mList.add(addImageUri);
        recycleAdapter.setData(mList);
    }

    public interface OnSelectedListener {
        void onSelected(List<Uri> list);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }
}
