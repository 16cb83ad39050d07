package tasks;

/**
 * Called once the task has finished, whether it succeeded or failed.
 */
public interface OnCompleteListener<ResultT> {
    void onComplete(Task2<ResultT> task);
}
