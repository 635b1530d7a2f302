// Stand-in for the CC (bokecc) live SDK (com.bokecc.sdk.mobile.live; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.live.pojo;

/** A marquee (scrolling watermark) configured for a room. */
public class Marquee {
}
