// Stand-in for vivo push's VivoPushException: what PushClient.initialize throws on failure.
package com.vivo.push.util;

public class VivoPushException extends Exception {
}
