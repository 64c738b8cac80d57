/*
 * Wraps one SQLite database in a single static handle that every instance shares, plus static
 * helpers that read and write it. The constructor only builds the SQLiteOpenHelper; open() must
 * run before the static helpers, since they all use the handle it stores. The helper's onCreate
 * does nothing, so tables come from createTables() or from the asset that copyDataBase writes over
 * the database file. Failures are logged and reported as -1, false or a null cursor rather than
 * thrown. close() shuts the handle for every instance at once.
 */
package utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

public class DatabaseQUAMEREN {

    private static final String TAG = "DatabaseQUAMEREN";
    public static final int DATABASE_VERSION=1;
    /**
     * Shared by all instances and set only in open(). deleteRow, query, updateRow, updateAllRow,
     * executeQuery, createTables and getRow call isOpen() on it before any try block, so they need
     * open() to have run at least once; Isopen and getAllRows check for null first.
     */
    private static SQLiteDatabase db;
    private Context context = null;
    private DatabaseHelper DBHelper;
    /**
     * updateRow puts this in front of "= 'rowId'", so it must hold the key column's name before
     * updateRow is called.
     */
    public static String ROWID = "";

    /**
     * Only written to the log in open(); the helper finds its file from DATABASE_NAME alone.
     */
    public static String DATABASE_PATH = "/data/data/com.example.user.quameren/databases/";
    public static String DATABASE_NEW_PATH = Environment.getExternalStorageDirectory() + File.separator + "QUAMEREN" + File.separator;
    /**
     * The helper and copyDataBase both use this name, so the copied asset becomes the file the
     * helper opens.
     */
    public static String DATABASE_NAME = "QUAMERENDatabase.db";

    public static File sdcard = Environment.getExternalStorageDirectory();
    public static String dbfile = sdcard.getAbsolutePath() + File.separator;

