// Stand-in for the host runtime.
package io.dcloud.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static ThreadPool self() {
        return new ThreadPool();
    }

    public void addThreadTask(Runnable task) {
        POOL.execute(task);
    }
}
