package com.brabevex.sdk.bean;

/**
 * A user picked for a batch operation (delete, enable, change time).
 */
public class BatchUserModel {
}
