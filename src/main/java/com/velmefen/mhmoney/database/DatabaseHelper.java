/*
 * Keeps one SQLite helper for the app, created from the application context by getInstance or
 * replaced by reopenDatabase when another database name is needed. The first time the framework
 * opens a database with no schema, onCreate runs a single transaction: it builds the tables from
 * SQL held in string resources, then seeds currencies, a profile, transaction and account types,
 * accounts, categories, banks, a notification row and their sync records. The private insert
 * helpers write through the same handle inside that transaction, so a failure in any of them rolls
 * back the whole seed. Existing databases with an older stored version go to DbUpgrader instead.
 */
package com.velmefen.mhmoney.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velmefen.common.util.DateUtils;
import com.velmefen.common.util.IdGenerator;
import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.app.MHApp;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.sync.SyncStep;

import java.util.Date;

/**
 * Final, with a private constructor, so helpers are only made through getInstance and
 * reopenDatabase. Building a helper does not open the file. SQLiteOpenHelper opens it lazily on
 * the first getReadableDatabase or getWritableDatabase call, and onCreate or onUpgrade run at that
 * point.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * The one live helper in this process. It stays null until the first getInstance or
     * reopenDatabase call. After that, reopenDatabase is the only code that replaces it.
     */
    private static DatabaseHelper instance;

    /**
     * Passes a null CursorFactory, so queries use the framework's default cursors. Every helper
     * reports the same static version, so a database file whose stored version is lower than it
     * goes through onUpgrade on open.
     */
    private DatabaseHelper(final Context context, final String dbName) {
        super(context, dbName, null, version);
    }

    /**
     * Parsed once, when the class is initialised, from the string SqlQueries.dbVersion. A
     * non-numeric value throws NumberFormatException and the class fails to load. SQLiteOpenHelper
     * also rejects versions below 1. Raising this number is what sends existing installs through
     * onUpgrade.
     */
    private static int version = Integer.parseInt(SqlQueries.dbVersion);

    /**
     * Returns the shared helper. The db name is used only on the call that first creates it. Later
     * calls return the existing helper whatever name they pass, so use reopenDatabase to switch to
     * a different file.
     */
    public static DatabaseHelper getInstance(String db) {
        // The null check is the only guard. The first caller constructs the helper from MHApp's
        // application context, so that context must already be available when this runs.
        if (instance == null) {
            final Context ctx = MHApp.getContext();
            instance = new DatabaseHelper(ctx, db);
            // A SyncStep is constructed only on the creating call, and no reference to it is kept.
            // Calls that find an existing instance skip it entirely.
            new SyncStep();
        }
        // Hands back the same object on every call until reopenDatabase replaces it.
        return instance;
    }

    /**
     * Replaces the shared helper with one bound to db, even if the name is unchanged. Anything
     * still holding the old helper or its database handles is working with a closed helper
     * afterwards.
     */
    public static void reopenDatabase(String db) {
        // On the very first use there is nothing to close, so the method behaves like a forced
        // getInstance.
        if (instance != null) {
            instance.close();
        }

        // The new helper is assigned before the SyncStep calls below. Any lookup through
        // getInstance made during those calls therefore gets the new instance rather than the
        // closed one.
        final Context ctx = MHApp.getContext();
        instance = new DatabaseHelper(ctx, db);

        // A fresh SyncStep is built each time, and its two refresh calls run in this order, read
        // side first and then write side.
        final SyncStep syncStep = new SyncStep();
        syncStep.reopenReadDb();
        syncStep.reopenWriteDb();
    }

    /**
     * Called by SQLiteOpenHelper only when the opened file has no stored version, that is, once
     * per new database. Everything it inserts is fixed data, so it is rebuilt in full every time a
     * new file is made.
     */
    @Override
    public final void onCreate(SQLiteDatabase sqdb) {
        // The whole create-and-seed sequence shares one transaction. If any statement or resource
        // lookup throws, control reaches endTransaction without setTransactionSuccessful, so every
        // table and row from this call is discarded and the exception propagates to the opener.
        sqdb.beginTransaction();

        try {
            // Table definitions come from string resources, so schema changes are made there and
            // not in this class. All creates run before the first insert because every insert
            // below targets one of these tables.
            sqdb.execSQL(AccountUtil
                    .getStringById(R.string.createMBTransType));
            sqdb.execSQL(AccountUtil
                    .getStringById(R.string.createMBAccountType));
            sqdb.execSQL(AccountUtil.getStringById(R.string.createMBCurrency));
            sqdb.execSQL(AccountUtil.getStringById(R.string.createMBAccount));
            sqdb.execSQL(AccountUtil.getStringById(R.string.createMBCategory));
            sqdb.execSQL(AccountUtil.getStringById(R.string.createMBTag));
            sqdb.execSQL(AccountUtil.getStringById(R.string.createMBProfile));
            sqdb.execSQL(AccountUtil
                    .getStringById(R.string.createMBPersonStructure));
            sqdb.execSQL(AccountUtil
                    .getStringById(R.string.createMBSyncRecord));
            sqdb.execSQL(AccountUtil
                    .getStringById(R.string.createMBSyncHistory));
            sqdb.execSQL(AccountUtil
                    .getStringById(R.string.createMBTransaction));
            sqdb.execSQL(AccountUtil
                    .getStringById(R.string.createMBJournalRecord));
            sqdb.execSQL(AccountUtil
                    .getStringById(R.string.createMBCaizhiNotification));

            // The transaction-tag table is created last, after the transaction table, and before
            // any seed rows.
            sqdb.execSQL(DateUtils.getString(R.string.createMBTransTag));

            // Each currency row binds eight values. In order: name, code, a decimal string, a
            // fixed date string, a position counting up from 1, a 0, a flag, and a newly generated
            // id. This first row is the only one with the decimal string "1" and the flag set to
            // 1.
            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"人民币",
                    "CNY", "1", "2012-02-01", 1, 0, 1, IdGenerator.generate()});

            // Every following row keeps the flag at 0 and increases the position by one. The last
            // row has position 93. A new currency added here should take the next free position so
            // the sequence stays unbroken.
            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"美元",
                    "USD", "6.306499958", "2012-02-01", 2, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"阿联酋迪拉姆",
                    "AED", "1.717100024", "2012-02-01", 3, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"荷兰安的列斯盾",
                    "ANG", "3.603699923", "2012-02-01", 4, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"阿根廷比索",
                    "ARS", "1.462900043", "2012-02-01", 5, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"澳大利亚元",
                    "AUD", "6.49819994", "2012-02-01", 6, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"孟加拉塔卡",
                    "BDT", "0.076800004", "2012-02-01", 7, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"保加利亚新列弗",
                    "BGN", "4.076900005", "2012-02-01", 8, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"巴林第纳尔",
                    "BHD", "16.72719955", "2012-02-01", 9, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"文莱元",
                    "BND", "4.874000072", "2012-02-01", 10, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"玻利维亚诺",
                    "BOB", "0.912699997", "2012-02-01", 11, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"巴西雷亚尔",
                    "BRL", "3.535000086", "2012-02-01", 12, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"博茨瓦纳普拉",
                    "BWP", "0.832499981", "2012-02-01", 13, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"加拿大元",
                    "CAD", "6.158100128", "2012-02-01", 14, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"瑞士法郎",
                    "CHF", "6.605000019", "2012-02-01", 15, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"智利比索",
                    "CLP", "0.0125", "2012-02-01", 16, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"哥伦比亚比索",
                    "COP", "0.0034", "2012-02-01", 17, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"哥斯达黎加科朗",
                    "CRC", "0.0125", "2012-02-01", 18, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"捷克克郎",
                    "CZK", "0.31189999", "2012-02-01", 19, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"丹麦克朗",
                    "DKK", "1.072299957", "2012-02-01", 20, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"多米尼加比索",
                    "DOP", "0.162300006", "2012-02-01", 21, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"阿尔及利亚第纳尔",
                    "DZD", "0.0834", "2012-02-01", 22, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"爱沙尼亚克朗",
                    "EEK", "0.566399992", "2012-02-01", 23, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"埃及镑",
                    "EGP", "1.04460001", "2012-02-01", 24, 0, 0, IdGenerator.generate()});

            // The decimal values are bound as Java strings. How they are stored depends on the
            // affinity of the target column declared in the resource SQL, since SQLite converts
            // numeric-looking text only for numeric columns.
            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"欧元",
                    "EUR", "7.97329998", "2012-02-01", 25, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"斐济元",
                    "FJD", "3.484999895", "2012-02-01", 26, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"英镑",
                    "GBP", "9.64770031", "2012-02-01", 27, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"港元",
                    "HKD", "0.811999977", "2012-02-01", 28, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"洪都拉斯拉伦皮拉",
                    "HNL", "0.331200004", "2012-02-01", 29, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"克罗地亚库纳",
                    "HRK", "1.056399941", "2012-02-01", 30, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"匈牙利福林",
                    "HUF", "0.0257", "2012-02-01", 31, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"印度尼西亚盾",
                    "IDR", "0.0007", "2012-02-01", 32, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"以色列新谢克尔",
                    "ILS", "1.637699962", "2012-02-01", 33, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"印度卢比",
                    "INR", "0.122599997", "2012-02-01", 34, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"牙买加元",
                    "JMD", "0.0731", "2012-02-01", 35, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"约旦第纳尔",
                    "JOD", "8.894900322", "2012-02-01", 36, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"日元",
                    "JPY", "0.082", "2012-02-01", 37, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"肯尼亚先令",
                    "KES", "0.0723", "2012-02-01", 38, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"韩圆",
                    "KRW", "0.0055", "2012-02-01", 39, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"科威特第纳尔",
                    "KWD", "22.55060005", "2012-02-01", 40, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"开曼元",
                    "KYD", "7.69080019", "2012-02-01", 41, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"哈萨克斯坦坚戈",
                    "KZT", "0.0426", "2012-02-01", 42, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"黎巴嫩镑",
                    "LBP", "0.0042", "2012-02-01", 43, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"斯里兰卡卢比",
                    "LKR", "0.0554", "2012-02-01", 44, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"立陶宛立特",
                    "LTL", "2.317600012", "2012-02-01", 45, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"拉脱维亚拉特",
                    "LVL", "11.38560009", "2012-02-01", 46, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"摩洛哥迪拉姆",
                    "MAD", "0.720600009", "2012-02-01", 47, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"摩尔多瓦列伊",
                    "MDL", "0.529299974", "2012-02-01", 48, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"马其顿戴代纳尔",
                    "MKD", "0.130099997", "2012-02-01", 49, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"毛里求斯卢比",
                    "MUR", "0.214100003", "2012-02-01", 50, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"马尔代夫卢菲亚",
                    "MVR", "0.408699989", "2012-02-01", 51, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"墨西哥比索",
                    "MXN", "0.463099986", "2012-02-01", 52, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"马来西亚林吉特",
                    "MYR", "2.012000084", "2012-02-01", 53, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"纳米比亚元",
                    "NAD", "0.7755", "2012-02-01", 54, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"尼日利亚奈拉",
                    "NGN", "0.0387", "2012-02-01", 55, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"尼加拉瓜金科多巴",
                    "NIO", "0.273999989", "2012-02-01", 56, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"挪威克朗",
                    "NOK", "1.037899971", "2012-02-01", 57, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"尼泊尔卢比",
                    "NPR", "0.0777", "2012-02-01", 58, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"新西兰元",
                    "NZD", "5.007999897", "2012-02-01", 59, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"阿曼里亚尔",
                    "OMR", "16.38050079", "2012-02-01", 60, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"秘鲁新索尔",
                    "PEN", "2.340899944", "2012-02-01", 61, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"巴布亚新几内亚基那",
                    "PGK", "2.897799969", "2012-02-01", 62, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"菲律宾比索",
                    "PHP", "0.144199997", "2012-02-01", 63, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"巴基斯坦卢比",
                    "PKR", "0.0698", "2012-02-01", 64, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"波兰兹罗提",
                    "PLN", "1.805099964", "2012-02-01", 65, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"巴拉圭瓜拉尼",
                    "PYG", "0.0014", "2012-02-01", 66, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"卡塔尔里亚尔",
                    "QAR", "1.731999993", "2012-02-01", 67, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"罗马尼亚列伊",
                    "RON", "1.838199973", "2012-02-01", 68, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"塞尔维亚第纳尔",
                    "RSD", "0.0762", "2012-02-01", 69, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"俄国卢布",
                    "RUB", "0.197999999", "2012-02-01", 70, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"沙特里亚尔",
                    "SAR", "1.681599975", "2012-02-01", 71, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"塞舌尔卢比",
                    "SCR", "0.46540001", "2012-02-01", 72, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"瑞典克朗",
                    "SEK", "0.898999989", "2012-02-01", 73, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"新加坡元",
                    "SGD", "4.874000072", "2012-02-01", 74, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"斯洛伐克克朗",
                    "SKK", "0.264699996", "2012-02-01", 75, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"塞拉利昂利昂",
                    "SLL", "0.0014", "2012-02-01", 76, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"萨尔瓦多科朗",
                    "SVC", "0.720700026", "2012-02-01", 77, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"泰铢",
                    "THB", "0.198200002", "2012-02-01", 78, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"突尼斯第纳尔",
                    "TND", "4.099899769", "2012-02-01", 79, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"土耳其里拉",
                    "TRY", "3.383699894", "2012-02-01", 80, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"特立尼达和多巴哥元",
                    "TTD", "0.982299984", "2012-02-01", 81, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"新台币",
                    "TWD", "0.2104", "2012-02-01", 82, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"坦桑尼亚先令",
                    "TZS", "0.004", "2012-02-01", 83, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"乌克兰格里夫尼亚",
                    "UAH", "0.786199987", "2012-02-01", 84, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"乌干达先令",
                    "UGX", "0.0026", "2012-02-01", 85, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"乌拉圭比索",
                    "UYU", "0.324200004", "2012-02-01", 86, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"乌兹别克斯坦苏姆",
                    "UZS", "0.0035", "2012-02-01", 87, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"委内瑞拉玻利瓦尔",
                    "VEF", "1.468500018", "2012-02-01", 88, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"越南盾",
                    "VND", "0.0003", "2012-02-01", 89, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"非洲金融共同体法郎",
                    "XOF", "0.0122", "2012-02-01", 90, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"也门里亚尔",
                    "YER", "0.0291", "2012-02-01", 91, 0, 0, IdGenerator.generate()});

            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"南非兰特",
                    "ZAR", "0.772300005", "2012-02-01", 92, 0, 0, IdGenerator.generate()});

            // Last currency insert. Positions 1 through 93 have now each been used once, in
            // insertion order.
            sqdb.execSQL(SqlQueries.saveMoneyCurrency, new Object[]{"赞比亚克瓦查",
                    "ZMK", "0.0012", "2012-02-01", 93, 0, 0, IdGenerator.generate()});

            // Inserts one default profile row made of empty strings and small integer settings.
            // Nothing else in this method reads it back.
            sqdb.execSQL(SqlQueries.saveDefaultProfile, new Object[]{
                    "", "", "", 1, 500, 1, 1, ""});

            // Transaction type names come from one comma-separated resource string. The list of
            // enabled ids comes from a second resource string.
            final String transTypeArray = DateUtils
                    .getString(R.string.transTypeArray);
            // Split on the bare comma, so spaces around names survive the split and are trimmed
            // further down. An empty resource string still yields one element, which produces one
            // row with an empty name.
            final String[] transTypes = transTypeArray.split(",");
            final String filterTransTypes = DateUtils
                    .getString(R.string.filterTransType);
            // The filter entries are converted to ints by DateUtils.toIntArray. Each transaction
            // type id below is compared against the ints it returns.
            final int[] filteInt = DateUtils.toIntArray(filterTransTypes
                    .split(","));
            // Transaction type ids are zero-based, equal to the position in the resource list.
            // This differs from the account types further down, which start at 1.
            for (int i = 0; i < transTypes.length; i++) {
                int id = i;
                // Only the name is trimmed. The trailing toString on a String returns the same
                // text.
                String name = transTypes[i].trim().toString();
                boolean use = false;
                // Linear scan of the filter list, stopping at the first match, so duplicate ids in
                // the filter do no harm. For example, with names "a,b,c" and a filter of 0 and 2,
                // the rows written are (0,a,1), (1,b,0) and (2,c,1).
                for (int j = 0; j < filteInt.length; j++) {
                    if (filteInt[j] == id) {
                        use = true;
                        break;
                    }
                }

                // Binds the id, the trimmed name, and 1 or 0 for whether that id was in the filter
                // list.
                sqdb.execSQL(SqlQueries.saveTransactionType, new Object[]{id,
                        name, use ? 1 : 0,});
            }

            // Three parallel comma-separated resources describe account types: names, sort values
            // and usage flags. They are matched purely by position.
            final String accountTypeArray = AccountUtil
                    .getStringById(R.string.accountTypeArray);
            final String[] accountTypes = accountTypeArray.split(",");

            // The sort and flag arrays are indexed with the same i as the names. Each must have at
            // least as many entries as accountTypeArray, or an ArrayIndexOutOfBoundsException ends
            // onCreate and rolls back the whole seed.
            final String accountTypeArraySort = AccountUtil
                    .getStringById(R.string.accountTypeArraySort);
            final String[] accountTypesSort = accountTypeArraySort.split(",");

            // Each flag entry is passed to SQL as the raw split string, untrimmed, exactly like
            // the sort values.
            final String mobileUsed = AccountUtil
                    .getStringById(R.string.mobileUsed);
            final String[] mobileUsedFlags = mobileUsed.split(",");

            for (int i = 0; i < accountTypes.length; i++) {
                // Ids are one-based. Because position 3 is skipped, the ids written are 1, 2, 3,
                // then 5 onward, and id 4 never gets a row. For example, five names produce rows
                // with ids 1, 2, 3 and 5.
                int id = i + 1;
                String name = accountTypes[i].trim().toString();
                // The sort value is read even on the skipped iteration, so the parallel-array
                // length rule still covers index 3.
                String order = accountTypesSort[i];
                // the fourth account type (index 3) is not created
                if (i != 3) {
                    // Binds id, trimmed name, sort string and flag string, in that order.
                    sqdb.execSQL(SqlQueries.saveAccountType, new Object[]{id,
                            name, order, mobileUsedFlags[i]});
                }
            }

            // The three seed helpers run after the type tables are filled and inside the same
            // transaction, so their rows commit or roll back together with everything above.
            insertDefaultAccounts(sqdb);

            insertDefaultCategories(sqdb);

            insertDefaultBanks(sqdb);

            // Writes one notification row with the integer 2, an empty JSON object string, and a
            // fixed earliest timestamp string.
            sqdb.execSQL(SqlQueries.saveFinancialNotification, new Object[]{
                    2, "{}", "1970-01-01 00:00:00.000"});

            // Reached only when every statement above succeeded. Without this call, endTransaction
            // would discard all of the work.
            sqdb.setTransactionSuccessful();
        } finally {
            // Runs on both success and failure, so the transaction begun at the top is always
            // closed before onCreate returns or throws.
            sqdb.endTransaction();
        }
    }

    /**
     * Seeds three starting accounts, then one sync record for each. It is called only from
     * onCreate, inside its transaction, and relies on the account tables already existing.
     */
    private static void insertDefaultAccounts(SQLiteDatabase sqdb) {
        // Each account binds thirteen values. The name appears twice, the balance is 0.0, the
        // creation time is the current moment formatted by DateUtils, and the id is newly
        // generated. The second and twelfth values run 1, 2, 3 across the three rows.
        sqdb.execSQL(SqlQueries.saveAccount, new Object[]{"我的现金", 1, 1,
                0.0, "我的现金", 0, DateUtils.formatDate(new Date()), 0, 0,
                IdGenerator.generate(), 0, 1, 0});

        // Same layout as the first account. Only the name and the two position values change, both
        // to 2.
        sqdb.execSQL(SqlQueries.saveAccount, new Object[]{"我的活期(卡折)", 2, 1,
                0.0, "我的活期(卡折)", 0, DateUtils.formatDate(new Date()), 0, 0,
                IdGenerator.generate(), 0, 2, 0});

        // Third and last default account. Both position values are 3, keeping them in step with
        // the three sync records written next.
        sqdb.execSQL(SqlQueries.saveAccount, new Object[]{"我的信用卡", 3, 1,
                0.0, "我的信用卡", 0, DateUtils.formatDate(new Date()), 0, 0,
                IdGenerator.generate(), 0, 3, 0});

        // Sync records bind a key string, a fixed timestamp string, 1, an empty string and a
        // trailing number. Here the keys are "1" to "3" with trailing 5. The same keys reappear
        // later with other trailing numbers, so the trailing value is what tells these rows apart.
        sqdb.execSQL(
                SqlQueries.saveSyncRecord,
                new Object[]{"1", "1970-01-02 00:00:00.000", 1, "", 5});

        sqdb.execSQL(
                SqlQueries.saveSyncRecord,
                new Object[]{"2", "1970-01-02 00:00:00.000", 1, "", 5});

        sqdb.execSQL(
                SqlQueries.saveSyncRecord,
                new Object[]{"3", "1970-01-02 00:00:00.000", 1, "", 5});
    }

    /**
     * Seeds the fixed category tree plus one sync record per category id. Rows are inserted in
     * order so that every child comes after the parent it points to.
     */
    private static void insertDefaultCategories(SQLiteDatabase sqdb) {
        // Category layout, as used in every row: id, name, a kind value, a description, a parent
        // id, two flags, a level, a sort value equal to the id, two more numbers, a generated id,
        // and 0. In this first block the kind value is always 2. A top-level row such as id 1 has
        // itself as parent and level 1.
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{1, "食物", 2, "", 1, 0, 0, 1, 1, 0, 226, IdGenerator.generate(), 0});
        // Child rows carry their group's top-level id as parent and level 2. For example, ids 2 to
        // 11 all point to parent 1. The eleventh value keeps counting up by one from 226, one step
        // per row.
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{2, "【食物】蔬菜", 2, "", 1, 0, 0, 2, 2, 0, 227, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{3, "【食物】肉禽蛋及水产", 2, "", 1, 0, 0, 2, 3, 0, 228, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{4, "【食物】水果", 2, "", 1, 0, 0, 2, 4, 0, 229, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{5, "【食物】主食类", 2, "", 1, 0, 0, 2, 5, 0, 230, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{6, "【食物】干酱菜调味品", 2, "", 1, 0, 0, 2, 6, 0, 231, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{7, "【食物】罐头、乳制品", 2, "", 1, 0, 0, 2, 7, 0, 232, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{8, "【食物】烟酒饮料", 2, "", 1, 0, 0, 2, 8, 0, 233, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{9, "【食物】零食", 2, "", 1, 0, 0, 2, 9, 0, 234, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{10, "【食物】糕点糖果类", 2, "", 1, 0, 0, 2, 10, 0, 235, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{11, "【食物】其它", 2, "", 1, 0, 0, 2, 11, 0, 236, IdGenerator.generate(), 0});
        // Each new group starts with a top-level row whose parent is its own id, here 12. Its
        // children then point to 12. The same pattern repeats at 19, 37, 42, 48, 54, 62, 72, 82,
        // 88, 93, 97, 108 and 113.
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{12, "餐费", 2, "", 12, 0, 0, 1, 12, 0, 237, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{13, "【餐费】早餐", 2, "", 12, 0, 0, 2, 13, 0, 238, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{14, "【餐费】午餐", 2, "", 12, 0, 0, 2, 14, 0, 239, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{15, "【餐费】晚餐", 2, "", 12, 0, 0, 2, 15, 0, 240, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{16, "【餐费】工作餐", 2, "", 12, 0, 0, 2, 16, 0, 241, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{17, "【餐费】宵夜", 2, "", 12, 0, 0, 2, 17, 0, 242, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{18, "【餐费】其它", 2, "", 12, 0, 0, 2, 18, 0, 243, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{19, "交通", 2, "", 19, 0, 0, 1, 19, 0, 244, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{20, "【交通】公交", 2, "", 19, 0, 0, 2, 20, 0, 245, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{21, "【交通】出租车", 2, "", 19, 0, 0, 2, 21, 0, 246, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{22, "【交通】地铁", 2, "", 19, 0, 0, 2, 22, 0, 247, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{23, "【交通】飞机", 2, "", 19, 0, 0, 2, 23, 0, 248, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{24, "【交通】火车", 2, "", 19, 0, 0, 2, 24, 0, 249, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{25, "【交通】长途汽车", 2, "", 19, 0, 0, 2, 25, 0, 250, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{26, "【交通】汽油费", 2, "", 19, 0, 0, 2, 26, 0, 251, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{27, "【交通】停车费", 2, "", 19, 0, 0, 2, 27, 0, 252, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{28, "【交通】过路费", 2, "", 19, 0, 0, 2, 28, 0, 253, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{29, "【交通】养路费", 2, "", 19, 0, 0, 2, 29, 0, 254, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{30, "【交通】违章交费", 2, "", 19, 0, 0, 2, 30, 0, 255, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{31, "【交通】车辆维护", 2, "", 19, 0, 0, 2, 31, 0, 256, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{32, "【交通】车辆年检", 2, "", 19, 0, 0, 2, 32, 0, 257, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{33, "【交通】驾照年检", 2, "", 19, 0, 0, 2, 33, 0, 258, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{34, "【交通】车辆保险", 2, "", 19, 0, 0, 2, 34, 0, 259, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{35, "【交通】车库管理费", 2, "", 19, 0, 0, 2, 35, 0, 260, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{36, "【交通】其它", 2, "", 19, 0, 0, 2, 36, 0, 261, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{37, "日常用品", 2, "", 37, 0, 0, 1, 37, 0, 262, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{38, "【日用】卫浴洗涤用品", 2, "", 37, 0, 0, 2, 38, 0, 263, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{39, "【日用】家居物品", 2, "", 37, 0, 0, 2, 39, 0, 264, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{40, "【日用】厨房用具", 2, "", 37, 0, 0, 2, 40, 0, 265, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{41, "【日用】其它", 2, "", 37, 0, 0, 2, 41, 0, 266, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{42, "服装鞋帽", 2, "", 42, 0, 0, 1, 42, 0, 267, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{43, "【服装】衣服", 2, "", 42, 0, 0, 2, 43, 0, 268, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{44, "【服装】鞋类", 2, "", 42, 0, 0, 2, 44, 0, 269, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{45, "【服装】帽类", 2, "", 42, 0, 0, 2, 45, 0, 270, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{46, "【服装】饰品", 2, "", 42, 0, 0, 2, 46, 0, 271, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{47, "【服装】其它", 2, "", 42, 0, 0, 2, 47, 0, 272, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{48, "通讯费", 2, "", 48, 0, 0, 1, 48, 0, 273, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{49, "【通讯】电话费", 2, "", 48, 0, 0, 2, 49, 0, 274, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{50, "【通讯】手机费", 2, "", 48, 0, 0, 2, 50, 0, 275, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{51, "【通讯】上网费", 2, "", 48, 0, 0, 2, 51, 0, 276, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{52, "【通讯】邮寄费", 2, "", 48, 0, 0, 2, 52, 0, 277, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{53, "【通讯】其它", 2, "", 48, 0, 0, 2, 53, 0, 278, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{54, "医疗保健", 2, "", 54, 0, 0, 1, 54, 0, 279, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{55, "【医疗】药品", 2, "", 54, 0, 0, 2, 55, 0, 280, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{56, "【医疗】门诊", 2, "", 54, 0, 0, 2, 56, 0, 281, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{57, "【医疗】住院", 2, "", 54, 0, 0, 2, 57, 0, 282, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{58, "【医疗】治疗费", 2, "", 54, 0, 0, 2, 58, 0, 283, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{59, "【医疗】保健体检", 2, "", 54, 0, 0, 2, 59, 0, 284, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{60, "【医疗】保健护理用品", 2, "", 54, 0, 0, 2, 60, 0, 285, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{61, "【医疗】其它", 2, "", 54, 0, 0, 2, 61, 0, 286, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{62, "休闲娱乐", 2, "", 62, 0, 0, 1, 62, 0, 287, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{63, "【休闲】外出就餐", 2, "", 62, 0, 0, 2, 63, 0, 288, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{64, "【休闲】摄影摄像", 2, "", 62, 0, 0, 2, 64, 0, 289, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{65, "【休闲】花鸟鱼虫", 2, "", 62, 0, 0, 2, 65, 0, 290, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{66, "【休闲】宠物支出", 2, "", 62, 0, 0, 2, 66, 0, 291, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{67, "【休闲】娱乐费", 2, "", 62, 0, 0, 2, 67, 0, 292, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{68, "【休闲】旅游度假", 2, "", 62, 0, 0, 2, 68, 0, 293, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{69, "【休闲】旅游住宿费", 2, "", 62, 0, 0, 2, 69, 0, 294, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{70, "【休闲】景点门票", 2, "", 62, 0, 0, 2, 70, 0, 295, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{71, "【休闲】其它", 2, "", 62, 0, 0, 2, 71, 0, 296, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{72, "物管", 2, "", 72, 0, 0, 1, 72, 0, 297, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{73, "【物管】电费", 2, "", 72, 0, 0, 2, 73, 0, 298, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{74, "【物管】燃气费", 2, "", 72, 0, 0, 2, 74, 0, 299, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{75, "【物管】水费", 2, "", 72, 0, 0, 2, 75, 0, 300, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{76, "【物管】暖气费", 2, "", 72, 0, 0, 2, 76, 0, 301, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{77, "【物管】房租", 2, "", 72, 0, 0, 2, 77, 0, 302, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{78, "【物管】有线电视费", 2, "", 72, 0, 0, 2, 78, 0, 303, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{79, "【物管】物业管理费", 2, "", 72, 0, 0, 2, 79, 0, 304, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{80, "【物管】卫生费", 2, "", 72, 0, 0, 2, 80, 0, 305, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{81, "【物管】其它", 2, "", 72, 0, 0, 2, 81, 0, 306, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{82, "人情支出", 2, "", 82, 0, 0, 1, 82, 0, 307, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{83, "【人情支出】礼品礼金", 2, "", 82, 0, 0, 2, 83, 0, 308, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{84, "【人情支出】请客", 2, "", 82, 0, 0, 2, 84, 0, 309, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{85, "【人情支出】交际费用", 2, "", 82, 0, 0, 2, 85, 0, 310, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{86, "【人情支出】人情往来", 2, "", 82, 0, 0, 2, 86, 0, 311, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{87, "【人情支出】其它", 2, "", 82, 0, 0, 2, 87, 0, 312, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{88, "美容健身", 2, "", 88, 0, 0, 1, 88, 0, 313, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{89, "【美容】健身", 2, "", 88, 0, 0, 2, 89, 0, 314, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{90, "【美容】美容美发", 2, "", 88, 0, 0, 2, 90, 0, 315, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{91, "【美容】化妆保养品", 2, "", 88, 0, 0, 2, 91, 0, 316, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{92, "【美容】其它", 2, "", 88, 0, 0, 2, 92, 0, 317, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{93, "父母赡养", 2, "", 93, 0, 0, 1, 93, 0, 318, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{94, "【赡养】每月供养", 2, "", 93, 0, 0, 2, 94, 0, 319, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{95, "【赡养】医疗保健", 2, "", 93, 0, 0, 2, 95, 0, 320, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{96, "【赡养】其它", 2, "", 93, 0, 0, 2, 96, 0, 321, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{97, "教育培训", 2, "", 97, 0, 0, 1, 97, 0, 322, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{98, "【教育】文化用品", 2, "", 97, 0, 0, 2, 98, 0, 323, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{99, "【教育】报章杂志", 2, "", 97, 0, 0, 2, 99, 0, 324, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{100, "【教育】图书音像", 2, "", 97, 0, 0, 2, 100, 0, 325, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{101, "【教育】软件", 2, "", 97, 0, 0, 2, 101, 0, 326, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{102, "【教育】会费", 2, "", 97, 0, 0, 2, 102, 0, 327, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{103, "【教育】培训", 2, "", 97, 0, 0, 2, 103, 0, 328, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{104, "【教育】考证", 2, "", 97, 0, 0, 2, 104, 0, 329, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{105, "【教育】自考", 2, "", 97, 0, 0, 2, 105, 0, 330, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{106, "【教育】打字复印", 2, "", 97, 0, 0, 2, 106, 0, 331, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{107, "【教育】其它", 2, "", 97, 0, 0, 2, 107, 0, 332, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{108, "维修保养", 2, "", 108, 0, 0, 1, 108, 0, 333, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{109, "【维修】电器", 2, "", 108, 0, 0, 2, 109, 0, 334, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{110, "【维修】房屋", 2, "", 108, 0, 0, 2, 110, 0, 335, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{111, "【维修】家具", 2, "", 108, 0, 0, 2, 111, 0, 336, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{112, "【维修】其它", 2, "", 108, 0, 0, 2, 112, 0, 337, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{113, "生儿育女", 2, "", 113, 0, 0, 1, 113, 0, 338, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{114, "【生育】产检费", 2, "", 113, 0, 0, 2, 114, 0, 339, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{115, "【生育】生育费", 2, "", 113, 0, 0, 2, 115, 0, 340, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{116, "【生育】哺乳用具", 2, "", 113, 0, 0, 2, 116, 0, 341, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{117, "【生育】保姆费", 2, "", 113, 0, 0, 2, 117, 0, 342, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{118, "【生育】儿保费", 2, "", 113, 0, 0, 2, 118, 0, 343, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{119, "【生育】玩具", 2, "", 113, 0, 0, 2, 119, 0, 344, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{120, "【生育】托儿费", 2, "", 113, 0, 0, 2, 120, 0, 345, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{121, "【生育】学杂费", 2, "", 113, 0, 0, 2, 121, 0, 346, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{122, "【生育】其它", 2, "", 113, 0, 0, 2, 122, 0, 347, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{123, "慈善捐助", 2, "", 123, 0, 0, 1, 123, 0, 348, IdGenerator.generate(), 0});
        // Rows 123 to 126 are top-level entries with no children. Each still points to itself as
        // parent, which is the rule that marks a row as top-level.
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{124, "博彩支出", 2, "", 124, 0, 0, 1, 124, 0, 349, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{125, "意外损失", 2, "", 125, 0, 0, 1, 125, 0, 350, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{126, "其它损失", 2, "", 126, 0, 0, 1, 126, 0, 351, IdGenerator.generate(), 0});

        // From here to id 137 the rows are the fixed system entries of the first block. Each has a
        // non-empty description, both flags set to 1, and the same number in the tenth and
        // eleventh positions, instead of the running sequence used by the ordinary rows.
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{127, "手续费", 2, "系统预置类目，不能修改删除", 127, 1, 1, 1, 127, 5, 5, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{128, "利息支出", 2, "系统预置类目，不能修改删除", 128, 1, 1, 1, 128, 4, 4, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{129, "对账支出", 2, "系统预置类目，不能修改删除", 129, 1, 1, 1, 129, 7, 7, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{130, "坏账支出", 2, "系统预置类目，不能修改删除", 130, 1, 1, 1, 130, 9, 9, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{131, "购物费用", 2, "系统预置类目，不能修改删除", 131, 1, 1, 1, 131, 30, 30, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{132, "投资杂费", 2, "系统预置类目，不能修改删除", 132, 1, 1, 1, 132, 25, 25, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{133, "资产费用", 2, "系统预置类目，不能修改删除", 133, 1, 1, 1, 133, 43, 43, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{134, "债务利息支出", 2, "系统预置类目，不能修改删除", 134, 1, 1, 1, 134, 53, 53, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{135, "保险支出", 2, "系统预置类目，不能修改删除", 135, 1, 1, 1, 135, 60, 60, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{136, "报销支出", 2, "系统预置类目，不能修改删除", 136, 1, 1, 1, 136, 62, 62, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{137, "投资亏损", 2, "系统预置类目，不能修改删除", 137, 1, 1, 1, 137, 11, 11, IdGenerator.generate(), 0});

        // The second block starts at id 500 with kind value 1. It follows the same layout and
        // self-parent rule, and its eleventh values continue the running sequence from 352 up to
        // 374.
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{500, "职业工薪", 1, "", 500, 0, 0, 1, 500, 0, 352, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{501, "【工薪】工资", 1, "", 500, 0, 0, 2, 501, 0, 353, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{502, "【工薪】奖金", 1, "", 500, 0, 0, 2, 502, 0, 354, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{503, "【工薪】加班工资", 1, "", 500, 0, 0, 2, 503, 0, 355, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{504, "【工薪】补助津贴", 1, "", 500, 0, 0, 2, 504, 0, 356, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{505, "【工薪】其它", 1, "", 500, 0, 0, 2, 505, 0, 357, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{506, "业余收入", 1, "", 506, 0, 0, 1, 506, 0, 358, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{507, "【业余】兼职收入", 1, "", 506, 0, 0, 2, 507, 0, 359, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{508, "【业余】稿费版税", 1, "", 506, 0, 0, 2, 508, 0, 360, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{509, "【业余】业余项目", 1, "", 506, 0, 0, 2, 509, 0, 361, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{510, "【业余】其它", 1, "", 506, 0, 0, 2, 510, 0, 362, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{511, "人情收入", 1, "", 511, 0, 0, 1, 511, 0, 363, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{512, "【人情收入】礼金礼物", 1, "", 511, 0, 0, 2, 512, 0, 364, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{513, "【人情收入】获赠", 1, "", 511, 0, 0, 2, 513, 0, 365, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{514, "【人情收入】红包", 1, "", 511, 0, 0, 2, 514, 0, 366, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{515, "【人情收入】赡养费", 1, "", 511, 0, 0, 2, 515, 0, 367, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{516, "【人情收入】抚养费", 1, "", 511, 0, 0, 2, 516, 0, 368, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{517, "【人情收入】其它", 1, "", 511, 0, 0, 2, 517, 0, 369, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{518, "博彩收入", 1, "", 518, 0, 0, 1, 518, 0, 370, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{519, "意外所得", 1, "", 519, 0, 0, 1, 519, 0, 371, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{520, "租金收入", 1, "", 520, 0, 0, 1, 520, 0, 372, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{521, "分红", 1, "", 521, 0, 0, 1, 521, 0, 373, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{522, "其它收入", 1, "", 522, 0, 0, 1, 522, 0, 374, IdGenerator.generate(), 0});

        // System entries of the second block, ids 523 to 534. Like those at 127 to 137, they carry
        // the fixed description, both flags set to 1, and a repeated tenth and eleventh value.
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{523, "投资收益", 1, "系统预置类目，不能修改删除", 523, 1, 1, 1, 523, 2, 2, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{524, "利息收入", 1, "系统预置类目，不能修改删除", 524, 1, 1, 1, 524, 3, 3, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{525, "对账收入", 1, "系统预置类目，不能修改删除", 525, 1, 1, 1, 525, 6, 6, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{526, "坏账收入", 1, "系统预置类目，不能修改删除", 526, 1, 1, 1, 526, 8, 8, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{527, "售物收入", 1, "系统预置类目，不能修改删除", 527, 1, 1, 1, 527, 31, 31, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{528, "红利&利息", 1, "系统预置类目，不能修改删除", 528, 1, 1, 1, 528, 24, 24, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{529, "债权利息收入", 1, "系统预置类目，不能修改删除", 529, 1, 1, 1, 529, 52, 52, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{530, "保险收入", 1, "系统预置类目，不能修改删除", 530, 1, 1, 1, 530, 61, 61, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{531, "报销收入", 1, "系统预置类目，不能修改删除", 531, 1, 1, 1, 531, 63, 63, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{532, "保险分红", 1, "系统预置类目，不能修改删除", 532, 1, 1, 1, 532, 64, 64, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{533, "资金清理", 1, "系统预置类目，不能修改删除", 533, 1, 1, 1, 533, 1, 1, IdGenerator.generate(), 0});
        sqdb.execSQL(SqlQueries.saveDefaultCategory, new Object[]{534, "分期付款冲抵", 1, "系统预置类目，不能修改删除", 534, 1, 1, 1, 534, 10, 10, IdGenerator.generate(), 0});

        // One sync record per category id with trailing value 3. The loop bounds must match the
        // ids inserted above, first 1 to 137 and then 500 to 534, for 172 records in all. A
        // category added outside these ranges gets no sync record unless the bounds change.
        for (int i = 1; i <= 137; i++) {
            sqdb.execSQL(SqlQueries.saveSyncRecord, new Object[]{(i + ""),
                    "1970-01-02 00:00:00.000", 1, "", 3});
        }

        // The second range repeats the first loop for the 35 ids of the second block. The key is
        // the id turned into a string.
        for (int i = 500; i <= 534; i++) {
            sqdb.execSQL(SqlQueries.saveSyncRecord, new Object[]{(i + ""),
                    "1970-01-02 00:00:00.000", 1, "", 3});
        }
    }

    /**
     * Called by SQLiteOpenHelper when the stored version is lower than version, and run inside its
     * own transaction. A stored version higher than version is not sent here, because the default
     * onDowngrade throws.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqdb, int oldV, int newV) {
        // All migration steps are delegated to DbUpgrader, which is given the handle and both
        // version numbers. A new schema version therefore needs matching steps there as well as a
        // new dbVersion value.
        DbUpgrader upgrader = new DbUpgrader(sqdb, oldV, newV);
        upgrader.upgrade();
    }

    /**
     * Seeds five default bank entries into the person-structure table, then one sync record each
     * with trailing value 2. Like the other helpers it runs only within onCreate's transaction.
     */
    private static void insertDefaultBanks(SQLiteDatabase sqdb) {

        // Each bank binds twelve values: name, 2, 1, a short number string, two empty strings,
        // Boolean false, a generated id, an empty string, 0, 0, and a system id from 1 to 5, by
        // which a sync matches the banks of two devices.
        // Android's argument binding stores the Boolean as integer 0.
        sqdb.execSQL(SqlQueries.savePersonStructure, new Object[]{"中国银行", 2,
                1, "95566", "", "", false, IdGenerator.generate(), "", 0, 0, 1});

        sqdb.execSQL(SqlQueries.savePersonStructure, new Object[]{"农业银行", 2,
                1, "95599", "", "", false, IdGenerator.generate(), "", 0, 0, 2});

        sqdb.execSQL(SqlQueries.savePersonStructure, new Object[]{"工商银行", 2,
                1, "95588", "", "", false, IdGenerator.generate(), "", 0, 0, 3});

        sqdb.execSQL(SqlQueries.savePersonStructure, new Object[]{"建设银行", 2,
                1, "95533", "", "", false, IdGenerator.generate(), "", 0, 0, 4});

        sqdb.execSQL(SqlQueries.savePersonStructure, new Object[]{"交通银行", 2,
                1, "95559", "", "", false, IdGenerator.generate(), "", 0, 0, 5});

        // Keys "1" to "5" repeat keys already used for the accounts and categories. The trailing 2
        // is the only value that separates these records from those, so the same key with a
        // different trailing value is expected.
        sqdb.execSQL(
                SqlQueries.saveSyncRecord,
                new Object[]{"1", "1970-01-02 00:00:00.000", 1, "", 2});

        sqdb.execSQL(
                SqlQueries.saveSyncRecord,
                new Object[]{"2", "1970-01-02 00:00:00.000", 1, "", 2});

        sqdb.execSQL(
                SqlQueries.saveSyncRecord,
                new Object[]{"3", "1970-01-02 00:00:00.000", 1, "", 2});

        sqdb.execSQL(
                SqlQueries.saveSyncRecord,
                new Object[]{"4", "1970-01-02 00:00:00.000", 1, "", 2});

        // Last bank sync record. Five keys match the five banks above, and adding a bank needs a
        // matching record here.
        sqdb.execSQL(
                SqlQueries.saveSyncRecord,
                new Object[]{"5", "1970-01-02 00:00:00.000", 1, "", 2});
    }
}
