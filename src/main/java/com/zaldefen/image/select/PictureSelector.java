/*
 * Starts the system image picker and turns its result into file paths. A SelectSpec collects the
 * options, and startForResult sends an ACTION_GET_CONTENT request with the selection limit both as
 * an extra and in a static field. obtainPathResult later gathers the returned Uris, caps them at
 * that limit and resolves each through pathOf. pathOf queries the media store through the activity
 * last given to a SelectSpec; when there is none, it falls back to the Uri's path.
 */
package com.zaldefen.image.select;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zaldefen.image.select.imageloader.UIImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选图入口：PictureSelector.with(activity).selectSpec()...startForResult(requestCode)，
 * 结果用 obtainPathResult(data) 取出图片路径。选图交给系统的图片选择器（可多选，最多 maxSelectImage 张）。
 */
public class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector with(Activity activity) {
        return new PictureSelector(activity);
    }

    public SelectSpec selectSpec() {
        return new SelectSpec(mActivity);
    }

    /** 选中的图片的路径（媒体库里的文件路径，查不到时用 Uri 本身） */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        // A null Intent yields an empty list.
        if (data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // When ClipData is present, getData is ignored. Otherwise the single Uri from getData, if
        // there is one, is used.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // The limit comes from the returned Intent's extra, or else from the static value set by
        // the last startForResult. For example, a limit of 9 and 12 returned Uris give the first 9
        // paths.
        int max = data.getIntExtra(SelectSpec.EXTRA_MAX, SelectSpec.sMaxSelectImage);
        for (Uri uri : uris) {
            if (paths.size() >= max) {
                break;
            }
            paths.add(SelectSpec.pathOf(uri));
        }
        return paths;
    }

    public static class SelectSpec {
        static final String EXTRA_MAX = "select_max";
        /**
         * The last activity that created a SelectSpec. pathOf uses it for its content resolver
         * query.
         */
        private static Activity sActivity;
        /**
         * Starts out unlimited and is overwritten on every startForResult, so obtainPathResult can
         * still cap the results when the returned Intent lacks the extra.
         */
        private static int sMaxSelectImage = Integer.MAX_VALUE;
        private final Activity mActivity;
        private UIImageLoader mImageLoader;
        private int mSpanCount = 3;
        private boolean mOpenCamera;
        private boolean mNeedCrop;
        private int mOutputX;
        private int mOutputY;
        private String mAuthority;
        /**
         * The default limit is 9. A limit of 1 or less turns off multiple selection in
         * startForResult.
         */
        private int mMaxSelectImage = 9;

        SelectSpec(Activity activity) {
            mActivity = activity;
            sActivity = activity;
        }

        public SelectSpec setImageLoader(UIImageLoader imageLoader) {
            mImageLoader = imageLoader;
            return this;
        }

        public SelectSpec setSpanCount(int spanCount) {
            mSpanCount = spanCount;
            return this;
        }

        public SelectSpec setOpenCamera() {
            mOpenCamera = true;
            return this;
        }

        public SelectSpec needCrop() {
            mNeedCrop = true;
            return this;
        }

        public SelectSpec setOutputX(int outputX) {
            mOutputX = outputX;
            return this;
        }

        public SelectSpec setOutputY(int outputY) {
            mOutputY = outputY;
            return this;
        }

        public SelectSpec setAuthority(String authority) {
            mAuthority = authority;
            return this;
        }

        public SelectSpec setMaxSelectImage(int max) {
            mMaxSelectImage = max;
            return this;
        }

        public void startForResult(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Multiple selection is requested only when more than one image is allowed.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectImage > 1);
            intent.putExtra(EXTRA_MAX, mMaxSelectImage);
            sMaxSelectImage = mMaxSelectImage;
            mActivity.startActivityForResult(intent, requestCode);
        }

        static String pathOf(Uri uri) {
            // A file Uri already holds the path. Without an activity there is no resolver, so the
            // Uri's path is used in that case too.
            if ("file".equals(uri.getScheme()) || sActivity == null) {
                return uri.getPath();
            }
            Cursor cursor = null;
            try {
                cursor = sActivity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                // The DATA column holds the file path. An empty cursor or a null value falls
                // through to the Uri string.
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // A failed query is printed and also falls back to the Uri string.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    // The cursor is closed on every route out, including the early return.
                    cursor.close();
                }
            }
            return uri.toString();
        }
    }
}
