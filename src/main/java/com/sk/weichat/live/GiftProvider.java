/*
 * Keeps a process-wide map from gift code to picture URL that init replaces from a gift list and
 * findGift reads; both are synchronized on the class, so a lookup waits while init is running.
 */
package com.sk.weichat.live;

import android.text.TextUtils;

import com.sk.weichat.live.bean.GiftBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物编号 -> 礼物图片地址。直播间拿到礼物列表（getGifts）后 init，收到送礼消息时按 giftCode 查图片。
 */
public class GiftProvider {
    private static final Map<String, String> GIFTS = new HashMap<>();

    public static synchronized void init(List<GiftBean> gifts) {
        GIFTS.clear();
        for (GiftBean gift : gifts) {
            // Entries with a null code or an empty pictureUrl are left out, so findGift returns
            // null for them; for a duplicate code the later gift wins.
            if (gift.code != null && !TextUtils.isEmpty(gift.pictureUrl)) {
                GIFTS.put(gift.code, gift.pictureUrl);
            }
        }
    }

    /**
     * @return 礼物图片地址，未知编号返回 null
     */
    public static synchronized String findGift(String code) {
        return GIFTS.get(code);
    }
}
