/*
 * Checks the low-level rules that sign-in and settings depend on, each by feeding known input and
 * comparing the exact output. It covers Utils' two reversible encodings and how
 * AuthManager.parseAuthResult turns an auth XML answer into a sid and endpoints or an error. It
 * also covers how SessionConfig builds update and UI URLs from the static agentInfo, flags and
 * preferences, and how saveSettings and the SessionConfig constructor round-trip the settings
 * file. Several of these values are static, so the tests put them back.
 */
package org.talvolio.android;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;

import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules jobs 1-3 and 18 rest on: Utils' encodings, AuthManager's sid, SessionConfig's URLs and settings file. */
public class RulesAuthTest extends AppTestBase {

	@Test
	public void encodingsRoundTripAndTranscodeIsUrlSafe() {
		String s = "ÿ?>>~ 漢字&=!"; // its plain Base64 holds '/', '+' and '='
		String t = Utils.transcode(1, s);
		// The encoded form may hold only letters, digits, '_' and '-', yet transcode(0, …) must
		// restore the input exactly.
		assertTrue(t, t.matches("[A-Za-z0-9_-]+"));
		assertEquals(s, Utils.transcode(0, t));
		assertEquals(s, Utils.cipher(0, Utils.cipher(1, s)));
	}

	@Test
	public void sidIsBuiltFromStatusMacAndTime() {
		WifiInfo w = ShadowWifiInfo.newInstance();
		shadowOf(w).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(w);
		start();
		AuthManager m = TalvoLio.userSession;
		m.authData = answer("success", "1f", "65f0a1b2");
		assertTrue(m.parseAuthResult());
		// The expected sid joins the status padded to four digits ("1f" to "001f"), the last two
		// MAC bytes in upper case ("4e:5f" to "4E5F") and the time from a ("65f0a1b2"); endpoints
		// then append b and c, separated by colons.
		assertEquals("001f4E5F65f0a1b2", m.authResult.sid);
		assertEquals("001f4E5F65f0a1b2:00000000000a11ce:00000000000000ff", m.authResult.endpoints);
		m.authData = answer("success", "7", "ab000065f0a1b2"); // 14 digits: the first two are not the time
		assertTrue(m.parseAuthResult());
		// Only the last eight digits of a count as the time, so the sid ends as before, while
		// status "7" pads to "0007".
		assertEquals("00074E5F65f0a1b2", m.authResult.sid);
		m.authData = answer("success", "1", "0");
		assertFalse("no time, no sign-in", m.parseAuthResult());
		m.authData = "<auth result=\"fail\" value=\"NO_USER\"/>";
		assertFalse(m.parseAuthResult());
		assertEquals("NO_USER", m.authError);
	}

	@Test
	@Config(qualifiers = "w900dp-h500dp")
	public void updateAndPageUrlsFollowTheSettings() throws Exception {
		start();
		SessionConfig c = SessionConfig.getInstance();
		// The query tail carries the Android release, the app version and the URL-encoded device
		// model, and is shared by every update URL.
		String q = "?sys=" + Build.VERSION.RELEASE + "&ver=1.0&dname=" + URLEncoder.encode(Build.MODEL, "UTF-8");
		SessionConfig.agentInfo.custUpdateUrl = "";
		// With no custom update URL, the default host and android.xml are used; a custom base
		// gains "cn/" for zh_CN and takes the lower-cased client name as its file name.
		assertEquals("http://up.vendor.example/update/android.xml" + q, c.buildUpdateUrl());
		SessionConfig.agentInfo.custUpdateUrl = "http://svr.beta.example:8080/up/";
		c.setLanguage("zh_CN");
		FeatureFlags.clientName = "Talvo";
		try {
			assertEquals("http://svr.beta.example:8080/up/cn/update/talvo.xml" + q, c.buildUpdateUrl());
		} finally {
			// clientName is static, so it is reset even when the assertion fails, keeping later
			// tests on the default.
			FeatureFlags.clientName = "";
		}

		SessionConfig.agentInfo.uiUrl = "http://svr.beta.example:8080/ui";
		SessionConfig.agentInfo.uiUrl1 = "http://svr.beta.example:8080/ui1";
		// The w900dp qualifier makes the screen wide, so uiUrl1 is picked with no uiList setting;
		// "0" and "1" force one or the other, and an empty uiUrl1 falls back to uiUrl.
		assertEquals("wide screen", "http://svr.beta.example:8080/ui1", c.getUiUrl());
		uiList("0");
		assertEquals("http://svr.beta.example:8080/ui", c.getUiUrl());
		uiList("1");
		assertEquals("http://svr.beta.example:8080/ui1", c.getUiUrl());
		SessionConfig.agentInfo.uiUrl1 = "";
		assertEquals("http://svr.beta.example:8080/ui", c.getUiUrl());
	}

