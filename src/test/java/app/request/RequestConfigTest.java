package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.AirlineServer;

@RunWith(RobolectricTestRunner.class)
public class RequestConfigTest {
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        base = "http://127.0.0.1:" + AirlineServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        AirlineServer.stop();
    }

    /** Listens under the callback names the app's services use. */
    static final class Recorder implements RequestListener {
        String data;
        String error;

        @Override
        public void onSuccess(String reqTag, String data, Map<RequestConfig.RequestParam, ?> originalRequest) {
            this.data = data;
        }

        @Override
        public void handleError(String reqTag, String error, Map<RequestConfig.RequestParam, ?> originalRequest) {
            this.error = error;
        }

        Recorder await() throws InterruptedException {
            for (int i = 0; i < 500 && data == null && error == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return this;
        }
    }

    private static Recorder send(Map<RequestConfig.RequestParam, Object> request) throws InterruptedException {
        Recorder recorder = new Recorder();
        RequestConfig.RequestBuilder.sendRequest(request, recorder);
        return recorder.await();
    }

    private static Map<RequestConfig.RequestParam, Object> jsonPost(String endpoint, String body) {
        Map<RequestConfig.RequestParam, Object> request = new HashMap<>();
        request.put(RequestConfig.RequestParam.TYPE, "JSON");
        request.put(RequestConfig.RequestParam.METHOD, "POST");
        request.put(RequestConfig.RequestParam.URL, base + "/merciClientWS/api/mobile/alms/" + endpoint);
        request.put(RequestConfig.RequestParam.JSON_PARAM, body);
        request.put(RequestConfig.RequestParam.REQ_TAG, endpoint);
        return request;
    }

    @Test
    public void jsonPostBuiltAsTextSignsInAndWrongPinIsRefused() throws Exception {
        Recorder ok = send(jsonPost("login", "{\"id\":\"100200300\",\"pin\":\"1234\"}"));
        assertNull(ok.error);
        assertTrue(ok.data, ok.data.contains("\"status\":\"OK\"") && ok.data.contains("\"firstName\":\"Ann\""));

        Recorder refused = send(jsonPost("login", "{\"id\":\"100200300\",\"pin\":\"9999\"}"));
        assertTrue(refused.data, refused.data.contains("\"status\":\"NOK\""));
    }

    @Test
    public void formPostCarriesItsParamsAndHeaders() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("REC_LOC", "ABC123");
        form.put("DIRECT_RETRIEVE_LASTNAME", "Smith");
        Map<String, String> headers = new HashMap<>();
        headers.put("CHANNEL", "WEB");
        Map<RequestConfig.RequestParam, Object> request = new HashMap<>();
        request.put(RequestConfig.RequestParam.TYPE, "FORM");
        request.put(RequestConfig.RequestParam.METHOD, "POST");
        request.put(RequestConfig.RequestParam.URL, base + "/plnext/XX/Override.action?EMBEDDED_TRANSACTION=RetrievePNR");
        request.put(RequestConfig.RequestParam.POST_PARAM, form);
        request.put(RequestConfig.RequestParam.REQUEST_HEADERS, headers);
        request.put(RequestConfig.RequestParam.REQ_TAG, "PNR");

        Recorder page = send(request);
        assertNotNull(page.data);
        assertTrue(page.data, page.data.contains("Booking ABC123: LHR - CDG"));
        assertTrue(page.data, page.data.contains("<td>CHANNEL</td><td>MRCVA</td>"));
    }

    @Test
    public void errorAnswerTakesTheErrorPath() throws Exception {
        Map<RequestConfig.RequestParam, Object> request = new HashMap<>();
        request.put(RequestConfig.RequestParam.TYPE, "JSON");
        request.put(RequestConfig.RequestParam.METHOD, "GET");
        request.put(RequestConfig.RequestParam.URL, base + "/no/such/service");
        request.put(RequestConfig.RequestParam.REQ_TAG, "MISSING");

        Recorder failed = send(request);
        assertNull(failed.data);
        assertTrue(failed.error, failed.error.contains("Unknown path /no/such/service"));
        assertEquals("REQ_FINISHED", SessionManager.getCurrent().getRequestStates().get("MISSING"));
    }
}
