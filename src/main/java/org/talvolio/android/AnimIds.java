/*
 * Holds one int constant whose name spells its value, 0x7F050000, in hexadecimal.
 */
package org.talvolio.android;

public final class AnimIds {

	public static final int ID_7F050000 = 2131034112;

}
