// Stand-in for the CC (bokecc) live SDK (com.bokecc.sdk.mobile.live; not served by any registry): only the members this app calls.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    public DWLiveException(String message) {
        super(message);
    }
}
