package tasks;

import java.util.concurrent.Executor;

/**
 * Registration methods return a Task2 so calls can be chained; the outcome is read through the
 * abstract getters below.
 */
public abstract class Task2<ResultT> {

    public abstract Task2<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);

    public abstract Task2<ResultT> addOnSuccessListener(OnSuccessListener2<? super ResultT> listener);

    public abstract Task2<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener2<? super ResultT> listener);

    public abstract Task2<ResultT> addOnFailureListener(OnFailureListener listener);

    public abstract Task2<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener);

    /**
     * Returns the exception of a failed task.
     */
    public abstract Exception getException();

    /**
     * Returns the result of the task.
     */
    public abstract ResultT getResult();

    /**
     * Tasks.await returns at once when this is true, so it must only turn true once the result or
     * exception is readable.
     */
    public abstract boolean isComplete();

    /**
     * Returns true if task completed successfully, false otherwise.
     */
    public abstract boolean isSuccessful();
}
