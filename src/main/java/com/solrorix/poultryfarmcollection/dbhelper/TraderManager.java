/*
 * Reads and writes rows of the SQLite "traders" table, copying each row column by column to and
 * from a TraderData object. Each query method gets a database from the shared DbHelper, keeps it
 * and any cursor in instance fields, runs one query or a loop of inserts and updates, then calls
 * closeDb to close both. Because every method uses the same two fields, calls on one instance must
 * not overlap. Errors are caught and printed, so callers only see a fallback result such as null,
 * an empty list, -1, 0 or false.
 */
package com.solrorix.poultryfarmcollection.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.solrorix.poultryfarmcollection.pojo.TraderData;

import java.util.ArrayList;
import java.util.List;

public class TraderManager {
	/**
	 * Cursor of the most recent query, kept in a field so closeDb can close it after any method.
	 */
	private Cursor cursor = null;
	/**
	 * Replaced at the start of each method; closeDb closes whichever database it holds last.
	 */
	private SQLiteDatabase sqLiteDatabase;
	private DbHelper dbHelper;

	public TraderManager(Context context) {
		// Only the helper is obtained here; each method opens and closes its own database handle.
		dbHelper = DbHelper.getInstance(context);
	}

	/**
	 * Looks up one trader by id and returns null if no row matches or the query fails. If several
	 * rows share the id, the loop overwrites the result each time, so the last row wins.
	 */
	public TraderData getTraderById(int  traderId) {
		TraderData traderData = null;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			String selectQuery = "SELECT * FROM traders WHERE id = " + traderId;
			cursor = sqLiteDatabase.rawQuery(selectQuery, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						traderData = new TraderData();
						// getColumnIndex returns -1 for a missing column, and the read then
						// throws; the catch keeps whatever fields were already set on traderData.
						traderData.setId(cursor.getInt(cursor.getColumnIndex("id")));
						traderData.setTraderName(cursor.getString(cursor.getColumnIndex("trader_name")));
						traderData.setTraderCode(cursor.getString(cursor.getColumnIndex("trader_code")));
						traderData.setTraderEmail(cursor.getString(cursor.getColumnIndex("trader_email")));
						traderData.setTraderPhone(cursor.getString(cursor.getColumnIndex("trader_phone")));
						traderData.setTraderAddress(cursor.getString(cursor.getColumnIndex("trader_address")));
						traderData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
						traderData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
						traderData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
						traderData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));

					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the try/catch, so the cursor and database are closed on failure as well.
		closeDb();
		return traderData;
	}

	/**
	 * Returns every row with no filter on status or is_deleted and no ORDER BY, so rows come in
	 * the order SQLite returns them.
	 */
	public ArrayList<TraderData> getAllTraders() {
		ArrayList<TraderData> traderDatas = new ArrayList<>();
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			String selectQuery = "SELECT * FROM traders";
			cursor = sqLiteDatabase.rawQuery(selectQuery, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						TraderData traderData = new TraderData();
						traderData.setId(cursor.getInt(cursor.getColumnIndex("id")));
						traderData.setTraderName(cursor.getString(cursor.getColumnIndex("trader_name")));
						traderData.setTraderCode(cursor.getString(cursor.getColumnIndex("trader_code")));
						traderData.setTraderEmail(cursor.getString(cursor.getColumnIndex("trader_email")));
						traderData.setTraderPhone(cursor.getString(cursor.getColumnIndex("trader_phone")));
						traderData.setTraderAddress(cursor.getString(cursor.getColumnIndex("trader_address")));
						traderData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
						traderData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
						traderData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
						traderData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));

						traderDatas.add(traderData);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return traderDatas;
	}

	/**
	 * Searches only active, non-deleted traders whose name or code contains the input. For
	 * example, input "ab" becomes "%ab%", which matches the name "Crab Farm" or the code "AB12";
	 * an empty input becomes "%%", which matches any non-null name or code.
	 */
	public ArrayList<TraderData> getAllTraders(String input) {
		ArrayList<TraderData> traderDatas = new ArrayList<>();
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			String selectQuery = "SELECT * FROM traders"
					+ " WHERE status = 1 AND is_deleted = 0 AND ("
					+ "trader_name LIKE ? OR "
					+ "trader_code LIKE ?)";
			// Search text is passed as a bound argument
			String pattern = "%" + input + "%";
			cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{pattern, pattern});

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						TraderData traderData = new TraderData();
						traderData.setId(cursor.getInt(cursor.getColumnIndex("id")));
						traderData.setTraderName(cursor.getString(cursor.getColumnIndex("trader_name")));
						traderData.setTraderCode(cursor.getString(cursor.getColumnIndex("trader_code")));
						traderData.setTraderEmail(cursor.getString(cursor.getColumnIndex("trader_email")));
						traderData.setTraderPhone(cursor.getString(cursor.getColumnIndex("trader_phone")));
						traderData.setTraderAddress(cursor.getString(cursor.getColumnIndex("trader_address")));
						traderData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
						traderData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
						traderData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
						traderData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
						traderDatas.add(traderData);
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return traderDatas;
	}


	/**
	 * Inserts each item with its own id and returns the result of the last insert only. That is -1
	 * when the list is empty or the last insert fails. There is no transaction, so if an item
	 * throws midway, the rows inserted before it stay in the table.
	 */
	public long addTraders(List<TraderData> traderDatas) {
		long id = -1;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			try {
				ContentValues contentVal;
				for (TraderData traderData : traderDatas) {
					contentVal = new ContentValues();

					contentVal.put("id", traderData.getId());
					contentVal.put("trader_name", traderData.getTraderName());
					contentVal.put("trader_code", traderData.getTraderCode());
					contentVal.put("trader_email", traderData.getTraderEmail());
					contentVal.put("trader_phone", traderData.getTraderPhone());
					contentVal.put("trader_address", traderData.getTraderAddress());
					contentVal.put("status", traderData.getStatus());
					contentVal.put("is_deleted", traderData.getIsDeleted());
					contentVal.put("created", traderData.getCreated());
					contentVal.put("updated", traderData.getUpdated());

					id = sqLiteDatabase.insert("traders", null, contentVal);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return id;
	}

	/**
	 * Upserts each item by id. The returned value depends on the last item: after an update it is
	 * the number of rows changed (for example 1), and after an insert it is the new row id or -1.
	 */
	public long checkAddUpdateTraders(List<TraderData> traderDatas) {
		long id = -1;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			try {
				ContentValues contentVal;
				for (TraderData traderData : traderDatas) {
					contentVal = new ContentValues();

					contentVal.put("id", traderData.getId());
					contentVal.put("trader_name", traderData.getTraderName());
					contentVal.put("trader_code", traderData.getTraderCode());
					contentVal.put("trader_email", traderData.getTraderEmail());
					contentVal.put("trader_phone", traderData.getTraderPhone());
					contentVal.put("trader_address", traderData.getTraderAddress());
					contentVal.put("status", traderData.getStatus());
					contentVal.put("is_deleted", traderData.getIsDeleted());
					contentVal.put("created", traderData.getCreated());
					contentVal.put("updated", traderData.getUpdated());

					// isTraderExists reopens the same database field and does not close it, so the
					// loop can keep writing after the check.
					if (isTraderExists(traderData.getId())) {
						id = sqLiteDatabase.update("traders", contentVal, "id=  " + traderData.getId(), null);
					} else {
						id = sqLiteDatabase.insert("traders", null, contentVal);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return id;
	}

	/**
	 * Inserts one trader, id included. The inner catch lets the insert still run with whatever
	 * values were put before a failing getter.
	 */
	public long addTrader(TraderData traderData) {
		long id = -1;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			ContentValues contentVal = new ContentValues();

			try {
				contentVal.put("id", traderData.getId());
				contentVal.put("trader_name", traderData.getTraderName());
				contentVal.put("trader_code", traderData.getTraderCode());
				contentVal.put("trader_email", traderData.getTraderEmail());
				contentVal.put("trader_phone", traderData.getTraderPhone());
				contentVal.put("trader_address", traderData.getTraderAddress());
				contentVal.put("status", traderData.getStatus());
				contentVal.put("is_deleted", traderData.getIsDeleted());
				contentVal.put("created", traderData.getCreated());
				contentVal.put("updated", traderData.getUpdated());
			} catch (Exception e) {
				e.printStackTrace();
			}
			id = sqLiteDatabase.insert("traders", null, contentVal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return id;
	}


	/**
	 * The id is left out of the values and used only in the WHERE clause, so the row keeps its
	 * key. Returns the number of rows changed: 0 when no row has that id, -1 on error.
	 */
	public long updateTrader(TraderData traderData) {
		long id = -1;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			ContentValues contentVal = new ContentValues();

			try {
				contentVal.put("trader_name", traderData.getTraderName());
				contentVal.put("trader_code", traderData.getTraderCode());
				contentVal.put("trader_email", traderData.getTraderEmail());
				contentVal.put("trader_phone", traderData.getTraderPhone());
				contentVal.put("trader_address", traderData.getTraderAddress());
				contentVal.put("status", traderData.getStatus());
				contentVal.put("is_deleted", traderData.getIsDeleted());
				contentVal.put("created", traderData.getCreated());
				contentVal.put("updated", traderData.getUpdated());
			} catch (Exception e) {
				e.printStackTrace();
			}
			id = sqLiteDatabase.update("traders", contentVal, "id=  " + traderData.getId(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return id;
	}

	/**
	 * Returns true only when at least one row with this id was removed; a missing id or an error
	 * gives false.
	 */
	public boolean deleteTrader(int traderId) {
		int deletedRows = -1;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			String where = "id = '" + traderId + "'";
			deletedRows = sqLiteDatabase.delete("traders", where, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		closeDb();
		return deletedRows > 0;
	}

	/**
	 * Reports whether any row has the id, and returns false on error. It closes its own cursor but
	 * does not call closeDb, which keeps the database usable for checkAddUpdateTraders in the
	 * middle of its loop.
	 */
	public boolean isTraderExists(int traderId) {
		int count = 0;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			cursor = sqLiteDatabase.rawQuery(
					"SELECT id FROM traders WHERE id = " + traderId, null);
			count = cursor.getCount();
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count > 0;
	}


	/**
	 * Counts every row, including inactive and deleted ones. It is the only method that asks for a
	 * readable database.
	 */
	public long getCount() {
		long count = 0;
		try {
			sqLiteDatabase = dbHelper.getReadableDatabase();
			count = DatabaseUtils.queryNumEntries(sqLiteDatabase, "traders");
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return count;
	}

	/**
	 * MAX over the updated column compares the stored text, so it finds the latest value only when
	 * all values use one year-first format. On an empty table MAX yields a single NULL, so the
	 * method returns null; it returns "" only when the query throws.
	 */
	public String getLastUpdatedDate() {
		String lastDate = "";
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			cursor = sqLiteDatabase.rawQuery("SELECT MAX(updated) FROM traders", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					lastDate = cursor.getString(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return lastDate;
	}

	/**
	 * On an empty table MAX(id) is NULL, and reading NULL as an int gives 0, so the result is 0.
	 * It is -1 only when the query fails.
	 */
	public int getMaxTraderId() {
		int maxId = -1;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			cursor = sqLiteDatabase.rawQuery("SELECT MAX(id) FROM traders", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					maxId = cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return maxId;
	}

	/**
	 * Deletes all rows but keeps the table itself. Returns true only when at least one row was
	 * removed, so an already empty table gives false.
	 */
	public boolean dropTable() {
		int deletedRows = -1;
		try {
			sqLiteDatabase = dbHelper.getWritableDatabase();
			deletedRows = sqLiteDatabase.delete("traders", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDb();
		return deletedRows > 0;
	}

	/**
	 * Closes the cursor before its database. The null checks cover calls made after
	 * getWritableDatabase threw or when no query ran.
	 */
	public void closeDb() {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		if (sqLiteDatabase != null) {
			if (sqLiteDatabase.isOpen())
				sqLiteDatabase.close();
		}
	}
}
