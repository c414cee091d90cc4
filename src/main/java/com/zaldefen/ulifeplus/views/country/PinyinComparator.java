/*
 * Orders models by their letter string using ordinary string comparison. The one exception is "#",
 * and null letters (treated as "#"), which always sort after every other value.
 */
package com.zaldefen.ulifeplus.views.country;

import java.util.Comparator;

/**
 * 按拼音字母排序，"#"（非字母开头）排在最后。
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = o1.allLetters == null ? "#" : o1.allLetters;
        String l2 = o2.allLetters == null ? "#" : o2.allLetters;
        if (l1.equals("#") && !l2.equals("#")) {
            return 1;
        }
        if (!l1.equals("#") && l2.equals("#")) {
            return -1;
        }
        // Two "#" entries reach this line and compare equal; comparison is case-sensitive.
        return l1.compareTo(l2);
    }
}
