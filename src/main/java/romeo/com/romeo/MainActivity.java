/*
 * Runs the home screen: on each creation it starts OneSignal push and Fabric analytics, registers
 * the device with the backend by its ANDROID_ID, and sends the push user id when one is already
 * known. It then fills the card list and hands it to the cycling pager, whose cards open sub
 * content pages. The question button opens a full-screen dialog whose choices start SendQuestion
 * with an isexpert extra, and the message button opens MessagePage. The API interface and
 * android_id must be set before insertUser and updatePushToken run, since both read them.
 */
package romeo.com.romeo;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    RegisterApi apiInterface;
    String android_id;
    List<Integer> cardImages = new ArrayList<>();
    SharedPreferences sharedPref;
    SharedPreferences.Editor editor;
    /**
     * Shared by the dialog buttons: set to 0 or 1 right before it is put in the SendQuestion
     * intent.
     */
    int isExpert;
    ImageView message_button;
    Button send_question;
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
        status.getPermissionStatus().getEnabled();
        // This user id stays null until push registration has finished; it is sent on a later launch then.
        String token = status.getSubscriptionStatus().getUserId();
        Fabric.with(this, new Crashlytics());
        Answers.getInstance().logCustom(new CustomEvent("Home Page"));

        apiInterface = ApiClient.getApiClient().create(RegisterApi.class);
        // ANDROID_ID is the only user key sent to createUser and updatePushToken, so it must be
        // read before either call.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPref.registerOnSharedPreferenceChangeListener(this);
        editor = sharedPref.edit();

        send_question = findViewById(R.id.send_question_from_main);
        message_button = findViewById(R.id.message_button);

        // insertUser is called on both branches, so registration is requested on every creation;
        // the first branch also stores first=false so later launches take the else path.
        if(sharedPref.getBoolean("first",true)){
            insertUser();
            editor.putBoolean("first", false);
            editor.apply();
            Log.i("First","first");
        }else{
            insertUser();
        }
        if (token != null) {
            updatePushToken(token);
        }

        // cardImages must be filled before the adapter is built, because MyAdapter keeps this same
        // list and reads its size as the page count.
        initData();
        HorizontalInfiniteCycleViewPager hicvp = findViewById(R.id.horizontal_cycle);
        hicvp.setAdapter(new MyAdapter(cardImages, getBaseContext()));

        send_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog();
                Answers.getInstance().logCustom(new CustomEvent("Show Popup"));
            }
        });

        // Opens the message list with no extras, since MessagePage reads the device id itself.
        message_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent message_page = new Intent(MainActivity.this,MessagePage.class);
                startActivity(message_page);

            }
        });
    }

    /**
     * Builds a new dialog on each call and keeps it in the dialog field, which the button
     * listeners dismiss before starting the next screen.
     */
    public void ShowDialog(){

        dialog = new Dialog(this,  android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.special_popup);

        final Button expert_button = dialog.findViewById(R.id.expert_button);
        expert_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // The expert button sends isexpert 0 and the woman button below sends 1; this int
                // is the only extra put in the intent.
                isExpert = 0;
                Intent send_question = new Intent(MainActivity.this,SendQuestion.class);
                send_question.putExtra("isexpert", isExpert);
                startActivity(send_question);

            }
        });

        final Button woman_button = dialog.findViewById(R.id.woman_button);
        woman_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                isExpert = 1;
                Intent send_question = new Intent(MainActivity.this,SendQuestion.class);
                send_question.putExtra("isexpert", isExpert);
                startActivity(send_question);

            }
        });

        final TextView cancel_popup = dialog.findViewById(R.id.cancel_popup);
        cancel_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        if (dialog != null)
        {
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null)
            {
                window.setWindowAnimations(R.style.DialogAnim); // set the animation style
            }
        }
    }

    /**
     * Uses a raw Call and empty callbacks, so neither the server reply nor a network failure has
     * any effect here.
     */
    private void insertUser(){
        Call call = apiInterface.createUser(android_id);
        call.enqueue(new Callback(){
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {

            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Sends the OneSignal user id together with android_id; the returned user list is ignored and
     * only a failure is logged.
     */
    private void updatePushToken(String token){

        Call<List<User>> call = apiInterface.updatePushToken(token, android_id);
        call.enqueue(new Callback<List<User>>() {
            @Override
            public void onResponse(@NonNull Call<List<User>> call, @NonNull Response<List<User>> response) {

            }

            @Override
            public void onFailure(Call<List<User>> call, Throwable t) {
                Log.i("error", " : " + t);
            }
        });
    }

    /**
     * Order here sets the card order, and MyAdapter turns a page index into content_id by adding
     * one, so the first drawable opens content_id 1 and the seventh opens 7.
     */
    private void initData() {
        cardImages.add(R.drawable.ayrilik);
        cardImages.add(R.drawable.friendzone);
        cardImages.add(R.drawable.karakter);
        cardImages.add(R.drawable.kotu_iliski);
        cardImages.add(R.drawable.oneriler);
        cardImages.add(R.drawable.yalnizlik);
        cardImages.add(R.drawable.yeni_baslayan);
    }

    /**
     * Required by the listener interface registered in onCreate; preference changes, including the
     * first flag, trigger no action.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }
}
