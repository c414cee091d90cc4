// Replacement for FastBle's HexUtil (com.clj.fastble, not served): BtDetectionConnectActivity imports it and calls none of its members.
package com.clj.fastble.utils;

public class HexUtil {
}
