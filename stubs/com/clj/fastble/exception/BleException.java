// Replacement for FastBle's BleException (com.clj.fastble, not served): why a Bluetooth operation failed.
package com.clj.fastble.exception;

public class BleException {

    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "BleException { description=" + description + " }";
    }
}
