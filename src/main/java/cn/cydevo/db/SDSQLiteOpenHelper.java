/*
 * Opens and versions a database file in a directory the caller chooses. The open handle is cached
 * so repeated calls share it, and subclasses supply schema creation and migration.
 */
package cn.cydevo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 与 SQLiteOpenHelper 用法相同，只是数据库文件放在给定的目录（SD卡）下，而不是应用默认的数据库目录。
 * 目录须已存在（NDDatabaseUtil.initDB 会先创建）。第一次打开时调用 onCreate，已有库的版本号与给定的不同时调用
 * onUpgrade，都在同一个事务里完成，之后写入新的版本号。
 */
public abstract class SDSQLiteOpenHelper {

	private final String mDirPath;
	private final String mName;
	private final SQLiteDatabase.CursorFactory mFactory;
	private final int mNewVersion;

	// 已打开的数据库，关闭后下次 getWritableDatabase 重新打开
	private SQLiteDatabase mDatabase;

	/**
	 * context is accepted but not stored; only the directory, name, factory and version are kept.
	 */
	public SDSQLiteOpenHelper(Context context, String dirPath, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		mDirPath = dirPath;
		mName = name;
		mFactory = factory;
		mNewVersion = version;
	}

	/**
	 * 打开（不存在时创建）目录下的数据库文件，按版本号建表或升级后返回
	 */
	public synchronized SQLiteDatabase getWritableDatabase() {
		if (mDatabase != null && mDatabase.isOpen()) {
			return mDatabase;
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
				new File(mDirPath, mName).getPath(), mFactory);
		try {
			int version = db.getVersion();
			if (version != mNewVersion) {
				db.beginTransaction();
				try {
					// A new file reads version 0, because SQLite keeps 0 until setVersion runs.
					// With mNewVersion 3, a fresh file calls onCreate, a file at version 2 calls
					// onUpgrade(db, 2, 3), and a file at 5 also goes to onUpgrade(db, 5, 3).
					if (version == 0) {
						onCreate(db);
					} else {
						onUpgrade(db, version, mNewVersion);
					}
					db.setVersion(mNewVersion);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		} catch (RuntimeException e) {
			// If the transaction was not marked successful it has already rolled back. The handle
			// is closed and not cached, so the next call starts again from scratch.
			db.close();
			throw e;
		}
		mDatabase = db;
		return db;
	}

	/**
	 * 数据库第一次创建时调用，在这里建表
	 */
	public abstract void onCreate(SQLiteDatabase db);

	/**
	 * 已有数据库的版本号与构造时给定的不同时调用
	 */
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
