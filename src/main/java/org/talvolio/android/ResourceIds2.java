/*
 * Declares eight public int constants, idAlpha through idHotel, for other code to use; nothing
 * here computes or checks their values.
 */
package org.talvolio.android;

public final class ResourceIds2 {
    public static final int idAlpha = 2131558402;
    public static final int idBravo = 2131558403;
    public static final int idCharlie = 2131558400;
    public static final int idDelta = 2131558401;
    public static final int idEcho = 2131558405;
    public static final int idFoxtrot = 2131558404;
    public static final int idGolf = 2131558406;
    public static final int idHotel = 2131558407;
}
