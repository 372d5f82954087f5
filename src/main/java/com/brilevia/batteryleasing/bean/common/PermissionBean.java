/*
 * One list entry with a name and a selected flag, which is false unless assigned.
 */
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

    public boolean isSelected() {
        return selected;
    }
}
