/*
 * Shows the cache that CleanerService finds and lets the user clear it, either by button or
 * automatically when the AutoCleanCache preference is set. onCreate binds the service. Once it
 * connects, the activity registers itself as the listener and starts a scan unless the service is
 * busy or a scan has already completed. The scan callbacks drive the progress overlay, refill
 * cacheItems behind the adapter and animate the found total in the header. Every clean goes
 * through checkPermissionAndClean, which first asks for storage permission. onCleanFinished then
 * returns to MainActivity with the userEmailId extra this activity was started with, or ends the
 * process for an automatic clean whose extra contains "Shortcut".
 */
package com.obvotec.jmtools;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.obvotec.jmtools.model.AppInfo;
import com.obvotec.jmtools.model.GameConfigManager;
import com.obvotec.jmtools.model.ScaleEntry;
import com.obvotec.jmtools.services.CleanerService;
import com.obvotec.jmtools.services.adapter.CacheListAdapter;
import com.obvotec.jmtools.util.BoostHelper;
import com.obvotec.jmtools.util.FileSizeFormatter;
import com.obvotec.jmtools.views.textcounter.CounterView;
import com.obvotec.jmtools.views.textcounter.format.CounterFormatter;

import java.util.ArrayList;
import java.util.List;

public class RubbishCleanActivity extends AppCompatActivity implements CleanerService.CleanerListener {

    //声明组件
    CacheListAdapter adapter;
    Button clearButton;
    CounterView textCounter;
    TextView emptyView;
    LinearLayout bottomLayout;
    RelativeLayout header;
    ListView listView;
    View progressBar;
    TextView suffixText, progressBarText;

    /**
     * Read for the AutoCleanCache flag both when the service connects and when a clean finishes.
     */
    private GameConfigManager prefs;

    /**
     * Shared with the adapter. In this class it is only cleared and refilled, never reassigned, so
     * the adapter keeps seeing the same list.
     */
    List<AppInfo> cacheItems = new ArrayList<>();

    /**
     * Index 0 is the permission checked for a rationale in checkPermissionAndClean. Requests made
     * with this array use code 0, which onRequestPermissionsResult matches.
     */
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set by the first finished scan, so a later reconnect of the service does not start another
     * scan.
     */
    private boolean scanDone = false;
    private boolean autoCleanStarted = false;
    /**
     * Null until the binding connects and again after the service disconnects.
     */
    private CleanerService cleanerService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            cleanerService = ((CleanerService.CleanerBinder)service).getService();
            cleanerService.setListener(RubbishCleanActivity.this);
            // While the service is already scanning or cleaning, nothing new is started; its own
            // callbacks will update this screen.
            if (!cleanerService.isScanning() && !cleanerService.isCleaning()) {
                // autoCleanStarted keeps a reconnect from starting a second automatic clean while
                // the first is pending. The clean needs the total of a scan, so without one the
                // scan runs first and onScanFinished starts the clean.
                if (prefs.getBoolean("AutoCleanCache", false) && !autoCleanStarted) {
                    autoCleanStarted = true;
                    if (scanDone) checkPermissionAndClean(); else cleanerService.startScan();
                } else if (!scanDone) {
                    cleanerService.startScan();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The listener is cleared before the reference is dropped, so the service no longer
            // holds this activity as its listener.
            cleanerService.setListener(null);
            cleanerService = null;
        }
    };

