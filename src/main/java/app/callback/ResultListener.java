/*
 * Callbacks for receiving streamed items, a final result, an error, or completion.
 */
package app.callback;

public interface ResultListener<T> {
    void onError(Throwable e);
    void onSuccess(Result result);

    void onNext(T data);

    void onComplete();
}
