package app.calendar.dialog;

import android.content.Context;
import android.util.Log;

import app.config.remote.ResourceStore;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;

/**
 * Manage the API connection configuration and authentication
 *
 */
public final class ApiConfig {

    private static final String baseUrl;
    private static final String airlineClientId;
    private static final String airlineClientSecret;
    private static String companyCode;
    private static String officeId;
    public static final ApiConfig INSTANCE = new ApiConfig();

    private ApiConfig() {
    }

    static {
        // companyCode and officeId are fixed literals. Only the base URL and the client
        // credentials come from ResourceStore.
        companyCode = "XX";
        officeId = "YOUR_OFFICE_ID";
        // Read once, at class initialisation. Later changes in ResourceStore are not seen by these
        // final fields.
        baseUrl = ResourceStore.Companion.getString("dxapiBaseUrl");
        airlineClientId = ResourceStore.Companion.getString("airlineClientId");
        airlineClientSecret = ResourceStore.Companion.getString("airlineClientSecret");
        companyCode = "XX";
        officeId = "YOUR_OFFICE_ID";
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final String getOfficeId() {
        return officeId;
    }

    public final String getCompanyCode() {
        return companyCode;
    }

    public final String getClientSecret() {
        return airlineClientSecret;
    }

    public final String getClientId() {
        return airlineClientId;
    }

    /**
     * Create the API auth token by running the bundled authenticate.js script, using the context to read it
     *
     * @param context the Context to use to read the script file
     * @param orgId the API companyCode
     * @param userName the API client ID
     * @param password the API client secret
     * @param officeID the office ID
     *
     * @return a String containing the calculated authtoken, or null if it could not be created
     */
    public final String createAuthToken(Context context, String orgId, String userName, String password, String officeID) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(orgId, "orgId");
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(password, "password");
        Intrinsics.checkParameterIsNotNull(officeID, "officeID");

        String javaScriptString = readAssetFile(context, "authenticate.js");

        // add additional data required for js function
        Object[] scriptParams = new Object[]{orgId, userName, password, officeID};

        // Rhino binds this Context to the current thread. It must be released by the exit() in the
        // finally block, on every path including the early return.
        org.mozilla.javascript.Context rhino = org.mozilla.javascript.Context.enter();
        Intrinsics.checkExpressionValueIsNotNull(rhino, "rhino");
        // Level -1 runs the script in Rhino's interpreter rather than compiling it to JVM
        // bytecode, which Android cannot load.
        rhino.setOptimizationLevel(-1);

        try {
            ScriptableObject scope = rhino.initStandardObjects();
            rhino.evaluateString(scope, javaScriptString, "JavaScript", 1, null);
            Object obj = scope.get("createToken", scope);
            // If the script does not define createToken as a function, no token is produced and
            // null is returned.
            if (!(obj instanceof Function)) {
                return null;
            }

            Function jsFunction = (Function) obj;
            Object result = jsFunction.call(rhino, scope, scope, scriptParams);

            String doubleEncodedSignature = org.mozilla.javascript.Context.toString(result);

            // The fixed prefix is prepended to whatever text the script returns.
            return "1AAuth " + doubleEncodedSignature;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            org.mozilla.javascript.Context.exit();
        }
        return null;
    }

    /**
     * Read a text file from the app's assets
     *
     * @param context the Context to use for reading the file
     * @param fileName the name of the file to read
     *
     * @return a String containing the contents of the file, or null if it could not be read
     */
    private String readAssetFile(Context context, String fileName) {
        // Reads the whole asset and decodes it as UTF-8. An IOException is logged and null is
        // returned.
        try {
            InputStream is = context.getAssets().open(fileName);
            Intrinsics.checkExpressionValueIsNotNull(is, "context.assets.open(fileName)");
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            Charset forName = Charset.forName("UTF-8");
            Intrinsics.checkExpressionValueIsNotNull(forName, "Charset.forName(\"UTF-8\")");
            return new String(buffer, forName);

        } catch (IOException ex) {
            Log.e("Loading Asset File", ex.toString());
            return null;
        }
    }

}
