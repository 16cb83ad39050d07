package tasks;

import java.util.concurrent.CountDownLatch;

/**
 * Wakes the thread blocked in Tasks.await once the task succeeds or fails.
 */
final class BlockingListener implements SuccessFailureListener {

    private final CountDownLatch latch = new CountDownLatch(1);

    BlockingListener(Object unused) {
    }

    @Override
    public void onSuccess(Object result) {
        latch.countDown();
    }

    @Override
    public void onFailure(Exception e) {
        latch.countDown();
    }

    void await() throws InterruptedException {
        latch.await();
    }
}
