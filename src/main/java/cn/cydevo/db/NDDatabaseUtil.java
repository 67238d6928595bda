/*
 * Opens and upgrades a SQLite database, either in a given directory on the SD card or in the
 * system default location, picking one of two inner open helpers from a flag set in initDB. initDB
 * must run first: it stores the create-table statements that both helpers' onCreate execute and
 * that upgradeDB parses. On upgrade, upgradeDB can save every user table's rows, drops all tables,
 * reruns the create statements and reinserts the rows that still fit. The cached connection and
 * parsed schema live in fields inherited from SDDatabaseAttrs.
 */
package cn.cydevo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class NDDatabaseUtil extends SDDatabaseAttrs {

	// SD卡数据库
	private SDDatabaseUtil sdDatabaseUtil;
	// 系统默认数据库
	private SysDatabaseUtil sysDatabaseUtil;

	private static NDDatabaseUtil instance;

	private DBListener mListener;

	/**
	 * The shared instance is created lazily. Both helpers' onUpgrade call back through it, so
	 * upgrades use this instance's statements and listener.
	 */
	public static NDDatabaseUtil getInstance() {
		if (instance == null)
			instance = new NDDatabaseUtil();
		return instance;
	}

	/**
	 * 初始化数据库相关信息
	 *
	 * @param context
	 * @param dirpath
	 *            数据库文件所在目录
	 * @param DATABASE_NAME
	 *            数据库文件名
	 * @param sqls
	 *            创建数据库需要的建表语句
	 * @param version
	 *            数据库版本号
	 * @param isSDDB
	 *            是否是SD卡数据库(否则为系统默认数据库)
	 */
	public void initDB(Context context, String dirpath, String DATABASE_NAME,
			String[] sqls, SQLiteDatabase.CursorFactory factory, int version, boolean isSDDB) {
		// These are stored before the helper is built. onCreate and upgradeDB later read
		// createDBSql, and isSDcardDB picks the helper in getDatabaseConn and createTable.
		this.isSDcardDB = isSDDB;
		this.createDBSql = sqls;
		if (isSDcardDB) {
			File dbFilePath = new File(dirpath);
			if (dbFilePath != null && !dbFilePath.exists()) {
				dbFilePath.mkdirs();
			}
			sdDatabaseUtil = new SDDatabaseUtil(context, dirpath, DATABASE_NAME,
					factory, version);

		} else {
			sysDatabaseUtil = new SysDatabaseUtil(context, DATABASE_NAME,
					factory, version);
		}
	}

	/**
	 * 获取数据库句柄
	 *
	 * @return
	 */
	public SQLiteDatabase getDatabaseConn() {
		// Reuses the cached mDB while it is open; otherwise it opens a writable database from the
		// helper chosen in initDB, which may run that helper's onCreate or onUpgrade. If initDB
		// has not run, or opening throws, the exception is printed and the previous mDB, possibly
		// null, is returned.
		if (isSDcardDB) {
			if (mDB == null || !mDB.isOpen()) {
				try {
					mDB = sdDatabaseUtil.getWritableDatabase();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			if (mDB == null || !mDB.isOpen()) {
				try {
					mDB = sysDatabaseUtil.getWritableDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return mDB;
	}

	// ////////////////////////////////////////////////////////////
	// /////////////// 数据库升级时相关操作 ///////////////////
	// ////////////////////////////////////////////////////////////

	public void upgradeDB(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both helpers' onUpgrade call this with the database being upgraded. The listener runs
		// first, before any table is read or dropped.
		try {

			if (mListener != null) {
				mListener.onDBUpgrade(db, oldVersion, newVersion);
			}

			// Get All Table
			Cursor ctable = db.query("sqlite_master", null,
					"type='table' AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\'", null, null,
					null, null);
			ArrayList<String> tableGet = new ArrayList<String>();
			// Only tables are listed, leaving out internal sqlite_ tables. Names containing
			// sqlite_autoindex_ and android_metadata are skipped; every other name is kept below.
			if (ctable.moveToFirst()) {
				do {
					String tbname = ctable.getString(ctable
							.getColumnIndex("name"));
					if (!tbname.contains("sqlite_autoindex_")
							&& !tbname.equalsIgnoreCase("android_metadata")) {
						tableGet.add(tbname);
					}
				} while (ctable.moveToNext());
			}
			ctable.close();

			// Old rows are kept only when oldVersion reaches minSaveDataVersion. With
			// minSaveDataVersion 3 and oldVersion 2, every table is dropped and comes back empty.
			// The default of 0 keeps data on every upgrade.
			if (oldVersion >= minSaveDataVersion) {
				// Get All Table Struct
				initNewTableColumns();

				// Save Old Data
				newTablesValues = new HashMap<String, ArrayList<ContentValues>>();

				for (String tabName : tableGet) {
					Cursor cursor = db.query(tabName, null, null, null, null,
							null, null);
					if (cursor != null) {
						// initContentValues reads only the columns that the new schema declares
						// for this table, so dropped columns are lost. A table missing from the
						// new schema gets a null map and therefore a null entry.
						newTablesValues.put(tabName,
								initContentValues(tabName, cursor,
										newTables.get(tabName)));
					}
					cursor.close();
				}
			}

			// Recreate New Tables
			for (String tabName : tableGet) {
				// Every user table listed above is dropped, including ones the new statements no
				// longer create.
				db.execSQL("DROP TABLE IF EXISTS " + tabName);
			}

			createTable(db);

			// Insert Save Data
			if (oldVersion >= minSaveDataVersion) {
				// This walks the new schema's tables, so rows from tables it no longer declares
				// are not reinserted. New columns that are absent from a saved row take their
				// declared defaults.
				Set<String> tablesSet = newTables.keySet();
				for (String table : tablesSet) {
					if (newTablesValues.containsKey(table)
							&& newTablesValues.get(table) != null) {
						insetListValuesToDB(db, table, null,
								newTablesValues.get(table));
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		}
	}

	// 向数据库插入数据
	private void insetListValuesToDB(SQLiteDatabase db, String table,
			String nullColumnHack, List<ContentValues> listValues) {
		// The try wraps the whole loop, so the first failing insert is logged and the rest of that
		// table's rows are skipped. CONFLICT_REPLACE lets a row that clashes on a unique key
		// replace the existing one.
		try {
			if (listValues != null && listValues.size() > 0) {
				for (ContentValues cv : listValues) {
					db.insertWithOnConflict(table, nullColumnHack, cv,
							SQLiteDatabase.CONFLICT_REPLACE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 解析建表语句, 得到各表的字段名和类型
	private void initNewTableColumns() {
		// Rebuilt from createDBSql on every call. Example: CREATE TABLE IF NOT EXISTS [user] (id
		// INTEGER PRIMARY KEY, name TEXT, data) loses its brackets. The text before '(' becomes
		// CREATETABLEIFNOTEXISTSuser once spaces are removed, then user. The fields map to
		// id=INTEGER, name=TEXT and data=NULL.
		newTables = new HashMap<String, HashMap<String, String>>();
		if (createDBSql != null) {
			int len = createDBSql.length;
			if (len > 0) {
				String tempString = "";
				String keyString = "";
				for (int i = 0; i < len; i++) {
					HashMap<String, String> tabmap = new HashMap<String, String>();
					// 表字符串
					String table = trimOthers(createDBSql[i]);
					// 字段字符串
					String field = table.substring(table.indexOf("(") + 1,
							table.lastIndexOf(")"));
					// 表名
					String tabname = table.substring(0, table.indexOf("("));
					tabname = tabname.replaceAll(" ", "");
					tabname = tabname.replaceAll("(?i)CREATETABLE", "").replaceAll("(?i)IFNOTEXISTS", "");
					// 遍历字段
					String[] s2 = field.split(",");
					for (String fields : s2) {
						fields = trimSpace(fields);
						if (tempString.contains("(?i)AUTOINCREMENT")) {
							continue;
						}
						// 获取字段名称和类型
						String[] s3 = fields.split(" ");
						boolean isName = false;
						boolean isType = false;
						int nameLength = s3.length;
						for (int j = 0; j < nameLength; j++) {
							String name = s3[j].replace(" ", "");
							if (!isName && !name.equalsIgnoreCase("")) {
								keyString = name;
								isName = true;
							} else if (isName && !isType
									&& !name.equalsIgnoreCase("")) {
								tabmap.put(keyString, name);
								break;
							}
							// 字段未声明类型
							if (j == nameLength - 1 && isName && !isType) {
								tabmap.put(keyString, "NULL");
							}
						}
					}
					newTables.put(tabname, tabmap);
				}
			}
		}
	}

	// 数据库建表操作
	private void createTable(SQLiteDatabase db) {
		if (isSDcardDB && sdDatabaseUtil != null) {
			sdDatabaseUtil.onCreate(db);
		} else if (!isSDcardDB && sysDatabaseUtil != null) {
			sysDatabaseUtil.onCreate(db);
		}
	}

	// 去除首尾空白字符
	private String trimSpace(String str) {
		// Works like String.trim: it drops leading and trailing characters at or below a space,
		// and returns the same string when there is nothing to drop.
		int len = str.length();
		int st = 0;
		int off = 0;
		char[] val = str.toCharArray();
		while ((st < len) && (val[off + st] <= ' ')) {
			st++;
		}
		while ((st < len) && (val[off + len - 1] <= ' ')) {
			len--;
		}
		return ((st > 0) || (len < str.length())) ? str.substring(st, len) : str;
	}

	// 过滤字符串
	private String trimOthers(String str) {
		// Removes single quotes and square brackets so that quoted or bracketed names parse as
		// plain words.
		str = str.replaceAll("'", "");
		str = str.replaceAll("\\[", "");
		str = str.replaceAll("\\]", "");
		return str;
	}

	// 取出数据表中的数据并放入列表
	private ArrayList<ContentValues> initContentValues(String tableName,
			Cursor cursor, HashMap<String, String> map) {
		// Returns null when the cursor or column map is null; an error reading any row is
		// rethrown. An empty table yields an empty list.
		ArrayList<ContentValues> valuesList = null;
		// Each row becomes one ContentValues holding only the columns that the map lists and the
		// cursor has. Type names are compared whole, ignoring case: LONG and INTEGER are read as
		// long, TEXT and VARCHAR as string, FLOAT, REAL and DOUBLE as double, SMALLINT as short,
		// and BLOB and NULL as bytes. Any other type leaves the column out.
		if (cursor != null && map != null) {
			valuesList = new ArrayList<ContentValues>();
			try {
				if (cursor.moveToFirst()) {
					do {
						ContentValues values = new ContentValues();
						Set<String> keyset = map.keySet();
						for (String key : keyset) {
							int index = cursor.getColumnIndex(key);
							String value = map.get(key);
							if (index >= 0) {
								if (value.equalsIgnoreCase("LONG")) {
									values.put(key, cursor.getLong(index));
								} else if (value.equalsIgnoreCase("TEXT")
										|| value.equalsIgnoreCase("VARCHAR")) {
									values.put(key, cursor.getString(index));
								} else if (value.equalsIgnoreCase("INTEGER")) {
									values.put(key, cursor.getLong(index));
								} else if (value.equalsIgnoreCase("FLOAT")
										|| value.equalsIgnoreCase("REAL")) {
									values.put(key, cursor.getDouble(index));
								} else if (value.equalsIgnoreCase("BLOB")
										|| value.equalsIgnoreCase("NULL")) {
									values.put(key, cursor.getBlob(index));
								} else if (value.equalsIgnoreCase("DOUBLE")) {
									values.put(key, cursor.getDouble(index));
								} else if (value.equalsIgnoreCase("SMALLINT")) {
									values.put(key, cursor.getShort(index));
								}
							}
						}
						valuesList.add(values);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
				valuesList = null;
				throw new RuntimeException(e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return valuesList;
	}

	// ////////////////////////////////////////////////////////////
	// ////////////// 数据库帮助类 ////////////////
	// ////////////////////////////////////////////////////////////

	class SDDatabaseUtil extends SDSQLiteOpenHelper {

		public SDDatabaseUtil(Context context, String dirPath, String DATABASE_NAME,
				SQLiteDatabase.CursorFactory factory, int version, boolean isAddEncryptionType) {
			super(context, dirPath, DATABASE_NAME, factory, version);
		}

		public SDDatabaseUtil(Context context, String dirPath, String DATABASE_NAME,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, dirPath, DATABASE_NAME, factory, version);
		}

		/**
		 * Runs each stored create statement in order. A null or empty createDBSql creates nothing.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			if (createDBSql != null) {
				int len = createDBSql.length;
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						db.execSQL(createDBSql[i]);
					}
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Goes through the shared instance rather than the enclosing one.
			getInstance().upgradeDB(db, oldVersion, newVersion);
		}
	}

	class SysDatabaseUtil extends SQLiteOpenHelper {

		public SysDatabaseUtil(Context context, String DATABASE_NAME, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, DATABASE_NAME, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			if (createDBSql != null) {
				int len = createDBSql.length;
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						db.execSQL(createDBSql[i]);
					}
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			getInstance().upgradeDB(db, oldVersion, newVersion);
		}
	}

	public DBListener getDBListener() {
		return mListener;
	}

	public void setDBListener(DBListener listener) {
		this.mListener = listener;
	}

	/**
	 * Called at the start of upgradeDB, before any table is read or dropped.
	 */
	public interface DBListener {
		public void onDBUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}
}
