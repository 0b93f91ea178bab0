package app.callback;

/**
 * What a ResultListener's onSuccess receives when the operation has succeeded: its value.
 */
public class Result {
    public final Object value;

    public Result(Object value) {
        // May hold null; callers cast value to the type they expect.
        this.value = value;
    }
}
