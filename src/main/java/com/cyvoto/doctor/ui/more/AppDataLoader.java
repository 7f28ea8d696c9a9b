/*
 * Keeps a SQLite copy of a bundled asset database in the app's databases directory and reads the
 * entry items from it. copyDatabaseFromAssets must run before getMoreItems. Otherwise
 * openOrCreateDatabase creates an empty file, and the query on the MoreItem table finds no such
 * table. The copy is made only once; an existing file is left as it is. One lazily created
 * instance serves all callers.
 */
package com.cyvoto.doctor.ui.more;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blankj.utilcode.utils.Utils;
import com.cyvoto.doctor.model.pojo.more.MoreItemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AppDataLoader {
    /**
     * The copy step and the reader both build the path as dbDir() plus this name, so the file they
     * use is the same.
     */
    private final static String DB_FILE_NAME="1.8.2.db";
    private final static String ASSET_DB_NAME = "more.sqlite";
    private static AppDataLoader instance;

    /**
     * The app's databases directory (/data/data/com.cyvoto.doctor/databases/ for the device's
     * first user), with a trailing "/".
     */
    private static String dbDir() {
        // getDatabasePath is used only to locate the databases directory. Callers append the file
        // name to the returned path themselves.
        return Utils.getContext().getDatabasePath(DB_FILE_NAME).getParent() + "/";
    }

    /**
     *@desc 获取实例
     */
    public static AppDataLoader getInstance() {
        if(instance==null){
            instance=new AppDataLoader();
        }
        return instance;
    }

    public List<MoreItemInfo> getMoreItems(){
        List<MoreItemInfo> itemInfos=new ArrayList<>();
        SQLiteDatabase sqLite=SQLiteDatabase.openOrCreateDatabase(dbDir()+DB_FILE_NAME, null);
        // Rows whose appStutas is '2' are left out. Each remaining row becomes one MoreItemInfo,
        // in cursor order.
        Cursor cursor=sqLite.rawQuery("select * from MoreItem where appStutas!='2'",null);
        while (cursor.moveToNext()){
            MoreItemInfo itemInfo=new MoreItemInfo();
            itemInfo.setAppid(cursor.getString(cursor.getColumnIndex("appid")));
            itemInfo.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
            itemInfo.setAppIcon(cursor.getString(cursor.getColumnIndex("appIcon")));
            itemInfo.setAppType(cursor.getInt(cursor.getColumnIndex("appType")));
            itemInfo.setBizId(cursor.getInt(cursor.getColumnIndex("bizId")));
            itemInfo.setOrder(cursor.getInt(cursor.getColumnIndex("order")));
            itemInfo.setAppStutas(cursor.getInt(cursor.getColumnIndex("appStutas")));
            // isnew is stored as an integer; only 1 counts as new.
            itemInfo.setNewItem(cursor.getInt(cursor.getColumnIndex("isnew"))==1);
            itemInfos.add(itemInfo);
        }
         return itemInfos;
    }

    /**
     *@desc 初次复制asset目录中的db文件到db目录下
     */
    public void copyDatabaseFromAssets(Context context) throws IOException{

        File file=new File(dbDir());
        if(!file.mkdirs()){
            file.mkdirs();
        }
        file=new File(dbDir()+DB_FILE_NAME);
        // An existing file is never overwritten, so later asset changes do not reach a device that
        // already has the file.
        if(!file.exists()){
            InputStream in=context.getAssets().open(ASSET_DB_NAME);
            FileOutputStream out=new FileOutputStream(dbDir()+DB_FILE_NAME);

            // Copies in 1024-byte chunks until read returns -1, writing only the bytes actually
            // read each time.
            byte[] buffer=new byte[1024];
            int size=0;
            while ((size=in.read(buffer))!=-1){
                out.write(buffer,0,size);
            }
            out.flush();
            out.close();
            in.close();
        }
    }

}
