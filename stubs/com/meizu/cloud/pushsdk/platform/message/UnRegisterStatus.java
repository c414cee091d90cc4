// Stand-in for Meizu push's UnRegisterStatus: a status the receiver's callback takes and does not read.
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
