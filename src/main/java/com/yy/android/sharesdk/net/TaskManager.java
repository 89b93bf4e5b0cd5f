/*
 * Process-wide set holding a reference to each running HttpRequestTask from add until remove; the
 * synchronized methods keep the HashSet consistent across threads.
 */
package com.yy.android.sharesdk.net;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the HttpRequestTasks that are running; each one leaves when it ends.
 */
final class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    private final Set<HttpRequestTask> tasks = new HashSet<HttpRequestTask>();

    static TaskManager getInstance() {
        return INSTANCE;
    }

    synchronized void add(HttpRequestTask task) {
        tasks.add(task);
    }

    synchronized void remove(HttpRequestTask task) {
        tasks.remove(task);
    }
}
