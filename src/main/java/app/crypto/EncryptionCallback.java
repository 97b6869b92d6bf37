package app.crypto;

/** Receives the result of {@link Cipher#process}; the tag is the mode that was asked for. */
public interface EncryptionCallback {
    void onSuccess(String reqTag, byte[] data);

    void onError(String reqTag, String error);
}
