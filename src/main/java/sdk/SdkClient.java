/*
 * Holds one process-wide ApiClient behind a lazily created singleton. Creating the singleton
 * registers that client through Configuration2.setDefaultApiClient, which the no-argument
 * AirCalendarApi constructor reads. The getClient overloads add default headers to that same
 * shared client, and setSDKBaseInformation copies base URL and identity values into the static
 * SdkCredentials fields while pointing the client at the new base path.
 */
package sdk;

import client.ApiClient;
import client.Configuration2;

import java.util.Map;

public class SdkClient {

    private ApiClient apiClient = new ApiClient();

    public static SdkClient getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public ApiClient getClient(){
        return this.apiClient;
    }

    /**
     * The header is added to the shared client, so it applies to every later request made through
     * it, not just the caller's.
     */
    public ApiClient getClient(String key, String value){
        this.apiClient.addDefaultHeader(key, value);
        return this.apiClient;
    }

    public ApiClient getClient(Map<String, String> mHeader) {
        for (Map.Entry<String, String> keyValue : mHeader.entrySet()) {
            // Entries with a null key or value are skipped silently instead of being passed to
            // addDefaultHeader.
            if (keyValue.getKey() != null && keyValue.getValue() != null) {
                this.apiClient.addDefaultHeader(keyValue.getKey(), keyValue.getValue());
            }
        }
        return this.apiClient;
    }

    public boolean setSDKBaseInformation(String iBaseUrl, String iUsername, String iPassword, String iOffice, String iOrganization) {
        boolean bSuccess = false;
        // All five values must be non-null; if any is null, nothing is changed and false is
        // returned.
        if (iBaseUrl != null && iUsername != null && iPassword != null && iOffice != null && iOrganization != null) {
            SdkCredentials.DAPI_BASE_URL = iBaseUrl;
            SdkCredentials.DAPI_USERNAME = iUsername;
            SdkCredentials.DAPI_PASSWORD = iPassword;
            SdkCredentials.OFFICE_ID = iOffice;
            SdkCredentials.ORGANIZATION_ID = iOrganization;
            this.apiClient.setBasePath(iBaseUrl);
            bSuccess = true;
        }
        return bSuccess;
    }

    /**
     * Leaves DAPI_USERNAME and DAPI_PASSWORD as they were, so earlier login values remain in use.
     */
    public boolean setSDKBaseInformation(String iBaseUrl, String iOffice, String iOrganization) {
        boolean bSuccess = false;
        if (iBaseUrl != null && iOffice != null && iOrganization != null) {
            SdkCredentials.DAPI_BASE_URL = iBaseUrl;
            SdkCredentials.ORGANIZATION_ID = iOrganization;
            SdkCredentials.OFFICE_ID = iOffice;
            this.apiClient.setBasePath(iBaseUrl);
            bSuccess = true;
        }
        return bSuccess;
    }

    /**
     * Only the base URL changes; all credential fields keep their current values.
     */
    public boolean setSDKBaseInformation(String iBaseUrl) {
        boolean bSuccess = false;
        if (iBaseUrl != null) {
            SdkCredentials.DAPI_BASE_URL = iBaseUrl;
            this.apiClient.setBasePath(iBaseUrl);
            bSuccess = true;
        }
        return bSuccess;
    }

    private static class InstanceHolder {
        /**
         * The JVM initializes this holder class once, on first access from getInstance, so
         * concurrent first calls still share one instance.
         */
        private static SdkClient INSTANCE = new SdkClient();
    }

    private SdkClient(){
        // Runs once, so the default client is registered the first time getInstance is called.
        Configuration2.setDefaultApiClient(this.apiClient);
    }
}
