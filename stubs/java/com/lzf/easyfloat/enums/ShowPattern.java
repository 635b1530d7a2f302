// Stand-in for EasyFloat (not served by any registry): only the members this app calls.
package com.lzf.easyfloat.enums;

/** FOREGROUND: the float shows over the app's screens while the app is in front. */
public enum ShowPattern {
    FOREGROUND
}
