/*
 * Runs tasks from a TaskRunner one after another until it has none left, timing and logging each
 * one at FINE level. The next task is taken while holding the TaskRunner's lock, but the task
 * itself runs outside that lock.
 */
package tasks

import java.util.logging.Level

internal class QueueRunner(private val taskRunner: TaskRunner) : Runnable {
  override fun run() {
    while (true) {
      val task: Task
      synchronized(taskRunner) {
        // A null from next() ends this runner, and the return also releases the lock.
        task = taskRunner.next() ?: return
      }
      val queue = task.queue!!
      var completedNormally = false
      // Read once per task, so the start time and the end message always pair up, even if the log
      // level changes during the run.
      val loggingEnabled = TaskRunner.logger.isLoggable(Level.FINE)
      var startNs = -1L
      if (loggingEnabled) {
        startNs = queue.taskRunner.executor.nanoTime()
        task.log(queue, "starting")
      }
      try {
        // A thrown exception still leaves run() after both finally blocks and ends this loop; the
        // runner handed back to the executor carries on in its place.
        try {
          taskRunner.runTask(task)
          completedNormally = true
        } finally {
          // If the task failed, hand this runner back to the executor so the queues keep being serviced.
          if (!completedNormally) {
            taskRunner.executor.execute(this)
          }
        }
      } finally {
        if (loggingEnabled) {
          val elapsedNs = queue.taskRunner.executor.nanoTime() - startNs
          if (completedNormally) {
            task.log(queue, "finished run in ${formatNanos(elapsedNs)}")
          } else {
            task.log(queue, "failed a run in ${formatNanos(elapsedNs)}")
          }
        }
      }
    }
  }
}
