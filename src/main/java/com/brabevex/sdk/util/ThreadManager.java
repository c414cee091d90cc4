package com.brabevex.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool without a size limit: the BLE service keeps one thread busy with its resend loop
 * while writes run beside it. Its threads are daemons, so they never hold the process open.
 */
public class ThreadManager {

	private static ExecutorService pool;

	public static synchronized ExecutorService getThreadPool() {
		if (pool == null) {
			pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "ble-sdk");
				t.setDaemon(true);
				return t;
			});
		}
		return pool;
	}
}
