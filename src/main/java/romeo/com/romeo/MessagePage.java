/*
 * Lists the questions this device has asked: it requests them from the backend by ANDROID_ID and
 * shows them in a RecyclerView, or shows the no_message view instead when the list is empty. Back
 * closes the screen.
 */
package romeo.com.romeo;

import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessagePage extends AppCompatActivity{

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;

    /**
     * Kept as a field and reassigned in the callback to whatever the server returned.
     */
    private List<QuestionsClient> questions;
    private QuestionListAdapter adapter;
    RegisterApi apiInterface;
    String android_id;
    RelativeLayout back_button;
    RelativeLayout no_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_page);

        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Fabric.with(this, new Crashlytics());
        Answers.getInstance().logCustom(new CustomEvent("Message Page"));

        apiInterface = ApiClient.getApiClient().create(RegisterApi.class);
        recyclerView = findViewById(R.id.message_page_listview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's own size is treated as independent of its items, so adapter changes
        // do not trigger a resize of it.
        recyclerView.setHasFixedSize(true);
        back_button = findViewById(R.id.back_button);
        no_message = findViewById(R.id.no_message);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The callback uses recyclerView and no_message, so both are looked up above before the
        // call is queued.
        Call<List<QuestionsClient>> call = apiInterface.getQuestions(android_id);
        call.enqueue(new Callback<List<QuestionsClient>>() {
            @Override
            public void onResponse(@NonNull Call<List<QuestionsClient>> call, @NonNull Response<List<QuestionsClient>> response) {
                // The list becomes the adapter's data on every successful callback; body() can be
                // null for an unsuccessful response and is passed on as is.
                questions = response.body();
                adapter = new QuestionListAdapter(questions);
                recyclerView.setAdapter(adapter);

                // With zero items the list is hidden and no_message shown; with one or more, both
                // keep their layout visibility.
                if(adapter.getItemCount() == 0){
                    recyclerView.setVisibility(View.GONE);
                    no_message.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<QuestionsClient>> call, Throwable t) {
                // On failure neither the list nor no_message changes; a toast tells of the failure.
                Log.i("error", " : " + t);
                Toast.makeText(MessagePage.this, "Bağlantı kurulamadı, lütfen tekrar deneyin.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
