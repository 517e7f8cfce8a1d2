/*
 * Entry screen that gates access to MainActivity. A trial button checks the remote config flag
 * trial_time. A subscribe button enters directly when the stored Subscribed flag is true;
 * otherwise it subscribes the chosen Google account to a random channel from R.array.MyChannel.
 * checkAndSubscribe checks Play services, account and network in turn, and each remedy returns
 * through onActivityResult to run it again. SubscribeTask performs the call off the main thread:
 * success stores the flag and opens MainActivity, and failures come back through onCancelled. An
 * embedded player plays links from the Firestore playlist collection.
 */
package com.obvotec.jmtools;

import android.Manifest;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.Subscription;
import com.google.api.services.youtube.model.SubscriptionSnippet;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.obvotec.jmtools.model.GameConfigManager;
import com.obvotec.jmtools.firebase.ForceUpdateChecker;
import com.obvotec.jmtools.util.ApiKeyProvider;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * As the player's initialization listener it receives the outcome of the fragment setup, and as
 * the update listener it receives onForceUpdateRequired from the version check.
 */
public class YouTubeActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener,
    ForceUpdateChecker.UpdateListener
{
    /**
     * Log tag, also used by SubscribeTask and the remote config callback.
     */
    String tag = YouTubeActivity.class.getSimpleName();

    /**
     * Holds the Subscribed flag: it is read when the screen opens and on every subscribe click,
     * and written only by SubscribeTask.onPostExecute.
     */
    private GameConfigManager prefs;
    Context context;

    private FirebaseAuth auth;
    private FirebaseFirestore firestore;
    /**
     * Assigned at the end of the try block in onCreate; the click listener and onActivityResult
     * read it later, after onCreate has returned.
     */
    private GoogleAccountCredential credential;
    /**
     * Created in checkAndSubscribe just before SubscribeTask starts; every result path of the task
     * dismisses it, so the task is only started from there.
     */
    private ProgressDialog progressDialog;
    /**
     * SubscribeTask changes its text and color to report the outcome.
     */
    private Button subscribeButton;

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

            // Both flags let the layout draw under translucent status and navigation bars.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        setContentView(R.layout.activity_subscribe);

        // call Shared Preference
        prefs = new GameConfigManager(this);

        // An exception at any step below is logged and the remaining steps are skipped. For
        // example, the welcome toast needs a signed-in Firebase user, and without one the player,
        // buttons and credential are never set up.
        try
        {
            context = this;
            auth = FirebaseAuth.getInstance();

            // Check App Version
            ForceUpdateChecker.Builder updateChecker = ForceUpdateChecker.newBuilder(this);
            updateChecker.setListener(this);
            // The listener is registered before the check runs, so a required update can reach
            // onForceUpdateRequired.
            updateChecker.buildAndCheck();

            // in-app messaging flag
            FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(true);

            // get userEmailId; null when the starting intent carries none
            String userEmailId = getIntent().getStringExtra("userEmailId");

            // display a welcome message
            Toast.makeText(this, "Selamat datang : " + auth.getCurrentUser().getEmail(), Toast.LENGTH_SHORT).show();

            // set apikey to play youtube channel
            YouTubePlayerSupportFragmentX youtubePlayerFragment = (YouTubePlayerSupportFragmentX) getSupportFragmentManager().findFragmentById(R.id.playerView);
            // Initialization is asynchronous; its outcome arrives in onInitializationSuccess or
            // onInitializationFailure on this activity.
            youtubePlayerFragment.initialize(ApiKeyProvider.getKey("google", getResources().getString(R.string.google_api_keys)), this);

            // trial button
            findViewById(R.id.trialButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read at click time; see isTrialEnabled for which value a click
                    // can see.
                    if (isTrialEnabled()) {
                        startActivity(new Intent(YouTubeActivity.this, MainActivity.class)
                                    .putExtra("userEmailId", "Trial Version"));
                            // Finishing removes this screen, so going back from MainActivity does
                            // not return here.
                            finish();
                    } else {
                        Toast.makeText(YouTubeActivity.this, "Beta Test has been Ended, Please Subscribe...", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // subscribe Button
            subscribeButton = (Button) findViewById(R.id.subscribeButton);
            // The label reflects the stored flag only at creation; SubscribeTask updates it after
            // an attempt.
            boolean subscribed = prefs.getBoolean("Subscribed", false);
            subscribeButton.setText(subscribed ? "Masuk" : "Subscribe & Masuk");

            subscribeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // login Process
                    if (prefs.getBoolean("Subscribed", false)) {
                        startActivity(new Intent(YouTubeActivity.this, MainActivity.class)
                                .putExtra("userEmailId", auth.getCurrentUser().getEmail()));
                        finish();
                    } else {
                        // If the intent's userEmailId is null or names no account on the device,
                        // the credential keeps no selected account, and checkAndSubscribe opens
                        // the account picker.
                        credential.setSelectedAccountName(userEmailId);
                        checkAndSubscribe();
                    }
                }
            });

            // call GoogleAccountCredential
            credential = GoogleAccountCredential.usingOAuth2(YouTubeActivity.this,
                    Arrays.asList(this.getResources().getStringArray(R.array.SCOPES)))
                    .setBackOff(new ExponentialBackOff());
        }
        catch (Exception e){
            Log.e(tag, e.getMessage());
        }
    }

    // youtube player
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error)
    {
        // Recoverable errors get the library's own dialog with request code 1, which has no case
        // in onActivityResult, so its result is ignored.
        if (error.isUserRecoverableError())
        {
            error.getErrorDialog(this, 1).show();
        }
        else
        {
            String errorMessage = String.format("Error: %s", error.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    // load videos
    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored)
    {
        // wasRestored is true when the player kept its state across a restore, so the playlist is
        // queried only on a fresh start.
        if (!wasRestored)
        {
            firestore = FirebaseFirestore.getInstance();
            // The query is asynchronous, so the style and audio-focus settings below are applied
            // before any video is loaded.
            firestore.collection("playlist")
                .get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        // failures are reported by the failure listener
                        if (!task.isSuccessful())
                            return;
                        List<String> videoId = new ArrayList<>();
                        for (QueryDocumentSnapshot queryDocumentSnapshot : task.getResult())
                            videoId.add(queryDocumentSnapshot.getString("link"));
                        // Reversing plays the last returned document first: links A, B, C load as
                        // C, B, A. A document without a link adds a null entry.
                        Collections.reverse(videoId);
                        try {
                            // A failure while loading is only logged, and the player stays as it
                            // was.
                            player.loadVideos(videoId);
						} catch (Exception e) {
                            Log.d(tag, "Load data youtube : "+e.getMessage());
                        }
                    }

                }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Toast.makeText(YouTubeActivity.this, "Error"+e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });


            player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
            player.setManageAudioFocus(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case matches a request started in this class: 1002 from
        // showPlayServicesErrorDialog, 1000 from chooseAccount and 1001 from the consent screen in
        // onCancelled. A successful result calls checkAndSubscribe, which repeats every check from
        // the start.
        switch (requestCode) {
            case 1002:
                if (resultCode != RESULT_OK) {
                    Toast.makeText(this,
                            "This app requires Google Play Services. Please install " +
                                    "Google Play Services on your device and relaunch this app.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    checkAndSubscribe();
                }
                break;
            case 1000:
                // Only a returned account name continues the flow; a cancelled picker stops it
                // until the next click.
                if (resultCode == RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        credential.setSelectedAccountName(accountName);
                        checkAndSubscribe();
                    }
                }
                break;
            case 1001:
                if (resultCode == RESULT_OK) {
                    checkAndSubscribe();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result of the GET_ACCOUNTS request made in chooseAccount with code 1003 on to
        // EasyPermissions, with this activity as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // checkAndSubscribe
    private void checkAndSubscribe() {
        // The checks run in order: Play services first (the picker and tokens depend on them),
        // then a selected account, then a network. Only when all three pass is the task started.
        if (!isPlayServicesAvailable()) {
            checkPlayServices();
        } else if (credential.getSelectedAccountName() == null) {
            chooseAccount();
        } else if (!isNetworkConnected()) {
            Toast
                    .makeText(this, "No network connection available.",
                            Toast.LENGTH_SHORT).show();
        } else {
            // A new dialog is made for each attempt and kept in the field so SubscribeTask's
            // callbacks can dismiss it.
            progressDialog = new ProgressDialog(YouTubeActivity.this);
            progressDialog.setMessage("Please wait... " + auth.getCurrentUser().getEmail());
            progressDialog.show();
            // An AsyncTask can run only once, so every attempt builds a new task from the current
            // credential.
            new SubscribeTask(credential).execute();
        }
    }

    // new version dialog
    @Override
    public void onForceUpdateRequired(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Versi baru tersedia");
        builder.setMessage("Harap perbarui aplikasi ke versi baru untuk melanjutkan.");
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openPlayStore(url);
            }
        });
        builder.setNegativeButton("Tidak Terimakasih", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Tapping either button dismisses the dialog and fires this listener, so every path ends
        // with finish and System.exit(0); Update starts the store intent first.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                System.exit(0);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void openPlayStore(String link) {
        String updateLink = link.isEmpty() ? "market://details?id=" + getPackageName() : link;
        Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse(updateLink));
        // NEW_TASK opens the store in its own task, apart from this one, which the dismiss
        // listener is about to end.
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(viewIntent);
    }

    /**
     * Its result comes back to onActivityResult under code 1002, where RESULT_OK retries the flow.
     */
    void showPlayServicesErrorDialog(int connectionStatusCode) {
        Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(
                YouTubeActivity.this, connectionStatusCode,
                1002);
        dialog.show();
    }

    private boolean isPlayServicesAvailable() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(this);
        // 0 is ConnectionResult.SUCCESS, so every other status counts as unavailable.
        return connectionStatusCode == 0;
    }

    // playservice checker
    private void checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(this);
        // A status the user can't resolve shows nothing, and the attempt simply ends.
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showPlayServicesErrorDialog(connectionStatusCode);
        }
    }

    private void chooseAccount() {
        @SuppressLint("InlinedApi") String perm = Manifest.permission.GET_ACCOUNTS;
        // With GET_ACCOUNTS granted, the credential's picker opens under code 1000; otherwise
        // EasyPermissions asks for it with a rationale under code 1003.
        if (EasyPermissions.hasPermissions(this, perm)) {
            startActivityForResult(credential.newChooseAccountIntent(),
                    1000);
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    "This app needs to access your Google account (via Contacts).",
                    1003,
                    perm);
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network; both null and
        // not-connected count as offline.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    // subscribe button
    private class SubscribeTask extends AsyncTask<Void, Void, Subscription> {

        /**
         * Built once per task in the constructor and authorized through the credential passed in.
         */
        private YouTube youTube = null;
        /**
         * Exception caught in doInBackground; onCancelled picks its recovery by this type, and a
         * null value there means a cancel without an error.
         */
        private Exception exError = null;

        SubscribeTask(GoogleAccountCredential credential) {
            // The builder runs on the main thread at construction; as an inner class the task can
            // read the activity's resources for the application name.
            youTube =
                    new YouTube.Builder(AndroidHttp.newCompatibleTransport(),
                            com.google.api.client.json.gson.GsonFactory.getDefaultInstance(),
                            credential)
                            .setApplicationName(getResources().getString(R.string.app_name))
                            .build();
        }

        @Override protected void onPreExecute() {
        }

        @Override
        protected Subscription doInBackground(Void... none) {
            // Any exception is stored and the task cancelled, so AsyncTask calls onCancelled
            // instead of onPostExecute, and the null return is never delivered.
            try {
                Subscription subscription = subscribeToRandomChannel();
                return subscription;
            } catch (Exception ex) {
                exError = ex;
                Log.e(tag, "Error: " + ex.toString());
                cancel(true);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Subscription subscription) {
            // Subscription is a JSON map, so size() counts its fields; a null result or one with
            // no fields counts as a failure.
            if (subscription == null || subscription.size() == 0) {
                // Storing false keeps later clicks on the OAuth path.
                prefs.putBoolean("Subscribed", false);
                subscribeButton.setText("Not Subscribed");
                subscribeButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                progressDialog.dismiss();
                Toast.makeText(YouTubeActivity.this, "Subscribe gagal coba lagi nanti...", Toast.LENGTH_SHORT).show();
            }
            else {
                // Storing true lets later clicks and launches go straight to MainActivity.
                prefs.putBoolean("Subscribed", true);
                subscribeButton.setText("Subscribed");
                subscribeButton.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                progressDialog.dismiss();
                startActivity(new Intent(YouTubeActivity.this, MainActivity.class)
                        .putExtra("userEmailId", auth.getCurrentUser().getEmail()));
                finish();
            }
        }

        @Override
        protected void onCancelled() {
            // Every branch dismisses progressDialog before its dialog, consent screen or toast.
            if (exError != null) {
                // Play services errors reuse the error dialog, whose 1002 result retries through
                // onActivityResult.
                if (exError instanceof GooglePlayServicesAvailabilityIOException) {
                    progressDialog.dismiss();
                    showPlayServicesErrorDialog(((GooglePlayServicesAvailabilityIOException) exError).getConnectionStatusCode());
                } else if (exError instanceof UserRecoverableAuthIOException) {
                    // Missing consent opens the library's consent screen, and RESULT_OK under 1001
                    // retries the whole flow.
                    progressDialog.dismiss();
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) exError).getIntent(),
                            1001);
                } else if (exError instanceof GoogleJsonResponseException) {
                    progressDialog.dismiss();
                    // Shows the HTTP code and message from the API error details and points the
                    // user to the trial button.
                    Toast.makeText(YouTubeActivity.this,
                            "GoogleJsonResponseException code: " + ((GoogleJsonResponseException) exError).getDetails().getCode()
                                    + " : " + ((GoogleJsonResponseException) exError).getDetails().getMessage()
                                    + "\n Untuk Sementara Masuk dengan tombol 'BETA TEST'.",
                            Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Log.e(tag, "The following error occurred:\n" + exError.getMessage());
                    progressDialog.dismiss();
                    Toast.makeText(YouTubeActivity.this,
                            "Kesalahan berikut terjadi:\n" + exError.getMessage()
                                    + "\n Untuk Sementara Masuk dengan tombol 'BETA TEST'.",
                            Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                // Only reached when the task is cancelled without going through doInBackground's
                // catch.
                String msg = "Request cancelled.";
                Log.e(tag, msg);
                progressDialog.dismiss();
                Toast.makeText(YouTubeActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }

        private Subscription subscribeToRandomChannel() throws IOException {
            // An empty MyChannel array makes nextInt throw, and doInBackground handles that like
            // any API error.
            List<String> channelIds = Arrays.asList(getResources().getStringArray(R.array.MyChannel));
            Random generator = new Random();
            // The index is uniform in the range from 0 up to but excluding size: three channels
            // give 0, 1 or 2.
            int randomIndex = generator.nextInt(channelIds.size());

            ResourceId resourceId = new ResourceId();
            resourceId.setChannelId(channelIds.get(randomIndex));
            // The kind marks the ID above as a channel, so the subscription targets that channel.
            resourceId.setKind("youtube#channel");

            // Create a snippet with the channel resource.
            SubscriptionSnippet snippet = new SubscriptionSnippet();
            snippet.setResourceId(resourceId);

            // Create the API request that inserts the subscription.
            Subscription subscription = new Subscription();
            subscription.setSnippet(snippet);
            // Only the snippet part is sent and returned; execute below is a blocking network
            // call, which is why this runs only from doInBackground.
            YouTube.Subscriptions.Insert subscriptionInsert = youTube.subscriptions()
                    .insert(Arrays.asList("snippet"), subscription);

            // Execute the API request.
            return subscriptionInsert.execute();
        }
    }

    /**
     * Sets up remote config, starts a fetch and returns the trial_time flag at once, without
     * waiting for the fetch.
     */
    public boolean isTrialEnabled() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        final FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.a(3600L);
        remoteConfig.a(builder.build());
        final Map<String, Object> defaultValue = new HashMap<>();
        // false is the only value this method supplies for trial_time.
        defaultValue.put("trial_time", false);
        remoteConfig.a(defaultValue);
        // A fetch argument of 0 asks for fresh values with no cache age; the callback only logs
        // the outcome besides its own call.
        remoteConfig.fetch(0L).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.d(tag, "remote config is fetched.");
                    remoteConfig.a();
                } else {
                    Log.d(tag, "fetch failed:" + task.getException());
                }
            }
        });
        // The value is read while the fetch started above may still be running, so whatever this
        // call fetches is not reflected in what it returns.
        return remoteConfig.getBoolean("trial_time");
    }

}
