/*
 * Holds two independent checks for weak passwords with opposite meanings. isPasswordValid accepts
 * any characters and returns true when the string is acceptable. isPwdTooSimple expects a digit
 * string and returns true when the password is weak. main runs isPwdTooSimple over every six-digit
 * code from 000000 to 999999 and prints the weak codes and their count, and locRealPassword turns
 * hex ciphertext into hex plaintext through EncryptUtil.
 */
package com.brabevex.sdk.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于判断密码是否是简单密码
 */
public class PasswordUtil {

    /**
     * "1234" has no repeats and rises by one at each step, so it is rejected; "1212" is rejected
     * at its second '1', because the count 2 reaches 4/2.
     */
    public static boolean isPasswordValid(String aStr) {//密码校验
        Map<Character, Integer> countPasswordNumber = new HashMap<>(); //用来统计每个字符出现的个数
        boolean flag = true; //是否没有重复字符
        boolean se1 = true;
        boolean se2 = true;
        if (aStr.length() < 2) { //小于2不需要过滤
            return false;
        }
        for (int i = 0; i < aStr.length(); i++) {
            //判断字符是否是连续数字
            //判断每个字符出现的个数
            if (countPasswordNumber.containsKey(aStr.charAt(i))) {
                Integer temp = countPasswordNumber.get(aStr.charAt(i));
                countPasswordNumber.put(aStr.charAt(i), ++temp);
                // temp is already the new count; for length 5, a third occurrence gives 3 >= 2.5
                // and rejects the string.
                if (temp >= (double) aStr.length() / 2) {
                    return false;
                }
                flag = false; //如果出现一个字符串中有两个以上相同的字符则表示该串不是连续数字
            } else {
                countPasswordNumber.put(aStr.charAt(i), 1);

                // Run tracking continues only while no repeat has been seen; se1 means each char
                // is one above the previous, se2 one below, compared by char code, so "abcd" and
                // "4321" both count as consecutive.
                if ((flag && (se1 || se2)) && (i > 0)) {

                    if (aStr.charAt(i) - 1 != aStr.charAt(i - 1)) {
                        se1 = false;
                    }
                    if (aStr.charAt(i) + 1 != aStr.charAt(i - 1)) {
                        se2 = false;
                    }
                }
            }
        }
        if (flag && (se1 || se2)) { //是连续数字
            return false;
        }
        //不同字符的个数少于 (n-1)/2 时不合法
        if (countPasswordNumber.keySet().size() < (double) (aStr.length() - 1) / 2) {
            return false;
        }
        return true;
    }


    /**
     * The hex sample is converted and passed to ByteUtil.getInt2, and the result is discarded; the
     * loop then pads each number to six digits before testing it.
     */
    public static void main(String[] args) {
        String fingerTemplate = "1A001000000004030406383232373830D522116055741260FF32";
        byte[] fingerByteArr = ByteUtil.hexStringToBytes(fingerTemplate);
        ByteUtil.getInt2(fingerByteArr, 0);

        System.out.println(" =====start====== ");
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (int i = 0; i < 1000000; i++) {
            String value = getStrByNum(i);
            if(isPwdTooSimple(value)){
                count++;
                builder.append(value);
                builder.append(",");
            }
        }
        System.out.println(builder);
        System.out.println("isSimple count = " + count);
        System.out.println(" =====end====== ");
    }


