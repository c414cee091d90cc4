/*
 * Pairs each lock user kind with its integer code (1, 2, 3, 4, 6, 7, 10, 11, 12). getValue gives a
 * constant's code and fromValue maps a code back to a constant.
 */
package com.brabevex.sdk.bean;

public enum LockUserType {
    FingerPrint(1),
    Passowrd(2),
    Card(3),
    RemotePassword(4),
    TempPassword(6),
    DynamicPassword(7),
    BleOpenLock(10),
    IDCard(11),
    Face(12);


    private int value;

    LockUserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static LockUserType fromValue(int value) {
        switch (value) {
            case 1:
                return FingerPrint;
            case 2:
                return Passowrd;
            case 3:
                return Card;
            case 4:
                return RemotePassword;
            case 6:
                return TempPassword;
            case 7:
                return DynamicPassword;
            case 10:
                return BleOpenLock;
            case 11:
                return IDCard;
            case 12:
                return Face;
        }
        // Unknown codes such as 5 or 9 return Passowrd, so fromValue(5).getValue() gives 2 and the
        // original number is lost.
        return Passowrd;
    }
}
