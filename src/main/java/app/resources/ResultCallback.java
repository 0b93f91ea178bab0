package app.resources;

/**
 * Callback notified with a payload on success or on failure.
 */
public interface ResultCallback {

    /**
     * Called when the operation completes; the same Payload type carries both outcomes.
     */
    void onSuccess(Payload payload);

    void onFailure(Payload payload);

}
