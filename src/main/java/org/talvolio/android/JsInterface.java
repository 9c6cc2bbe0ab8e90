/*
 * Exposes session settings, stored lists and playback to the channel page's JavaScript through
 * @JavascriptInterface methods. Getters hand back values from SessionConfig and the static XML
 * held by the list, favourite, schedule and message stores. Deleting methods change the store
 * first, then call a page function so the page redraws from the new data. WebView runs these calls
 * on its own thread, which is why startChannel posts its work to TalvoLio.handler instead of
 * starting playback itself.
 */
package org.talvolio.android;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsInterface {
    final TalvoLio activity;

    public JsInterface(TalvoLio activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void setScParameter(String packagePath) {
        // The page's value becomes the version name that getAppVersion later returns.
        SessionConfig.getInstance().setVersionName(packagePath);
    }

    @JavascriptInterface
    public String getSysVersion() {
        return SessionConfig.getInstance().getOsVersion();
    }

    @JavascriptInterface
    public String getAppVersion() {
        return SessionConfig.getInstance().getVersionName();
    }

    @JavascriptInterface
    public boolean isBigThumb() {
        return SessionConfig.getInstance().isBigThumbnail();
    }

    @JavascriptInterface
    public int getListBy() {
        return SessionConfig.getInstance().getListBy();
    }

    @JavascriptInterface
    public boolean getExpand() {
        return SessionConfig.getInstance().isExpanded();
    }

    @JavascriptInterface
    public void startChannel(int channelId, String url, String name) {
        Log.d(TalvoLio.TAG, "!!!!!! StartPlayIntent...");
        // JsCallTask takes the name before the url, the reverse of this method's parameter order.
        TalvoLio.handler.post(new JsCallTask(this, channelId, name, url));
    }

    @JavascriptInterface
    public String getFavChList() {
        return FavoriteStore.getXmlContent();
    }

    @JavascriptInterface
    public void delFavCh(int channelId) {
        TalvoLio.favChannels.removeChannel(channelId);
        // The page redraws its favourites only after the store has dropped the channel.
        activity.webView.loadUrl("javascript: showFavChannel();");
    }

    @JavascriptInterface
    public String getChList() {
        return ChannelList.xml;
    }

    @JavascriptInterface
    public void setMenu(boolean favorite, boolean schedule, boolean expanded) {

        // The three page flags land in menuFlags slots 0, 6 and 5, not in argument order.
        TalvoLio.menuFlags[0] = favorite;
        TalvoLio.menuFlags[6] = schedule;
        TalvoLio.menuFlags[5] = expanded;
    }

    @JavascriptInterface
    public String getSchdule() {
        return ScheduleStore.getCachedXml();
    }

    @JavascriptInterface
    public void delSchdule(int channelId) {
        TalvoLio.schedule.removeChannel(channelId);
        // As with favourites, the store changes before the page is told to redraw.
        activity.webView.loadUrl("javascript: showSchedule();");
    }

    @JavascriptInterface
    public String getSopMsg() {
        return MessageManager.messageXml;
    }

    @JavascriptInterface
    public String getLang() {
        return SessionConfig.getInstance().getLanguage();
    }

    @JavascriptInterface
    public void customSopMsg() {
        MessageManager.reportMessagesRead();
    }
}
