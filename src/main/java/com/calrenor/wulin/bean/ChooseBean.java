package com.calrenor.wulin.bean;

/**
 * One item of the H5 chooser: the label shown and the whole item as JSON text.
 */
public class ChooseBean {

    private String currentItem;
    private String content;

    public String getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(String currentItem) {
        this.currentItem = currentItem;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
