/*
 * Entry screen that allows Google sign-in only after usage-stats permission is granted, then
 * forwards a signed-in user to YouTubeActivity with their email as the userEmailId extra. onCreate
 * configures the Google sign-in client, creates the notification channel on O and later,
 * subscribes to the messaging topic and logs the FCM token. onStart runs the force-update check
 * and, when permission is granted and a Firebase user already exists, moves straight on. Otherwise
 * the checkbox opens PermisInstroActivity to grant the permission, and the accept button starts
 * sign-in. The sign-in result is turned into a Firebase credential in onActivityResult.
 */
package com.obvotec.jmtools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obvotec.jmtools.firebase.ForceUpdateChecker;
import com.obvotec.jmtools.util.BoostHelper;

public class SplashActivity extends AppCompatActivity implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener, ForceUpdateChecker.UpdateListener {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Static, so it outlives this activity instance; each onCreate replaces it with a newly built
     * client.
     */
    public static GoogleSignInClient googleSignInClient;
    /**
     * Created only in onActivityResult, so it is null until a sign-in result arrives.
     */
    private ProgressDialog progressDialog;
    private FirebaseAuth auth;
    RelativeLayout enableContainer;
    TextView errorMessage;
    Button acceptButton;
    AppCompatCheckBox permissionCheckBox;
    Context context;


    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // The Google ID token becomes a Firebase credential. The token is present because
        // requestIdToken was set in onCreate.
        com.google.firebase.auth.AuthCredential credential = com.google.firebase.auth.GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        auth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<com.google.firebase.auth.AuthResult>() {
            @Override
            public void onComplete(Task<com.google.firebase.auth.AuthResult> task) {
                // Both outcomes dismiss the dialog. On failure openMain(null) does nothing, so the
                // user stays on this screen.
                if (task.isSuccessful()) {
                    com.google.firebase.auth.FirebaseUser user = auth.getCurrentUser();
                    progressDialog.dismiss();
                    openMain(user);
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(SplashActivity.this, task.getException().toString(), Toast.LENGTH_SHORT).show();
                    openMain(null);
                }
            }
        });
    }

    /**
     * Navigation happens only for a non-null user; null leaves this screen open.
     */
    private void openMain(com.google.firebase.auth.FirebaseUser user) {
        if (user != null) {
            startActivity(new Intent(this, YouTubeActivity.class).putExtra("userEmailId", user.getEmail()));
            finish();
        }
    }

    /**
     * Called by ForceUpdateChecker. Any dismissal of the dialog, including after either button,
     * finishes the activity and ends the process, so Update opens the store and then exits.
     */
    @Override
    public void onForceUpdateRequired(final String url) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("New version available");
        dialog.setMessage("Please, update app to new version to continue reposting.");
        dialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openStore(url);
            }
        });
        dialog.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
                System.exit(0);
            }
        });

        dialog.create().show();
    }

    private void openStore(String url) {
        // An empty url falls back to the store page for this package. FLAG_ACTIVITY_NEW_TASK opens
        // the store outside this task.
        if (url.isEmpty()) {
            url = "market://details?id=" + getPackageName();
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void retrieveFcmToken() {
        // The token is only logged. A failed lookup logs a warning and returns.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<com.google.firebase.iid.InstanceIdResult>() {
            @Override
            public void onComplete(Task<com.google.firebase.iid.InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }

                // Get new Instance ID token
                String token = task.getResult().getToken();

                // Log it
                String msg = getString(R.string.msg_token_fmt, token);
                Log.d(TAG, msg);
            }
        });
    }

    @Override
    public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
        progressDialog.dismiss();
    }

    public void gotPrivacyPolicy(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy")));
    }

    public void signIn() {
        // Request code 9001 is matched in onActivityResult.
        startActivityForResult(googleSignInClient.getSignInIntent(), 9001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog is created before the request code check, so firebaseAuthWithGoogle and the
        // catch below can dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait... ");
        progressDialog.show();
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in was cancelled or failed, which sends
                // control to the catch.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                e.printStackTrace();
                progressDialog.dismiss();
                openMain(null);
                Log.w(TAG, "Google sign in failed", e);
                Toast.makeText(this, "Google Sign in Failed : " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        auth = FirebaseAuth.getInstance();

        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Requesting the ID token lets firebaseAuthWithGoogle build a Firebase credential from the
        // account.
        gsoBuilder.requestIdToken(getString(R.string.default_web_client_id));
        gsoBuilder.requestEmail();
        googleSignInClient = GoogleSignIn.getClient(SplashActivity.this, gsoBuilder.build());
        context = this;

        permissionCheckBox = (AppCompatCheckBox) findViewById(R.id.PermissionCheckBox);
        acceptButton = (Button) findViewById(R.id.btnAccept);
        errorMessage = (TextView) findViewById(R.id.errorMessage);
        enableContainer = (RelativeLayout) findViewById(R.id.enableContainer);

        // Notification channels exist only on O and later. IMPORTANCE_LOW posts notifications
        // without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.fcm_fallback_notification_channel_label);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        // The topic name is the same string as the channel id. The outcome is only logged.
        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.default_notification_channel_id)).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                String msg = getString(R.string.msg_subscribed);
                if (!task.isSuccessful()) {
                    msg = getString(R.string.msg_subscribe_failed);
                }
                Log.d(TAG, msg);
            }
        });
        retrieveFcmToken();

        permissionCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                errorMessage.setVisibility(View.GONE);
                // Unchecking the box, or checking it when permission is already granted, only
                // hides the error.
                if (permissionCheckBox.isChecked() && !BoostHelper.hasUsageStatsPermission(context)) {
                    Intent permisInstro = new Intent(getApplicationContext(), PermisInstroActivity.class);
                    permisInstro.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(permisInstro);
                }

            }

        });

        acceptButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // Sign-in needs both the ticked box and the actual permission; otherwise the
                // container shakes and the error appears.
                if (permissionCheckBox.isChecked() && BoostHelper.hasUsageStatsPermission(context)) {
                    signIn();
                } else {
                    enableContainer.startAnimation(AnimationUtils.loadAnimation(SplashActivity.this, R.anim.shake_error));

                    errorMessage.setVisibility(View.VISIBLE);
                }

            }

        });

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @Override

    public void onResume() {

        super.onResume();

        // Checked again on every resume, so returning from the permission screen updates the box
        // and the button.
        if (BoostHelper.hasUsageStatsPermission(context)) {
            acceptButton.setText("Login");
            acceptButton.setBackground(getDrawable(R.drawable.refer_earn_button));
            permissionCheckBox.setChecked(true);

        } else {
            permissionCheckBox.setChecked(false);

        }
    }

    @Override

    public void onStart() {

        super.onStart();
        // The update check runs on every start, before the signed-in user shortcut below.
        ForceUpdateChecker.Builder checkerBuilder = ForceUpdateChecker.newBuilder(this);
        checkerBuilder.setListener(this);
        checkerBuilder.buildAndCheck();

        if (BoostHelper.hasUsageStatsPermission(context)) {
            permissionCheckBox.setChecked(true);

            // An existing Firebase session skips the sign-in button and forwards the user's email
            // directly.
            com.google.firebase.auth.FirebaseUser user = auth.getCurrentUser();
            if (user != null) {
                GoogleSignIn.getLastSignedInAccount(SplashActivity.this);
                startActivity(new Intent(this, YouTubeActivity.class).putExtra("userEmailId", user.getEmail()));
                finish();
            }

        } else {
            permissionCheckBox.setChecked(false);

        }

    }

    @Override

    protected void onStop() {

        super.onStop();

    }

}
