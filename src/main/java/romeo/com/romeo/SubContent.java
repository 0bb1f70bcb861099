/*
 * Shows a header picture and title for the topic given by the content_id extra and lists that
 * topic's sub-items in a RecyclerView through SubContentListAdapter. The sub-items are fetched
 * from the backend with the device ANDROID_ID. onCreate sets up the views and sends the first
 * request, and onResume sends it again each time the screen returns. Every response builds a new
 * adapter that replaces the current list.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SubContent extends AppCompatActivity {
    RegisterApi apiInterface;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private SubContentListAdapter adapter;
    /**
     * Replaced as a whole by each response; null when the response has no body.
     */
    private List<ContentClient> subContents;
    /**
     * Stays 0 without extras; 0 or any value outside 1 to 7 leaves the header as the layout
     * defines it, and the value is still sent as the topic id.
     */
    int content_id;
    ImageView subcontent_image;
    TextView subcontent_title;
    RelativeLayout back_button;
    String android_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_content);
        android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

        Fabric.with(this, new Crashlytics());
        Answers.getInstance().logCustom(new CustomEvent("SubContent Page"));

        apiInterface = ApiClient.getApiClient().create(RegisterApi.class);

        recyclerView = findViewById(R.id.listview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size tells the RecyclerView that its own size does not depend on the adapter's
        // content, so item changes need no re-measure of the list.
        recyclerView.setHasFixedSize(true);

        //assign layotu
        subcontent_image = findViewById(R.id.content_image);
        subcontent_title = findViewById(R.id.subcontent_title);
        back_button = findViewById(R.id.back_button);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            //get content_id value from bundle
            content_id = bundle.getInt("content_id");
            Log.i("id", "id"+ content_id);
        }
        //set header image and title by content_id
        if(content_id == 1){
            subcontent_image.setBackgroundResource(R.drawable.ayrilik_image);
            subcontent_title.setText("AYRILIK");
        }
        if(content_id == 2){
            subcontent_image.setBackgroundResource(R.drawable.friendzone_image);
            subcontent_title.setText("FRIEND ZONE");
        }
        if(content_id == 3){
            subcontent_image.setBackgroundResource(R.drawable.karakter_image);
            subcontent_title.setText("KARAKTER");
        }
        if(content_id == 4){
            subcontent_image.setBackgroundResource(R.drawable.kotu_iliski_image);
            subcontent_title.setText("KÖTÜ GİDEN İLİŞKİ");
        }
        if(content_id == 5){
            subcontent_image.setBackgroundResource(R.drawable.oneriler_image);
            subcontent_title.setText("ÖNERİLER");
        }
        if(content_id == 6){
            subcontent_image.setBackgroundResource(R.drawable.yalnizlik_image);
            subcontent_title.setText("YALNIZLIK");
        }
        if(content_id == 7){
            subcontent_image.setBackgroundResource(R.drawable.yeni_iliski_image);
            subcontent_title.setText("YENİ İLİŞKİ");
        }

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        getSubContents();

    }
    // get sub contents from backend
    public void getSubContents(){
        // The request runs asynchronously and Retrofit delivers the callbacks on the main thread,
        // so they may set the adapter directly.
        retrofit2.Call<List<ContentClient>> call = apiInterface.getContents(content_id, android_id);
        call.enqueue(new retrofit2.Callback<List<ContentClient>>() {
            @Override

            public void onResponse(@NonNull retrofit2.Call<List<ContentClient>> call, @NonNull Response<List<ContentClient>> response) {
                // On a non-2xx response the body is null; the adapter then reports zero items, so
                // the list shows empty instead of failing.
                subContents = response.body();
                adapter = new SubContentListAdapter(subContents);
                recyclerView.setAdapter(adapter);
            }
            @Override
            public void onFailure(Call<List<ContentClient>> call, Throwable t) {
                Log.i("error", " : " + t);
                // Only a network-level failure shows the toast; no new request is made until the
                // screen resumes again.
                Toast.makeText(SubContent.this, "Bağlantı kurulamadı, lütfen tekrar deneyin.", Toast.LENGTH_SHORT).show();
            }
        });

    }
    // reload sub contents when the page is shown again
    @Override
    protected void onResume() {
        // onResume also follows onCreate, so a fresh start requests the list twice, and the later
        // response replaces the first adapter.
        getSubContents();
        super.onResume();
    }
}
