/*
 * Opens the SDK's SQLite database and creates its one table of video share configs. The table is
 * created the first time the file is opened. Each call to getInstance makes a new helper, and the
 * DAO closes that helper after each use, so no open connection is kept between calls.
 */
package com.ss.union.game.sdk.core.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's SQLite database, with one table of video share configs.
 */
public class GameDatabase extends SQLiteOpenHelper {
    private static final String NAME = "lg_game_database.db";
    /**
     * Changing VERSION makes SQLite call onUpgrade, which must then bring the table up to date.
     */
    private static final int VERSION = 1;

    static final String TABLE_VIDEO_SHARE_CONFIG = "video_share_config";

    private GameDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static GameDatabase getInstance(Context context) {
        return new GameDatabase(context);
    }

    public VideoShareConfigDao videoShareConfigDao() {
        return new VideoShareConfigDao(this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so inserting an id that already exists replaces its row instead
        // of adding a second one.
        db.execSQL("CREATE TABLE " + TABLE_VIDEO_SHARE_CONFIG + " (id TEXT PRIMARY KEY NOT NULL, video_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
