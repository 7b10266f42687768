/*
 * Keeps one shared writable SQLite connection to the "prodamation" notice table and offers bulk
 * and single inserts, a paged query by number, a max-number lookup and a full clear on it.
 * getInstance builds the instance on first call with double-checked locking, opening the database
 * once through ProdamationDBHelper. destroy closes the helper and the connection and drops the
 * instance, so the next getInstance reopens both. Each data method first checks that the
 * connection is open, and logs and swallows SQL exceptions instead of throwing. Inserted rows end
 * with a flag value: 0 for real notices, 1 for empty placeholder notices.
 */
package gnnt.MEBS.newsprodamation.zhyh.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import gnnt.MEBS.gnntUtil.log.GnntLog;
import gnnt.MEBS.newsprodamation.zhyh.VO.response.NoticeResponseVO;
import gnnt.MEBS.newsprodamation.zhyh.constant.DBConstantProdamation;

import java.util.ArrayList;
import java.util.List;

/**
 * Prodamation 数据库管理类
 */

public class ProdamationDBManager implements DBConstantProdamation{

	private static final String TAG = "ProdamationDBManager";
	private static ProdamationDBManager instance;

	private ProdamationDBHelper mHelper;
	/**
	 * Opened once in the constructor and reused by every method; it is closed only by destroy.
	 */
	private SQLiteDatabase mDatabase;

	private ProdamationDBManager(Context context){
		mHelper = new ProdamationDBHelper(context);
		// The context given to the first getInstance call is the one used here; contexts passed to
		// later calls are ignored until destroy resets the instance.
		mDatabase = mHelper.getWritableDatabase();
	}

