/*
 * A Command subclass that sets no type, cmd or data of its own.
 */
package com.brabevex.sdk.protocol.command;

public class EmptyCommand extends Command {

    public EmptyCommand() {
    }
}
