/*
 * Shows one question in detail: the order id and creation date come from the launching intent and
 * are shown at once, then a request for that order and device fills the details text with the
 * server's reply. Back closes the screen.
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

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageDetailsPage extends AppCompatActivity{

    TextView details_order_id;
    TextView create_date;
    TextView question_details;
    RelativeLayout back_button;
    String order_id;
    String date;
    RegisterApi apiInterface;
    String android_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_details_page);

        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Fabric.with(this, new Crashlytics());
        Answers.getInstance().logCustom(new CustomEvent("Message Details Page"));
        // Created before getQuestionDetails runs, which uses it to build the call.
        apiInterface = ApiClient.getApiClient().create(RegisterApi.class);

        back_button = findViewById(R.id.back_button);
        details_order_id = findViewById(R.id.details_order_id);
        create_date = findViewById(R.id.create_date);
        question_details = findViewById(R.id.question_details);

        // Without extras the header views stay as laid out and order_id stays null, yet the
        // request below is still made with it.
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            order_id = extras.getString("ORDERID");
            date = extras.getString("createDate");

            details_order_id.setText(order_id);
            create_date.setText(date);
        }

        // Runs after the extras are read, since it needs order_id; the result arrives later on the
        // callback.
        getQuestionDetails(order_id, android_id);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The parameters shadow the fields of the same names; the caller passes those fields in.
     */
    private void getQuestionDetails(String order_id, String android_id){

        Call<List<QuestionsClient>> call = apiInterface.getQuestionsDetails(order_id, android_id);
        call.enqueue(new Callback<List<QuestionsClient>>() {
            @Override
            public void onResponse(@NonNull Call<List<QuestionsClient>> call, @NonNull Response<List<QuestionsClient>> response) {
                // body() is null for an unsuccessful response, which the null check covers; only
                // the first question's reply is shown, so with several results the rest are not
                // displayed.
                List<QuestionsClient> questions = response.body();
                if (questions != null && !questions.isEmpty()) {
                    question_details.setText(questions.get(0).getReply());
                }
            }

            @Override
            public void onFailure(Call<List<QuestionsClient>> call, Throwable t) {
                // On failure the text view keeps its layout content; a toast tells of the failure.
                Log.i("error", " : " + t);
                Toast.makeText(MessageDetailsPage.this, "Bağlantı kurulamadı, lütfen tekrar deneyin.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
