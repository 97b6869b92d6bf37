package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.prefs.PreferenceStore;

/**
 * Encrypts and decrypts the stored credentials with AES (CBC, PKCS5 padding). The key and IV are
 * kept Base64-encoded in PreferenceStore under "AES_Key" and "encryptionIV"; the first encryption
 * without them makes and stores a new pair.
 */
public final class Cipher {
    private static final String KEY = "AES_Key";
    private static final String IV = "encryptionIV";

    private Cipher() {
    }

    /** mode is "ENCRYPTION" or "DECRYPTION"; the result or the error goes to the callback. */
    public static void process(Context context, String mode, byte[] data, EncryptionCallback callback) {
        try {
            boolean encrypt = "ENCRYPTION".equals(mode);
            SharedPreferences prefs = PreferenceStore.getPreferences();
            String key = prefs.getString(KEY, "");
            String iv = prefs.getString(IV, "");
            if (key == null || key.isEmpty() || iv == null || iv.isEmpty()) {
                if (!encrypt) {
                    callback.onError(mode, "No encryption key stored");
                    return;
                }
                key = newSecret(32);
                iv = newSecret(16);
                prefs.edit().putString(KEY, key).putString(IV, iv).apply();
            }
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(encrypt ? javax.crypto.Cipher.ENCRYPT_MODE : javax.crypto.Cipher.DECRYPT_MODE,
                    new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"),
                    new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT)));
            callback.onSuccess(mode, cipher.doFinal(data));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            callback.onError(mode, String.valueOf(e.getMessage()));
        }
    }

    private static String newSecret(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