	public static ProdamationDBManager getInstance(Context context){
		if(instance == null){
			synchronized(ProdamationDBManager.class){
				if(instance == null){
					instance = new ProdamationDBManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 用于将 notice list 集合中数据批量插入数据库
	 * @param noticeList 待插入的 NoticeResponseVO.NoticeInfo 集合数据
	 */
	public void addAllNotice(List<NoticeResponseVO.NoticeInfo> noticeList){
		// Does nothing when the connection is closed or the list is null or empty.
		if(mDatabase.isOpen() && (noticeList != null) && !noticeList.isEmpty()){
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("INSERT INTO ");
			sqlBuffer.append("prodamation");
			sqlBuffer.append(" VALUES( ");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			// Nine positional placeholders and no column list, so the bound values must follow the
			// table's column order exactly.
			sqlBuffer.append("?)");

			String sql = sqlBuffer.toString();
			GnntLog.i(TAG, "do SQL：" + sql);

			// Each notice is inserted on its own without a transaction, so one failed insert is
			// logged and skipped while earlier and later notices are still stored.
			for(NoticeResponseVO.NoticeInfo info : noticeList){
				try{
					mDatabase.execSQL(sql, new Object[]{
							info.getMarketID(),
							info.getNumber(),
							info.getMarketName(),
							info.getType(),
							info.getUrl(),
							info.getTime(),
							info.getTitle(),
							info.getNoticeID(),
							0 //存入的一定是有效资讯
					});
				}catch(Exception e){
					GnntLog.w(TAG, "插入资讯:" + info.getMarketID() + "-" + info.getNumber() + "失败，错误信息:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * 用于向数据库中插入一条资讯数据
	 * @param info 待插入的 NoticeResponseVO.NoticeInfo数据
	 */
	public void addNotice(NoticeResponseVO.NoticeInfo info){
		if(mDatabase.isOpen()){
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("INSERT INTO ");
			sqlBuffer.append("prodamation");
			sqlBuffer.append(" VALUES( ");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?)");

			String sql = sqlBuffer.toString();
			GnntLog.i(TAG, "do SQL：" + sql);

			try{
				// Values are bound in the same order as in addAllNotice.
				mDatabase.execSQL(sql, new Object[]{
						info.getMarketID(),
						info.getNumber(),
						info.getMarketName(),
						info.getType(),
						info.getUrl(),
						info.getTime(),
						info.getTitle(),
						info.getNoticeID(),
						0 //存入的一定是有效资讯
				});
			}catch(Exception e){
				GnntLog.w(TAG, "插入资讯:" + info.getMarketID() + "-" + info.getNumber() + "失败，错误信息:" + e.getMessage());
			}
		}
	}

	/**
	 * 向数据库中插入一条无效资讯，即该资讯为空资讯
	 * @param marketID 资讯所属的市场ID
	 * @param noticeID 资讯在市场中的ID
	 */
	public void addInvalidNotice(int marketID, long noticeID){
		if(mDatabase.isOpen()){
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("INSERT INTO ");
			sqlBuffer.append("prodamation");
			sqlBuffer.append(" VALUES( ");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?,");
			sqlBuffer.append("?)");

			String sql = sqlBuffer.toString();
			GnntLog.i(TAG, "do SQL：" + sql);
			try{
				// marketID and noticeID fill the positions that hold marketID and number in valid
				// inserts; the other columns stay null and the flag is 1.
				mDatabase.execSQL(sql, new Object[]{
						marketID,
						noticeID,
						null,
						null,
						null,
						null,
						null,
						null,
						1 //无效资讯
				});
				GnntLog.i(TAG, "插入无效资讯:" + marketID + "-" + noticeID);
			}catch(Exception e){
				GnntLog.w(TAG, "插入无效资讯:" + marketID + "-" + noticeID + "失败，错误信息:" + e.getMessage());
			}
		}
	}

	/**
	 * 查询资讯列表
	 * @param marketID 资讯所在市场ID
	 * @param noticeID 资讯ID,起点
	 * @param count 查询条数
	 */
	public List<NoticeResponseVO.NoticeInfo> queryProdamation(int marketID, long noticeID, int count){
		List<NoticeResponseVO.NoticeInfo> mList = null;
		if(mDatabase.isOpen()){
			//保证count>0
			count = Math.abs(count);
			// A non-positive starting ID returns null, not an empty list.
			if(noticeID <= 0){
				return mList;
			}
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("SELECT * FROM ");
			sqlBuffer.append("prodamation");
			sqlBuffer.append(" WHERE ");
			//marketID必备条件。
			sqlBuffer.append("marketID" + " = " + marketID);
			sqlBuffer.append(" AND ");
			// Selects numbers just below the start: noticeID 100 with count 10 gives numbers 90 to
			// 99, newest first, at most 10 rows. No filter is applied on the flag column, so
			// placeholder rows are returned as well.
			sqlBuffer.append("number" + " < " + noticeID);
			sqlBuffer.append(" AND ");
			sqlBuffer.append("number" + " >= " + (noticeID - count));
			sqlBuffer.append(" ORDER BY ");
			sqlBuffer.append("number");
			sqlBuffer.append(" DESC ");
			String sql = sqlBuffer.toString();
			GnntLog.i(TAG ,"do SQL：" + sql);
			Cursor cursor = null;
			try{
				cursor = mDatabase.rawQuery(sqlBuffer.toString(), null);
				// The list is created only after rawQuery succeeds; if the query throws, null is
				// returned, and if reading rows throws, the rows read so far are returned.
				mList = new ArrayList<NoticeResponseVO.NoticeInfo>();
				while(cursor.moveToNext()){
					NoticeResponseVO.NoticeInfo noticeTemp = new NoticeResponseVO.NoticeInfo();
					noticeTemp.setMarketID(cursor.getInt(cursor.getColumnIndex("marketID")));
					noticeTemp.setNumber(cursor.getLong(cursor.getColumnIndex("number")));
					noticeTemp.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					noticeTemp.setUrl(cursor.getString(cursor.getColumnIndex("url")));
					noticeTemp.setTime(cursor.getString(cursor.getColumnIndex("time")));
					noticeTemp.setType(cursor.getInt(cursor.getColumnIndex("type")));
					noticeTemp.setMarketName(cursor.getString(cursor.getColumnIndex("marketName")));
					noticeTemp.setNoticeID(cursor.getInt(cursor.getColumnIndex("noticeID")));
					mList.add(noticeTemp);
				}
			}catch(Exception e){
				GnntLog.w(TAG, e.getMessage());
			}finally{
				if(cursor != null && !cursor.isClosed()){
					cursor.close();
				}
			}
		}
		return mList;

	}

	/**
	 * 查询指定市场中资讯的最大编号
	 * @param marketID 资讯所在市场ID
	 * @return 该市场中最大的资讯编号
	 */
	public long queryMaxNoticeId(int marketID){
		long maxNewsId = 0;
		if(mDatabase.isOpen()){
			// The maximum covers placeholder rows too, because only marketID is filtered.
			String sql = "SELECT max( " + "number" + " ) AS " + "number"
					+ " FROM " + "prodamation"
					//marketID必备条件
					+ " WHERE " + "marketID" + " = "+ marketID;
			GnntLog.i(TAG, "do SQL:" + sql);
			Cursor cursor = null;
			try {
				cursor = mDatabase.rawQuery(sql, null);
				if(cursor.moveToFirst()){
					maxNewsId = cursor.getLong(cursor.getColumnIndex("number"));
				}
			} catch (Exception e) {
				GnntLog.w(TAG, e.getMessage());
			}finally{
				if(cursor != null && !cursor.isClosed()){
					cursor.close();
				}
			}
		}
		// Stays 0 when the connection is closed or the query throws.
		return maxNewsId;
	}

	/**
	 * 清空 prodamation 表中全部数据
	 */
	public void clearTable(){
		if(mDatabase.isOpen()){
			try {
				// A null where clause deletes every row.
				mDatabase.delete("prodamation", null ,null);
			} catch (Exception e) {
				GnntLog.w(TAG, e.getMessage());
			}
		}
	}

	/**
	 * After closing, the instance is cleared, so the next getInstance builds a new helper and
	 * opens a new connection.
	 */
	public static void destroy(){
		if(instance != null){
			if(instance.mHelper != null){
				instance.mHelper.close();
			}
			if(instance.mDatabase != null && instance.mDatabase.isOpen()){
				instance.mDatabase.close();
			}
			instance = null;
		}
	}


}
