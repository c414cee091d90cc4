package com.zaldefen.ulifeplus;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What a person sees of a screen: draws it into a PNG (with Robolectric's native graphics) and
 * lists the controls that are shown but show nothing (no size, or no text, image or background)
 * and the texts that only repeat a view's id. Texts and pictures that nobody presses and that are
 * empty are left out: the code fills them at run time.
 */
public class ScreenCheck {

    /** Draws the screen's window into a PNG file (under the tests' native graphics mode). */
    public static void draw(Activity activity, String file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The shown controls (clickable views, texts and images) that show nothing, by id name. */
    public static List<String> blankControls(Activity activity) {
        List<String> blank = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), blank);
        return blank;
    }

    /**
     * The screen drawn to NAME.png in the temporary folder (to look at), and its controls that show
     * nothing, less those named (the code fills them later).
     */
    public static List<String> look(Activity activity, String name, String... setLater) throws Exception {
        draw(activity, new File(System.getProperty("java.io.tmpdir"), name + ".png").getPath());
        List<String> blank = blankControls(activity);
        blank.removeIf(v -> Arrays.asList(setLater).contains(v.split(" ")[0]));
        return blank;
    }

    static void collect(View view, List<String> blank) {
        if (!view.isShown()) {
            return;
        }
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        boolean control = view.isClickable() || view instanceof TextView || view instanceof ImageView;
        // a text or picture that nobody presses and that is empty now is one the code fills at run time
        boolean filledLater = !view.isClickable() && !showsSomething(view);
        if (control && !filledLater && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                blank.add(name + " (no size)");
            } else if (!showsSomething(view)) {
                blank.add(name + " (shows nothing)");
            } else if (view instanceof TextView && view.getId() > 0
                    && plain(((TextView) view).getText().toString()).equals(plain(name))) {
                blank.add(name + " (text repeats the id)");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), blank);
            }
        }
    }

    static boolean showsSomething(View view) {
        if (view.getBackground() != null) {
            return true;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0) {
                return true;
            }
            for (Drawable drawable : text.getCompoundDrawables()) {
                if (drawable != null) {
                    return true;
                }
            }
            return false;
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        // a widget of its own (a switch, a seek bar) draws itself; a plain view or an empty group shows nothing
        return !view.isClickable() || !(view.getClass() == View.class || view instanceof ViewGroup);
    }

    static String plain(String text) {
        return text.toLowerCase().replaceAll("[^a-z0-9]", "");
    }
}
