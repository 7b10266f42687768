/*
 * Creates prodamation.db with a single prodamation table of market notices: market id and name,
 * number, type, url, time, title, notice id and state.
 */
package gnnt.MEBS.newsprodamation.zhyh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import gnnt.MEBS.newsprodamation.zhyh.constant.DBConstantProdamation;

public class ProdamationDBHelper extends SQLiteOpenHelper implements DBConstantProdamation {

    public static final String DATABASE_NAME = "prodamation.db";

    private static final int VERSION = 1;

    public ProdamationDBHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //建表语句
        StringBuffer mBuffer = new StringBuffer();
        mBuffer.append("CREATE TABLE IF NOT EXISTS ");
        mBuffer.append(TABLE_NAME);
        mBuffer.append("(");
        mBuffer.append(MARKET_ID + " INTEGER , ");
        mBuffer.append(NUMBER + " INTEGER ,");
        mBuffer.append(MARKET_NAME + " text,");
        mBuffer.append(TYPE + " INTEGER,");
        mBuffer.append(URL + " text,");
        mBuffer.append(TIME + " text,");
        mBuffer.append(TITLE + " text,");
        mBuffer.append(NOTICE_ID + " INTEGER,");
        mBuffer.append(STATE + " INTEGER,");
        // The composite key allows one row per market id and number pair; inserting the same pair
        // again is rejected.
        mBuffer.append("Primary Key (" + MARKET_ID + ", " + NUMBER + ")");
        mBuffer.append(")");

        String sql = mBuffer.toString();

        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
