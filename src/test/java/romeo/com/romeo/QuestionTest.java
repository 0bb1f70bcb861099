/*
 * Drives the SendQuestion form through its info section, its question section and the payment
 * callback, in expert mode (isexpert 0) and woman mode (isexpert 1). Billing itself is not run.
 * The tests call onProductPurchased directly with a purchase of "ozel_soru" built in the test,
 * after which the page posts the question and, on success, opens SuccessPage and finishes. A
 * failed post is expected to keep the page open with a retry button that posts again.
 */
package romeo.com.romeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.net.URLDecoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class QuestionTest extends ServerTest {

    @Test
    public void missingInfoGivesTheAlertAndKeepsTheInfoSection() {
        SendQuestion page = form(0);
        ((EditText) page.findViewById(R.id.city_field)).setText("İzmir");
        // Months are zero-based, so 0 is January, and the date is set directly instead of through
        // the dialog.
        page.onDateSet(null, 1990, 0, 1);
        Spinner relation = page.findViewById(R.id.relation_field);
        // The relation spinner's first entry is disabled and stays selected, so the info is
        // incomplete.
        assertFalse(((ArrayAdapter<?>) relation.getAdapter()).isEnabled(0));
        page.findViewById(R.id.next_step).performClick();
        // Only the relation is missing here, and the next step must stop with the "Bilgiler Eksik"
        // alert.
        assertEquals("Bilgiler Eksik", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(View.VISIBLE, page.findViewById(R.id.info_section).getVisibility());
    }

    @Test
    public void questionSectionFollowsTheModeAndAnEmptyQuestionGivesTheAlert() {
        SendQuestion expert = form(0);
        fillInfo(expert);
        assertEquals("UZMANA SOR", ((TextView) expert.findViewById(R.id.question_section_title)).getText().toString());
        // The question field is still empty, which must give this alert instead of starting a
        // payment or a request.
        expert.findViewById(R.id.send_question).performClick();
        assertEquals("Lütfen soru bölümünü boş bırakmayın", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        SendQuestion woman = form(1);
        fillInfo(woman);
        assertEquals("KADIN GÖZÜNDEN", ((TextView) woman.findViewById(R.id.question_section_title)).getText().toString());
        // Woman mode is expected to draw the background in 0xFF90CAF9, checked at its top-left
        // pixel.
        assertEquals(0xFF90CAF9, ((BitmapDrawable) woman.findViewById(R.id.bg).getBackground()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void paidQuestionIsSentAndOpensTheSuccessPage() throws Exception {
        answers.put("/sendQuestion", "{}");
        SendQuestion page = form(1);
        fillInfo(page);
        ((EditText) page.findViewById(R.id.question_field)).setText("Ne yapmalıyım?");
        page.findViewById(R.id.send_question).performClick();
        // The test waits on the request that follows this purchase callback.
        page.onProductPurchased("ozel_soru", paid());

        idleUntil(() -> requests.containsKey("/sendQuestion"));
        // The body is URL-decoded before comparing so the Turkish letters read as typed. The
        // question is sent with the city, the relation ("Flört", spinner entry 6) and the mode
        // title in front of the typed text, and is_expert carries the mode value 1.
        assertEquals("dateofbirth=01-01-1990&question=ŞEHİR: İzmir İLİŞKİ DURUMU: Flört SORU: KADIN GÖZÜNDEN Ne yapmalıyım?"
                + "&is_expert=1&android_id=device-1", URLDecoder.decode(requests.get("/sendQuestion").getBody().readUtf8(), "UTF-8"));
        assertEquals(SuccessPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The form is expected to finish itself after opening SuccessPage.
        assertTrue(page.isFinishing());

        SuccessPage success = Robolectric.setupActivity(SuccessPage.class);
        success.findViewById(R.id.back_button).performClick();
        assertTrue(success.isFinishing());
    }

    @Test
    public void aFailedSendKeepsThePageAndSendsAgainOnRetry() throws Exception {
        SendQuestion page = form(0);
        fillInfo(page);
        ((EditText) page.findViewById(R.id.question_field)).setText("Ne yapmalıyım?");
        // No answer is set for /sendQuestion, so the server replies 404 and the send fails.
        page.onProductPurchased("ozel_soru", paid());

        // The retry button is the alert's neutral button, so waiting on its text also waits for
        // the failed reply.
        idleUntil(() -> "TEKRAR DENE".contentEquals(String.valueOf(
                ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).getText())));
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());

        // The answer is added before the retry so that the second post succeeds.
        answers.put("/sendQuestion", "{}");
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleUntil(page::isFinishing);
        assertEquals(SuccessPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static TransactionDetails paid() {
        // This purchase's JSON names the product and a token, with an empty signature, and it is
        // only passed to the callback.
        return new TransactionDetails(new PurchaseInfo("{\"productId\":\"ozel_soru\",\"purchaseToken\":\"t\"}", ""));
    }

    private SendQuestion form(int isExpert) {
        // setup() runs create, start and resume, so the form is on screen in the mode given by
        // "isexpert".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendQuestion.class).putExtra("isexpert", isExpert);
        return Robolectric.buildActivity(SendQuestion.class, intent).setup().get();
    }

    /** Fills city, relation and, through the date dialog, the birth date; then goes to the question section. */
    private void fillInfo(SendQuestion page) {
        ((EditText) page.findViewById(R.id.city_field)).setText("İzmir");
        ((Spinner) page.findViewById(R.id.relation_field)).setSelection(6);
        // This opens the date dialog, and pressing OK keeps its default date, which the assertion
        // below expects to be 01-01-1990.
        page.findViewById(R.id.dateTextView).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This runs the callbacks that the OK click posted, so the chosen date is written to the
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01-01-1990", ((TextView) page.findViewById(R.id.dateTextView)).getText().toString());
        // With all the info filled in, the next step hides the info section and shows the question
        // section.
        page.findViewById(R.id.next_step).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.info_section).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.question_section).getVisibility());
    }
}
