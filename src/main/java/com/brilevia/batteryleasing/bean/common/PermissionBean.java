package com.brilevia.batteryleasing.bean.common;

/**
 * FUNCTION:权限说明列表的一项
 */
public class PermissionBean {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
