/*
 * One selectable text item: content is fixed by the constructor with no setter, and selected
 * starts false until setSelected changes it.
 */
package com.brilevia.batteryleasing.bean.rent;

/**
 * FUNCTION:预约服务选择的一项(换电/退租)
 */
public class ChoseBean {

    private String content;
    private boolean selected;

    public ChoseBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
