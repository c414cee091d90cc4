/*
 * Reads image rows from the media store, newest first, and groups them by parent directory. query
 * builds a list whose first entry collects every image, followed by one folder per directory in
 * the order each directory first appears. loadImageForSDCard runs query on a new thread and calls
 * the callback on that same thread.
 */
package com.zaldefen.image.select.data;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zaldefen.image.select.bean.ImageFolder;
import com.zaldefen.image.select.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 在后台线程里从媒体库读出所有图片（新的在前），按文件夹分组；第一组是全部图片。回调不在主线程。
 */
public class ImageDataSource {

    public interface DataCallback {
        void onSuccess(ArrayList<ImageFolder> imageFolders);
    }

    public static void loadImageForSDCard(final Activity activity, final DataCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If query throws, the thread ends without calling the callback.
                callback.onSuccess(query(activity));
            }
        }).start();
    }

    static ArrayList<ImageFolder> query(Activity activity) {
        ArrayList<ImageFolder> folders = new ArrayList<>();
        ImageFolder all = new ImageFolder();
        all.name = "all";
        folders.add(all);
        // A LinkedHashMap keeps directories in first-seen order, so with newest-first rows the
        // folder holding the newest image comes first.
        Map<String, ImageFolder> byDir = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor still returns the list holding the empty all folder.
        if (cursor == null) {
            return folders;
        }
        try {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.name = cursor.getString(0);
                item.path = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.addTime = cursor.getLong(3);
                // Rows without a file path are skipped entirely; they appear neither in all nor in
                // any folder.
                if (item.path == null) {
                    continue;
                }
                all.images.add(item);
                // getParent is null for a bare file name. Such items share one folder keyed by
                // null, with an empty name.
                String dir = new File(item.path).getParent();
                ImageFolder folder = byDir.get(dir);
                if (folder == null) {
                    folder = new ImageFolder();
                    folder.path = dir;
                    folder.name = dir == null ? "" : new File(dir).getName();
                    // The first item seen for a directory is its newest one, so it becomes the
                    // cover.
                    folder.cover = item;
                    byDir.put(dir, folder);
                }
                folder.images.add(item);
            }
        } finally {
            cursor.close();
        }
        // The all folder's cover stays null when no image was found.
        if (!all.images.isEmpty()) {
            all.cover = all.images.get(0);
        }
        folders.addAll(byDir.values());
        return folders;
    }
}
