/*
 * A Command subclass with an empty constructor and no added members.
 */
package com.brabevex.sdk.protocol.command;

public class EmptyCommand3 extends Command {

    public EmptyCommand3() {
    }
}
