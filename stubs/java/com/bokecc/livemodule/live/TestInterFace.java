// Stand-in for the CC (bokecc) LiveModule demo library (com.bokecc.livemodule; not served by any registry): only the members this app calls.
package com.bokecc.livemodule.live;

public interface TestInterFace {
    void showText(String text);
}
