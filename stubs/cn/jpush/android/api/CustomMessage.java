// Stand-in for JPush's CustomMessage: a message the receiver's callback takes and only logs.
package cn.jpush.android.api;

public class CustomMessage {
}
