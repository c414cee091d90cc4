package com.brabevex.sdk.ble;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sequence number written into every command (Command.toBytes); restarts at each disconnect.
 */
public class SequenceCounter {

	private static final AtomicInteger counter = new AtomicInteger();

	public static int next() {
		return counter.incrementAndGet();
	}

	public static void reset() {
		counter.set(0);
	}
}
