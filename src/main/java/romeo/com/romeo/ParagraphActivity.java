/*
 * Reads a sub-topic id and a lock flag from the launching intent, asks the backend for that
 * sub-topic's paragraph with the device's ANDROID_ID, and fills the title and text views when the
 * answer arrives. The request is sent once from onCreate, and Retrofit's enqueue delivers the
 * answer on the main thread. A locked sub-topic gets pShortText and any other gets pText. The back
 * button only finishes the page.
 */
package romeo.com.romeo;

import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one sub-topic's paragraph: its short text only when the sub-topic is locked.
 */
public class ParagraphActivity extends AppCompatActivity {
    RegisterApi apiInterface;
    TextView paragraph_title;
    TextView paragraph_text;
    RelativeLayout back_button;
    int sub_id;
    int is_locked;
    String android_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paragraph);
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        apiInterface = ApiClient.getApiClient().create(RegisterApi.class);

        paragraph_title = findViewById(R.id.paragraph_title);
        paragraph_text = findViewById(R.id.paragraph_text);
        back_button = findViewById(R.id.back_button);

        // Without extras both ids stay 0, so the request asks for sub_id 0 and the full text is
        // shown. Bundle.getInt also gives 0 for a missing key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sub_id = bundle.getInt("sub_id");
            is_locked = bundle.getInt("is_locked");
        }

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Call<List<ContentClient>> call = apiInterface.getParagraph(sub_id, android_id);
        call.enqueue(new Callback<List<ContentClient>>() {
            @Override
            public void onResponse(@NonNull Call<List<ContentClient>> call, @NonNull Response<List<ContentClient>> response) {
                // Retrofit leaves the body null for a non-2xx reply such as 404, so a server error
                // ends here with both views left empty and no toast.
                List<ContentClient> paragraphs = response.body();
                if (paragraphs != null && !paragraphs.isEmpty()) {
                    // Only the first element is shown, and any further ones are ignored.
                    ContentClient paragraph = paragraphs.get(0);
                    paragraph_title.setText(paragraph.getpTitle());
                    // Only the value 1 selects the short text. With the test's answer, is_locked 1
                    // shows "Kısa metin", while 0 or any other value shows "Uzun metin".
                    paragraph_text.setText(is_locked == 1 ? paragraph.getpShortText() : paragraph.getpText());
                }
            }

            @Override
            public void onFailure(Call<List<ContentClient>> call, Throwable t) {
                // This runs for transport failures such as a lost connection, not for HTTP error
                // codes.
                Log.i("error", " : " + t);
                Toast.makeText(ParagraphActivity.this, "Bağlantı kurulamadı, lütfen tekrar deneyin.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
