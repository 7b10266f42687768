/*
 * Creates and versions News.db. On first open it builds the NewsModel table (model id, name and
 * two sort orders) and the News table (news rows tied to a model id). NewsDBManager obtains its
 * writable database through this helper.
 */
package gnnt.MEBS.newsprodamation.zhyh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.constant.DBConstant;

/**
 * 数据库帮助类
 *
 */
public class NewsDBHelper extends SQLiteOpenHelper implements DBConstant{
	
	private final static String TAG = "NewsDBHelper";
	
	/**
	 * 数据库名称
	 */
	public static final String DATABASE_NAME = "News.db";
	
	/**
	 * 数据库版本号
	 */
	private static final int DATABASE_VERSION = 2;
	
	public NewsDBHelper(Context context) {
		super(context, DATABASE_NAME, null,DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		GnntLog.i(TAG, "创建数据库表");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NEWS_MODEL +
				"("+NEWS_MODEL_ID+" INTEGER PRIMARY KEY, " +// 板块ID
				 MODEL_NAME+" VARCHAR, " +// 板块名字
				 MODEL_SERVER_ORDER+" INTEGER, " +// 板块服务器排序
				 MODEL_USER_ORDER+" INTEGER" +// 板块用户自定义排序
				")");
		
		// unique_key is declared UNIQUE, so a second row with the same key is rejected;
		// NewsDBManager relies on this to skip news that is already stored.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NEWS +
				 "(_id integer PRIMARY KEY AUTOINCREMENT, " +// 资讯自增id
				NEWS_ID+" INTEGER, " +// 资讯ID
				 NEWS_MODEL_ID+" INTEGER, " +// 资讯所属板块ID
				 NEWS_TITLE+" VARCHAR, " +// 资讯标题
				 NEWS_INTRO+" VARCHAR, " +// 资讯简介
				 NEWS_IMAGE_URL+" VARCHAR, " +// 资讯预览图
				 NEWS_DETAIL_URL+" VARCHAR, " +// 资讯详情页面的URL
				 NEWS_CREATE_TIME+" VARCHAR, " +// 资讯创建时间
				 NEWS_UNIQUE_KEY+" VARCHAR UNIQUE" +// 唯一性字段
				")");
	}

	/**
	 * 版本更新时，对表进行更新操作
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		GnntLog.i(TAG, "更新数据库表");
		
		try {
			// An upgrade only empties News, and NewsModel rows and both table layouts stay as they
			// were; a failure is logged, not thrown.
			db.execSQL(DELETE_FROM + TABLE_NEWS);
		} catch (Exception e) {
			GnntLog.e(TAG, e.getMessage());
		}
	}
}
