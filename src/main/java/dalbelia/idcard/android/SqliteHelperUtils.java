/*
 * Wraps a SQLiteOpenHelper for the htjd_lsc table, offering single statements, batches and a query
 * that returns wt_content text. Each call that reaches the database opens it, runs inside a
 * transaction marked successful only after the work succeeds, then ends the transaction and closes
 * the database, so no handle is kept between calls.
 */
package dalbelia.idcard.android;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class SqliteHelperUtils {

	private SqliteHelper sqlitehelper = null;

	public SqliteHelperUtils(Context context, String dbname, int version) {
		if (sqlitehelper == null) {
			sqlitehelper = new SqliteHelper(context, dbname, version);
		}

	}

	// 增 删 改操作
	public boolean executeData(String sql, Object[] param) {
		boolean ret = false;
		// The transaction begins before the open and writable checks; if they fail, it ends
		// without being marked successful, so nothing is committed and false is returned.
		SQLiteDatabase sqlite = sqlitehelper.getWritableDatabase();
		sqlite.beginTransaction();
		if (sqlite != null) {
			try {
				if (sqlite.isOpen() && !sqlite.isReadOnly()) {
					if (param != null && param.length > 0) {
						sqlite.execSQL(sql, param);
					} else
						sqlite.execSQL(sql);
					ret = true;
					sqlite.setTransactionSuccessful();

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sqlite != null) {
					sqlite.endTransaction();
					sqlite.close();
				}
			}
		}
		return ret;
	}

	/**
	 * Statement i is paired with the i-th params entry, and a null or empty entry runs it without
	 * bindings; more entries than statements throws, rolls back and returns false. A null or empty
	 * sql array returns true without opening the database, and a closed or read-only database
	 * returns false.
	 */
	public boolean executeBatch(String[] sql, List<Object[]> params) {
		boolean ret = false;
		if (sql != null && sql.length > 0) {
			SQLiteDatabase sqlite = sqlitehelper.getWritableDatabase();
			if (sqlite != null && sqlite.isOpen()
					&& !sqlite.isReadOnly()) {
				sqlite.beginTransaction();
				try {
					if (params != null && params.size() > 0) {
						int index = 0;
						for (Object[] p : params) {
							if (p != null && p.length > 0) {
								sqlite.execSQL(sql[index], p);
								index++;

							} else {
								sqlite.execSQL(sql[index]);
								index++;
							}
						}
					} else {
						// Without params, every non-null statement runs unbound.
						for (String s : sql) {
							if (s != null) {
								sqlite.execSQL(s);
							}
						}
					}
					ret = true;
					sqlite.setTransactionSuccessful();
				} catch (Exception e) {
					ret = false;
				} finally {
					if (sqlite != null) {
						sqlite.endTransaction();
						sqlite.close();
					}
				}
			}

		} else
			ret = true;
		return ret;
	}

	// 查询操作
	public String queryData(String sql, Object[] param) {
		// Returns wt_content of the last row read, or "" when there are no rows, the database is
		// unavailable, sql is null or the query throws.
		SQLiteDatabase sqlite = sqlitehelper.getReadableDatabase();
		Cursor cur = null;
		String wtlsc="";
		if (sqlite != null && sqlite.isOpen() && sql != null) {
			sqlite.beginTransaction();
			try {
				if (param != null && param.length > 0) {
					cur = sqlite.rawQuery(sql, (String[]) param);
				} else {
					cur = sqlite.rawQuery(sql, null);
				}
				sqlite.setTransactionSuccessful();
				if (cur.getCount() > 0) {
					while (cur.moveToNext()) {
						wtlsc = cur.getString(cur.getColumnIndex("wt_content"));

					}

				} else if (cur.getCount() == 0) {
					wtlsc="";
				}
			} catch (Exception e) {
				System.out.println("异常");
			} finally {
				if (sqlite != null)
					sqlite.endTransaction();
				cur.close();
				sqlite.close();

			}
		}
		return wtlsc;
	}

	/**
	 * 内部类，创建数据库
	 */
	class SqliteHelper extends SQLiteOpenHelper {
		/**
		 * The version comes from the caller; the table itself is created in onCreate.
		 */
		public SqliteHelper(Context context, String dbname, int version) {
			super(context, dbname, null, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file is first created; onUpgrade changes nothing, so the
			// schema stays as made here.
			db.execSQL("Create table IF NOT EXISTS htjd_lsc( _id INTEGER PRIMARY KEY AUTOINCREMENT, wt_content TEXT)");
			System.out.println("创建表");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			System.out.println("更新了");
		}

	}
}
