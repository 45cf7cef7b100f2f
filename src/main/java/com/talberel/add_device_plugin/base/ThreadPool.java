/*
 * Process-wide singleton around one lazily created cached thread pool; the nested holder class
 * builds the instance on the first getInstance call. submit creates the executor under a lock when
 * none exists, so after shutdown the next submit starts a new one.
 */
package com.talberel.add_device_plugin.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class ThreadPool {

	private static class Instance {
		static ThreadPool instance = new ThreadPool();
	}

	public static ThreadPool getInstance() {
		return Instance.instance;
	}

	private ThreadPool() {
	}

	private ExecutorService cachedThreadPool = null;

	private final byte[] ThreadPoolLock = new byte[0];

	public Future<?> submit(Runnable task) {
		synchronized (ThreadPoolLock) {
			if (cachedThreadPool == null) {
				cachedThreadPool = Executors.newCachedThreadPool(new ThreadFactory() {
					int count = 0;

					@Override
					public Thread newThread(Runnable r) {
						final Thread thread = new Thread(r);
						final String name = "ThreadPool_" + count;
						thread.setName(name);
						return thread;
					}
				});
			}
		}
		return cachedThreadPool.submit(task);
	}

	public void shutdown() {
		if (null != cachedThreadPool && !cachedThreadPool.isShutdown()) {
			cachedThreadPool.shutdown();
		}
		// Clearing the field lets the next submit build a fresh executor; tasks already running in
		// the old one still finish, since shutdown does not interrupt them.
		cachedThreadPool = null;
	}

}
