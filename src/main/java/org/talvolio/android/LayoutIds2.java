/*
 * Holds one layout resource id as a compile-time int constant.
 */
package org.talvolio.android;

public final class LayoutIds2 {
    public static final int LAYOUT_MAIN = 2130968576;
}
