/*
 * Creates the on-device SQLite database that caches member news. It holds one MemberNews table
 * whose rows are keyed by member ID plus news number.
 */
package gnnt.MEBS.FrameWork.zhyh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import gnnt.MEBS.FrameWork.zhyh.constant.DBConstantNews;

public class MemberNewsDBHelper extends SQLiteOpenHelper implements DBConstantNews {

	/** 数据库名字 */
	private static final String DATABASE_NAME = "MemberNews.db";
	private static final int VERSION = 1;
	public MemberNewsDBHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite primary key makes a second insert of the same member and number fail. The
		// column order here is what the manager's positional inserts rely on.
		String sql = "CREATE TABLE IF NOT EXISTS MemberNews (memberID INTEGER ,"
				+ "number INTEGER , title text , memberNewsJianjie text ,time text , detialUrl text ,imageUrl text,state INTEGER,Primary key (memberID , number))";

		 db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
