// Stand-in for the CC (bokecc) live SDK (com.bokecc.sdk.mobile.live; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.live.pojo;

/** The room's template (layout and features); this plain SDK has no template settings. */
public class TemplateInfo {
}
