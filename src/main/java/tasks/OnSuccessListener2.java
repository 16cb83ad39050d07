package tasks;

/**
 * Called with the result of a task that finished successfully.
 */
public interface OnSuccessListener2<ResultT> {
    void onSuccess(ResultT result);
}
