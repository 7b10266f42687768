/*
 * SQL keyword fragments repeated from the news constants, plus the table and column names that
 * ProdamationDBHelper uses to build the prodamation table.
 */
package gnnt.MEBS.newsprodamation.zhyh.constant;

public interface DBConstantProdamation {
    public static final String SELECT = "SELECT ";
	public static final String SELECT_ALL = "SELECT * FROM ";
	public static final String WHERE = " WHERE ";
	public static final String AND = " AND ";
	public static final String ORDER_BY = " ORDER BY ";
	public static final String DESC = " DESC ";
	public static final String LIMIT = " LIMIT ";
	public static final String DROP_TABLE = "DROP TABLE";
	public static final String DELETE_FROM = "DELETE FROM ";
	public static final String INSERT = "INSERT INTO ";


	/**
	 * Rows of this table are keyed by MARKET_ID together with NUMBER; the remaining names are
	 * plain data columns.
	 */
	public static final String TABLE_NAME = "prodamation";
	public static final String NOTICE_ID = "noticeID";
	public static final String MARKET_ID = "marketID";
	public static final String NUMBER= "number";

	public static final String MARKET_NAME = "marketName";
	public static final String TYPE = "type";
	public static final String STATE = "state";
	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String TIME = "time";
}
