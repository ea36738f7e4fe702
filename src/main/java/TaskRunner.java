/*
 * Runs UI work in one of several ways, chosen by the constructor and by mode: showing a screen
 * through the image cache, attaching a painter once a tracked screen is shown, running a task and
 * then notifying ImageCache.lock, polling another runner until it finishes, flushing pending cache
 * work, running a task while keeping its RuntimeException, or serving as a pooled worker thread.
 * enqueue puts tasks on a shared queue and starts up to five workers. Most paths set finished when
 * run completes, and mode 2 reads that flag on another runner.
 */
import java.util.Vector;

final class TaskRunner implements Runnable {
    public TaskRunner(final Screen container, final Painter painter, final boolean invisible) {
        this.finished = false;
        this.container = container;
        this.painter = painter;
        this.invisible = invisible;
    }

    /**
     * Builds a runner with no screen, so run dispatches on the mode.
     */
    public TaskRunner(final Runnable runnable, final int mode) {
        this.finished = false;
        this.runnable = runnable;
        this.mode = mode;
    }

    public final RuntimeException getError() {
        return this.error;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final void run() {
        body: {
            if (this.container != null) {
                if (this.painter == null) {
                    // With no painter, the runner only asks the image cache to show the screen,
                    // and it returns before finished is set.
                    ImageCache.getInstance().show(this.container, this.invisible);
                    return;
                }
                // The screen is checked every 40 ms, or sooner on a notify of ImageCache.lock,
                // until it is shown; the cast needs the screen to be a TrackedScreen.
                while (!((TrackedScreen) this.container).isShown()) {
                    try {
                        synchronized (ImageCache.lock) {
                            ImageCache.lock.wait(40L);
                        }
                    }
                    catch (final InterruptedException e) {
                        // keep waiting until the screen is shown
                    }
                }
                this.container.getStyle().setPainter(this.painter);
                break body;
            }
            switch (this.mode) {
                case 0: {
                    this.runnable.run();
                    this.finished = true;
                    // Setting finished before the notify lets a waiting mode 2 poller see the flag
                    // as soon as it wakes, rather than after its 10 ms timeout.
                    synchronized (ImageCache.lock) {
                        ImageCache.lock.notify();
                        break body;
                    }
                }
                case 2: {
                    // Mode 2 checks the finished flag of its task, a mode 0 runner run elsewhere,
                    // every 10 ms until it is set.
                    while (!((TaskRunner) this.runnable).finished) {
                        synchronized (ImageCache.lock) {
                            try {
                                // The wait releases ImageCache.lock, so a mode 0 runner can take
                                // the lock and notify.
                                ImageCache.lock.wait(10L);
                                continue;
                            }
                            catch (final InterruptedException e) {
                                e.printStackTrace();
                                continue;
                            }
                        }
                    }
                    break body;
                }
                case 3: {
                    ImageCache.getInstance().flushPending();
                    break body;
                }
                case 1: {
                    try {
                        this.runnable.run();
                    }
                    catch (final RuntimeException error) {
                        // The exception is kept for getError instead of propagating, and finished
                        // is still set after the switch.
                        this.error = error;
                    }
                    break body;
                }
                case 4: {
                    // worker loop serving the tasks queued by enqueue()
                    while (true) {
                        Runnable runnable = null;
                        synchronized (TaskRunner.lock) {
                            // Tasks are taken in first-in, first-out order from the head of the
                            // queue.
                            if (TaskRunner.taskQueue.size() > 0) {
                                runnable = (Runnable)TaskRunner.taskQueue.elementAt(0);
                                TaskRunner.taskQueue.removeElementAt(0);
                            }
                            else {
                                try {
                                    // idleWorkers counts the workers parked in wait; enqueue reads
                                    // it to decide whether to start a new thread.
                                    ++TaskRunner.idleWorkers;
                                    TaskRunner.lock.wait();
                                    --TaskRunner.idleWorkers;
                                }
                                catch (final InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (runnable != null) {
                            // The task runs outside the lock, so enqueue and other workers are not
                            // blocked while it runs.
                            runnable.run();
                        }
                    }
                }
                default: {
                    break;
                }
            }
        }
        this.finished = true;
    }

    static void enqueue(final Runnable runnable) {
        // A worker is started only when none is idle and fewer than maxWorkers have been started;
        // each thread is named invokeAndBlock followed by the running count.
        if (TaskRunner.idleWorkers == 0 && TaskRunner.activeWorkers < TaskRunner.maxWorkers) {
            ++TaskRunner.activeWorkers;
            new Thread(new TaskRunner(null, 4), "invokeAndBlock" + TaskRunner.activeWorkers).start();
        }
        synchronized (TaskRunner.lock) {
            TaskRunner.taskQueue.addElement(runnable);
            // notify wakes one parked worker, if there is one, to take the new task.
            TaskRunner.lock.notify();
        }
    }

    private static final Object lock;
    private static Vector taskQueue;
    private static int activeWorkers;
    private static int maxWorkers;
    private static int idleWorkers;
    private int mode;
    private RuntimeException error;
    private boolean finished;
    private Runnable runnable;
    private Screen container;
    private Painter painter;
    private boolean invisible;

    static {
        lock = new Object();
        TaskRunner.taskQueue = new Vector();
        TaskRunner.activeWorkers = 0;
        // This caps the worker pool at five threads.
        TaskRunner.maxWorkers = 5;
        TaskRunner.idleWorkers = 0;
    }
}
