/*
 * Gives each Robolectric test a MockWebServer, a map of canned answers keyed by path, and a record
 * of the requests it receives. It also points ApiClient at that server before the test creates any
 * activity. idleUntil lets the app's asynchronous Retrofit calls complete while the test waits.
 */
package romeo.com.romeo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Points the app at a server of the test's own, answering each call by its path, on device "device-1". */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    final MockWebServer server = new MockWebServer();
    final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Only the latest request per path is kept. Concurrent maps are used because the server's
     * thread writes while the test thread reads.
     */
    final Map<String, RecordedRequest> requests = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // encodedPath has no query string, so "/getQuestions?android_id=device-1" is
                // stored under "/getQuestions". The full path with its query stays on the recorded
                // request.
                String path = request.getRequestUrl().encodedPath();
                requests.put(path, request);
                // A path with no answer gets 404, which the tests use to make a call fail.
                return answers.containsKey(path) ? new MockResponse().setBody(answers.get(path)) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // This must run before any activity is built, since ApiClient reads the property whenever
        // it makes a client.
        System.setProperty("romeo.api.url", server.url("/").toString());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds, as the server's answers arrive. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // This runs at most 500 rounds of 10 ms, about 5 seconds. The sleep lets the network
        // threads finish, and idle() runs the callbacks they posted to the main looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
