package app.executor

import app.ui.TaskRunnable
import java.util.ArrayDeque
import java.util.concurrent.Executor

/** Runs the commands given to it on [executor] one at a time, in the order they were given. */
class SequentialExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.offer(TaskRunnable(this, command))
        if (active == null) {
            scheduleNext()
        }
    }

    /** Hands the next queued command to [executor]; called when the running one has ended. */
    @Synchronized
    fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
