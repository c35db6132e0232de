/*
 * Writes and reads video share configs in GameDatabase's table. Each method opens the database,
 * does its work, and closes it again.
 */
package com.ss.union.game.sdk.core.base.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ss.union.game.sdk.core.init.bean.GameSDKOption;

import java.util.List;

public class VideoShareConfigDao {
    private final GameDatabase database;

    VideoShareConfigDao(GameDatabase database) {
        this.database = database;
    }

    /**
     * A config with an id already stored replaces that row.
     */
    public void insertAll(List<GameSDKOption.VideoShareConfig> configs) {
        // All rows go in one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row.
        SQLiteDatabase db = database.getWritableDatabase();
        try {
            db.beginTransaction();
            for (GameSDKOption.VideoShareConfig config : configs) {
                // Values are bound as arguments, so an id or URL containing quotes is stored as it
                // is.
                db.execSQL("INSERT OR REPLACE INTO " + GameDatabase.TABLE_VIDEO_SHARE_CONFIG + " (id, video_url) VALUES (?, ?)",
                        new Object[]{config.id, config.videoUrl});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            database.close();
        }
    }

    /**
     * The first stored config, or null when none is stored.
     */
    public GameSDKOption.VideoShareConfig queryShouldShowVideo() {
        SQLiteDatabase db = database.getReadableDatabase();
        // Rows come back in rowid order. A REPLACE deletes the old row and inserts a new one,
        // which moves that id to the end: after storing v1 and v2 and then storing v1 again, v2
        // comes first.
        try (Cursor cursor = db.rawQuery("SELECT id, video_url FROM " + GameDatabase.TABLE_VIDEO_SHARE_CONFIG + " ORDER BY rowid LIMIT 1", null)) {
            // An empty table makes moveToFirst false, so null is returned. The cursor is closed by
            // try-with-resources before the database is closed.
            return cursor.moveToFirst() ? new GameSDKOption.VideoShareConfig(cursor.getString(0), cursor.getString(1)) : null;
        } finally {
            database.close();
        }
    }
}
