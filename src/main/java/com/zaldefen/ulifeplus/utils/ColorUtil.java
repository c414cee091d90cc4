/*
 * Keeps one shared, lazily filled table of ColorIndexBean entries. getColorArray fills it with 24
 * hex colors on first use and returns the same list, and getColor looks up an entry by its index
 * field.
 */
package com.zaldefen.ulifeplus.utils;

import com.zaldefen.ulifeplus.views.ColorShaderGattView;

import java.util.ArrayList;

public class ColorUtil {

    /**
     * Static and shared by all callers. getColorArray returns this list itself, so a caller that
     * changes it changes it for everyone.
     */
    private static ArrayList<ColorShaderGattView.ColorIndexBean> colorArray = new ArrayList<>();

    public static ArrayList<ColorShaderGattView.ColorIndexBean> getColorArray() {
        // Fills only when the list is empty, so the entries are added once; if a caller clears the
        // list, the next call fills it again.
        if (colorArray.isEmpty()) {

            // List order is not index order: entries run from index 7 up to 24 and then from 1 to
            // 6, so lookups must go by the index field, not by position.
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#3CE18D", 7, 3989901));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#3EE0CE", 8, 4120782));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#44D6FB", 9, 4511483));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#2FAEFC", 10, 3124988));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#1A7FF6", 11, 1736694));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#0E4CF4", 12, 937204));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#140EF7", 13, 1314551));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#480DED", 14, 4722157));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#820CEE", 15, 8522990));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#BF0DE4", 16, 12520932));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#F40DE6", 17, 15994342));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#F909B6", 18, 16320950));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#F90C7F", 19, 16321663));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#FA0845", 20, 16386117));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#FC0D18", 21, 16518424));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#FB420D", 22, 16466445));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#FB8215", 23, 16482837));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#FBBD13", 24, 16497939));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#F5F526", 1, 16119078));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#BEF714", 2, 12515092));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#84F612", 3, 8713746));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#4BF40C", 4, 4977676));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#36E10F", 5, 3596559));
            colorArray.add(new ColorShaderGattView.ColorIndexBean("#3AE34A", 6, 3859274));
        }
        return colorArray;
    }

    /**
     * Linear search on the index field; for example, getColor(1) returns the #F5F526 entry at
     * position 18. Returns null for an index outside 1 to 24. It also returns null for any index
     * if getColorArray has not yet filled the list, since this method does not fill it.
     */
    public static ColorShaderGattView.ColorIndexBean getColor(int index) {
        for (int i = 0; i < colorArray.size(); i++) {
            if (colorArray.get(i).index == index) {
                return colorArray.get(i);
            }
        }
        return null;
    }
}
