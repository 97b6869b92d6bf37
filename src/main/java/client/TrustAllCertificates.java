/*
 * Implements X509TrustManager by delegating every client and server check to the platform's
 * default X509 trust manager, which it looks up once at construction. When no such manager can be
 * found, both checks fail with a CertificateException and the accepted-issuer list is empty.
 * Checked CertificateExceptions from the delegate are rethrown through sneakyThrow, because the
 * overriding methods here declare no throws clause.
 */
package client;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllCertificates implements X509TrustManager {
    final ApiClient apiClient;
    /**
     * Null when the default factory offers no X509TrustManager or throws while setting up.
     */
    private final X509TrustManager platformTrustManager;

    TrustAllCertificates(ApiClient apiClient) {
        this.apiClient = apiClient;
        this.platformTrustManager = platformTrustManager();
    }

    public void checkClientTrusted(X509Certificate[] certs, String authType) {
        try {
            delegate().checkClientTrusted(certs, authType);
        } catch (CertificateException e) {
            // Rethrows the delegate's CertificateException unchanged, so a rejected chain still
            // fails the handshake.
            throw sneakyThrow(e);
        }
    }

    public void checkServerTrusted(X509Certificate[] certs, String authType) {
        try {
            delegate().checkServerTrusted(certs, authType);
        } catch (CertificateException e) {
            throw sneakyThrow(e);
        }
    }

    public X509Certificate[] getAcceptedIssuers() {
        // Empty array when no platform manager exists, rather than null.
        return platformTrustManager == null ? new X509Certificate[0] : platformTrustManager.getAcceptedIssuers();
    }

    private X509TrustManager delegate() {
        if (platformTrustManager == null) {
            // With no delegate, every check fails rather than passes.
            throw sneakyThrow(new CertificateException("No default X509TrustManager available"));
        }
        return platformTrustManager;
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the factory's array wins; any others are ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
