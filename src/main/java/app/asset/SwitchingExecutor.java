package app.asset;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

/**
 * The mode is fixed at construction. StartupTask passes 0, so the work stays on its own worker
 * thread.
 */
public final class SwitchingExecutor implements Executor {

    public final int mode;

    public SwitchingExecutor(int mode) {
        this.mode = mode;
    }

    // Mode 0 runs the command on the calling thread; any other mode hands it to the shared executor.
    @Override
    public final void execute(Runnable command) {
        if (mode != 0) {
            ArchTaskExecutor.getInstance().executeOnDiskIO(command);
            return;
        }
        command.run();
    }
}
