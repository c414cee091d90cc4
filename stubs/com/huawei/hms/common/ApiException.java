// Stand-in for Huawei HMS's ApiException: what an HMS call throws on failure.
package com.huawei.hms.common;

public class ApiException extends Exception {
}
