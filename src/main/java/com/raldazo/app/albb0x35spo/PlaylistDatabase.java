/*
 * Keeps channels in a SQLite database. The schema is created with one statement on first open, and
 * an upgrade runs a second statement before recreating it. getChannels copies every row of a fixed
 * query into ChannelItems, and searchChannels hands back an open cursor. addChannel and
 * deleteChannel add or remove channels by name, and each call gets its database from the helper.
 */
package com.raldazo.app.albb0x35spo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import io.table.ShortTableData;

public class PlaylistDatabase extends SQLiteOpenHelper {

    public static final String TABLE_NAME = ShortTableData.decode(59);
    public static final String COLUMN_ID = ShortTableData.decode(60);
    public static final String COLUMN_NAME = ShortTableData.decode(61);
    public static final String COLUMN_URL = ShortTableData.decode(62);
    public static final String COLUMN_GROUP = ShortTableData.decode(63);
    public static final String COLUMN_LOGO = ShortTableData.decode(64);
    public static final String COLUMN_TYPE = ShortTableData.decode(65);
    Context context;

    @Override
    public void onCreate(SQLiteDatabase db) {
        String initFile = ShortTableData.decode(41);
        db.execSQL(initFile);
    }

    public PlaylistDatabase(Context context) {
        // Version 1 is passed; onUpgrade runs only when the number given here exceeds the one
        // stored in the database file.
        super(context, ShortTableData.decode(40), null, 1);
        this.context=context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String initFile = ShortTableData.decode(42);
        db.execSQL(initFile);
        // onCreate runs after the upgrade statement, so the schema is rebuilt from the same
        // statement a fresh install uses.
        onCreate(db);
    }

    public ArrayList<ChannelItem> getChannels(){

        ArrayList<ChannelItem> arrChannels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        String query = ShortTableData.decode(56);
        Cursor c= db.rawQuery(query,null);

        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        c.moveToFirst();
        while(!c.isAfterLast()){

            ChannelItem channel=new ChannelItem();
            channel.setName(c.getString(c.getColumnIndex(ShortTableData.decode(57))));
            channel.setUrl(c.getString(c.getColumnIndex(ShortTableData.decode(58))));

            arrChannels.add(channel);
            c.moveToNext();
        }
        c.close();
        return arrChannels;
    }

    public boolean deleteChannel(String name){
        SQLiteDatabase db = this.getWritableDatabase();
        // True only when at least one row matched; the name is bound as the where clause's single
        // argument.
        return db.delete(ShortTableData.decode(43), ShortTableData.decode(44), new String[]{name})>0;
    }
    public boolean addChannel(String name,String url){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(ShortTableData.decode(45),name);
        cValues.put(ShortTableData.decode(46),url);
        // insert reports failure as -1, so a failed insert returns false instead of throwing.
        return db.insert(ShortTableData.decode(47),null,cValues) != -1;
    }

    public Cursor searchChannels(String filter){
        SQLiteDatabase db = this.getReadableDatabase();
        // The filter is bound as a parameter and joined to the query's quoted text by SQL's ||.
        String query = ShortTableData.decode(48)+"' || ? || '"+ShortTableData.decode(49);

        // The caller owns the returned cursor and must close it; it starts before the first row.
        Cursor c= db.rawQuery(query,new String[]{filter});
        return c;
    }

}
