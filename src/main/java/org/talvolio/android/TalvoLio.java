/*
 * Runs the app's start screen: onCreate builds the shared static state, checks the network, and
 * then loads a web page that lists channels, either fetched fresh or taken from a cached copy.
 * Playback always goes through startPlayback, which may ask about the connection first, and then
 * launchPlayer, which opens VideoPlayerActivity. Handler messages, identified only by number,
 * drive the later steps, so the order in which messages are sent is part of the flow. The
 * menuFlags array, updated once a page is shown, decides which menu items onPrepareOptionsMenu
 * makes visible. Dialog listeners are created once per instance and receive this activity.
 */
package org.talvolio.android;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.prilerio.SCClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

import org.videolan.vlc.gui.video.VideoPlayerActivity;

@SuppressLint("NewApi")
public class TalvoLio extends SherlockActivity implements View.OnClickListener {
    static final String TAG = "SopM";
    /**
     * Nothing in this class uses this field.
     */
    static MessageManager              sopMessage;
    /**
     * Created in onCreate. startUpdateCheck reads its downloadState, and showDownloadResultDialog
     * reads its apkFile and packageUrl.
     */
    public static UpdateManager        updateManager;
    /**
     * Replaced with a fresh instance in switchChannel, so other code should read the field each
     * time and not keep its own copy.
     */
    public static AuthManager          userSession;
    public static ChannelList          channelList;
    public static FavoriteStore        favChannels;
    public static ScheduleStore        schedule;
    /**
     * Holds a MessageHandler bound to this activity. It must be set by initHandler before
     * networkPrompt runs, because networkPrompt may post messages to it right away.
     */
    public static Handler              handler;
    public static SCClient             scClient;
    public static Recorder             recorder;
    public static DisplayMetrics       displayMetrics;
    public static ProgressBar          progressBar;

    /**
     * Set to 1 by launchPlayer when the player is started for a result, and set back to -1 by
     * finishPlayerActivity.
     */
    public static int                  playIntentRequest = -1;
    /**
     * Records which web view tab is active: 1 for channels (the home action), 2 for favorites, 3
     * for schedule.
     */
    public static int                  currentTab        = 1;
    /**
     * Indexed by menu item id 0 to 9. At start only ids 3, 6, 7, 8 and 9 are true, so only those
     * can show before the first page loads. Each flag is ANDed with AppInfo.menuVisible at the
     * same index.
     */
    public static boolean              menuFlags[]       = { false, false, false, true, false,
            false, true, true, true, true        };
    /**
     * Because the field is static, the intent's data URI is played at most once per process, even
     * if the activity is created again.
     */
    public static boolean              firstLaunch       = true;

    private UiCache                    pageLoader;
    private static AlphaAnimation      fadeInAnimation;
    static AlphaAnimation              fadeOutAnimation;
    RelativeLayout                     rootLayout;
    TextView                           versionText;
    private ImageView                  logoView;
    TextView                           statusText;
    private LinearLayout               searchLayout;
    private EditText                   urlInput;
    private Button                     goButton;
    ActionBar                          actionBar;
    /**
     * Created lazily the first time loadChannels runs, then reused.
     */
    ServerListManager                  channelLoader     = null;

    private Menu                       optionsMenu;

    /**
     * Filled by showChannelList. Its indexes match the order of names in the channel choice
     * dialog, so a selected position maps straight to an entry.
     */
    AgentInfo                          channelItems[];
    MyWebView                          webView;
    String                             lastUrl;

    /**
     * The dialog and menu listeners are built here, before any field initialisers that follow, so
     * each one keeps a reference to this instance.
     */
    public TalvoLio() {
        installListener = new ExitListener(this);
        downloadListener = new BrowserLaunchListener(this);
        menuItemListener = new MenuItemClickListener(this);
        sortChoiceListener = new SortIndexListener(this);
        languageChoiceListener = new LanguageChoiceListener(this);
        channelChoiceListener = new ItemSelectListener(this);
    }

    /**
     * Passed with encoding to loadDataWithBaseURL when the cached page markup is shown.
     */
    final String                                mimeType  = "text/html";
    final String                                encoding  = "utf-8";

