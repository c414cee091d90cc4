package com.zaldefen.ulifeplus.contact;

/**
 * 设备型号    用于命名    _ + 型号。 因为安卓 对不用java命名格式的变量名称识别出错
 */
public class DevTypeName {
    /**
     * Not final, so any code can reassign these model strings at run time.
     */
    public static String _5103HCA = "5103HCA"; //阿木狸猫

    public static String _U5103HCA = "U5103HCA"; //蜂鸟
    public static String _T5103ZC = "T5103ZC"; //猴子
    public static String _T5200HCA = "T5200HCA"; //飞行者
    public static String _GS_T5100 = "GS_T5100"; //门铃
}
