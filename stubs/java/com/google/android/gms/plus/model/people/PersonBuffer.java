// Stand-in for Google+ PersonBuffer, only passed on: no people are loaded.
package com.google.android.gms.plus.model.people;

public final class PersonBuffer {
}