    /**
     * Remembers the last address typed in the input bar so it is filled in again when the bar is
     * reopened.
     */
    private String                              lastInput = "";
    AdView                                      adView;

    DialogInterface.OnClickListener             installListener;
    DialogInterface.OnClickListener             downloadListener;
    private MenuItem.OnMenuItemClickListener    menuItemListener;
    DialogInterface.OnClickListener             sortChoiceListener;
    DialogInterface.OnClickListener             languageChoiceListener;
    DialogInterface.OnClickListener             channelChoiceListener;

    public static int getChannelId(String target) {
        int channelId = 0;

        if (target.toLowerCase().indexOf("sop://") == 0
                || target.toLowerCase().indexOf("sp://") == 0) {
            String channelIdString = "";
            int letStart = target.lastIndexOf("/");
            int letEnd = target.lastIndexOf("?");

            if (letEnd < 0) {
                channelIdString = target.substring(letStart + 1);
            } else if (letStart > 0 && letEnd > 0 && letEnd > letStart) {
                channelIdString = target.substring(letStart + 1, letEnd);
            }

            if (!channelIdString.equals("")) {
                try {
                    channelId = Integer.parseInt(channelIdString);
                } catch (NumberFormatException e) {
                    Log.d(TAG, "Abnormal sop address" + target);
                }
            }
        }
        Log.d(TAG, "##### chName:" + target);
        Log.d(TAG, "##### chid:" + channelId);
        return channelId;
    }

    /**
     * The check from 0 to 1 keeps a second update thread from starting while one is running. Any
     * other state leaves the call doing nothing.
     */
    public static void startUpdateCheck() {
        if (updateManager.downloadState == 0) {
            updateManager.downloadState = 1;
            new UpdateThread(updateManager).start();
        }
    }

