/*
 * Caches member news rows in the MemberNews table through one shared, lazily built manager that
 * keeps a single writable database for its lifetime. Insert methods write full rows with state 0,
 * or placeholder rows with state 1 that carry only the member and news number. Queries read a
 * window of numbers below a given one, or the highest number for a member. Each method first
 * checks that the database is open and otherwise returns quietly; destory closes it and drops the
 * shared instance so the next getInstance reopens it.
 */
package gnnt.MEBS.FrameWork.zhyh.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import gnnt.MEBS.FrameWork.zhyh.constant.DBConstantNews;
import gnnt.MEBS.FrameWork.zhyh.fragment.MemberMainEconomicFragment;
import gnnt.MEBS.FrameWork.zhyh.vo.responsevo.MemberNewsResponseVO;
import gnnt.MEBS.gnntUtil.log.GnntLog;

import java.util.ArrayList;

/**
 * 类描述：会员要闻缓存数据库管理类
 */
public class MemberNewsDBManager implements DBConstantNews {

	private static final String TAG = "MemberNewsDBManager";

	// 定义一个单例
	private static MemberNewsDBManager instance;
	private MemberNewsDBHelper mHelper;
	private SQLiteDatabase mDatabase;

	/**
	 * Opening the writable database here creates it through the helper on first use, and the same
	 * handle serves every later call.
	 */
	private MemberNewsDBManager(Context context) {
		mHelper = new MemberNewsDBHelper(context);
		mDatabase = mHelper.getWritableDatabase();
	}

	/**
	 * 创建单例模式
	 * 
	 * @param mContext
	 * @return
	 */
	public static MemberNewsDBManager getInstance(Context mContext) {
		// The database is opened with the context given on the first call; contexts passed later
		// are ignored until destory clears the instance.
		if (instance == null) {
			synchronized (MemberNewsDBManager.class) {
				if (instance == null) {
					instance = new MemberNewsDBManager(mContext);
				}
			}
		}
		return instance;
	}

	/**
	 * 批量插入。
	 * 
	 * @param memberNewsList
	 */
	public void addAllMemberNews(
			ArrayList<MemberMainEconomicFragment.MemberEconomicInfoVO> memberNewsList) {

		// All three insert methods return silently when the database is closed, so callers get no
		// signal that nothing was written.
		if (!mDatabase.isOpen()) {
			// 数据库初始化失败
			return;
		}

		if (memberNewsList == null || memberNewsList.isEmpty()) {
			return;
		}

		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("INSERT INTO ");
		sqlBuffer.append("MemberNews");
		sqlBuffer.append(" VALUES (?,?,?,?,?,?,?,?)");
		String sql = sqlBuffer.toString();
		GnntLog.i(TAG, "do sql:" + sql);

		// Each item runs as its own statement, so a failing row, such as one whose member and
		// number pair is already stored, is logged and skipped while the rest still go in.
		for (MemberMainEconomicFragment.MemberEconomicInfoVO vo : memberNewsList) {
			try {
				// Values follow the table's column order, and the trailing 0 fills the state
				// column.
				mDatabase.execSQL(sql, new Object[] { vo.getMemberID(),
						vo.getInfo().getNewsID(), vo.getInfo().getTitle(),
						vo.getInfo().getJianJie(), vo.getInfo().getTime(),
						vo.getInfo().getAddress(), vo.getInfo().getImageUrl(),
						0 });
			} catch (Exception e) {

				GnntLog.w(TAG,
						"插入会员要闻:" + vo.getMemberID() + "-"
								+ vo.getInfo().getNewsID() + "失败，错误信息:"
								+ e.getMessage());
			}
		}

	}

	/**
	 * 添加对应会员的要闻数据
	 * 
	 * @param memberNews
	 */
	public void addMemberNews(
			MemberMainEconomicFragment.MemberEconomicInfoVO memberNews) {
		if (!mDatabase.isOpen()) {
			// 数据库初始化失败
			return;
		}

		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("INSERT INTO ");
		sqlBuffer.append("MemberNews");
		sqlBuffer.append(" VALUES(?,?,?,?,?,?,?,?)");
		String sql = sqlBuffer.toString();

		GnntLog.i(TAG, "do SQL：" + sql);

		try {
			mDatabase.execSQL(sql, new Object[] { memberNews.getMemberID(),
					memberNews.getInfo().getNewsID(),
					memberNews.getInfo().getTitle(),
					memberNews.getInfo().getJianJie(),
					memberNews.getInfo().getTime(),
					memberNews.getInfo().getAddress(),
					memberNews.getInfo().getImageUrl(), 0 });
		} catch (Exception e) {

			GnntLog.w(TAG,
					"插入会员要闻:" + memberNews.getMemberID() + "-"
							+ memberNews.getInfo().getNewsID() + "失败，错误信息:"
							+ e.getMessage());
		}
	}

	/**
	 * 添加无效的要闻数据
	 * 
	 * @param memberID
	 *            要闻所属会员ID
	 * @param memberNewsID
	 *            要闻ID
	 */
	public void addInvalidMemberNews(int memberID, long memberNewsID) {
		if (!mDatabase.isOpen()) {
			// 数据库初始化失败
			return;
		}

		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("INSERT INTO ");
		sqlBuffer.append("MemberNews");
		sqlBuffer.append(" VALUES(?,?,?,?,?,?,?,?)");
		String sql = sqlBuffer.toString();
		GnntLog.i(TAG," do sql :"+sql);

		try {
			// Only member and number are stored, with every text column null and state 1, which
			// marks that news number as invalid.
			mDatabase.execSQL(sql, new Object[] { memberID, memberNewsID, null,
					null, null, null, null, 1 });
			GnntLog.i(TAG, "插入无效会员要闻:" + memberID+"-"+memberNewsID);
		} catch (Exception e) {
			GnntLog.i(TAG, "插入无效会员要闻:" + memberID+"-"+memberNewsID+"失败");
		}

	}

