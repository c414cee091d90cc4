/*
 * Regex checks on text. isMatch needs the whole input to match and rejects null or empty input.
 */
package com.zaldefen.ulifeplus.utils;

import java.util.regex.Pattern;

/**
 * 正则校验。
 */
public class RegexUtils {

    /** 文件名（设备名）里不能有的字符 */
    private static final String FILE_NAME_INVALID = ".*[\\\\/:*?\"<>|].*";

    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }

    /** 名字可作文件名：不空，不含 \ / : * ? " < > | */
    public static boolean isFileNameValid(String name) {
        // A name made only of spaces fails the trim check. The pattern matches any name that
        // contains a banned character, e.g. "cam/1", so such a name is rejected.
        return name != null && name.trim().length() > 0 && !name.matches(FILE_NAME_INVALID);
    }
}
