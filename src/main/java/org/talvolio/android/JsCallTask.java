/*
 * Captures a code, a name and a value so that a call to the activity's startPlayback can run later
 * as a Runnable, on whichever thread runs it.
 */
package org.talvolio.android;

final class JsCallTask implements Runnable {
	final JsInterface jsInterface;
	private final int code;
	private final String name;
	private final String value;

	JsCallTask(
			final JsInterface jsInterface, 
			final int code,
			final String name,
			final String value) {
				this.jsInterface = jsInterface;
				this.code = code;
				this.name = name;
				this.value = value;
			}

	@Override
	public final void run() {		
		jsInterface.activity.startPlayback(code, name, value);
	}
}
