package app.resources;

/**
 * What a ResultCallback receives on success or on failure: the outcome's data, or the error.
 */
public class Payload {
    /**
     * Holds either the outcome or the error; the receiving callback knows which.
     */
    public final Object data;

    public Payload(Object data) {
        this.data = data;
    }
}
