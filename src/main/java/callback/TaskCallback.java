package callback;

/**
 * Told by a file task whether it finished; the file explorer chains the next item from it.
 */
public interface TaskCallback<T> {

    void onSuccess();

    void onError(Throwable t);
}
