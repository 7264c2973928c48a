/*
 * Runs Runnable tasks on a shared fixed thread pool and keeps a list of the tasks that have not
 * finished, so they can be cancelled by id. execute() adds a task and submits it, a task's run()
 * removes itself when it is done, and cancelAll() cancels and drops the matching entries. All
 * three hold the class lock, so the list is only touched under that lock.
 */
package app.trim.executor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs work off the main thread. Each task carries an id, so all the work started for one screen
 * can be cancelled together with cancelAll(id, ...).
 */
public final class BackgroundExecutor {
    /**
     * The pool has twice as many threads as there are processors, e.g. 8 threads on 4 cores. Tasks
     * beyond that wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR =
            Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors());
    private static final List<Task> TASKS = new ArrayList<>();

    private BackgroundExecutor() {
    }

    /**
     * The task is added before it is submitted, under the lock. A fast task's finished() call has
     * to wait for this method to return, so it always finds the task in the list.
     */
    public static synchronized void execute(Task task) {
        TASKS.add(task);
        task.future = EXECUTOR.submit(task);
    }

    /**
     * Cancels every task started with this id that has not finished; mayInterruptIfRunning also
     * interrupts those already running.
     */
    public static synchronized void cancelAll(String id, boolean mayInterruptIfRunning) {
        Iterator<Task> iterator = TASKS.iterator();
        while (iterator.hasNext()) {
            Task task = iterator.next();
            if (id.equals(task.id)) {
                if (task.future != null) {
                    task.future.cancel(mayInterruptIfRunning);
                }
                iterator.remove();
            }
        }
    }

    private static synchronized void finished(Task task) {
        TASKS.remove(task);
    }

    /**
     * A piece of background work; execute() holds the work itself.
     */
    public abstract static class Task implements Runnable {
        private final String id;
        private Future<?> future;

        public Task(String id) {
            this.id = id;
        }

        @Override
        public void run() {
            try {
                execute();
            } finally {
                // This runs in finally, so a task whose execute() throws still leaves the list.
                finished(this);
            }
        }

        public abstract void execute();
    }
}
