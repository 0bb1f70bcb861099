/*
 * Shows a fixed success screen whose back button finishes it. The tests expect SendQuestion to
 * finish itself after opening this page, so going back does not return to the form.
 */
package romeo.com.romeo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Tells the user that the paid question was sent.
 */
public class SuccessPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_page);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
