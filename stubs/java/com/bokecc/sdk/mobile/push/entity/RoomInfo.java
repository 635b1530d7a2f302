// Stand-in for the CC (bokecc) push SDK (com.bokecc.sdk.mobile.push; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.push.entity;

/** The room logged in to for pushing; module is the room's template module (0 unless set). */
public class RoomInfo {
    private final String id;
    private int module;

    public RoomInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }
}
