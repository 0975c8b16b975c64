package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;

/** The Rx schedulers the SDK's background work runs on. */
public final class SchedulerHolder {

    /** Database, file and network work off the main thread. */
    public static final Scheduler BACKGROUND = Schedulers.io();

    private SchedulerHolder() {
    }

    public static Scheduler fromExecutorService(ExecutorService executorService) {
        return Schedulers.from(executorService);
    }
}
