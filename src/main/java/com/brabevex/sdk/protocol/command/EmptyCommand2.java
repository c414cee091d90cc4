/*
 * A bare Command subclass whose constructor sets no fields.
 */
package com.brabevex.sdk.protocol.command;

public class EmptyCommand2 extends Command {

    public EmptyCommand2() {
    }
}
