/*
 * Keeps a SQLite index of cached URL responses in the ResponseEntry table, storing for each URL
 * its content type, encoding, maxAge, type, size and udpated time. Static helpers query and delete
 * directly through TordelorApplication.getDatabaseHelper(). Writes are queued by queueWrite and
 * sent by flushPendingWrites through the ContentResolver to this provider's insert and update,
 * which reach the same database. createDatabaseHelper must run before the others, because it sets
 * the authority and registers the table schema that content URIs, lookups and table creation all
 * depend on.
 */
package com.welbemex.tordelor.core.kgourl;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.welbemex.tordelor.core.application.TordelorApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.AppInfo;
import unnamed.DataController;
import unnamed.KurogoUrl;
import unnamed.TextHelper;

@SuppressLint("Registered")
public class URLCacheProvider extends ContentProvider {
    /**
     * Built as the application id plus ".URLCacheProvider"; it must be set before a TableSchema is
     * made, because the schema's content URI reads it.
     */
    private static String authority;

    /**
     * Keyed by table name; createDatabaseHelper puts the only entry, ResponseEntry, and lookups
     * made before that return null.
     */
    private static final HashMap<String, TableSchema> tableSchemas = new HashMap<String, TableSchema>();

    /**
     * Shared queues filled by queueWrite and emptied by flushPendingWrites; inserts are held as
     * plain rows and updates as ready-built operations.
     */
    private static final ArrayList<ContentValues> pendingInserts = new ArrayList<ContentValues>();
    private static final ArrayList<ContentProviderOperation> pendingOperations = new ArrayList<ContentProviderOperation>();

    /**
     * Reads the newest row for the url, because queryTable orders by _id DESC, and compares its
     * age with maxAge. Example: udpated is 1,000,000 ms and maxAge is 60 s, which becomes 60,000
     * ms. At 1,070,000 ms the age of 70,000 exceeds that and gives STALE, while an age of exactly
     * 60,000 stays FRESH. No row gives MISSING.
     */
    public static int getCacheState(String url)
    {
        Uri table = tableSchemas.get("ResponseEntry").contentUri;

        String columns[] = {
                "udpated", "maxAge"
        };

        String selectClause = "url = ?";
        String[] selectionArgs = {
                url
        };

        int state = CacheState.MISSING;

        // The content URI is mapped back to its table name so that queryTable can find the schema.
        Cursor cursor = queryTable(tableForUri(table), columns, selectClause,
                selectionArgs, null);

        if(cursor.getCount() > 0 && cursor.moveToFirst()) {
            long updated = cursor.getLong(0);
            // maxAge is stored in seconds; multiplying by 1000L does the product in long
            // arithmetic, so large values do not overflow int.
            long maxAge = cursor.getInt(1) * 1000L;
            state = System.currentTimeMillis() - updated > maxAge ? CacheState.STALE : CacheState.FRESH;
        }

        if(!cursor.isClosed()) {
            cursor.close();
        }

        return state;
    }

    private static int deleteRows(String table, String selection,
                                  String selectionArgs[])
    {
        return TordelorApplication.getDatabaseHelper().getWritableDatabase().delete(table, selection, selectionArgs);
    }

    /**
     * The projection map lists only _id and the schema columns, so SQLiteQueryBuilder rejects any
     * other requested column. Without an orderBy, the highest _id comes first.
     */
    private static Cursor queryTable(String table, String[] columns,
                                     String selection, String selectionArgs[], String orderBy)
    {
        TableSchema tableSchema = tableSchemas.get(table);
        SQLiteQueryBuilder builder;

        builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        builder.setProjectionMap(tableSchema.projectionMap);

        SQLiteDatabase db = TordelorApplication.getDatabaseHelper().getReadableDatabase();
        Cursor c = builder.query(db, columns, selection, selectionArgs, null, null,
                TextUtils.isEmpty(orderBy) ? "_id DESC" : orderBy);

        return c;
    }

