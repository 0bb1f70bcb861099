/*
 * Follows a home card into its topic list, and a sub-topic into its text screen, using the test
 * server's JSON. The first test checks the card's content id and title, the listed sub-topics, the
 * extras a tapped row passes, a reload after pause and resume, and the back button. The second
 * checks which paragraph text the lock flag picks.
 */
package romeo.com.romeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class TopicTest extends ServerTest {

    @Test
    public void cardOpensItsTopicWhoseSubTopicsOpenTheirText() throws Exception {
        answers.put("/getContents", "[{\"subid\":5,\"subTitle\":\"Kendin olmak\",\"isLocked\":0},"
                + "{\"subid\":6,\"subTitle\":\"Özgüven\",\"isLocked\":1}]");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        HorizontalInfiniteCycleViewPager pager = main.findViewById(R.id.horizontal_cycle);
        // instantiateItem builds the card view at position 2 directly, without scrolling the
        // pager.
        View card = (View) pager.getAdapter().instantiateItem(pager, 2);
        card.findViewById(R.id.image_button).performClick();
        // The started intent is taken from the application rather than from main. The test expects
        // the card at position 2 to open content id 3.
        Intent topic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3, topic.getIntExtra("content_id", 0));

        // SubContent is built from that same intent, so it receives content_id 3 and is expected
        // to show the title "KARAKTER".
        ActivityController<SubContent> controller = Robolectric.buildActivity(SubContent.class, topic).setup();
        SubContent page = controller.get();
        assertEquals("KARAKTER", ((TextView) page.findViewById(R.id.subcontent_title)).getText().toString());
        RecyclerView list = page.findViewById(R.id.listview);
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("/getContents?content_id=3&android_id=device-1", requests.get("/getContents").getPath());
        assertEquals("Özgüven", ((TextView) list.getChildAt(1).findViewById(R.id.subcontent_text)).getText().toString());

        list.getChildAt(1).performClick();
        Intent text = shadowOf(page).getNextStartedActivity();
        assertEquals(ParagraphActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(6, text.getIntExtra("sub_id", 0));
        // The row's "isLocked" value of 1 is passed on as "is_locked", which ParagraphActivity
        // uses to choose the short text.
        assertEquals(1, text.getIntExtra("is_locked", 0));

        // After this new answer and a pause and resume, the list is expected to reload and shrink
        // to one row.
        answers.put("/getContents", "[{\"subid\":5,\"subTitle\":\"Kendin olmak\",\"isLocked\":0}]");
        controller.pause().resume();
        idleUntil(() -> list.getChildCount() == 1);

        page.findViewById(R.id.back_button).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void textShowsTheParagraphOrTheShortTextOfALockedSubTopic() throws Exception {
        answers.put("/getParagraph", "[{\"pTitle\":\"Özgüven\",\"pText\":\"Uzun metin\",\"pShortText\":\"Kısa metin\"}]");
        assertEquals("Uzun metin", shownText(0));
        // This is checked after the first call only, because the second call replaces the record
        // under the same path.
        assertEquals("/getParagraph?sub_id=6&android_id=device-1", requests.get("/getParagraph").getPath());
        assertEquals("Kısa metin", shownText(1));
    }

    /**
     * Only sub_id 6 and the lock flag are passed, and the title comes from pTitle in either case.
     */
    private String shownText(int isLocked) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParagraphActivity.class)
                .putExtra("sub_id", 6).putExtra("is_locked", isLocked);
        ParagraphActivity page = Robolectric.buildActivity(ParagraphActivity.class, intent).setup().get();
        TextView text = page.findViewById(R.id.paragraph_text);
        idleUntil(() -> text.length() > 0);
        assertEquals("Özgüven", ((TextView) page.findViewById(R.id.paragraph_title)).getText().toString());
        page.findViewById(R.id.back_button).performClick();
        assertTrue(page.isFinishing());
        return text.getText().toString();
    }
}
