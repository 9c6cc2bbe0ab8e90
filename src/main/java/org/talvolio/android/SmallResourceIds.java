/*
 * Holds two int constants written directly as the hexadecimal literals their names repeat.
 */
package org.talvolio.android;

public final class SmallResourceIds {

	public static final int ID_7F090001 = 0x7f090001;

	public static final int ID_7F090000 = 0x7f090000;

}