    /**
     * Showing the overlay is immediate. Hiding it starts the platform fade-out animation and then
     * sets the view to GONE.
     */
    private void setProgressVisible(boolean vis) {
        if (vis) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * On M and later this requests CLEAR_APP_CACHE with request code 501, whatever the rationale
     * check returns; below M it does nothing. The Context is cast to Activity, so callers must
     * pass one.
     */
    public static  void requestCachePermission(Context context){

        boolean showRationale;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            showRationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, Manifest.permission.CLEAR_APP_CACHE);

            if (showRationale) {
                ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.CLEAR_APP_CACHE}, 501);
            } else {
                ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.CLEAR_APP_CACHE}, 501);
            }
        }
    }

    /**
     * Without storage permission on M and later, this either shows the rationale through
     * BoostHelper or requests the permission with code 0. With permission, a clean starts only if
     * the service is bound and idle and the last scan found a total above zero.
     */
    private void checkPermissionAndClean() {
        if (!CleanerService.hasStoragePermission(getApplicationContext())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (shouldShowRequestPermissionRationale(RubbishCleanActivity.PERMISSIONS[0])) {
                    BoostHelper.showStoragePermissionRationale(this);

                } else {
                requestPermissions(RubbishCleanActivity.PERMISSIONS, 0);

                }
            }
        } else if (cleanerService != null && !cleanerService.isCleaning() && !cleanerService.isScanning() && cleanerService.getTotalSize() > 0) {
            // This is cleared before cleaning so that onCleanFinished treats a successful clean as
            // done and returns to MainActivity, or ends an automatic clean opened from the shortcut.
            autoCleanStarted = false;
            cleanerService.startClean();

        }
    }

    /**
     * Lets onScanStopped skip the fade-out when the overlay is already hidden.
     */
    private boolean isProgressVisible() {
        return progressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onScanStarted(Context context) {
        progressBarText.setText(R.string.scanning);
        setProgressVisible(true);
    }

    /**
     * Instead of only leaving, back also opens MainActivity, passing on the userEmailId extra this
     * activity was launched with.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bundle extras = getIntent().getExtras();
        String userEmail = extras.getString("userEmailId");
        startActivity((new Intent(this, MainActivity.class)).putExtra("userEmailId", userEmail));
        this.finish();
    }

    @Override
    public void onScanProgress(Context context, int current, int total) {
        // For example, current 3 and total 10 fill the scanning_m_of_n string with 3 and 10.
        progressBarText.setText(getString(R.string.scanning_m_of_n, new Object[]{Integer.valueOf(current), Integer.valueOf(total)}));
    }

    @Override
    public void onScanFinished(Context context, List<AppInfo> items) {
        setProgressVisible(false);
        // The contents are replaced in place because the adapter holds this same list object.
        cacheItems.clear();
        cacheItems.addAll(items);
        adapter.notifyDataSetChanged();

        header.setVisibility(View.GONE);
        if (items.size() > 0) {
            header.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // FileSizeFormatter turns the byte total into a scaled value (scale) and a label
            // (name). The counter animates the value and suffixText shows the label. An unbound
            // service counts as a total of 0.
            ScaleEntry totalSize = FileSizeFormatter.formatSize(cleanerService != null ? cleanerService.getTotalSize() : 0);
            textCounter.setAutoFormat(false);
            textCounter.setFormatter(new CounterFormatter());
            textCounter.setAutoStart(false);
            // The counter rises from 0 toward the scaled value in steps of 5, one step per
            // interval of 50. A value of 250, for example, takes 50 steps.
            textCounter.setStartValue(0.0f);
            textCounter.setEndValue(totalSize.scale);
            textCounter.setIncrement(5f);
            textCounter.setTimeInterval(50);
            suffixText.setText(totalSize.name);
            textCounter.start();
        }else{
            header.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        if (!scanDone) {
            scanDone = true;
        }
        // Completes an automatic clean begun on connection, now that the scan has produced a total
        // for the size check.
        if (autoCleanStarted) {
            checkPermissionAndClean();
        }
    }

    /**
     * On success the header, bottom bar and list are emptied before the activity returns to
     * MainActivity (or the app ends, see below). A failure only shows the toast and keeps the
     * current list.
     */
    @Override
    public void onCleanFinished(Context context, boolean success) {
        Bundle extras = getIntent().getExtras();
        String userEmail = extras.getString("userEmailId");
        Toast.makeText(context, success ? R.string.cleaned : R.string.toast_could_not_clean, Toast.LENGTH_LONG).show();
        if (success) {
            header.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            cacheItems.clear();

            adapter.notifyDataSetChanged();
        }
        // An automatic clean opened from the shortcut ends the app instead.
        if(success && getApplicationContext() != null && !autoCleanStarted && !(prefs.getBoolean("AutoCleanCache", false) && userEmail.contains("Shortcut"))){

            // A successful clean, outside the shortcut auto-clean case, returns to MainActivity
            // with the same userEmailId extra.
            startActivity((new Intent(this, MainActivity.class)).putExtra("userEmailId", userEmail));
            finish();

        }else if(success && getApplicationContext() != null && !autoCleanStarted) {
            if (prefs.getBoolean("AutoCleanCache", false)) {
                if (userEmail.contains("Shortcut")){

                    System.exit(0);
                    finish();
                }
            }

        }
    }


    @Override
    public void onScanStopped(Context context) {
        // The overlay is hidden only if it is shown, so a stop while it is already hidden plays no
        // fade-out.
        if (isProgressVisible()) {
            setProgressVisible(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rublish_clean);
        // prefs must exist before bindService below, because onServiceConnected reads it.
        prefs = new GameConfigManager(this);

        //设置状态栏和导航栏透明
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        //绑定组件
        listView = (ListView) findViewById(R.id.listview);
        emptyView = (TextView)findViewById(R.id.empty);
        header = (RelativeLayout) findViewById(R.id.header);
        textCounter = (CounterView) findViewById(R.id.textCounter);
        suffixText = (TextView) findViewById(R.id.sufix);
        progressBar = findViewById(R.id.progressBar);
        progressBarText = (TextView) findViewById(R.id.progressBarText);

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_lin);
        clearButton = (Button) findViewById(R.id.clear_button);
        // The button goes through the same permission, idle and size checks as the automatic
        // clean.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermissionAndClean();
            }
        });

        // The list shows emptyView whenever the adapter has no items, for example before the first
        // scan finishes.
        listView.setEmptyView(emptyView);
        adapter = new CacheListAdapter(this, cacheItems);
        listView.setAdapter(adapter);
        // The adapter also handles taps on list items.
        listView.setOnItemClickListener(adapter);

        // BIND_AUTO_CREATE creates the service if needed. The first scan is started from
        // onServiceConnected, not here.
        bindService(new Intent(getApplicationContext(), CleanerService.class), serviceConnection, Service.BIND_AUTO_CREATE);

    }

    @Override
    public void onDestroy() {
        // Pairs with the bindService call in onCreate.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up navigation only finishes the activity, unlike back, which also opens
            // MainActivity.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
        // Code 0 is the storage request from checkPermissionAndClean. A grant starts the clean
        // directly, without that method's idle and size checks. Other codes, such as 501, go to
        // the superclass.
        if (code == 0) {
            if (results.length == 1 && results[0] == PackageManager.PERMISSION_GRANTED) {
                cleanerService.startClean();
            } else {
                BoostHelper.showStoragePermissionRationale(this);
            }
        } else {
            super.onRequestPermissionsResult(code, permissions, results);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
