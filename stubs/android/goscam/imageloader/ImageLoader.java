// Stand-in for the vendor image loader (android.goscam.imageloader.ImageLoader): decodes local image files into ImageViews.
package android.goscam.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

public class ImageLoader {

    private static ImageLoader mInstance;

    public static synchronized ImageLoader getmInstance() {
        if (mInstance == null) {
            mInstance = new ImageLoader();
        }
        return mInstance;
    }

    /** The file at path; while it can't be read, the placeholder, then the error drawable. */
    public void loadImage(String path, ImageView view, ImageLoaderOptions options) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (options != null && options.errorDrawable != 0) {
            view.setImageResource(options.errorDrawable);
        } else if (options != null && options.placeHolder != null) {
            view.setImageDrawable(options.placeHolder);
        }
    }

    /** The file at path cropped to a circle, or the placeholder. */
    public void loadCircleImage(String path, int placeHolder, ImageView view) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            view.setImageResource(placeHolder);
            return;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size), BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        view.setImageBitmap(result);
    }
}
