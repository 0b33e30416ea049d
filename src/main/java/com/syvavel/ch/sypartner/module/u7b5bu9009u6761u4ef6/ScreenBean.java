package com.syvavel.ch.sypartner.module.u7b5bu9009u6761u4ef6;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a ScreenActivity column: its id and name, the street image url (区域 only), the rows
 * of the next column, and the selected (last tapped) and checked (picked) marks. The callers also
 * pass the id of the row it belongs to (-1 at the top level), which nothing reads back.
 */
public class ScreenBean {
    private int id;
    private String name;
    private String url;
    private List<ScreenBean> child = new ArrayList<>();
    private boolean selected;
    private boolean checked;

    public ScreenBean() {
    }

    public ScreenBean(int id, String name, int parentId) {
        this(id, name, null, parentId);
    }

    public ScreenBean(int id, String name, String url, int parentId) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public List<ScreenBean> getChild() {
        return child;
    }

    public void setChild(List<ScreenBean> child) {
        this.child = child;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
