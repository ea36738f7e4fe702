/*
 * Exercises `TaskRunner`'s numbered modes and its static worker queue. Mode 1 keeps the runtime
 * exception its task throws. Mode 0 runs its task and notifies threads waiting on
 * `ImageCache.lock`. Mode 2, given another runner, blocks its thread until that runner has
 * finished. Mode 3, called on the event thread, services a pending repaint. Enqueued tasks must
 * run on no more than five workers at once, and all of them must still complete.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/**
 * TaskRunner's modes and its queue of workers.
 */
public class TaskRunnerTest {
    @Test
    public void modeOneKeepsTheRuntimeExceptionOfItsTask() {
        final RuntimeException error = new IllegalStateException();
        TaskRunner runner = new TaskRunner(new Runnable() {
            public void run() {
                throw error;
            }
        }, 1);
        // `run` is expected not to throw; the exception is kept for `getError` instead.
        runner.run();
        assertSame(error, runner.getError());
        assertTrue(runner.isFinished());
    }

    @Test
    public void modeZeroRunsItsTaskAndWakesAWaiter() throws Exception {
        final CountDownLatch waiting = new CountDownLatch(1);
        Thread waiter = new Thread() {
            public void run() {
                // The latch is counted down while the waiter holds the lock, and the lock is
                // released only by `wait`. So the runner's notify, which needs the lock, cannot
                // come before the wait and be lost.
                synchronized (ImageCache.lock) {
                    waiting.countDown();
                    try {
                        ImageCache.lock.wait(10000);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        };
        waiter.start();
        waiting.await();
        final AtomicInteger runs = new AtomicInteger();
        TaskRunner runner = new TaskRunner(new Runnable() {
            public void run() {
                runs.incrementAndGet();
            }
        }, 0);
        long start = System.currentTimeMillis();
        runner.run();
        waiter.join();
        // The wait allows 10000 ms, so finishing under 5000 ms shows a notify woke it rather than
        // the timeout.
        assertTrue(System.currentTimeMillis() - start < 5000);
        assertEquals(1, runs.get());
        assertTrue(runner.isFinished());
    }

    @Test
    public void modeTwoWaitsOnItsThreadUntilItsTaskHasRun() throws Exception {
        TaskRunner task = new TaskRunner(new Runnable() {
            public void run() {
            }
        }, 0);
        // Mode 2 gets another `TaskRunner` as its Runnable and waits on that runner's completion.
        TaskRunner waiter = new TaskRunner(task, 2);
        Thread thread = new Thread(waiter);
        thread.start();
        // The pause gives the thread time to block; being still unfinished shows it is waiting.
        Thread.sleep(100);
        assertFalse(waiter.isFinished());
        task.run();
        thread.join(5000);
        assertTrue(waiter.isFinished());
    }

    @Test
    public void modeThreeServicesTheRepaintsThatWait() throws Exception {
        Phone.start();
        final AtomicInteger paints = new AtomicInteger();
        // Counts every paint of the current screen through its style's painter.
        Phone.screen().getStyle().setPainter(new Painter() {
            public void paint(Canvas canvas, Rect rect) {
                paints.incrementAndGet();
            }
        });
        // On the event thread, nothing else paints while the task runs.
        final AtomicInteger seen = new AtomicInteger(-1);
        ImageCache.getInstance().display.callSerially(new Runnable() {
            public void run() {
                ImageCache.getInstance().canvas.repaint();
                // With a null task, mode 3 only services the repaint queued just above, so the
                // count is 1 when it is read, while still inside the event callback.
                new TaskRunner(null, 3).run();
                seen.set(paints.get());
            }
        });
        Phone.settle();
        assertEquals(1, seen.get());
    }

    @Test
    public void enqueuedTasksRunOnUpToFiveWorkers() throws Exception {
        final CountDownLatch go = new CountDownLatch(1);
        final AtomicInteger started = new AtomicInteger();
        final CountDownLatch done = new CountDownLatch(6);
        // Six tasks block on `go`, one more than the worker limit.
        for (int i = 0; i < 6; i++) {
            TaskRunner.enqueue(new Runnable() {
                public void run() {
                    started.incrementAndGet();
                    try {
                        go.await();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    done.countDown();
                }
            });
        }
        Thread.sleep(300);
        // After 300 ms, at most five may have started; the sixth waits for a free worker.
        assertTrue(started.get() <= 5);
        go.countDown();
        // Releasing `go` must let all six finish, including the queued one, within five seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}