	/**
	 * 查询缓存的会员要闻信息
	 * 
	 * @param memberID
	 *            要闻所属会员ID
	 * @param mCurrentmemberNewsID
	 *            当前要闻id
	 * @param count
	 *            要闻条目
	 * @return
	 */
	public ArrayList<MemberMainEconomicFragment.MemberEconomicInfoVO> queryMemberNews(
			int memberID, long mCurrentmemberNewsID, int count) {

		// Stays null when the database is closed, when the ID is not positive, or when the query
		// throws before the list is made; a query that finds nothing gives an empty list instead.
		ArrayList<MemberMainEconomicFragment.MemberEconomicInfoVO> mList = null;

		if (!mDatabase.isOpen()) {
			return mList;
		}

		// A negative count is made positive so the window still runs downward from the current ID.
		count = Math.abs(count);

		if (mCurrentmemberNewsID <= 0) {
			// 当前要闻ID 小于等于0 不处理
			return mList;
		}

		StringBuffer sqlBuffer = new StringBuffer();
		sqlBuffer.append("SELECT * FROM ");
		sqlBuffer.append("MemberNews");
		sqlBuffer.append(" WHERE ");
		sqlBuffer.append("memberID = " + memberID);
		sqlBuffer.append(" AND ");
		// The window is half-open: with a current ID of 100 and a count of 10 it takes numbers 90
		// through 99, highest first, so gaps in the numbers give fewer than count rows.
		sqlBuffer.append("number < " + mCurrentmemberNewsID);
		sqlBuffer.append(" AND ");
		sqlBuffer.append("number >= "
				+ (mCurrentmemberNewsID - count));
		sqlBuffer.append(" ORDER BY ");
		sqlBuffer.append("number");
		sqlBuffer.append(" DESC ");

		String sql = sqlBuffer.toString();

		GnntLog.i(TAG, "do SQL：" + sql);
		
		Cursor cursor = null;
		try {
			cursor = mDatabase.rawQuery(sqlBuffer.toString(), null);
			mList = new ArrayList<MemberMainEconomicFragment.MemberEconomicInfoVO>();
			while (cursor.moveToNext()) {
				MemberMainEconomicFragment.MemberEconomicInfoVO mInfoVO = new MemberMainEconomicFragment.MemberEconomicInfoVO();
				mInfoVO.setMemberID(cursor.getInt(cursor
						.getColumnIndex("memberID")));

				// MemberNewsInfo is an inner class, so an enclosing MemberNewsResponseVO is made
				// just to create it.
				MemberNewsResponseVO.MemberNewsInfo mMemberNewsInfo = new MemberNewsResponseVO().new MemberNewsInfo();
				mMemberNewsInfo.setNewsID(cursor.getLong(cursor
						.getColumnIndex("number")));
				mMemberNewsInfo.setAddress(cursor.getString(cursor
						.getColumnIndex("detialUrl")));
				mMemberNewsInfo.setJianJie(cursor.getString(cursor
						.getColumnIndex("memberNewsJianjie")));
				mMemberNewsInfo.setTiele(cursor.getString(cursor
						.getColumnIndex("title")));
				mMemberNewsInfo.setTime(cursor.getString(cursor
						.getColumnIndex("time")));
				mMemberNewsInfo.setImageUrl(cursor.getString(cursor
						.getColumnIndex("imageUrl")));

				mInfoVO.setInfo(mMemberNewsInfo);
				
				mList.add(mInfoVO);

			}
		} catch (Exception exception) {
			GnntLog.w(TAG, exception.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return mList;
	}

	/**
	 * 查询指定会员的最大要闻ID.
	 * @param memberID
	 * @return
	 */
	public long queryMaxMemberNewsID(int memberID) {
		// Stays 0 when the database is closed or the query throws.
		long maxMemberNewsID = 0L ;
		Cursor c = null;
		if (mDatabase.isOpen()) {

			String sql = "SELECT max ( number ) AS number FROM MemberNews"
					+ " WHERE "
					+ "memberID = " + memberID;

			GnntLog.i(TAG, "do ssql : " + sql);

			try {

				c = mDatabase.rawQuery(sql, null);
				if (c.moveToFirst()) {

					maxMemberNewsID = c.getLong(c.getColumnIndex("number"));
				}
			} catch (Exception e) {
				GnntLog.w(TAG, e.getMessage());
			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}
		}
		return maxMemberNewsID;
	}

	/**
	 * 清空表
	 */
	public void clearTable() {
		if (mDatabase.isOpen()) {
			try {
				// A null where clause deletes every row for all members.
				mDatabase.delete("MemberNews", null, null);
			} catch (Exception e) {
				GnntLog.w(TAG, e.getMessage());
			}
		}
	}

	public void destory() {
		if (mHelper != null) {
			mHelper.close();
		}
		if (mDatabase != null && mDatabase.isOpen()) {
			mDatabase.close();
		}

		// Clearing the field lets getInstance build a new manager with a fresh database.
		instance = null;
	}
}
