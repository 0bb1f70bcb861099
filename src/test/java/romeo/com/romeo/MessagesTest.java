/*
 * Checks the question list and details screens against the test server's canned JSON, and once
 * against a separate local Python backend. The list tests wait for rows or the empty view, check
 * the request path with the device id, and follow a tap into MessageDetailsPage. The details test
 * checks that only the first reply is shown beside the order id and date passed in.
 */
package romeo.com.romeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MessagesTest extends ServerTest {

    @Test
    public void listShowsTheServersQuestionsAndATapOpensItsDetails() throws Exception {
        // Only the keys the list shows are given, so reply stays null.
        answers.put("/getQuestions", "[{\"orderID\":\"1001\",\"createDate\":\"01-12-2026\"},{\"orderID\":\"1002\",\"createDate\":\"02-12-2026\"}]");
        MessagePage page = Robolectric.setupActivity(MessagePage.class);
        RecyclerView list = page.findViewById(R.id.message_page_listview);
        // Rows are attached only after the asynchronous answer is bound, so the test waits for
        // both of them.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("/getQuestions?android_id=device-1", requests.get("/getQuestions").getPath());
        View second = list.getChildAt(1);
        assertEquals("1002", ((TextView) second.findViewById(R.id.order_id)).getText().toString());
        assertEquals("02-12-2026", ((TextView) second.findViewById(R.id.create_date)).getText().toString());

        second.performClick();
        Intent details = shadowOf(page).getNextStartedActivity();
        assertEquals(MessageDetailsPage.class.getName(), details.getComponent().getClassName());
        assertEquals("1002", details.getStringExtra("ORDERID"));
        assertEquals("02-12-2026", details.getStringExtra("createDate"));
    }

    @Test
    public void noQuestionsOrAnErrorShowsNoMessage() throws Exception {
        assertNoMessageShownFor("[]");
        // With no answer set, the server replies 404, and the page must show the same empty view
        // as for an empty array.
        assertNoMessageShownFor(null);
    }

    private void assertNoMessageShownFor(String answer) throws InterruptedException {
        // Removing the key makes the dispatcher answer 404.
        if (answer != null) answers.put("/getQuestions", answer); else answers.remove("/getQuestions");
        MessagePage page = Robolectric.setupActivity(MessagePage.class);
        View noMessage = page.findViewById(R.id.no_message);
        idleUntil(() -> noMessage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.message_page_listview).getVisibility());
    }

    @Test
    public void detailsShowTheOrderIdDateAndFirstReply() throws Exception {
        // Two replies share one order id, and the page is expected to show the first.
        answers.put("/getQuestionsDetails", "[{\"orderID\":\"1001\",\"reply\":\"Onu dinle.\"},{\"orderID\":\"1001\",\"reply\":\"İkinci\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailsPage.class)
                .putExtra("ORDERID", "1001").putExtra("createDate", "01-12-2026");
        MessageDetailsPage page = Robolectric.buildActivity(MessageDetailsPage.class, intent).setup().get();
        TextView reply = page.findViewById(R.id.question_details);
        idleUntil(() -> reply.length() > 0);
        assertEquals("Onu dinle.", reply.getText().toString());
        assertEquals("/getQuestionsDetails?order_id=1001&android_id=device-1", requests.get("/getQuestionsDetails").getPath());
        assertEquals("1001", ((TextView) page.findViewById(R.id.details_order_id)).getText().toString());
        assertEquals("01-12-2026", ((TextView) page.findViewById(R.id.create_date)).getText().toString());
    }

    @Test
    public void backendStandInListsAQuestionForTheDeviceThatSentIt() throws Exception {
        int port;
        // Binding to port 0 lets the system pick a free port, which is closed again so the script
        // can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // stderr is merged into stdout so that one read sees whatever the script writes first.
        Process backend = new ProcessBuilder("python3", "stubs/backend/server.py", String.valueOf(port)).redirectErrorStream(true).start();
        try {
            // This blocks until the script prints its first line, which is taken as the sign that
            // it is listening before any request is sent.
            new BufferedReader(new InputStreamReader(backend.getInputStream())).readLine();
            // ApiClient reads this property on each call, so it must be set before the API and the
            // page below are created. It replaces the mock server's address set in ServerTest.
            System.setProperty("romeo.api.url", "http://localhost:" + port + "/");
            RegisterApi api = ApiClient.getApiClient().create(RegisterApi.class);
            assertTrue(api.sendQuestion("01-01-1990", "SORU: UZMAN Ne yapmalıyım?", 0, "device-1").execute().isSuccessful());
            // The test expects questions to be kept per device, so device-2 sees none of
            // device-1's.
            assertTrue(api.getQuestions("device-2").execute().body().isEmpty());

            MessagePage page = Robolectric.setupActivity(MessagePage.class);
            RecyclerView list = page.findViewById(R.id.message_page_listview);
            // The page asks as device-1, which ServerTest set, so it lists the one question sent
            // above.
            idleUntil(() -> list.getChildCount() == 1);
            assertEquals("1002", ((TextView) list.getChildAt(0).findViewById(R.id.order_id)).getText().toString());
        } finally {
            // The backend process is stopped even when an assertion fails.
            backend.destroy();
        }
    }
}
