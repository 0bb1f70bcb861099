/*
 * Collects an asker's city, relationship status and birth date, then a question, charges one
 * Google Play in-app product and posts the question to the backend. The next-step click checks the
 * first section and stores the city, relation, birth date and the expert_or_woman label in fields.
 * The send click reads those fields to build new_question and starts the purchase. The billing
 * result comes back through onActivityResult to the billing processor, which calls
 * onProductPurchased; that consumes the product and passes the stored values to sendQuestion.
 * sendQuestion then opens the success page or offers a retry.
 */
package romeo.com.romeo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.scottyab.rootbeer.RootBeer;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own date-picker callback and billing handler, so onDateSet and the purchase
 * callbacks are called on this same instance and share its fields.
 */
public class SendQuestion extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, BillingProcessor.IBillingHandler {

    TextView question_section_title;
    TextView question_section_text;
    Button next_step;
    EditText question_field;
    String get_question;
    /**
     * Birth date text read from dateTextView at the next-step click, in dd-MM-yyyy form once
     * onDateSet has filled it, and sent to the backend as is.
     */
    String get_birthdate;
    TextView dateTextView;
    /**
     * Assigned at the send click just before the purchase starts, and read later in
     * onProductPurchased once the purchase completes.
     */
    String new_question;
    /**
     * 0 selects the expert variant of the question section and 1 the woman's-view variant; the
     * value is also sent as is_expert.
     */
    int isExpert;
    Button send_button;
    EditText city_field;
    String get_city_text;
    RegisterApi apiInterface;
    BillingProcessor bp;
    SimpleDateFormat simpleDateFormat;
    RelativeLayout info_section, question_section;
    RelativeLayout bg;
    RelativeLayout back_button;
    /**
     * Secure Settings ANDROID_ID of the device, included in each sendQuestion request.
     */
    String android_id;
    String expert_or_woman;
    Context context;
    Spinner spinner_relation;
    String get_relation;
    /**
     * Index 0 is a hint, not a choice: the adapter disables it, and the next-step check requires a
     * position above 0.
     */
    String[] relation = {"İlişki Durumu", "İlişkisi Yok", "Evli", "İlişkisi Var", "Platonik", "Karmaşık", "Flört", "Yeni Ayrılmış", "Nişanlı", "Boşanmış"};
    ArrayAdapter<String> relation_adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_question);
        android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        apiInterface = ApiClient.getApiClient().create(RegisterApi.class);

        Bundle bundle = getIntent().getExtras();
        // Without extras isExpert keeps its default 0, which selects the expert variant at the
        // next step.
        if (bundle != null) {
            //get isexpert value
            isExpert = bundle.getInt("isexpert");
            Log.i("isexpert", " value" + isExpert);
        }

        // The processor is created with this activity as its handler, so its purchase callbacks
        // arrive in the methods below.
        bp = BillingProcessor.newBillingProcessor(SendQuestion.this, "YOUR_GOOGLE_PLAY_LICENSE_KEY", SendQuestion.this);
        bp.initialize();

        //assign variables to xml layout
        info_section = findViewById(R.id.info_section);
        question_section = findViewById(R.id.question_section);
        next_step = findViewById(R.id.next_step);
        send_button = findViewById(R.id.send_question);
        back_button = findViewById(R.id.back_button);
        question_section_title = findViewById(R.id.question_section_title);
        question_section_text = findViewById(R.id.question_section_text);
        city_field = findViewById(R.id.city_field);
        question_field = findViewById(R.id.question_field);
        dateTextView = findViewById(R.id.dateTextView);
        // Locale.US keeps the formatted digits ASCII whatever the device locale, giving text such
        // as 07-03-1995.
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        //assign backgrount layout
        bg = findViewById(R.id.bg);
        //assign spinner
        spinner_relation = findViewById(R.id.relation_field);

        //back_button on click
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //////////////////////////////////////////////////////////////////////
        //calendar picker and date format
        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date becomes the picker's upper bound, so no future birth date can be
                // chosen.
                Calendar now = Calendar.getInstance();
                int this_year = now.get(Calendar.YEAR);
                int this_month = now.get(Calendar.MONTH);
                int this_day = now.get(Calendar.DAY_OF_MONTH);
                showDate(this_year, this_month, this_day, R.style.DatePickerSpinner);
            }
        });

        /////////////////////////////////////////////////////////////////////
        //custom spinner style
        relation_adapter = new ArrayAdapter<String>(
                this, R.layout.spinner_item, relation) {
            @Override
            public boolean isEnabled(int position) {
                // Returning false for the hint row makes it unselectable in the dropdown.
                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }
            @Override
            public View getDropDownView(int position, View convertView,
                                        @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                //set padting
                tv.setPadding(30,30,30,30);
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        //custom spinner when user select item
        spinner_relation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Child 0 of the spinner is the view showing the closed selection; it turns black
                // once a real item above position 0 is chosen, and the null check covers a spinner
                // with no child view yet.
                if(position > 0 && parent.getChildAt(0) != null){
                    ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_relation.setAdapter(relation_adapter);

        //next_step on click
        next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in fields because the send click and onProductPurchased read them after
                // this section is hidden.
                get_city_text = city_field.getText().toString();
                get_relation = spinner_relation.getSelectedItem().toString();
                get_birthdate = dateTextView.getText().toString();

                // position 0 of the relation spinner is only the hint
                if (!get_city_text.equals("") && spinner_relation.getSelectedItemPosition() > 0 && !get_birthdate.equals("")) {
                    // A value of isExpert other than 0 or 1 matches neither branch, so the
                    // sections do not switch and expert_or_woman stays null.
                    if (isExpert == 0) {
                        expert_or_woman = "UZMAN";

                        info_section.setVisibility(View.GONE);
                        question_section.setVisibility(View.VISIBLE);

                        question_section_title.setText("UZMANA SOR");
                        question_section_text.setText("“Çoğu zaman ürün mükemmeldir, sadece yanlış pazarlanmıştır.”");
                    }
                    if (isExpert == 1) {
                        expert_or_woman = "KADIN GÖZÜNDEN";
                        // Only the woman's-view variant swaps the background; the expert variant
                        // keeps the layout's own.
                        bg.setBackgroundResource(R.drawable.popup_blue_bg);

                        info_section.setVisibility(View.GONE);
                        question_section.setVisibility(View.VISIBLE);

                        question_section_title.setText("KADIN GÖZÜNDEN");
                        question_section_text.setText("“Genellikle çözüm gözünüzün önündedir. Sadece gösterilmesi gerekir.”");
                    }

                } else {
                    // An empty city or birth date, or the hint still selected, shows a one-button
                    // alert and keeps the info section on screen.
                    AlertDialog alertDialog = new AlertDialog.Builder(SendQuestion.this).create();
                    alertDialog.setTitle("Bilgiler Eksik");
                    alertDialog.setMessage("Devam edebilmek için tüm alanları doldurmalısın");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "TAMAM",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
        });

        /////////////////////////////////////////////////////////////
        //on click when user send question
        send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_question = question_field.getText().toString();

                // Only an exactly empty question is refused; text made only of spaces passes.
                if (get_question.equals("")) {
                    AlertDialog alertDialog = new AlertDialog.Builder(SendQuestion.this).create();
                    alertDialog.setTitle("Bilgiler Eksik");
                    alertDialog.setMessage("Lütfen soru bölümünü boş bırakmayın");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "TAMAM",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    // Example: city Ankara, relation Evli, variant UZMAN and question Ne yapmalı?
                    // give "ŞEHİR: Ankara İLİŞKİ DURUMU: Evli SORU: UZMAN Ne yapmalı?", the single
                    // question string the backend receives.
                    new_question = "ŞEHİR: " + get_city_text + " İLİŞKİ DURUMU: " + get_relation + " SORU: " + expert_or_woman + " " + get_question;
                    Log.i("values", ":" + new_question + get_birthdate);

                    //check if phone rooted
                    context = getApplicationContext();
                    RootBeer rootBeer = new RootBeer(context);

                    // A rooted device gets a dialog and no purchase is started; otherwise the
                    // ozel_soru purchase flow opens, and its outcome returns through
                    // onActivityResult.
                    if (rootBeer.isRootedWithoutBusyBoxCheck()) {
                        AlertDialog alertDialog = new AlertDialog.Builder(SendQuestion.this).create();
                        alertDialog.setTitle("Romeo");
                        alertDialog.setMessage("Telefonunuz rootlu olduğu için Google Play işlemi yapamazsınız.");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "TAMAM",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    } else {
                        bp.purchase(SendQuestion.this, "ozel_soru");
                    }
                }
            }
        });

    }

    // send question and account information to backend; the success page opens once the backend
    // has it, and a failed send is offered again, as the purchase is already consumed
    private void sendQuestion(final String dateofbirth, final String question, final int is_expert) {
        // Each call, including each retry, builds a new Call, since a Retrofit Call can be
        // enqueued only once.
        retrofit2.Call<User> call = apiInterface.sendQuestion(dateofbirth, question, is_expert, android_id);
        call.enqueue(new retrofit2.Callback<User>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<User> call, @NonNull Response<User> response) {
                // A non-2xx status is handled like a network failure: a 500 reaches onFailure as
                // an IOException with "HTTP 500", so both cases show the same retry dialog.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // finish removes this form, so going back from the success page does not return to
                // it.
                Intent i = new Intent(SendQuestion.this, SuccessPage.class);
                startActivity(i);
                finish();
            }

            @Override
            public void onFailure(retrofit2.Call<User> call, Throwable t) {
                Log.i("error", " : " + t);
                AlertDialog alertDialog = new AlertDialog.Builder(SendQuestion.this).create();
                alertDialog.setTitle("Romeo");
                alertDialog.setMessage("Sorunuz gönderilemedi. Bağlantınızı kontrol edip tekrar deneyin.");
                // The dialog cannot be dismissed; its only button resends with the same date,
                // question and flag, and each new failure shows the dialog again.
                alertDialog.setCancelable(false);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "TEKRAR DENE",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                sendQuestion(dateofbirth, question, is_expert);
                            }
                        });
                alertDialog.show();
            }
        });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based as in Calendar: year 1995, month 2 and day 7 format to
        // 07-03-1995.
        Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        dateTextView.setText(simpleDateFormat.format(calendar.getTime()));
        // Black text marks that a date has been chosen.
        dateTextView.setTextColor(Color.BLACK);

    }

    @VisibleForTesting
    void showDate(int year, int monthOfYear, int dayOfMonth, int spinnerTheme) {
        // Opens the spinner-style picker at 1 January 1990, limited to dates from 1 January 1930
        // up to the given date; the chosen date comes back to onDateSet.
        new SpinnerDatePickerDialogBuilder()
                .context(SendQuestion.this)
                .callback(SendQuestion.this)
                .spinnerTheme(spinnerTheme)
                .defaultDate(1990, Calendar.JANUARY, 1)
                .minDate(1930, Calendar.JANUARY, 1)
                .maxDate(year, monthOfYear, dayOfMonth)
                .build()
                .show();
    }

    // get purchase response from google play
    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

        // Only a purchase with transaction details continues: ozel_soru is consumed so it can be
        // bought again for a later question, an analytics event is logged, and then the stored
        // values are sent.
        if (details != null) {
            bp.consumePurchase("ozel_soru");
            Answers.getInstance().logCustom(new CustomEvent("Send Question"));
            sendQuestion(get_birthdate, new_question, isExpert);

        }


    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Billing errors show nothing and leave the question section on screen, so send can be pressed
     * again.
     */
    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    /**
     * Nothing waits for initialisation; the send click calls purchase without checking it.
     */
    @Override
    public void onBillingInitialized() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The billing processor takes the result of its own purchase screen and reports it through
        // onProductPurchased; any other result goes to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, intent))
            super.onActivityResult(requestCode, resultCode, intent);
    }

}
