/*
 * Lists the videos in the shared media store, newest added first. It builds a VideoItem from the
 * name, path, height, width, duration and size of each row that has a path. loadVideoForSDCard
 * runs the query on a new thread and calls onSuccess from that thread, so any UI work must be
 * posted to the main thread.
 */
package com.zaldefen.ulifeplus.utils;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zaldefen.ulifeplus.entity.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 在后台线程里从媒体库读出所有视频（新的在前）。回调不在主线程。
 */
public class VideoDataSource {

    public interface DataCallback {
        void onSuccess(List<VideoItem> videos);
    }

    public static void loadVideoForSDCard(final Activity activity, final DataCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(query(activity));
            }
        }).start();
    }

    static List<VideoItem> query(Activity activity) {
        List<VideoItem> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        // The cursor columns follow the projection order: 0 name, 1 path, 2 height, 3 width, 4
        // duration, 5 size. This matches the order of the VideoItem constructor arguments used
        // below.
        Cursor cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list, so the callback still receives a list.
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path != null) {
                    videos.add(new VideoItem(cursor.getString(0), path, cursor.getInt(2), cursor.getInt(3),
                            cursor.getInt(4), cursor.getInt(5)));
                }
            }
        } finally {
            cursor.close();
        }
        return videos;
    }
}
