/*
 * Helpers for the country list. getPingYin turns Chinese characters into lowercase toneless pinyin
 * and passes other characters through unchanged. isAllNonChinese checks a byte array for any byte
 * with the high bit set.
 */
package com.zaldefen.ulifeplus.views.country;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j），用于国家列表的排序和搜索。
 */
public class PinyinUtils {

    /** 汉字换成小写拼音（不带声调），其他字符原样保留 */
    public static String getPingYin(String inputString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder output = new StringBuilder();
        // Leading and trailing whitespace is removed first; a null input throws
        // NullPointerException.
        for (char c : inputString.trim().toCharArray()) {
            String[] pinyin = null;
            // Only characters in the basic CJK range U+4E00 to U+9FA5 are converted, one character
            // at a time.
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                try {
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            // A character with several readings uses the first one; if there is no reading or the
            // format is rejected, the character itself is kept, so "中国" gives "zhongguo".
            output.append(pinyin != null && pinyin.length > 0 ? pinyin[0] : Character.toString(c));
        }
        return output.toString();
    }

    /** 字节里没有多字节字符（汉字）时为 true */
    public static boolean isAllNonChinese(byte[] bytes) {
        for (byte b : bytes) {
            // Java bytes are signed, so any byte of 0x80 or above reads as negative. For UTF-8
            // input this makes any non-ASCII character return false, not only Chinese ones.
            if (b < 0) {
                return false;
            }
        }
        return true;
    }
}