    public DatabaseQUAMEREN(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Reports whether a handle was obtained and is still open, so it is false after close().
     */
    public boolean Isopen()
    {
        if (db != null && db.isOpen())
            return true;
        else
            return false;
    }

    /**
     * Overwrites the file the helper opens, in the app's databases directory, with the bundled
     * asset of the same name.
     */
    public static void copyDataBase(Context context) throws IOException {
        // Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DATABASE_NAME);
        // Path to the just created empty db
        File outFile = context.getDatabasePath(DATABASE_NAME);
        // Creates the databases directory if it does not exist yet, so the FileOutputStream below
        // can create the file.
        outFile.getParentFile().mkdirs();
        String outFileName = outFile.getPath();
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read() returns -1 at the end of the asset.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Builds one INSERT OR REPLACE statement with every value quoted as text, so a row whose key
     * matches an existing one replaces it. For {name: "O'Neil", age: 5} it yields fields "name,
     * age" and values "'O''Neil', '5'", in the order valueSet gives. Returns -1 for empty data or
     * any failure.
     */
    public static long insertRow(String tableName, ContentValues data) {
        long id = -1l;
        try {
            if (data.size() > 0) {
                ArrayList<String> keys = new ArrayList<>();
                for (Map.Entry<String, Object> entry : data.valueSet()) {
                    keys.add(entry.getKey());
                }
                String fields = "";
                String values = "";
                for (int i = 0; i < keys.size(); i++) {
                    // Columns whose value is Java null or the text "null" are left out of the
                    // statement.
                    if (data.getAsString(keys.get(i)) != null && !data.getAsString(keys.get(i)).equals("null")) {
                        // This compares references: fields stays the "" literal until the first
                        // kept column is appended, so a separator is added only before the second
                        // and later columns.
                        if (fields!="" && values!="") {
                            fields += ", ";
                            values += ", ";
                        }
                        fields += keys.get(i);
                        values += "'" + data.getAsString(keys.get(i)).replaceAll("'", "''") + "'";
                    }
                }
                String sqlStatement = "INSERT OR REPLACE INTO " + tableName + " ( " + fields + " ) VALUES( " + values + " );";
                db.execSQL(sqlStatement);
                // A fixed 1 means the statement ran; it is not the new row's id.
                id = 1l;
            }
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
        } catch (Exception e1) {
            Log.d(TAG, e1.getMessage());
        }
        return id;
    }

    /**
     * condition is a raw WHERE clause with no bound arguments, and a null condition deletes every
     * row. Returns true only when at least one row was removed.
     */
    public static boolean deleteRow(String tableName, String condition) {
        boolean result = false;
        if (db.isOpen()) {
            try {
                int deleted = db.delete(tableName, condition, null);
                result = deleted > 0 ? true : false;
            } catch (SQLException e) {
                Log.d(TAG, e.getMessage());
            } catch (Exception e1) {
                Log.d(TAG, e1.getMessage());
            }
        }
        return result;
    }

    /**
     * Runs raw SQL and moves the cursor to its first row. The caller owns the cursor and must
     * close it. An empty result still returns a cursor, with a count of 0, so callers should check
     * getCount() rather than compare it to null. A failed query returns null.
     */
    public static Cursor query(String query) throws SQLException {
        Cursor cursor = null;
        if (db.isOpen()) {
            try {
                cursor = db.rawQuery(query, null);
                if (cursor != null)
                    cursor.moveToFirst();
            } catch (SQLException e) {
                Log.d(TAG, e.getMessage());
            } catch (Exception e1) {
                Log.d(TAG, e1.getMessage());
            }
        }
        return cursor;
    }

    /**
     * Selects all columns from tableName, filtered by a raw WHERE clause (null for every row). The
     * cursor is already on its first row, and null comes back when the handle is missing or
     * closed.
     */
    public static Cursor getAllRows(String tableName, String condition) {
        Cursor cursor = null;
        if (db != null && db.isOpen()) {
            try {
                cursor = db.query(tableName, null, condition, null, null, null, null);
                if (cursor != null)
                    cursor.moveToFirst();
            } catch (SQLException e) {
                Log.d(TAG, e.getMessage());
            } catch (Exception e1) {
                Log.d(TAG, e1.getMessage());
            }
        }
        return cursor;
    }

    /**
     * Matches rows on ROWID as text: with ROWID "ProjAAID" and rowId "12" the clause is "ProjAAID
     * = '12'". Returns true when at least one row changed.
     */
    public static boolean updateRow(String tableName, String rowId, ContentValues data) {
        int updateCount = 0;
        boolean result = false;
        if (db.isOpen()) {
            try {
                updateCount = db.update(tableName, data, ROWID + " = " + "'" + rowId + "'", null);
                result = updateCount > 0 ? true : false;
            } catch (SQLException e) {
                Log.d(TAG, e.getMessage());
            } catch (Exception e1) {
                Log.d(TAG, e1.getMessage());
            }
        }
        return result;
    }

    /**
     * Same as updateRow but with a caller-supplied WHERE clause; a null condition updates every
     * row.
     */
    public static boolean updateAllRow(String tableName, ContentValues data, String condition) {
        int updateCount = 0;
        boolean result = false;
        if (db.isOpen()) {
            try {
                updateCount = db.update(tableName, data, condition, null);
                result = updateCount > 0 ? true : false;
            } catch (SQLException e) {
                Log.d(TAG, e.getMessage());
            } catch (Exception e1) {
                Log.d(TAG, e1.getMessage());
            }
        }
        return result;
    }

    /**
     * For a single statement that returns no rows; true means only that execSQL did not throw.
     */
    public static boolean executeQuery(String sql) {
        boolean result = false;
        if (db.isOpen()) {
            try {
                db.execSQL(sql);
                result = true;
            } catch (SQLException e) {
                Log.d(TAG, e.getMessage());
            } catch (Exception e1) {
                Log.d(TAG, e1.getMessage());
            }
        }
        return result;
    }

    /**
     * IF NOT EXISTS lets createTables run on every start without error, but it also leaves
     * existing tables untouched, so column changes made here do not reach a database that already
     * has the table.
     */
    private static final String[] ALL_TABLE_CREATE = {
            "CREATE TABLE IF NOT EXISTS CircleAdmin (CircleID INTEGER PRIMARY KEY , Circle nvarchar(200) );",

            "CREATE TABLE IF NOT EXISTS DivisionAdmin (DivisionID INTEGER PRIMARY KEY , Division nvarchar(200) ,  CircleID nvarchar(20) );",


            "CREATE TABLE IF NOT EXISTS DistrictAdmin (districtid INTEGER PRIMARY KEY , district nvarchar(200) );",



            "CREATE TABLE IF NOT EXISTS Scheme (schemeId INTEGER PRIMARY KEY , Scheme nvarchar(200) );",

            "CREATE TABLE IF NOT EXISTS District (districtid INTEGER PRIMARY KEY , district nvarchar(200) );",

            "CREATE TABLE IF NOT EXISTS Division (divisionid INTEGER PRIMARY KEY , division nvarchar(200) );",

            "CREATE TABLE IF NOT EXISTS PhyProgressM (PhyProgressID INTEGER PRIMARY KEY , PhyProgress nvarchar(200) );",


            "CREATE TABLE IF NOT EXISTS ProjectM (ProjAAID INTEGER PRIMARY KEY , HeadID nvarchar(20) ,CircleID nvarchar(20) ,DivisionID nvarchar(20) ,DistrictID nvarchar(20) , ProjectName nvarchar(20000) );",

            "CREATE TABLE IF NOT EXISTS FondationImage (ID INTEGER PRIMARY KEY AUTOINCREMENT, obsId nvarchar(20) , imagePath nvarchar(200) );",

            "CREATE TABLE IF NOT EXISTS ImageMaster (ID INTEGER PRIMARY KEY  AUTOINCREMENT, ObservationID nvarchar(50),ProgressNmae nvarchar(100)  ,ImageNames nvarchar(200), ImagePath nvarchar(200), imagecontent nvarchar(800), Longitude nvarchar(50), Latitude nvarchar(50));",

            "CREATE TABLE IF NOT EXISTS ObservationDetails(ObservationID INTEGER PRIMARY KEY  , foundationStatus nvarchar(50), superStructureStatus nvarchar(50)  ,SubStructreStatus nvarchar(50), ApproachRoadStatus nvarchar(50), videoPath nvarchar(800), VideoLat nvarchar(50), VideoLng nvarchar(50),   finalRemark nvarchar(5000));",

            "CREATE TABLE IF NOT EXISTS ObservationFile(ObservationID INTEGER PRIMARY KEY  , videoPath nvarchar(5000), finalRemark nvarchar(5000)  );",

            "CREATE TABLE IF NOT EXISTS BridgeObservation(ObservationID INTEGER PRIMARY KEY  , UserID nvarchar(50), userName nvarchar(50), CircleID nvarchar(50), DivisionID nvarchar(50), district nvarchar(50), districtid nvarchar(50), ProjAAID nvarchar(50)  , selieBase nvarchar(300));",

            "CREATE TABLE IF NOT EXISTS  InspectionBasicDetails(ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, userId nvarchar(50) ,circleId nvarchar(40)  , divisionId nvarchar(40) , districtId nvarchar(40) , schemeId nvarchar(40) , projectId nvarchar(40)   );",

            "CREATE TABLE IF NOT EXISTS  Foundation(ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  projectId nvarchar(100) , imagepath1 nvarchar(300) , imagepath2 nvarchar(300) , imagepath3 nvarchar(300) , imagepath4 nvarchar(300) );",

            "CREATE TABLE IF NOT EXISTS  Substructure(ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  inspectionId nvarchar(50) ,projectId nvarchar(100) , imagepath1 nvarchar(300) , imagepath2 nvarchar(300) , imagepath3 nvarchar(300) , imagepath4 nvarchar(300) );",

            "CREATE TABLE IF NOT EXISTS  SuperStructure(ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  inspectionId nvarchar(50) ,projectId nvarchar(100) , imagepath1 nvarchar(300) , imagepath2 nvarchar(300) , imagepath3 nvarchar(300) , imagepath4 nvarchar(300) );",

            "CREATE TABLE IF NOT EXISTS  ApproachRoad(ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  inspectionId nvarchar(50) ,projectId nvarchar(100) , imagepath1 nvarchar(300) , imagepath2 nvarchar(300) , imagepath3 nvarchar(300) , imagepath4 nvarchar(300) );",

            "CREATE TABLE IF NOT EXISTS  DailyInspectionReport(ID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  obsId nvarchar(50) ,nodeId nvarchar(10),projectTypeId nvarchar(10) , ProjectWorkId nvarchar(20) , ProjectWorkName nvarchar(300) , desWorkLocation nvarchar(500) , mileStoneDate nvarchar(100) , totalWorkExecuted nvarchar(500), lastMileStoneAchieved  nvarchar(500) ,lastMileStoneAchievedDate nvarchar(50), todayTarget nvarchar(500), todayAchievement nvarchar(500), ontime nvarchar(500), reasonOfDelay nvarchar(500), remarks nvarchar(1000)  );",



    };

    /**
     * Run in order after all CREATE statements.
     */
    private static final String[] ALL_TABLE_INSERT = {

    };

    /**
     * onCreate is empty, so a freshly created file has no tables until createTables() runs or
     * copyDataBase() replaces the file.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Because onCreate is empty, raising DATABASE_VERSION calls this but changes no
            // schema.
            onCreate(db);
        }

    }

    /**
     * Opens only once, and later calls from any instance reuse the static handle while it is
     * open. After close(), open() obtains a new handle.
     */
    public DatabaseQUAMEREN open() throws SQLException {
        Log.i("DATABASE_PATH", "DATABASE_PATH " + DATABASE_PATH);
        // Reopens through the helper if an earlier close() left the shared handle closed.
        if (db == null || !db.isOpen())
            db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the shared handle, so every instance and every static helper sees it closed until the
     * next open(). Errors are printed, not thrown.
     */
    public void close() {
        try {
            if (db.isOpen())
                db.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the CREATE statements and then the INSERT statements; the first statement that throws
     * ends both loops, so the statements after it are not run.
     */
    public void createTables() throws SQLException {
        if (db.isOpen()) {
            try {
                for (int i = 0; i < ALL_TABLE_CREATE.length; i++) {
                    db.execSQL(ALL_TABLE_CREATE[i]);
                }

                for (int i = 0; i < ALL_TABLE_INSERT.length; i++) {
                    db.execSQL(ALL_TABLE_INSERT[i]);
                }
            } catch (SQLException e) {
                Log.d(TAG, e.getMessage());
            } catch (Exception e1) {
                Log.d(TAG, e1.getMessage());
            }
        }
    }

    public Cursor getRow(String tableName, String where) throws SQLException {
        Cursor cursor = null;
        if (db.isOpen()) {
            try {
                // distinct is true and the limit "0, 1" means offset 0 and one row, so the cursor
                // holds at most the first matching row, already moved to it.
                cursor = db.query(true, tableName, null, where, null, null, null, null, "0, 1");
                if (cursor != null)
                    cursor.moveToFirst();
            } catch (SQLException e) {
                Log.d(TAG, e.getMessage());
            } catch (Exception e1) {
                Log.d(TAG, e1.getMessage());
            }
        }
        return cursor;
    }


}