    /**
     * Builds a plain list dialog whose tap handler receives the selected position. The window
     * width is set after show(). For example, a layout width of 720 gives a dialog 576 pixels wide
     * (80 percent).
     */
    private void showChoiceDialog(DialogInterface.OnClickListener onclick, String[] source, String title) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.select_dialog_item, source);

        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title)
                .setAdapter(adapter, onclick).create();
        dialog.show();

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (SessionConfig.getInstance().getLayoutWidth() * 0.80);

        dialog.getWindow().setAttributes(p);
    }

    public static boolean isPortInUse(int port) {
        String runResult = runShellCommand("netstat");

        return !(runResult.indexOf("0.0.0.0:" + port) < 0);
    }

    private String getResourceString(int resId) {
        return getString(resId);
    }

    private void setStatusText(String text) {
        statusText.setText(text);
    }

    /**
     * Reads all of the command's standard output before waitFor, so the process never blocks on a
     * full pipe while this thread is waiting. The checked IOException and InterruptedException are
     * wrapped in RuntimeException, so callers see only unchecked failures.
     */
    private static String runShellCommand(String cmd) {
        String output = "";
        char[] buf = new char[4096];
        Process proc = null;

        try {
            proc = Runtime.getRuntime().exec(cmd);
            BufferedReader cmd_stdin = new BufferedReader(new InputStreamReader(
                    proc.getInputStream()));

            StringBuffer sb = new StringBuffer();

            int hasRead = 0;

            // read returns -1 at end of stream, which ends the loop. The buffer is 4096
            // characters, so a call never returns 0 here.
            while ((hasRead = cmd_stdin.read(buf)) > 0) {
                sb.append(buf, 0, hasRead);
            }

            cmd_stdin.close();
            output = sb.toString();

            proc.waitFor();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e2) {
            throw new RuntimeException(e2);
        } finally {
            // also closes its pipes
            if (proc != null)
                proc.destroy();
        }

        return output;
    }

    /**
     * Splits the ps output into lines and each line on runs of whitespace. Only rows with exactly
     * nine columns are considered: column 1 is read as the PID and column 8 is compared with
     * procName. Returns the first matching PID, or 0 if no row matches.
     */
    private static int findProcessPid(String procName) {
        String shellOutput;
        int pid = 0;
        int procNameIndex = 8;
        int pidIndex = 1;

        Log.d("debug", "getproc :" + procName);
        shellOutput = runShellCommand("ps");

        String[] result = shellOutput.split("\n");

        for (String row : result) {
            String[] cols = row.split("[\\s]+");

            if (cols.length == 9) {
                int n_pid = Integer.parseInt(cols[pidIndex]);

                if (cols[procNameIndex].equals(procName)) {
                    pid = n_pid;
                    break;
                }
            }
        }
        return pid;
    }

    private void initSopClient() {
        scClient = new SCClient(getApplicationContext());
        scClient.init();
    }

    /**
     * Takes the ad view from the layout and starts loading an ad. AdStatusListener is attached
     * afterwards to receive the ad events.
     */
    private void initAds() {
        adView = (AdView) this.findViewById(R.id.adView1);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        // Listen to ad events
        adView.setAdListener(new AdStatusListener(this));
    }

    private void initHandler() {
        handler = new MessageHandler(this);
    }

    /**
     * A dialog appears only when there is no usable connection, or when the connection is mobile
     * (not Wi-Fi) and the isPromptNet preference is on, which it is by default. In every other
     * case messages 3 and 10 are posted at once, so startup only continues without a dialog on
     * that branch.
     */
    private void networkPrompt() {
        // Check current network status.
        ConnectivityManager connectivitymanager = (ConnectivityManager) this
                .getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivitymanager.getActiveNetworkInfo();

        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        boolean promptNet = prefs.getBoolean("isPromptNet", true);
        boolean needPrompt = false, disconnect = false;
        String message = null;

        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            if (netInfo.getType() != ConnectivityManager.TYPE_WIFI && promptNet
                    && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // For example, a generation of 2 gives the target-connection text, then the speed
                // warning (because 2 is below 3), then the closing prompt text.
                int generation = Utils.getNetworkGeneration(this);

                message = String.format(getString(R.string.prompt_connection_to),
                        generation);
                if (generation < 3)
                    message += String.format(getString(R.string.prompt_connection_speed),
                            generation);
                message += getString(R.string.prompt_connection);

                needPrompt = true;
            }
        } else {
            needPrompt = true;
            disconnect = true;
            message = getString(R.string.no_current_connection);
        }

        if (needPrompt) {
            // The dialog is not cancelable, so the user has to pick one of its buttons to
            // continue.
            AlertDialog alert = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.information)).setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(false).create();

            WindowManager.LayoutParams p = alert.getWindow().getAttributes();
            p.width = (int) (SessionConfig.getInstance().getLayoutWidth() * 0.90);

            alert.getWindow().setAttributes(p);
            // Without a connection, the first button leads to network settings. Otherwise it
            // continues, handled by DismissRefreshListener.
            if (disconnect)
                alert.setButton(getString(R.string.go_to_network_settings),
                        new WirelessSettingsExitListener(this));
            else
                alert.setButton(getString(R.string.exit_and_play_internal_player),
                        new DismissRefreshListener(this));
            alert.setButton3(getString(R.string.folder), new ResetMenuListener(this));
            alert.setButton2(getString(R.string.exit), new ExitDialogListener(this));
            alert.setMessage(message);

            alert.show();
        } else {
            handler.sendEmptyMessage(3);
            handler.sendEmptyMessage(10);
        }
    }

    /**
     * Plays a URI passed in the launching intent, but only on the first call in the process. The
     * channel id is taken from the URI itself.
     */
    void handleIntentData() {
        if (firstLaunch) {
            String uri = getIntent().getDataString();

            if (uri != null && !uri.equals(""))
                startPlayback(getChannelId(uri), "", uri);

            firstLaunch = false;
        }
    }

    /**
     * Shown when the channel list fails to load. It is not cancelable and offers reload, sync or
     * exit.
     */
    void showExitDialog() {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.loading_error)).setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false).create();

        WindowManager.LayoutParams p = alert.getWindow().getAttributes();
        p.width = (int) (SessionConfig.getInstance().getLayoutWidth() * 0.9);
        alert.getWindow().setAttributes(p);
        alert.setButton(getString(R.string.reload_web_page), new ReloadListener(this));
        alert.setButton3(getString(R.string.sync), new RefreshListener(this));
        alert.setButton2(getString(R.string.exit), new LoadErrorExitListener(this));
        alert.setMessage(getString(R.string.failed_to_load_channels));
        alert.show();
    }

    private void openAbout() {
        Intent i = new Intent();

        i.setClass(TalvoLio.this, AboutIntent.class);
        this.startActivity(i);
    }

    /**
     * Shows nothing when the auth result has no message. The duration is set to long and then to
     * short before ToastRepeater starts, so the short setting is the one in effect.
     */
    private void showNoticeToast() {
        if (userSession.authResult.message != null && !userSession.authResult.message.equals("")) {
            Toast noticeToast = new Toast(TalvoLio.this);
            noticeToast.setDuration(Toast.LENGTH_LONG);
            noticeToast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.toast_view,
                    null);

            noticeToast.setView(layout);
            TextView noticeText = (TextView) layout.findViewById(R.id.notice_text);

            noticeText.setText(String.format(getString(R.string.notice_prompt_toast_text),
                    SessionConfig.getInstance().getUserName(), userSession.authResult.message));
            noticeToast.setDuration(Toast.LENGTH_SHORT);
            new ToastRepeater(noticeToast).start();
        }
    }

    /**
     * Any open player is asked to close before anything else, so a new channel never plays
     * alongside an old one. If isPromptNet is off, playback starts without any check. Otherwise a
     * mobile connection prompts only when SessionConfig also has net alerts on. Unlike
     * networkPrompt, this dialog can be cancelled.
     */
    public final void startPlayback(int chId, String chName, String chUrl) {
        SharedPreferences prefs;

        finishPlayerActivity();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean promptNet = prefs.getBoolean("isPromptNet", true);

        if (promptNet) {
            ConnectivityManager connectivitymanager = (ConnectivityManager) this
                    .getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivitymanager.getActiveNetworkInfo();
            boolean netAlert = SessionConfig.getInstance().isNetAlert();

            boolean needPrompt = false, disconnect = false;
            String message = null;

            if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
                if (netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    Log.d(TAG, netInfo.getTypeName() + " | " + netInfo.getType() + " | "
                            + netInfo.getSubtypeName());
                    if (netAlert && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        int generation = Utils.getNetworkGeneration(this);

                        message = String.format(getString(R.string.prompt_connection_to),
                                generation);

                        if (generation < 3)
                            message += String.format(getString(R.string.prompt_connection_speed),
                                    generation);
                        message += getString(R.string.prompt_connection);
                        needPrompt = true;
                    }
                }
            } else {
                message = getString(R.string.no_current_connection);
                needPrompt = true;
                disconnect = true;
            }
            if (needPrompt) {
                AlertDialog alert = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.information)).setIcon(android.R.drawable.ic_dialog_alert).create();

                WindowManager.LayoutParams p = alert.getWindow().getAttributes();
                p.width = (int) (SessionConfig.getInstance().getLayoutWidth() * 0.90);

                alert.getWindow().setAttributes(p);
                // When a connection exists, the first button carries the channel's id, name and
                // URL, so ActionClickListener can start the same playback later.
                if (disconnect)
                    alert.setButton(getString(R.string.go_to_network_settings),
                            new WirelessSettingsListener(this));
                else
                    alert.setButton(getString(R.string.exit_and_play_internal_player),
                            new ActionClickListener(this, chId, chName, chUrl));

                alert.setButton2(getString(R.string.exit), new PlayPromptExitListener(this));
                alert.setMessage(message);
                alert.show();
            } else
                launchPlayer(chId, chName, chUrl, false);
        } else {
            launchPlayer(chId, chName, chUrl, false);
        }
    }

    /**
     * The URI from chUrl is passed to the player as the intent data, along with the id, name and
     * recording flag as extras. The request code of 1 is also stored in playIntentRequest for
     * later checks.
     */
    public final void launchPlayer(int chId, String chName, String chUrl, boolean recording) {
        Intent vlcIntent = new Intent(this, VideoPlayerActivity.class);

        vlcIntent.setAction(Intent.ACTION_VIEW);
        vlcIntent.setData(Uri.parse(chUrl));
        vlcIntent.putExtra("selected", 0);
        vlcIntent.putExtra("id", chId);
        vlcIntent.putExtra("name", chName);
        vlcIntent.putExtra("toRecord", recording);

        playIntentRequest = 1;
        startActivityForResult(vlcIntent, playIntentRequest);
    }

    /**
     * Uses the same player path as normal playback, with the recording flag set to true.
     */
    public final void startChannelRecord(ScheduleItem item) {
        Log.d(TAG, "##### startChannelToRecord:" + getString(R.string.sctr_video));
        launchPlayer(item.channelCode, item.channelName, item.address, true);
    }

    /**
     * The order matters. The current auth file is deleted through a new AuthManager, and the old
     * channel list clears its cache before it is replaced. The static XML is emptied, and the
     * agent settings are applied and saved before refreshChannels reads them. Message 3 is posted
     * first.
     */
    public final void switchChannel(AgentInfo info) {
        handler.sendEmptyMessage(3);

        userSession = new AuthManager(this);
        userSession.deleteAuthFile();

        channelList.clearCache();
        channelList = new ChannelList(this);
        ChannelList.xml = "";
        SessionConfig.getInstance().applyAgentInfo(info);
        SessionConfig.getInstance().saveSettings();
        refreshChannels();
    }

    /**
     * When downloaded is true, the dialog names the local APK file and its positive button uses
     * installListener. Otherwise it shows the package URL and uses downloadListener.
     */
    public final void showDownloadResultDialog(boolean downloaded) {
        String message = null;

        if (downloaded)
            message = String.format(getString(R.string.downloaded_notice), updateManager.apkFile.toString());
        else
            message = String.format(getString(R.string.download_notice),
                    updateManager.packageUrl);

        new AlertDialog.Builder(
                this)
                .setIcon(downloaded ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert)
                .setTitle(getString(R.string.update))
                .setMessage(message)
                .setPositiveButton(downloaded ? getString(R.string.install) : getString(R.string.download),
                        downloaded ? installListener : downloadListener)
                .setNegativeButton(getString(R.string.cancel), new CancelClickListener(this))
                .create().show();
    }

    /**
     * Enables JavaScript and file access and sets the web view's chrome client.
     */
    public final void initWebView() {
        Log.d(TalvoLio.TAG, "init ui");
        webView = (MyWebView) findViewById(R.id.webview1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebChromeClient(new ChromeClient(this));
        // Below 4.2 a page could reach every public method of the bridge, not just the annotated ones
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webView.addJavascriptInterface(new JsInterface(this), "sop");
    }

    /**
     * On success, the loader's server list is copied into channelItems. A single server is
     * switched to at once with no dialog. With more than one, names are listed in English when the
     * language is en_US and in Chinese otherwise. The local array here hides the static
     * channelList field. On failure, a dialog offers to retry.
     */
    public final void showChannelList(boolean success) {
        String[] channelList;

        if (success == true) {
            channelItems = new AgentInfo[channelLoader.servers.size()];

            for (int a = 0; a < channelLoader.servers.size(); a++) {
                channelItems[a] = (AgentInfo) channelLoader.servers.get(a);
            }

            channelList = new String[channelItems.length];

            if (channelItems.length == 1) {
                switchChannel(channelItems[0]);
            } else {
                for (int a = 0; a < channelItems.length; a++) {
                    if (SessionConfig.getInstance().getLanguage().equals("en_US"))
                        channelList[a] = channelItems[a].nameEn;
                    else
                        channelList[a] = channelItems[a].nameZh;
                }

                showChoiceDialog(channelChoiceListener, channelList,
                        getString(R.string.select_a_channel));
            }
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getString(R.string.loading_error))
                    .setMessage(getString(R.string.failed_to_load_channel_data))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(getString(R.string.confirm), new RefreshDelayListener(this))
                    .setNegativeButton(getString(R.string.cancel), new ChannelDataCancelListener(this))
                    .create();
            builder.show();
        }
    }

    /**
     * Adds query parameters to the UI URL. The first one starts with ? unless the URL already
     * contains a question mark after its first character, in which case it starts with &. With a
     * network, CacheFetchThread fetches the page through pageLoader in the background. Without
     * one, the cached copy is shown right away.
     */
    public final void loadChannelPage() {
        ConnectivityManager connectivitymanager = (ConnectivityManager) this
                .getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivitymanager.getActiveNetworkInfo();

        StringBuilder uri = new StringBuilder(
                SessionConfig.getInstance().getUiUrl());

        if (uri.indexOf("?") > 0)
            uri.append("&did=" + Utils.transcode(1, SessionConfig.getInstance().getMacAddress()));
        else
            uri.append("?did=" + Utils.transcode(1, SessionConfig.getInstance().getMacAddress()));

        uri.append("&did1=" + SessionConfig.getInstance().getDeviceName())
                .append("&uid=" + userSession.authResult.uid)
                .append("&uiid=" + SessionConfig.getInstance().getUiListMode())
                .append("&big=" + SessionConfig.getInstance().isBigThumbnail())
                .append("&lang=" + Locale.getDefault().getLanguage())
                .append("&sys=" + SessionConfig.getInstance().getOsVersion())
                .append("&ver=" + SessionConfig.getInstance().getVersionName());

        if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
            CacheFetchThread task = new CacheFetchThread(pageLoader,
                    uri.toString());

            task.start();
        } else {
            showLoadedPage();
        }
    }

    /**
     * Loads the cached markup from file if memory holds none. The base URL is the UI URL cut at
     * its last slash. If that slash is at an index below 7, as with the double slash after http:,
     * the whole URL is kept. ExternalLinkClient gets the base without a trailing slash, and the
     * page load uses it with one.
     */
    public final void showLoadedPage() {
        String baseUrl = "";

        if (pageLoader.cachedData.equals(""))
            pageLoader.loadFromFile();
        int baseLen = SessionConfig.getInstance().getUiUrl().lastIndexOf("/");

        if (baseLen < 7)
            baseUrl = SessionConfig.getInstance().getUiUrl();
        else
            baseUrl = SessionConfig.getInstance().getUiUrl().substring(0, baseLen);

        webView.setWebViewClient(new ExternalLinkClient(this, baseUrl));
        baseUrl += '/';
        // An empty cache, even after reading the file, posts message 99 instead of loading a page.
        // clearHistory after a load keeps back navigation from returning to an earlier page.
        if (!pageLoader.cachedData.equals("")) {
            webView.loadDataWithBaseURL(baseUrl, pageLoader.cachedData, mimeType,
                    encoding, null);
            webView.clearHistory();
        } else {
            handler.sendEmptyMessage(99);
        }

        handler.sendEmptyMessage(32);
        // Once a page has been handled, menu items 0 to 6 become eligible. Item 2 stays off on
        // Lollipop and later. invalidateOptionsMenu then makes onPrepareOptionsMenu apply the new
        // flags.
        menuFlags[0] = true;
        menuFlags[1] = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            menuFlags[2] = true;
        else
            menuFlags[2] = false;
        menuFlags[5] = true;
        menuFlags[3] = true;
        menuFlags[4] = true;
        menuFlags[6] = true;

        invalidateOptionsMenu();

        if (SessionConfig.agentInfo.showInfo) {
            showNoticeToast();
        }

    }

    /**
     * Closes the player through a finish_activity broadcast, so it works without any reference to
     * the player activity.
     */
    public final void finishPlayerActivity() {
        Log.d(TAG, "##### finishPlayerActivity playIntentRC:" + playIntentRequest);

        sendBroadcast(new Intent("finish_activity"));

        playIntentRequest = -1;
    }

    final void openFileBrowser() {
        Intent intent = new Intent(this, FileBrowser.class);
        String uri = getIntent().getDataString();

        if (uri != null && !uri.equals("") && !uri.toLowerCase().trim().startsWith("sop://")
                && !uri.toLowerCase().trim().startsWith("sp://")) {
            intent.setData(Uri.parse(uri));
            intent.setAction(Intent.ACTION_VIEW);
        }
        this.startActivity(intent);
    }

    /**
     * An agent id of 0 means no agent is configured yet, so the server list path runs. Otherwise
     * the session's auth type is checked.
     */
    public final void refreshChannels() {
        if (SessionConfig.getInstance().getAgentId() == 0)
            loadChannels();
        else
            userSession.checkAuthType();
    }

    /**
     * Same test as refreshChannels, but with an agent set it fetches channels directly and skips
     * the auth check.
     */
    public final void reloadChannels() {
        if (SessionConfig.getInstance().getAgentId() == 0)
            loadChannels();
        else
            channelList.fetchChannels();
    }

    /**
     * In offline mode with a saved user name, auth is requested with mode 2 and that name.
     * Otherwise the user is shown the auth dialog.
     */
    public final void loadChannels() {
        if (channelLoader == null)
            channelLoader = new ServerListManager(this);

        if (SessionConfig.offlineMode && !SessionConfig.getInstance().getUserName().equals(""))
            channelLoader.requestAuth(2,
                    SessionConfig.getInstance().getUserName());
        else
            channelLoader.showAuthDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goButton1:
                String url = urlInput.getText().toString().trim();
                if (Utils.isNumeric(url)) {
                    url = "sop://broker.example:3912/" + url;
                }

                lastInput = url;
                searchLayout.setVisibility(View.GONE);
                startPlayback(getChannelId(url), "", url);

                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        invalidateOptionsMenu();

        try {
            logoView.setImageResource(0);
        } catch (Throwable throwable) {

        }

        logoView.setImageResource(R.drawable.sop_icon);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String message = null;
        setTheme(R.style.Theme_TalvoLio);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        actionBar = getSupportActionBar();
        actionBar.hide();

        // Before Ice Cream Sandwich, the action bar backgrounds are built from bitmaps repeated on
        // both axes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            BitmapDrawable bg = (BitmapDrawable) getResources().getDrawable(R.drawable.bg_tint_b);
            bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            actionBar.setBackgroundDrawable(bg);
            BitmapDrawable bd = (BitmapDrawable) getResources()
                    .getDrawable(R.drawable.bg_tint_1_b);

            bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            actionBar.setSplitBackgroundDrawable(bd);
        }

        // Screen metrics are read once here and shared through the static displayMetrics field.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        SessionConfig.setInstance(new SessionConfig(this));
        userSession = new AuthManager(this);
        channelList = new ChannelList(this);
        favChannels = new FavoriteStore(this);
        schedule = new ScheduleStore(this);
        initSopClient();

        updateManager = new UpdateManager(this);
        pageLoader = new UiCache(this);

        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressBar.setVisibility(View.INVISIBLE);

        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(2000);

        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(2000);

        rootLayout = (RelativeLayout) findViewById(R.id.layout1);
        logoView = (ImageView) findViewById(R.id.logo);
        statusText = (TextView) findViewById(R.id.info_disp);
        versionText = (TextView) findViewById(R.id.versionText);

        message = getString(R.string.app_booting);
        statusText.setText(message);

        ((TextView) findViewById(R.id.ver_disp)).setText(getString(R.string.app_version) + " "
                + SessionConfig.getInstance().getVersionName());
        rootLayout.startAnimation(fadeInAnimation);
        searchLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout.setVisibility(View.GONE);

        urlInput = (EditText) findViewById(R.id.url_input);
        goButton = (Button) findViewById(R.id.goButton1);
        goButton.setOnClickListener(this);

        initHandler();

        networkPrompt();

        recorder = new Recorder(this);
        if (AppInfo.adsEnabled)
            initAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuItem menuItem = menu.add(Menu.NONE, 3, 3, getString(R.string.folder))
                .setOnMenuItemClickListener(menuItemListener);

        menuItem.setIcon(R.drawable.folder);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        SubMenu subMenu = menu.addSubMenu(Menu.NONE, 20, 20, "MORE");

        subMenu.getItem().setOnMenuItemClickListener(menuItemListener);
        subMenu.getItem().setIcon(R.drawable.more);

        subMenu.add(Menu.NONE, 0, 0, getString(R.string.channel_list))
                .setIcon(R.drawable.all);
        subMenu.add(Menu.NONE, 1, 1, getString(R.string.favorite_list))
                .setIcon(R.drawable.box);
        subMenu.add(Menu.NONE, 2, 2, getString(R.string.schedule_list))
                .setIcon(R.drawable.clock);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            menuItem = menu.add(Menu.NONE, 4, 4, getString(R.string.input_bar))
                    .setOnMenuItemClickListener(menuItemListener);

            menuItem.setIcon(R.drawable.list);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            menuItem = subMenu.add(Menu.NONE, 4, 4, getString(R.string.input_bar));
            menuItem.setIcon(R.drawable.list);
        }

        menuItem = subMenu.add(Menu.NONE, 5, 5, getString(R.string.sort));
        menuItem.setIcon(R.drawable.sort);

        menuItem = subMenu.add(Menu.NONE, 6, 6, getString(R.string.resize));
        menuItem.setIcon(R.drawable.resize);

        menuItem = subMenu.add(Menu.NONE, 7, 7, getString(R.string.sync));
        menuItem.setIcon(R.drawable.reload);

        menuItem = subMenu.add(Menu.NONE, 8, 8, getString(R.string.settings));
        menuItem.setIcon(R.drawable.tools);

        menuItem = subMenu.add(Menu.NONE, 9, 9, getString(R.string.about));
        menuItem.setIcon(R.drawable.about);

        subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        optionsMenu = menu;

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle(getString(R.string.exit_title)).setMessage(getString(R.string.exit_confirmation))
                    .setPositiveButton(getString(R.string.confirm), new StopExitListener(this))
                    .setNegativeButton(getString(R.string.cancel), new DialogCancelListener(this))
                    .create();
            AlertDialog d = alert.show();
            Button b = d.getButton(DialogInterface.BUTTON_POSITIVE);

            b.requestFocus();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Opens the "MORE" submenu
            optionsMenu.performIdentifierAction(20, 0);
            ret = true;
        } else {
            ret = super.onKeyUp(keyCode, event);
        }
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection; ids match the items added in onCreateOptionsMenu
        Log.d(TAG, "item id1 : " + item.getItemId());

        switch (item.getItemId()) {
            case 3:
            openFileBrowser();
            return true;

            case 8:
            Intent i = new Intent(this, Preferences.class);
            startActivityForResult(i, 0);
            break;

            case android.R.id.home:
            webView.loadUrl("javascript: ReFreshChannel();");
            currentTab = 1;
            actionBar.setDisplayHomeAsUpEnabled(false);
            break;

            case 1:
            webView.loadUrl("javascript: showFavChannel();");
            currentTab = 2;
            actionBar.setDisplayHomeAsUpEnabled(true);
            break;

            case 2:
            webView.loadUrl("javascript: showSchedule();");
            currentTab = 3;
            actionBar.setDisplayHomeAsUpEnabled(true);
            break;

            case 9:
            Intent i1 = new Intent();

            i1.setClass(TalvoLio.this, AboutIntent.class);
            this.startActivity(i1);
            break;
            case 7:
            loadChannels();
            break;
            case 5:
            String[] sortArray = {
                    getString(R.string.sort_by_custom),
                    getString(R.string.sort_by_upload_time), getString(R.string.sort_by_name),
                    getString(R.string.sort_by_rate), getString(R.string.sort_by_recommended) };

            showChoiceDialog(sortChoiceListener, sortArray, getString(R.string.sort_by));
            break;
            case 6:
            SessionConfig.getInstance().toggleExpanded();
            SessionConfig.getInstance().saveSettings();
            handler.sendEmptyMessage(24);
            break;

            case 4:
            // The input bar toggles open and closed. When it opens, it shows the last entry and
            // takes focus.
            if (searchLayout.getVisibility() == View.VISIBLE) {
                searchLayout.setVisibility(View.GONE);
            } else {
                searchLayout.setVisibility(View.VISIBLE);
                urlInput.setText(lastInput);
                urlInput.requestFocus();
            }
            break;

            case 0:
            handler.sendEmptyMessage(3);
            reloadChannels();
            break;
            default:

            break;
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        SubMenu subMenu;

        for (int i = 0; i < menu.size(); i++) {
            subMenu = menu.getItem(i).getSubMenu();

            if (subMenu != null) {
                for (int j = 0; j < subMenu.size(); j++) {
                    subMenu.getItem(j)
                            .setVisible(
                                    menuFlags[subMenu.getItem(j).getItemId()]
                                            && AppInfo.menuVisible[subMenu
                                                    .getItem(j).getItemId()]);
                }

            } else
                menu.getItem(i)
                        .setVisible(
                                menuFlags[menu.getItem(i).getItemId()]
                                        && AppInfo.menuVisible[menu.getItem(i).getItemId()]);
        }

        return true;
    }
}
