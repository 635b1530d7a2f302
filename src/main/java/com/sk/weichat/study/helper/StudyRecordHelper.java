/*
 * Caches list JSON per channel in the LitePal database as numbered StudyRecord pages and turns
 * that JSON back into StudyListBean lists with Gson. save appends a page after the channel's last
 * stored record, two getters read pages back, and deleteAll empties the table.
 */
package com.sk.weichat.study.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sk.weichat.study.model.entity.StudyListBean;
import com.sk.weichat.study.model.entity.StudyRecord;
import com.sk.weichat.util.ListUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.litepal.crud.DataSupport;

public class StudyRecordHelper {
    private static Gson mGson = new Gson();

    public static StudyRecord getLastNewsRecord(String channelCode) {
        return DataSupport.where("channelCode=?", channelCode).findLast(StudyRecord.class);
    }

    /**
     * Looks up page minus one, so passing 3 returns the record saved as page 2, or null when there
     * is none; among several matches the first is returned.
     */
    public static StudyRecord getPreNewsRecord(String channelCode, int page) {
        List<StudyRecord> studyRecords = selectNewsRecords(channelCode, page - 1);
        if (ListUtils.isEmpty(studyRecords)) {
            return null;
        } else {
            return studyRecords.get(0);
        }
    }

    public static void save(String channelCode, String newsJson) {
        StudyRecord lastRecord = getLastNewsRecord(channelCode);
        int page;
        if (lastRecord != null) {
            // Numbering follows the last stored row: if that is page 4, the new record becomes
            // page 5; a channel with no rows starts at 1.
            page = lastRecord.getPage() + 1;
        } else {
            page = 1;
        }
        StudyRecord studyRecord = new StudyRecord(channelCode, page, newsJson, System.currentTimeMillis());
        // saveOrUpdate overwrites an existing row with the same channel and page instead of adding
        // a second one.
        studyRecord.saveOrUpdate("channelCode = ? and page = ?", channelCode, String.valueOf(page));
    }

    private static List<StudyRecord> selectNewsRecords(String channelCode, int page) {
        return DataSupport.where("channelCode = ? and page = ?", channelCode, String.valueOf(page))
                .find(StudyRecord.class);
    }

    public static List<StudyListBean> convertToNewsList(String newsJson) {
        Type collectionType = new TypeToken<List<StudyListBean>>() {
        }.getType();
        return mGson.fromJson(newsJson, collectionType);
    }

    public static void deleteAll(){
        DataSupport.deleteAll(StudyRecord.class);
    }
}
