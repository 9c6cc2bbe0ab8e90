/*
 * Wraps the native "sc" library, which the static block loads when the class is initialized. The
 * native Sc* methods start, stop, query and tear down sessions keyed by port, and init should run
 * before start, with uninit at the end. The native side reports state through onScEvent, which
 * updates errorStatus. Because the port fields are static, every instance shares one current
 * service and play port pair.
 */
package com.prilerio;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import org.talvolio.android.TalvoLio;
import org.talvolio.android.SessionConfig;

public class SCClient {

	protected native void ScInit(Context applicationContext);
	protected native int ScStart(String uri, int sv_port, int play_port, String cmdParams);
	protected native int ScStop(int sv_port);
	protected native int ScState(int sv_port, int startInterval);
	protected native void ScUnInit();

	static final String TAG = "SCCli";
	
	static
	{
		System.loadLibrary("sc");
	}
	
	private Context parentContext;

	private static int BASE_SERVICE_PORT = 4020;
	private static int BASE_PLAY_PORT = 14020;
	public static int servicePort = BASE_SERVICE_PORT;
	public static int playPort = BASE_PLAY_PORT;
	
	private static int PORT_NUMBER = 9;
	/**
	 * Holds the last status from onScEvent; it starts at 1, and start resets it to 0.
	 */
	public int errorStatus = 1;
	/**
	 * Maps native codes 144 and 146 to 157 to resource strings; 145 has no entry, so get(145)
	 * returns null.
	 */
	public HashMap ERR_MAP = new HashMap();
	
	public SCClient(Context ctx) {
		parentContext = ctx;
		ERR_MAP.put(157, parentContext.getString(R.string.s157));
		ERR_MAP.put(156, parentContext.getString(R.string.s156));
		ERR_MAP.put(155, parentContext.getString(R.string.s155));
		ERR_MAP.put(154, parentContext.getString(R.string.s154));
		ERR_MAP.put(153, parentContext.getString(R.string.s153));
		ERR_MAP.put(152, parentContext.getString(R.string.s152));
		ERR_MAP.put(151, parentContext.getString(R.string.s151));
		ERR_MAP.put(150, parentContext.getString(R.string.s150));
		ERR_MAP.put(149, parentContext.getString(R.string.s149));
		ERR_MAP.put(148, parentContext.getString(R.string.s148));
		ERR_MAP.put(147, parentContext.getString(R.string.s147));
		ERR_MAP.put(146, parentContext.getString(R.string.s146));
		ERR_MAP.put(144, parentContext.getString(R.string.s144));
	}
	
	// Invoked from native code with state updates; status 2 is not stored.
	private void onScEvent(int tid, int status) {
		Log.d(TAG, "##### " + String.format("%d: %d", tid, status));
		if(status != 2) {
			errorStatus = status;
		}
	}

	public void init() {
		ScInit(parentContext);			
	}
	
	public int start(String uri) {
		// Ends the session on the current play port before new ports are chosen.
		stop(playPort);
		
		// Once servicePort reaches 4029 (4020 + 9), the pair resets to 4020/14020, so the loop
		// next hands out 4021/14021 unless that service port is busy.
		if(servicePort >= BASE_SERVICE_PORT + PORT_NUMBER) {
			servicePort = BASE_SERVICE_PORT;
			playPort = BASE_PLAY_PORT;
		}
		// advance to the next pair of ports whose service port is free
		do {
			stop(playPort);
			servicePort++;
			playPort++;
		} while(TalvoLio.isPortInUse(servicePort));
		// Clears any earlier error so that only events from the new session set errorStatus.
		errorStatus = 0;
		return start(uri, servicePort, playPort, null);
	}

	public int start(String uri, int sv_port, int play_port, String cmdParams) {
		
		// For example, suffix "abc" gives " -x abc -I " plus the endpoints and returns at once, so
		// the cookie is prepended only when the suffix is null or empty.
		String paramString = "-I " + TalvoLio.userSession.authResult.endpoints;
		if (SessionConfig.getInstance().getSuffixName() != null
				&& !SessionConfig.getInstance().getSuffixName().equals("")) {
			paramString = " -x " + SessionConfig.getInstance().getSuffixName()
					+ " " + paramString;
			return ScStart(uri, sv_port, play_port, paramString);
		}

		if (!SessionConfig.getInstance().getCookie().equals("")) {
			paramString = SessionConfig.getInstance().getCookie() + " "
					+ paramString;
		}

		return ScStart(uri, sv_port, play_port, paramString);
	}

	public int state(int stream_interval) {
        // Uses the shared current play port, so it reports on the session chosen by the last
        // start().
        return ScState(playPort, stream_interval);
    }
	
	public int state(int sv_port, int stream_interval) {
		return ScState(sv_port, stream_interval);
	}
	
	public int stop() {
		Log.d("SCClient", playPort + " stopping");
		return stop(playPort);
	}
	
	public int stop(int sv_port) {
		Log.d("SCClient", sv_port + " stopping");
		return ScStop(sv_port);
	}

	public void uninit() {
		ScUnInit();
	}
}
