/*
 * Brings the SQLite schema from one version number to a newer one by running, in order, each
 * migration step after fromVersion up to toVersion. The constructor only stores the database and
 * the two versions, and upgrade() does all the work on a writable database. Each step alters
 * tables and backfills the new columns, or creates tables from SQL held in string resources loaded
 * through DateUtils and SqlQueries.
 */
package com.velmefen.mhmoney.database;

import android.database.sqlite.SQLiteDatabase;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.R;

/**
 * 进行db的升级操作
 */
public final class DbUpgrader {
    private int fromVersion, toVersion;
    private SQLiteDatabase database;

    /**
     * 构造函数
     *
     * @param database
     * @param fromVersion
     * @param toVersion
     */
    public DbUpgrader(SQLiteDatabase database, int fromVersion, int toVersion) {
        this.fromVersion = fromVersion;
        this.toVersion = toVersion;
        this.database = database;
    }

    /**
     * 进行数据库的升级操作
     */
    public final void upgrade() {
        // Equal or lower target versions do nothing, so no step runs backwards.
        if (toVersion <= fromVersion)
            return;

        // One case runs per version step. For example, going from 2 to 5 runs cases 3, 4 and 5 in
        // that order, so later steps can rely on tables and columns added earlier.
        for (int i = fromVersion + 1; i <= toVersion; i++)
            switch (i) {
                case 2:
                    //MBMoneyCategory表与MBMoneyTransaction表添加ProductSeries字段
                    database.execSQL("ALTER TABLE \"MBMoneyCategory\" ADD \"ProductSeries\" integer null default(0)");
                    database.execSQL("ALTER TABLE \"MBMoneyTransaction\" ADD \"ProductSeries\" integer null default(0)");
                    database.execSQL("Update MBMoneyCategory set ProductSeries=0");
                    database.execSQL("Update MBMoneyTransaction set ProductSeries=0");
                    //MBMoneyCategory表添加CloudChangeFlag字段
                    database.execSQL("ALTER TABLE \"MBMoneyCategory\" ADD \"CloudChangeFlag\" integer null default(0)");
                    database.execSQL("Update MBMoneyCategory set CloudChangeFlag=0");
                    break;
                case 3:
                    //添加通知与财务助手的最后一次拉取数据时间字段 LastNotificationServerTime与LastFinancialServerTime
                    database.execSQL("ALTER TABLE \"MBProfile\" ADD \"LastNotificationServerTime\" datetime null");
                    database.execSQL("ALTER TABLE \"MBProfile\" ADD \"LastFinancialServerTime\" datetime null");
                    //创建MBCaizhiNotification表
                    database.execSQL(DateUtils.getString(R.string.createMBCaizhiNotification));
                    //默认添加一条通知
                    database.execSQL(SqlQueries.saveFinancialNotification,
                            new String[]{"2", "{}", "1970-01-01 00:00:00.000"});
                    break;
                case 4:
                    //创建MBTransTag表
                    database.execSQL(DateUtils.getString(R.string.createMBTransTag));
                    break;
                case 5:
                    //给tag表添加Ord字段，初始值为TagID
                    database.execSQL("ALTER TABLE \"MBTag\" ADD \"Ord\" integer null default(0)");
                    // Seeds Ord from TagID so existing tags keep their ID order.
                    database.execSQL("Update MBTag set Ord = TagID");
                    break;

                // Version numbers without a schema change are skipped here.
                default:
                    break;
            }
    }
}