    /**
     * 判断密码是否是简单密码
     *
     * @param pwdStr 需要判断的密码
     * @return true:是简单密码 false:不是简单密码
     */
    public static boolean isPwdTooSimple(String pwdStr) {
        Map<Character, Integer> countPasswordNumber = new HashMap<>();

        // Each char must be a digit, because Integer.parseInt throws NumberFormatException for
        // anything else; arr has eight slots, so at most nine digits can be processed.
        int pwdLen = pwdStr.length();
        if (pwdLen < 2) { //小于2不需要过滤
            return true;
        }

        int[] arr = new int[8];
        int[] disAmt = new int[10];
        int count1 = 0;
        // Covers adjacent pairs, recording each absolute difference and counting each left digit;
        // the last digit is counted after the loop.
        for (int i = 0; i < pwdLen - 1; i++) {
            String str1 = String.valueOf(pwdStr.charAt(i));
            String str2 = String.valueOf(pwdStr.charAt(i + 1));
            int curNum = Integer.parseInt(str1);
            int temp1 = Integer.parseInt(str2);
            int temp = Math.abs(Math.subtractExact(curNum, temp1));
            arr[i] = temp;

            // Counts positions whose difference equals the previous one; pwdLen-1 differences give
            // pwdLen-2 such comparisons.
            if (i > 0 && arr[i] == arr[i - 1]) {
                //相同长度计数器
                count1++;
            }
            disAmt[curNum]++; //该数字计数器增加1次
        }
        int lastNum = Integer.parseInt(String.valueOf(pwdStr.charAt(pwdLen - 1))); //最后 一个数单独处理
        disAmt[lastNum]++; //最后一个数的计数器加1

        /*如果密码相邻位数字差值全部相等*/
        if (count1 == pwdLen - 2) {
            // Reached when every difference is equal: "123456" (all 1), "111111" (all 0), "975313"
            // (all 2), and every two-digit input, where count1 is 0 and so is pwdLen-2.
            return true;
        }

        /*如果密码中数字种类小于位数的一半*/
        int temp1 = 0;
        // temp1 counts distinct digits; with integer division, a six-digit password needs at least
        // 2 distinct digits to pass here.
        int len = disAmt.length;
        for (int i = 0; i < len; i++) {
            if (disAmt[i] > 0) {
                temp1++;
            }
        }
        if (temp1 < (pwdLen - 1) / 2) {
            return true;
        }
        /*冒泡排序*/
        int nMax = disAmt[0];
        // After this pass nMax holds the largest count in disAmt; the array is reordered but not
        // read again.
        for (int i = 1; i < len; i++) {
            if (nMax < disAmt[i]) {//因为循环一轮只能把最大数放在最后,所以总是跟后面的元素交换
                disAmt[i - 1] = disAmt[i];//用后面的值往前挪
                disAmt[i] = nMax;
                nMax = disAmt[i - 1];
            }//这一轮nMax就是最大值了.
        }
        /*如果密码中单一数字个数大于总长一半*/
        if (nMax > pwdLen / 2) {
            // For six digits, any digit that appears four or more times lands here; for example,
            // "111213" passes the earlier tests but '1' occurs 4 times, which is more than 3.
            return true;
        }

        // Three equal digits in a length-3 password already fail the equal-difference test, so
        // only longer passwords need this scan.
        if (pwdLen > 3) {
            // Looks for three equal adjacent digits in windows starting at positions 0 to pwdLen -
            // 3, e.g. "111234".
            for (int i = 0; i < pwdLen - 2; i++) {
                if (pwdStr.charAt(i) == pwdStr.charAt(i + 1) && pwdStr.charAt(i + 1) == pwdStr.charAt(i + 2)) { //判断一个字符串是否有3个或3个以上的相同连续数字
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Left-pads with zeros to six characters, so 42 becomes "000042"; longer values are returned
     * unchanged.
     */
    private static  String getStrByNum(int num) {
        String str = String.valueOf(num);
        if (str.length() < 6) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < 6 - str.length(); i++) {
                builder.append("0");
            }
            str = builder.append(str).toString();
        }
        return str;
    }

    private static  String locRealPassword(String hexPassword, String hexSn) {
        byte[] encryPwd = ByteUtil.hexStringToBytes(hexPassword);
        // The key is the raw bytes of the hexSn string, not its hex-decoded value; a second,
        // identical attempt is made if the first returns null.
        byte[] realPwd = EncryptUtil.decryptAES(encryPwd, hexSn.getBytes());
        if (realPwd == null) {
            realPwd = EncryptUtil.decryptAES(encryPwd, hexSn.getBytes());
        }

        // Returns null when both attempts fail; otherwise the plaintext bytes are returned as a
        // hex string.
        if (realPwd == null) {
            return null;
        }
        Log.e("Test","password decrypted");
        return ByteUtil.bytesToHex(realPwd);
    }
}
