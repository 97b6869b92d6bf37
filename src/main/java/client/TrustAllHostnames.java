/*
 * Implements HostnameVerifier by passing each host name and session to HttpsURLConnection's
 * default verifier, so its results are exactly that verifier's.
 */
package client;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnames implements HostnameVerifier {
    final ApiClient apiClient;

    TrustAllHostnames(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public boolean verify(String s, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
