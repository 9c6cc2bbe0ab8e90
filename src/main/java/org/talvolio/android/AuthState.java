/*
 * Holds the fields of one auth result. A new instance starts disabled, with status 0, time 0, an
 * empty message and zero-filled ids and token.
 */
package org.talvolio.android;

public final class AuthState {
	final AuthManager owner;
	public String token;
	public String sid;
	public String uid;
	public String message;
	public String endpoints;
	public int status;
	public boolean enabled;
	public long lastTime;

	public AuthState(AuthManager owner) {
		this.owner = owner;
		status = 0;
		lastTime = 0L;
		sid = "0000000000000000";
		uid="0000000000000000";
		token = "0000000000000000";
		message="";
		// Three colon-separated fields, each in the same zero-filled form as sid and uid.
		endpoints="0000000000000000:0000000000000000:0000000000000000";
		enabled = false;
	}

	private static void reset() {
	}
}
