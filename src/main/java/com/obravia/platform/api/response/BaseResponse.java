package com.obravia.platform.api.response;

/**
 * Gson model of the common part of every platform reply: the message name and its result code.
 * Each reply adds its own Body.
 */
public class BaseResponse {
    public String MessageType;
    public int ResultCode;
}
