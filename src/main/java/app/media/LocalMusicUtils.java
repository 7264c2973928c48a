/*
 * Reads audio rows from the device's external media store into LocalMusicBean objects and formats
 * millisecond durations as minutes and seconds.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.belmeno.entity.invitition.LocalMusicBean;

import java.util.ArrayList;

/**
 * 本地音乐扫描
 */

public class LocalMusicUtils {

    /**
     * Example: 125000 ms gives 125 s, so 2 minutes and 5 seconds, shown as "2:05"; minutes are not
     * padded and can exceed 59.
     */
    public static String formatDuration(int time) {
        int totaSeconds = time/1000;

        int seconds = totaSeconds %60;
        if (seconds < 10) {
            return totaSeconds/60 + ":0" + seconds;

        } else {
            return totaSeconds/60 + ":" + seconds;
        }
    }

    public static ArrayList<LocalMusicBean> queryLocalMusic(Context c) {

        ArrayList<LocalMusicBean> musicBeanList = new ArrayList<>();
        // No selection is given, so every audio row is returned; IS_MUSIC is passed as the sort
        // order.
        Cursor cursor = c.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
                null, MediaStore.Audio.Media.IS_MUSIC);

        // A null cursor yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LocalMusicBean localMusicBean = new LocalMusicBean();
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                localMusicBean.setTitle(title);
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                localMusicBean.setAlbum(album);
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                localMusicBean.setFileName(displayName);
                localMusicBean.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)));
                // A zero size leaves the bean's size unset.
                if (cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)) != 0) {
                    // Bytes divided twice by 1024 give megabytes as a float.
                    float sizeM = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))/1024F/1024F;
                    // The text form is cut to four characters, e.g. 3.4567 becomes "3.45" and
                    // 12.345 becomes "12.3".
                    if (("" + sizeM).length() > 3) {
                        localMusicBean.setSize(Float.parseFloat(("" + sizeM).substring(0,4)));
                    } else {
                        localMusicBean.setSize(sizeM);
                    }
                }
                localMusicBean.setFileUrl(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));

                // audio/mpeg or audio/ext-mpeg becomes "mp3"; any other MIME type, including null,
                // becomes "notmp3".
                if ("audio/ext-mpeg".equals(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE))) || "audio/mpeg".equals(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)))) {
                    localMusicBean.setType("mp3");
                } else {
                    localMusicBean.setType("notmp3");
                }

                musicBeanList.add(localMusicBean);
            }
            cursor.close();
        }
        return musicBeanList;
    }
}
