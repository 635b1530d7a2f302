/*
 * Wraps one cascade-mode LiteOrm database behind generic save, update, query and delete helpers
 * that take entity objects, lists or classes. The instance is built when the class loads, which
 * opens the database named by dbName with the application context and debug logging on. Callers
 * reach it through getInstance, and every helper forwards to the shared liteOrm field.
 */
package com.sk.weichat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.SQLiteHelper;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.sk.weichat.MyApplication;

import java.util.List;

public class DataBaseManager implements SQLiteHelper.OnUpdateListener {
    // 必须在单例创建之前初始化
    public static String dbName = "sk.db";
    // 使用单例模式
    private static DataBaseManager ourInstance = new DataBaseManager();
    private static LiteOrm liteOrm;
    public Context context;

    // 初始化数据库
    public DataBaseManager() {
        // 使用层叠查询
        liteOrm = LiteOrm.newCascadeInstance(MyApplication.getContext(), dbName);
        // 设置打印
        liteOrm.setDebugged(true);
    }

    public static DataBaseManager getInstance() {
        return ourInstance;
    }


    public <T> long insert(T t) {
        return liteOrm.save(t);
    }

    // 批量插入
    public <T> void insertAll(List<T> t) {
        liteOrm.save(t);
    }

    // 更新
    public <T> long update(T t) {
        // Replace conflict handling means a row that clashes on a unique key is overwritten rather
        // than the update failing.
        return liteOrm.update(t, ConflictAlgorithm.Replace);
    }


    // 更新所有
    public <T> long updateList(List<T> t) {
        return liteOrm.update(t);
    }


    // 查询所有
    public <T> List<T> getQueryAll(Class<T> cls) {
        return liteOrm.query(cls);
    }


    // 根据相关条件查询
    public <T> List<T> getQueryByWhere(Class<T> cls, String field, String[] value) {

        // The cast passes the array as the varargs list itself, so its elements bind to the
        // placeholder instead of the whole array becoming one argument.
        return liteOrm.query(new QueryBuilder(cls).where(field + "=?", (Object[]) value));
    }

    // 根据相关条件分页查询
    public <T> List<T> getQueryByWhereLength(Class<T> cls, String field, String[] value, int start, int lenght) {
        return liteOrm.query(new QueryBuilder(cls).where(field + "=?", (Object[]) value).limit(start, lenght));
    }




    public <T> void delete(T t) {
        liteOrm.delete(t);
    }

    // 删除一个表中的所有数据
    public <T> void delete(Class<T> cls) {
        liteOrm.delete(cls);
    }


    // 批量删除

    public <T> void deleteList(List<T> t) {
        liteOrm.delete(t);
    }

    public void deleteDatabase() {
        liteOrm.deleteDatabase();
    }


    @Override
    public void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
