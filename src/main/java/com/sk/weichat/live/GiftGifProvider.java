/*
 * Keeps a process-wide map from gift code to effect URL that init rebuilds from a gift list and
 * findGiftGif reads; both are synchronized on the class, so a lookup waits while init is running.
 */
package com.sk.weichat.live;

import android.text.TextUtils;

import com.sk.weichat.live.bean.GiftBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物编号 -> 礼物特效（SVGA，GiftBean.svgaUrl）。没有特效的礼物查不到，调用方据此只显示横幅。
 */
public class GiftGifProvider {
    private static final Map<String, String> GIFS = new HashMap<>();

    public static synchronized void init(List<GiftBean> gifts) {
        GIFS.clear();
        for (GiftBean gift : gifts) {
            // Gifts with a null code or an empty svgaUrl are skipped, so findGiftGif returns null
            // for them; for a repeated code the later gift's URL wins.
            if (gift.code != null && !TextUtils.isEmpty(gift.svgaUrl)) {
                GIFS.put(gift.code, gift.svgaUrl);
            }
        }
    }

    /**
     * @return 礼物特效，没有特效返回 null
     */
    public static synchronized String findGiftGif(String code) {
        return GIFS.get(code);
    }
}
