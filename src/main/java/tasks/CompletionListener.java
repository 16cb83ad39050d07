package tasks;

/**
 * What a task keeps for each registered listener; the dispatchers implement it.
 */
interface CompletionListener<ResultT> {
    void onComplete(Task2<ResultT> task);
}