    public static final class CacheDatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "KGOURLCache.db";
        private static final int DATABASE_VERSION = 3;

        public CacheDatabaseHelper(Context context, DataController dataController) {
            // The database file KGOURLCache.db sits under DataController's data path, which is
            // fetched with an empty segment array.
            super(context, dataController.getDataPath(new String[0]) + File.separator + DATABASE_NAME,
                    null, DATABASE_VERSION);
        }

        /**
         * Creates one table per registered schema, so tableSchemas must be filled before the
         * database is first opened.
         */
        @Override
        public final void onCreate(SQLiteDatabase db) {
            Iterator<Map.Entry<String, TableSchema>> iter = URLCacheProvider.tableSchemas
                    .entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, TableSchema> entry = iter.next();
                db.execSQL(entry.getValue().createTableSql());

            }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Only upgrades that cross version 3 rebuild the table. The old table is renamed, the
            // current schema is created, every current column including _id is copied across by
            // name, and the renamed table is dropped. The copy names all current columns, so the
            // old table must already have each of them.
            if(oldVersion < 3 && newVersion >= 3) {
                // Use temp database to mapping the data from old table

                String toTableName = "ResponseEntry";
                String tempTableName = "ResponseEntry_temp";
                String SQL_ALTER_TABLE_TEMP = "ALTER TABLE " + toTableName + " rename to " + tempTableName;

                db.execSQL(SQL_ALTER_TABLE_TEMP);

                TableSchema tableSchema = URLCacheProvider.tableSchemas.get("ResponseEntry");
                // Create new database
                db.execSQL(tableSchema.createTableSql());

                Set<String> mappingNames = tableSchema.projectionMap.keySet();
                String joinString = TextHelper.join(mappingNames, ",");

                // Copy data
                String SQL_INSERT_ENTRY_FROM_RESPONSE_OLD_VERSION =
                        "INSERT INTO " + toTableName + "( "+ joinString + " )"
                                + " SELECT " + joinString + " FROM " + tempTableName;

                db.execSQL(SQL_INSERT_ENTRY_FROM_RESPONSE_OLD_VERSION);

                String DELETE_TEMPORARY_TABLE = "DROP TABLE "+ tempTableName;
                db.execSQL(DELETE_TEMPORARY_TABLE);

            }
        }
    }

    /**
     * Describes one table: columns maps each column name to its SQL type, projectionMap maps _id
     * and each column to itself, and contentUri is the provider URI for the table.
     */
    static final class TableSchema {
        private final String name;
        private final HashMap<String, String> columns;
        final HashMap<String, String> projectionMap;
        final Uri contentUri;

        public TableSchema(String name, HashMap<String, String> columns) {
            super();
            this.name = name;
            this.columns = columns;
            this.projectionMap = new HashMap<String, String>();
            this.projectionMap.put("_id", "_id");

            for (Map.Entry<String, String> column : this.columns.entrySet()) {
                this.projectionMap.put(column.getKey(), column.getKey());
            }

            // map the table name to the resource id used in the content uri
            String resourceId = this.name.equals("ResponseEntry") ? "response"
                    : "invalid";
            // Only ResponseEntry gets the response segment that tableForUri maps back; any other
            // name gets the segment invalid, which tableForUri does not recognise.
            this.contentUri = Uri.parse("content://" + authority + "/"
                    + resourceId);
        }

        /**
         * Example: ResponseEntry gives CREATE TABLE IF NOT EXISTS ResponseEntry (_id INTEGER,  url
         * TEXT NOT NULL,  ...); the columns follow HashMap iteration order, not the order they
         * were put in, and IF NOT EXISTS makes a repeat call do nothing.
         */
        public final String createTableSql() {
            ArrayList<String> cols = new ArrayList<String>();
            cols.add("_id INTEGER");

            for (Map.Entry<String, String> entry : this.columns.entrySet()) {
                cols.add(entry.getKey() + " " + entry.getValue());
            }

            StringBuilder sqlBuilder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
            sqlBuilder.append(this.name).append(" (");
            sqlBuilder.append(TextUtils.join(",  ", cols));
            sqlBuilder.append(");");
            String createSql = sqlBuilder.toString();
            return createSql;
        }
    }

    private static String tableForUri(Uri uri) {
        String last = TextHelper.lastSegment(uri.getPath(), "/");

        return last.equals("response") ? "ResponseEntry" : null;
    }

    /**
     * Sets the authority if it is missing, then registers a fresh ResponseEntry schema, replacing
     * any earlier one, before constructing the helper; TordelorApplication.onCreate calls this.
     */
    public static CacheDatabaseHelper createDatabaseHelper(Context context) {

        if(authority == null) {
            authority = AppInfo.getApplicationId() + "." + URLCacheProvider.class.getSimpleName();
        }

        HashMap<String, String> urlEntryValues = new HashMap<String, String>();
        urlEntryValues.put("url", "TEXT NOT NULL");
        urlEntryValues.put("contentType", "TEXT");
        urlEntryValues.put("encoding", "TEXT");
        urlEntryValues.put("maxAge", "INTEGER");
        urlEntryValues.put("type", "TEXT");
        urlEntryValues.put("size", "INTEGER");
        urlEntryValues.put("udpated", "INTEGER");
        URLCacheProvider.tableSchemas.put("ResponseEntry", new TableSchema(
                "ResponseEntry", urlEntryValues));

        return new CacheDatabaseHelper(context, DataController.getInstance());
    }

    /**
     * Synchronized, so two flushes do not interleave. Inserts go out before updates, so an update
     * can match a row whose insert was queued in the same batch. bulkInsert and applyBatch pass
     * through the ContentResolver to this provider's insert and update. Exceptions from the batch
     * are swallowed and both queues are cleared regardless, so a failed batch is not sent again.
     */
    public static synchronized void flushPendingWrites() {

        ContentResolver resolver = TordelorApplication.getInstance().getContentResolver();
        Uri uri = URLCacheProvider.tableSchemas.get("ResponseEntry").contentUri;

        if (pendingInserts.size() > 0) {
            resolver.bulkInsert(uri, pendingInserts.toArray(new ContentValues[pendingInserts.size()]));
        }

        if (pendingOperations.size() > 0) {
            try {
                if(authority == null) {
                    authority = AppInfo.getApplicationId() + "." + URLCacheProvider.class.getSimpleName();
                }
                resolver.applyBatch(authority, pendingOperations);
            } catch (RemoteException e) {
            } catch (OperationApplicationException e) {
            }
        }

        pendingInserts.clear();
        pendingOperations.clear();
    }

    /**
     * Returns true only when exactly one row was deleted. No matching row, or several rows with
     * the same url, give false, although all matching rows are still deleted.
     */
    public static boolean removeEntry(KurogoUrl urlRequest)
    {
        Uri table = tableSchemas.get("ResponseEntry").contentUri;

        return deleteRows(tableForUri(table), "url = ?",
                new String[]{urlRequest.url}) == 1;
    }

    /**
     * Returns null for a null url or when no row matches. Otherwise it returns the newest row's
     * size, udpated, contentType, encoding and maxAge, read by position in the columns array, so
     * that array and the getters must stay in the same order.
     */
    public static ContentValues getEntryValues(String url)
    {

        ContentValues entryValues = null;

        if (url != null) {
            Uri table = tableSchemas.get("ResponseEntry").contentUri;

            String columns[] = {
                    "size", "udpated", "contentType", "encoding",
                    "maxAge"
            };

            String selectionClause = "url = ?";
            String[] selectionArgs = {
                    url
            };

            Cursor cursor = queryTable(tableForUri(table), columns, selectionClause,
                    selectionArgs, null);

            if (cursor.getCount() > 0 && cursor.moveToFirst()) {

                entryValues = new ContentValues();
                entryValues.put("size", cursor.getInt(0));
                entryValues.put("udpated", cursor.getLong(1));
                entryValues.put("contentType", cursor.getString(2));
                entryValues.put("encoding", cursor.getString(3));
                entryValues.put("maxAge", cursor.getInt(4));
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return entryValues;
    }


    /**
     * Return values of getCacheState.
     */
    public static final class CacheState {
        public static final int MISSING = 1;
        public static final int FRESH = 2;
        public static final int STALE = 3;
        private static final int[] STATES = {
                MISSING, FRESH, STALE
        };
    }

    /**
     * needsInsert wins when both flags are set, and with neither flag nothing is queued. An update
     * rewrites only size and udpated for rows with this url. Nothing reaches the database until
     * flushPendingWrites runs.
     */
    public static void queueWrite(KurogoUrl urlRequest)
    {
        if (urlRequest.needsInsert) {
            ContentValues values = new ContentValues();
            values.put("url", urlRequest.url);
            values.put("contentType", urlRequest.contentType);
            values.put("encoding", urlRequest.encoding);
            values.put("maxAge", urlRequest.maxAge);
            values.put("type", urlRequest.type);
            values.put("size", urlRequest.getSize());
            values.put("udpated", urlRequest.updated);

            // toss the operation on the queue
            pendingInserts.add(values);

        } else if (urlRequest.needsUpdate) {
            ContentValues values = new ContentValues();
            values.put("size", urlRequest.getSize());
            values.put("udpated", urlRequest.updated);

            ContentProviderOperation updateOp = ContentProviderOperation
                    .newUpdate(URLCacheProvider.tableSchemas.get("ResponseEntry").contentUri)
                    .withValues(values)
                    .withSelection("url = ?", new String[]{urlRequest.url})
                    .build();

            pendingOperations.add(updateOp);
        }
    }


    /**
     * Returns the number of rows deleted, or logs and returns 0 when the URI is not a response
     * URI.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsDeleted = 0;
        String table = tableForUri(uri);

        if (table != null) {
            rowsDeleted = deleteRows(table, selection, selectionArgs);
        } else {
            Log.e("TordelorCache", "delete error with uri: " + uri.toString());
        }

        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the same directory MIME type.
        return "vnd.android.cursor.dir/vnd.google.json";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = tableForUri(uri);
        Uri result = null;

        if (table != null) {
            SQLiteDatabase db = TordelorApplication.getDatabaseHelper().getWritableDatabase();
            // SQLiteDatabase.insert returns -1 on failure, so only a real row id yields a URI; for
            // example, row 42 gives .../response/42. Failures and unknown URIs return null.
            long rowId = db.insert(table, null, values);

            if (rowId > -1) {
                result = ContentUris.withAppendedId(uri, rowId);
            }

        }

        return result;
    }

    /**
     * No setup here; the database comes from TordelorApplication.getDatabaseHelper().
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Unknown URIs are logged and give a null cursor; otherwise the queryTable rules apply,
     * including the _id DESC default order.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        Cursor cursor = null;
        String table = tableForUri(uri);

        if (table != null) {
            cursor = queryTable(table, projection, selection, selectionArgs,
                    sortOrder);
        } else {
            Log.e("TordelorCache", "query error with uri: " + uri.toString());
        }

        return cursor;
    }

    /**
     * Returns the count of updated rows, or 0 for unknown URIs; the update operations sent by
     * flushPendingWrites end up here.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int updateCount = 0;
        String table = tableForUri(uri);

        if (table != null) {
            SQLiteDatabase db = TordelorApplication.getDatabaseHelper().getWritableDatabase();
            updateCount = db.update(table, values, selection, selectionArgs);

        } else {
            Log.e("TordelorCache", "update error with uri: " + uri.toString());
        }

        return updateCount;
    }
}
