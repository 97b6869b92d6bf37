/*
 * Keeps process-wide, mutable login and endpoint values in public static fields, which
 * SdkClient.setSDKBaseInformation fills in. getToken loads the script resource authenticate.js
 * into a JavaScript script engine, calls its createToken function with organization, username,
 * password and office, and prefixes the result with an authorization scheme. isTokenValueAvailable
 * reports whether all four of those inputs are set.
 */
package sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class SdkCredentials {
    public static String ORGANIZATION_ID = "";
    public static String DAPI_USERNAME = "";
    public static String DAPI_PASSWORD = "";
    public static String OFFICE_ID = "";
    public static String DAPI_BASE_URL = "";


    /**
     * Script, lookup and I/O errors are only printed; the token part then stays empty, but the
     * scheme prefix and space are still returned.
     */
    public static String getToken(String iAuthentication) {
        String sToken = "";

        ScriptEngine oEngine = new ScriptEngineManager().getEngineByName("JavaScript");
        InputStream oInputStream = SdkCredentials.class.getClassLoader().getResourceAsStream("authenticate.js");
        try (InputStreamReader oScript = new InputStreamReader(oInputStream, StandardCharsets.UTF_8)){
            oEngine.eval(oScript);
            Invocable invocable = (Invocable) oEngine;
            // The arguments are passed in this order: organization, username, password, office.
            Object resultado = invocable.invokeFunction("createToken", ORGANIZATION_ID, DAPI_USERNAME, DAPI_PASSWORD, OFFICE_ID);
            sToken = (String) resultado;
        }catch (ScriptException exceptionScript){
            System.out.println(exceptionScript.toString());
        }catch (NoSuchMethodException noSuchMethodException){
            System.out.println(noSuchMethodException.toString());
        }catch (IOException exceptionIO){
            System.out.println(exceptionIO.toString());
        }

        // A null scheme falls back to "Bearer", so getToken(null) yields "Bearer " followed by the
        // token.
        if (iAuthentication == null) {
            iAuthentication = "Bearer";
        }
        String sTokenHttp = iAuthentication + " " + sToken;
        return sTokenHttp;
    }

    public static String getToken() {
        // Uses "1AAuth" as the scheme prefix instead of the "Bearer" used for null.
        return getToken("1AAuth");
    }

    public static boolean isTokenValueAvailable() {
        // All four inputs to createToken must be non-empty; the base URL is not checked.
        if (!DAPI_USERNAME.isEmpty() && !DAPI_PASSWORD.isEmpty() && !ORGANIZATION_ID.isEmpty() && !OFFICE_ID.isEmpty()) {
            return true;
        }
        return false;
    }
}
