package task;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The process's one task executor; its delegate holds the shared background executor.
 */
public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public final Delegate delegate = new Delegate();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static final class Delegate {
        public final Executor executor = Executors.newFixedThreadPool(4, command -> {
            Thread thread = new Thread(command, "task-executor");
            thread.setDaemon(true);
            return thread;
        });
    }
}
