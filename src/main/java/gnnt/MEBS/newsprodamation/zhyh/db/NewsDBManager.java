/*
 * Holds one writable handle to News.db and runs the reads and writes on the model and news tables.
 * getInstance creates the shared instance on first use, and destroy closes it, after which the
 * next getInstance opens a fresh one. Writes insert row by row and log failures instead of
 * throwing, so rows rejected by a key constraint are skipped while the rest still go in. Reads
 * build SQL from the DBConstant fragments and map cursor rows into NewsResponseVO and
 * NewsModeResponseVO objects. The query and write methods return early when the database is
 * closed.
 */
package gnnt.MEBS.newsprodamation.zhyh.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsModeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NewsResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.constant.DBConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库事件处理类
 */
public class NewsDBManager implements DBConstant {
    private final static String TAG = "NewsDBManager";
    /**
     * Shared instance, set by getInstance and cleared by destroy.
     */
    private static NewsDBManager sInstance;
    private SQLiteDatabase mDatabase;
    private NewsDBHelper mHelper;

    private NewsDBManager(Context context) {
        mHelper = new NewsDBHelper(context);
        // Opened once here and reused by every method until destroy closes it.
        mDatabase = mHelper.getWritableDatabase();
    }

    /**
     * 获取单例
     *
     * @return NewsDBManager单例引用
     */
    public static NewsDBManager getInstance(Context context) {
        // Double-checked creation: the context is used only when the instance is first made, and
        // later calls ignore it.
        if (sInstance == null) {
            synchronized (NewsDBManager.class) {
                if (sInstance == null) {
                    sInstance = new NewsDBManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 同步NewsMode并插入至数据库
     *
     * @param newsModeList 网络上拉取下来的列表
     */
    public void addAllNewsMode(List<NewsModeResponseVO.NewsMode> newsModeList) {
        // model_id is the primary key, so a model whose id is already stored fails, is logged and
        // is skipped. To replace the stored models, call deleteAllNewsMode first.
        if (!mDatabase.isOpen()) {
            return;
        }

        StringBuffer sqlStrBuffer = new StringBuffer();
        // The four placeholders follow the NewsModel column order from NewsDBHelper: id, name,
        // server order, user order.
        sqlStrBuffer.append(INSERT).append(TABLE_NEWS_MODEL).append(" VALUES(?, ?, ?, ?)");
        String sql = sqlStrBuffer.toString();

        GnntLog.i(TAG, "do SQL：" + sql);

        for (NewsModeResponseVO.NewsMode newsMode : newsModeList) {
            try {
                mDatabase.execSQL(sql, new Object[]{newsMode.getID(), newsMode.getName(), newsMode.getServerOrderId(), newsMode.getUserOrderId()});
            } catch (Exception e) {
                GnntLog.w(TAG, "插入板块:" + newsMode.getID() + "-" + newsMode.getName() + " 失败，错误信息为:" + e.getMessage());
            }
        }

    }

    /**
     * 清空NewsMode表
     */
    public boolean deleteAllNewsMode() {
        // Returns true only when the DELETE ran without an exception, and false when the database
        // is closed.
        boolean isSuccessful = false;
        if (!mDatabase.isOpen()) {
            return isSuccessful;
        }

        try {
            String deleteSql = DELETE_FROM + TABLE_NEWS_MODEL;
            GnntLog.i(TAG, "do SQL:" + deleteSql);
            mDatabase.execSQL(deleteSql);
            isSuccessful = true;
        } catch (Exception e) {
            isSuccessful = false;
            GnntLog.w(TAG, e.getMessage());
        }

        return isSuccessful;
    }

    /**
     * 获取所有NewsMode列表
     */
    public List<NewsModeResponseVO.NewsMode> queryAllNewsMode() {

        // Returns null when the database is closed or the query itself fails; otherwise it returns
        // the models sorted by server order, ascending.
        List<NewsModeResponseVO.NewsMode> mList = null;

        if (!mDatabase.isOpen()) {
            return mList;
        }

        //SELECT * FROM NewsModel ORDER BY model_server_order;
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append(SELECT_ALL).append(TABLE_NEWS_MODEL);
        sqlBuffer.append(ORDER_BY).append(MODEL_SERVER_ORDER);

        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery(sqlBuffer.toString(), null);
            mList = new ArrayList<NewsModeResponseVO.NewsMode>();
            while (cursor.moveToNext()) {
                NewsModeResponseVO.NewsMode newsModel = new NewsModeResponseVO.NewsMode();
                // The integer model id is converted to a string to fit NewsMode's ID field.
                newsModel.setID(String.valueOf(cursor.getInt(cursor.getColumnIndex(MODEL_ID))));
                newsModel.setName(cursor.getString(cursor.getColumnIndex(MODEL_NAME)));
                newsModel.setServerOrderId(cursor.getInt(cursor.getColumnIndex(MODEL_SERVER_ORDER)));
                newsModel.setUserOrderId(cursor.getInt(cursor.getColumnIndex(MODEL_USER_ORDER)));
                mList.add(newsModel);
            }
        } catch (Exception e) {
            GnntLog.w(TAG, e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return mList;
    }

    /**
     * 同步News并插入至数据库
     *
     * @param newsList 资讯列表
     */
    public void addAllNews(int modelID, List<NewsResponseVO.News> newsList) {
        // Nothing is written for a null or empty list or a closed database.
        if (!mDatabase.isOpen() || newsList == null || newsList.isEmpty()) {
            return;
        }

        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append(INSERT).append(TABLE_NEWS).append(" VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        String sql = sqlBuffer.toString();

        GnntLog.i(TAG, "do SQL：" + sql);

        for (NewsResponseVO.News news : newsList) {
            try {
                // Passing null lets SQLite assign the autoincrement _id. The last value is the
                // unique key: model 3 with news 42 gives "M3N42", so a news item already stored
                // for that model is rejected and logged while the loop goes on.
                mDatabase.execSQL(sql, new Object[]{null, news.getNewsID(), modelID,
                        news.getTitle(), news.getIntro(), news.getImageUrl(),
                        news.getDetailUrl(), news.getCreateTime(), "M" + modelID + "N" + news.getNewsID()});
            } catch (Exception e) {
                GnntLog.w(TAG, "插入资讯:" + modelID + "-" + news.getNewsID() + "失败，错误信息:" + e.getMessage());
            }
        }
    }

    /**
     * 插入一条新闻资讯
     *
     * @param news 资讯
     */
    public void addNews(int modelID, NewsResponseVO.News news ) {
        // Single-row form of addAllNews, with the same column order and the same handling of
        // duplicates.
        if (!mDatabase.isOpen() || news == null) {
            return;
        }

        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append(INSERT).append(TABLE_NEWS).append(" VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        String sql = sqlBuffer.toString();

        GnntLog.i(TAG, "do SQL：" + sql);

        try {
            mDatabase.execSQL(sql, new Object[]{null, news.getNewsID(), modelID,
                    news.getTitle(), news.getIntro(), news.getImageUrl(),
                    news.getDetailUrl(), news.getCreateTime(), "M" + modelID + "N" + news.getNewsID()});
        } catch (Exception e) {
            GnntLog.w(TAG, "插入资讯:" + modelID + "-" + news.getNewsID() + "失败，错误信息:" + e.getMessage());
        }
    }

    /**
     * 插入无效新闻到本地数据库中
     *
     */
    public void addInvalidNews(int modelID, long newsID) {
        // Stores a placeholder row that holds only the ids and the unique key, with all text
        // columns null. It blocks later inserts of the same model and news pair. Its news_id still
        // counts toward getMaxNewsId and falls inside the id range that queryNewsByID reads.
        if (!mDatabase.isOpen()) {
            return;
        }

        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append(INSERT).append(TABLE_NEWS).append(" VALUES( ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        String sql = sqlBuffer.toString();
        GnntLog.i(TAG, "do SQL：" + sql);

        try {
            mDatabase.execSQL(sql, new Object[]{null, newsID, modelID,
                    null, null, null,
                    null, null, "M" + modelID + "N" + newsID});

            GnntLog.i(TAG, "插入无效资讯:" + modelID + "-" + newsID);
        } catch (Exception e) {
            GnntLog.w(TAG, "插入无效资讯:" + modelID + "-" + newsID + "失败，错误信息:" + e.getMessage());
        }
    }


    /**
     * 删除某一Mode的资讯
     *
     * @param modelID 板块ID
     */
    public boolean deleteModelNews(int modelID) {
        boolean isSuccessful = false;
        if (!mDatabase.isOpen()) {
            return isSuccessful;
        }

        try {
            // modelID is an int concatenated into the statement; the method returns true only if
            // execution did not throw.
            String deleteSql = DELETE_FROM + TABLE_NEWS + WHERE + NEWS_MODEL_ID + " = " + modelID;
            GnntLog.i(TAG, "do SQL：" + deleteSql);
            mDatabase.execSQL(deleteSql);
            isSuccessful = true;
        } catch (Exception e) {
            isSuccessful = false;
            GnntLog.w(TAG, e.getMessage());
        }

        return isSuccessful;
    }

    /**
     * 查询某Mode中的某资讯的其前count条
     *
     * @param modelID 板块ID
     * @param newsId  资讯ID
     * @param count   请求数目,count>0
     */
    public List<NewsResponseVO.News> queryNewsByID(int modelID, long newsId, int count) {
        // Returns null when the database is closed or when newsId is 0 or below.
        List<NewsResponseVO.News> mList = null;
        if (!mDatabase.isOpen()) {
            return mList;
        }

        // A negative count is treated as its magnitude, so -5 behaves like 5.
        count = Math.abs(count);

        if (newsId <= 0) {
            return null;
        }

        //SELECT * FROM News WHERE model_id = modelID AND news_id < newsId AND news_id > newsId - count - 1 ORDER BY news_id DESC ;
        StringBuffer sqlBuffer = new StringBuffer();
        // The range is by id, not by row count: with newsId 101 and count 10 the bounds are
        // news_id < 101 and > 90, i.e. ids 91 to 100, newest first. Gaps in the ids therefore
        // yield fewer than count rows.
        sqlBuffer.append(SELECT_ALL).append(TABLE_NEWS).append(WHERE).append(NEWS_MODEL_ID + " = " + modelID)
                .append(AND).append(NEWS_ID + " < " + newsId)
                .append(AND).append(NEWS_ID + " > " + (newsId - count - 1))
                .append(ORDER_BY).append(NEWS_ID).append(DESC);
        String sql = sqlBuffer.toString();

        GnntLog.i(TAG, "do SQL：" + sql);

        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery(sqlBuffer.toString(), null);
            mList = new ArrayList<NewsResponseVO.News>();
            while (cursor.moveToNext()) {
                NewsResponseVO.News news = new NewsResponseVO.News();
                // Only content columns are copied; the model id and unique key are not set on the
                // results.
                news.setNewsID(String.valueOf(cursor.getLong(cursor.getColumnIndex(NEWS_ID))));
                news.setTitle(cursor.getString(cursor.getColumnIndex(NEWS_TITLE)));
                news.setIntro(cursor.getString(cursor.getColumnIndex(NEWS_INTRO)));
                news.setImageUrl(cursor.getString(cursor.getColumnIndex(NEWS_IMAGE_URL)));
                news.setDetailUrl(cursor.getString(cursor.getColumnIndex(NEWS_DETAIL_URL)));
                news.setCreateTime(cursor.getString(cursor.getColumnIndex(NEWS_CREATE_TIME)));
                mList.add(news);
            }
        } catch (Exception e) {
            GnntLog.w(TAG, e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return mList;
    }

    /**
     * 取出Mode中的最新数据
     *
     * @param modelID 板块ID
     * @param count   请求数目
     */
    public List<NewsResponseVO.News> queryLatestNews(int modelID, int count) {
        // Adding one makes queryNewsByID's exclusive upper bound include the newest id: a max of
        // 100 with count 10 returns ids 91 to 100.
        long nextNewsID = getMaxNewsId(modelID) + 1;
        // A max of 0 gives 1 here and returns null without querying; the -1 from a closed database
        // gives 0, which queryNewsByID also answers with null.
        if (nextNewsID == 1) {
            return null;
        } else {
            return queryNewsByID(modelID, nextNewsID, count);
        }
    }

    /**
     * 取得某一板块中资讯的最大的id
     *
     * @param modelID 板块ID
     * @return 如果板块中有资讯则返回相应最大值，否则返回-1
     */
    public long getMaxNewsId(int modelID) {

        // Stays -1 when the database is closed or the query fails before a row is read.
        long maxNewsID = -1;
        if (!mDatabase.isOpen()) {
            return maxNewsID;
        }

        //SELECT max( news_id ) AS news_id FROM News WHERE model_id = modelID;
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("SELECT ").append("max( " + NEWS_ID + " )").append(" AS ").append(NEWS_ID)
                .append(" FROM ").append(TABLE_NEWS).append(WHERE).append(NEWS_MODEL_ID + " = " + modelID);
        String sql = sqlBuffer.toString();
        GnntLog.i(TAG, "do SQL:" + sql);

        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                // MAX always yields one row, so for a model with no news this reads a NULL value
                // rather than skipping; queryLatestNews treats a result of 0 as no news.
                maxNewsID = cursor.getInt(cursor.getColumnIndex(NEWS_ID));
            }
        } catch (Exception e) {
            GnntLog.w(TAG, e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return maxNewsID;
    }

    /**
     * 根据关键字进行资讯的搜索
     *
     * @param key 关键字为资讯的标题
     */
    public List<NewsResponseVO.News> searchNewsFromKey(String key) {
        // Unlike the other queries this starts with an empty list, so a closed database or a
        // failed query returns an empty list rather than null.
        List<NewsResponseVO.News> mList = new ArrayList<NewsResponseVO.News>();
        if (!mDatabase.isOpen()) {
            return mList;
        }

        //SELECT * FROM News WHERE title like ? ORDER BY create_time DESC ;
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append(SELECT_ALL).append(TABLE_NEWS);
        sqlBuffer.append(WHERE).append(NEWS_TITLE);
        sqlBuffer.append(" ").append("like ").append("?");
        sqlBuffer.append(ORDER_BY).append(NEWS_CREATE_TIME).append(DESC);

        Cursor cursor = null;

        try {
            // The key is bound as a parameter inside % wildcards, so it matches anywhere in a
            // title, and any % or _ in the key also acts as a wildcard. Results span all models,
            // ordered by create_time descending as text.
            cursor = mDatabase.rawQuery(sqlBuffer.toString(), new String[]{"%" + key + "%"});
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                NewsResponseVO.News mNews = new NewsResponseVO.News();
                mNews.setNewsID(String.valueOf(cursor.getLong(cursor.getColumnIndex(NEWS_ID))));
                mNews.setTitle(cursor.getString(cursor.getColumnIndex(NEWS_TITLE)));
                mNews.setIntro(cursor.getString(cursor.getColumnIndex(NEWS_INTRO)));
                mNews.setImageUrl(cursor.getString(cursor.getColumnIndex(NEWS_IMAGE_URL)));
                mNews.setDetailUrl(cursor.getString(cursor.getColumnIndex(NEWS_DETAIL_URL)));
                mNews.setCreateTime(cursor.getString(cursor.getColumnIndex(NEWS_CREATE_TIME)));
                mList.add(mNews);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            GnntLog.w(TAG, e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return mList;
    }

    /**
     * 清空所有表数据
     */
    public void clearTable() {
        if (!mDatabase.isOpen()) {
            return;
        }

        // Both tables are emptied by a delete with no WHERE clause; if the first delete throws,
        // the second is skipped.
        try {
            mDatabase.delete(TABLE_NEWS_MODEL, null, null);
            mDatabase.delete(TABLE_NEWS, null, null);
        } catch (Exception e) {
            GnntLog.w(TAG, e.getMessage());
        }
    }

    /**
     * 销毁单例
     */
    public static void destroy() {
        // Closes the helper, then the database if it is still open, and clears the instance so the
        // next getInstance reopens News.db. Code still holding the old instance then finds the
        // database closed and hits the early returns.
        if (sInstance != null) {
            if (sInstance.mHelper != null) {
                sInstance.mHelper.close();
            }
            if (sInstance.mDatabase != null && sInstance.mDatabase.isOpen()) {
                sInstance.mDatabase.close();
            }
            sInstance = null;
        }
    }
}
