/*
 * Stores news list JSON per channel in LitePal, numbering each save one page after the last saved
 * one. It reads back the last page or the page before a given one, and convertToNewsList turns
 * stored JSON back into list items.
 */
package com.sk.weichat.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sk.weichat.bean.info.InfoListBean;
import com.sk.weichat.bean.info.InfoRecord;
import com.sk.weichat.util.ListUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 资讯列表的本地缓存：每个频道按页保存 JSON，页号从 1 开始，每保存一次加一
 */
public class InfoRecordHelper {
    private static Gson mGson = new Gson();

    public static InfoRecord getLastNewsRecord(String channelCode) {
        // findLast returns the matching record with the highest id, which is the latest save for
        // this channel.
        return DataSupport.where("channelCode=?", channelCode).findLast(InfoRecord.class);
    }

    /**
     * 前一页（page - 1）的记录，没有时返回 null
     */
    public static InfoRecord getPreNewsRecord(String channelCode, int page) {
        // E.g. page 4 looks up page 3; page 1 looks up page 0, which is never saved, so the result
        // is null.
        List<InfoRecord> records = selectNewsRecords(channelCode, page - 1);
        if (ListUtils.isEmpty(records)) {
            return null;
        } else {
            return records.get(0);
        }
    }

    public static void save(String channelCode, String newsJson) {
        InfoRecord lastRecord = getLastNewsRecord(channelCode);
        int page;
        if (lastRecord != null) {
            // E.g. a last saved page 3 gives page 4; the first save for a channel gives 1.
            page = lastRecord.getPage() + 1;
        } else {
            page = 1;
        }
        InfoRecord record = new InfoRecord(channelCode, page, newsJson, System.currentTimeMillis());
        // Updates a row with the same channel and page if one exists, otherwise inserts a new one.
        record.saveOrUpdate("channelCode = ? and page = ?", channelCode, String.valueOf(page));
    }

    private static List<InfoRecord> selectNewsRecords(String channelCode, int page) {
        return DataSupport.where("channelCode = ? and page = ?", channelCode, String.valueOf(page))
                .find(InfoRecord.class);
    }

    public static List<InfoListBean> convertToNewsList(String newsJson) {
        // The anonymous TypeToken subclass keeps the generic List<InfoListBean> type that Gson
        // needs at runtime.
        Type collectionType = new TypeToken<List<InfoListBean>>() {
        }.getType();
        return mGson.fromJson(newsJson, collectionType);
    }
}