	@Test
	public void settingsFileRoundTripKeepsOfflineValuesOut() throws Exception {
		start();
		SessionConfig c = SessionConfig.getInstance();
		AgentInfo a = new AgentInfo();
		a.id = 2;
		a.nameZh = "贝塔体育";
		a.uiUrl = "http://svr.beta.example:8080/ui?sp=2";
		a.authUrl1 = "http://svr.beta.example:8080/auth1";
		a.permitMsg = true;
		c.applyAgentInfo(a);
		c.setUserName("bob");
		c.setPassword("builder");
		c.setAuthType(2);
		c.setAutoSignIn(false);
		c.setListBy(3);
		c.saveSettings();
		String file = new String(Files.readAllBytes(app.getFileStreamPath("talvolio.properties").toPath()), "ISO-8859-1");
		// The password and the server host must not appear as plain text, even though the reload
		// below restores both.
		assertFalse(file, file.contains("builder") || file.contains("svr.beta"));

		// A new SessionConfig reloads the file into the static agentInfo, which is why r is read
		// only after construction.
		c = new SessionConfig(app);
		AgentInfo r = SessionConfig.agentInfo;
		assertEquals("2 贝塔体育 http://svr.beta.example:8080/ui?sp=2 http://svr.beta.example:8080/auth1 true",
				r.id + " " + r.nameZh + " " + r.uiUrl + " " + r.authUrl1 + " " + r.permitMsg);
		assertEquals("bob builder 2 false 3", c.getUserName() + " " + c.getPassword() + " " + c.getAuthType() + " "
				+ c.isAutoSignIn() + " " + c.getListBy());

		// in offline mode (a USB key) the provider, its URLs and the user stay out of the file
		SessionConfig.offlineMode = true;
		AgentInfo k = new AgentInfo();
		k.id = 5;
		k.uiUrl = "http://svr.alpha.example/ui";
		c.applyAgentInfo(k);
		c.setUserName("carol");
		c.setAuthType(1);
		c.saveSettings();
		// offlineMode is static and is reset before the reload. Afterwards the agent id reads 0,
		// while the earlier UI URL, user name and auth type come back, so nothing from the offline
		// save reached the file.
		SessionConfig.offlineMode = false;
		c = new SessionConfig(app);
		assertEquals("0 http://svr.beta.example:8080/ui?sp=2 bob 2", SessionConfig.getAgentId() + " "
				+ SessionConfig.agentInfo.uiUrl + " " + c.getUserName() + " " + c.getAuthType());
	}

	/**
	 * Builds an auth answer with fixed b, c and c1 elements; only the result attribute and the s
	 * and a elements vary.
	 */
	private static String answer(String result, String s, String a) {
		return "<auth result=\"" + result + "\"><s>" + s + "</s><a>" + a
				+ "</a><b>00000000000a11ce</b><c>00000000000000ff</c><c1>hi</c1></auth>";
	}

	private void uiList(String mode) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("uiList", mode).commit();
	}
}
