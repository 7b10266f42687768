/*
 * Holds SQL keyword fragments and the table and column names for stored member news, for callers
 * to concatenate into statement strings.
 */
package gnnt.MEBS.FrameWork.zhyh.constant;

/**
 * @Description: 数据库查询语句--SQL语句
 */
public interface DBConstantNews {

	public static final String TABLE_NAME = "MemberNews";
	public static final String MEMBERNEWS_JIANJIE = "memberNewsJianjie";
	/** 查询所有SQL语句 */
	public static final String SELECT_ALL = "SELECT * FROM ";
	/**
	 * Unlike the other keyword fragments, DROP_TABLE has no trailing space, so a caller must add
	 * one before the table name.
	 */
	public static final String DROP_TABLE = "DROP TABLE";
	/** 插入语句 */
	public static final String INSERT = "INSERT INTO ";
	/** 查询语句 */
	public static final String SELECT = "SELECT ";

	/** 删除语句 */
	public static final String DELETE_FROM = "DELETE FROM ";

	/** WHERE关键字 */
	public static final String WHERE = " WHERE ";

	/** AND关键字 */
	public static final String AND = " AND ";

	/** 排序 */
	public static final String ORDER_BY = " ORDER BY ";

	/**
	 * WHERE, AND, ORDER_BY, DESC and LIMIT carry spaces on both sides so they can be joined
	 * directly to names and values.
	 */
	public static final String DESC = " DESC ";

	/** 查询指定范围 */
	public static final String LIMIT = " LIMIT ";
	/**
	 * The names below go into statements as column identifiers, so their spelling must match the
	 * stored schema exactly.
	 */
	public static final String NUMBER = "number";
	public static final String MEMBER_ID = "memberID";

	public static final String TITLE = "title";

	public static final String TIME = "time";
	public static final String DETIALURL = "detialUrl";
	public static final String STATE = "state";
	public static final String IMAGEURL = "imageUrl";

}
