// Stand-in for the vendor SDK's request runner (com.lorreno.opensdk.media, native REST, P2P and
// netsdk): tasks run one after another on a thread per queue name, each with its index. A stop
// task (priority 2) breaks the start tasks queued before it. The open platform queries that
// LCOpenSDK_Talk.playTalk makes (device status, play address, netsdk login) are not served by this
// stand-in: they answer error -1.
package com.lorreno.opensdk.media;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public abstract class RunnableRest {
    private static final Map<String, ExecutorService> QUEUES = new ConcurrentHashMap<>();
    private static final Map<String, Long> LAST_STOP = new ConcurrentHashMap<>();
    private static final AtomicLong INDEX = new AtomicLong();

    protected String mErrorCode = "0";
    private String queue = "";

    public abstract void run(long index);

    public static void addTask(final RunnableRest task, String queueName, int priority, int delay) {
        final long index = INDEX.incrementAndGet();
        task.queue = queueName;
        if (priority > 1) {
            LAST_STOP.put(queueName, index);
        }
        ExecutorService executor = QUEUES.computeIfAbsent(queueName, name -> Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "RunnableRest-" + name);
            thread.setDaemon(true);
            return thread;
        }));
        executor.execute(() -> task.run(index));
    }

    /** Whether a stop queued after this task has broken it. */
    protected boolean getBreakPoint(long index) {
        Long stop = LAST_STOP.get(queue);
        return stop != null && stop > index;
    }

    protected Device getDeviceStatus(String token, String deviceId) {
        mErrorCode = "-1";
        return null;
    }

    protected int getEncrtptDetail(String token, String deviceId, String channelId) {
        mErrorCode = "-1";
        return -1;
    }

    protected void getEasy4ipP2PPlayAddress(String token, String deviceId, Device device) {
        mErrorCode = "-1";
    }

    protected long getNetsdk(String token, String deviceId, int channel) {
        mErrorCode = "-1";
        return 0;
    }

    protected String getPlayAddress(String url, String token, String deviceId, boolean metadataServer) {
        mErrorCode = "-1";
        return null;
    }
}
