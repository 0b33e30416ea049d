/*
 * Wraps the view_search layout into a search box with a search icon, a text field and a clear
 * icon. A search is reported through OnSearchListener either by tapping the search icon or by
 * pressing ENTER in the field, and in both cases the field's text is trimmed first. A text watcher
 * keeps the clear icon visible only while the field holds text.
 */
package com.lornenex.liquorslib.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornenex.liquorslib.R;

/**
 * 搜索框
 */
public class SearchView extends RelativeLayout {

    private Context context;
    private ImageView imageView_search, imageView_delete;
    private EditText editText;
    /**
     * Read at each search event rather than captured, so a listener set after construction,
     * through the setter or directly, takes effect on the next search.
     */
    public OnSearchListener onSearchListener;

    public interface OnSearchListener {
        void onSearch(String keyword);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        // The hint is the only styled attribute read, and the TypedArray is recycled before the
        // layout is inflated.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchView);
        String search_hint = a.getString(R.styleable.SearchView_Search_hint);
        a.recycle();
        LayoutInflater.from(context).inflate(R.layout.view_search, this);

        imageView_search = findViewById(R.id.imageView_search);
        editText = findViewById(R.id.editText);
        imageView_delete = findViewById(R.id.imageView_delete);

        initLeftImage();
        initSearchValue(search_hint);
        initRightImage();
    }

    private void initLeftImage() {
        imageView_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing. The trimmed text is passed even when it
                // is empty, so "  tea " arrives as "tea" and a blank field arrives as an empty
                // string.
                if (null != onSearchListener) {
                    String search = editText.getText().toString().trim();
                    onSearchListener.onSearch(search);
                }
            }
        });
    }

    private void initSearchValue(String search_hint) {
        if (null != search_hint) {
            editText.setHint(search_hint);
        } else {
            // A fixed default hint is used when the attribute is absent.
            editText.setHint("请输入关键字");
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher runs only after an edit, so before the first edit the clear icon's
                // visibility is whatever the layout gives it.
                if (s.length() == 0) {
                    imageView_delete.setVisibility(GONE);
                } else {
                    imageView_delete.setVisibility(VISIBLE);
                }
            }
        });
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // One key press searches once, on its ACTION_UP. ENTER is consumed even when no
                // listener is set, so the field never gets a newline.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP && null != onSearchListener) {
                        String search = editText.getText().toString().trim();
                        onSearchListener.onSearch(search);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initRightImage() {
        imageView_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher above with length 0, which hides this icon
                // again.
                editText.setText("");
            }
        });
    }


    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }
}
