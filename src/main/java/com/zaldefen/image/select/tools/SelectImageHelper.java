/*
 * Keeps the list of chosen images. addImageItem toggles an item, and matching relies on
 * ImageItem.equals, which compares paths.
 */
package com.zaldefen.image.select.tools;

import com.zaldefen.image.select.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选的图片：再选一次同一张就取消。
 */
public class SelectImageHelper {
    private final List<ImageItem> mSelected = new ArrayList<>();

    public static SelectImageHelper buildInstance() {
        return new SelectImageHelper();
    }

    public void addImageItem(ImageItem item) {
        // remove returns false when the item was absent, and the item is then added. An item
        // without a path never matches, so it is added every time.
        if (!mSelected.remove(item)) {
            mSelected.add(item);
        }
    }

    public boolean contains(ImageItem item) {
        return mSelected.contains(item);
    }

    public int getSelectCount() {
        return mSelected.size();
    }
}
