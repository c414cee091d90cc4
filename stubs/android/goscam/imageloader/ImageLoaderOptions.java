// Stand-in for the vendor image loader's ImageLoaderOptions: the options ImageLoader hands to Glide 3.
package android.goscam.imageloader;

import android.graphics.drawable.Drawable;

public class ImageLoaderOptions {

    int errorDrawable;
    Drawable placeHolder;
    int crossFade = -1;
    String signature;

    public static class Builder {
        private final ImageLoaderOptions options = new ImageLoaderOptions();

        public Builder errorDrawable(int resId) {
            options.errorDrawable = resId;
            return this;
        }

        public Builder placeHolder(Drawable drawable) {
            options.placeHolder = drawable;
            return this;
        }

        public Builder crossFade(int duration) {
            options.crossFade = duration;
            return this;
        }

        public Builder signature(String signature) {
            options.signature = signature;
            return this;
        }

        public ImageLoaderOptions build() {
            return options;
        }
    }
}
