/*
 * Reads every row of the device's external audio media table into LocalMusicBean objects, filling
 * in the title, album, display name, duration, size in MB, file path and an mp3/notmp3 type. It
 * also turns a millisecond duration into a minutes:seconds string. loadLocalMusic walks the cursor
 * to its end and then closes it, and it returns an empty list when the query gives back no cursor.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.Media;

import com.belmeno.entity.invitition.LocalMusicBean;

import java.util.ArrayList;

/**
 * 文件名：LocalMusicLoader <br>
 * 文件描述：读取本地音乐列表 <br>
 */
public class LocalMusicLoader {

    public static ArrayList<LocalMusicBean> loadLocalMusic(Context context) {
        ArrayList<LocalMusicBean> musicList = new ArrayList<LocalMusicBean>();
        ContentResolver musicResolver = context.getContentResolver();
        Uri musicUri = Media.EXTERNAL_CONTENT_URI;
        // The fifth argument of query is the sort order, so IS_MUSIC only orders the rows. No
        // selection is applied, and every audio row becomes a bean.
        Cursor musicCursor = musicResolver.query(musicUri, null, null, null, Media.IS_MUSIC);
        if (null != musicCursor) {
            LocalMusicBean localMusicBean;
            while (musicCursor.moveToNext()) {
                localMusicBean = new LocalMusicBean();
                String name = musicCursor.getString(musicCursor.getColumnIndexOrThrow(Media.TITLE));
                localMusicBean.setTitle(name);
                String albumName = musicCursor.getString(musicCursor.getColumnIndexOrThrow(Media.ALBUM));
                localMusicBean.setAlbum(albumName);
                String fileName = musicCursor.getString(musicCursor.getColumnIndexOrThrow(Media.DISPLAY_NAME));
                localMusicBean.setFileName(fileName);
                int drn = musicCursor.getInt(musicCursor.getColumnIndexOrThrow(Media.DURATION));
                localMusicBean.setDuration(drn);
                // A size of zero skips setSize, so the bean keeps its default size.
                if (musicCursor.getInt(musicCursor.getColumnIndexOrThrow(Media.SIZE)) != 0) {
                    // 大小换算为MB，最多保留4个字符
                    float minu = musicCursor.getInt(musicCursor.getColumnIndexOrThrow(Media.SIZE)) / 1024f / 1024f;
                    // The MB value is cut to its first four characters, not rounded. For example,
                    // 5,000,000 bytes gives 4.76837, which becomes "4.76" and then 4.76.
                    // 12,345,678 bytes gives about 11.77, which becomes 11.7. A string of three
                    // characters or fewer, such as "0.5", is kept whole.
                    if ((minu + "").length() > 3) {
                        localMusicBean.setSize(Float.parseFloat((minu + "").substring(0, 4)));
                    } else {
                        localMusicBean.setSize(minu);
                    }
                }
                String url = musicCursor.getString(musicCursor.getColumnIndexOrThrow(Media.DATA));
                localMusicBean.setFileUrl(url);
                // Only these two MIME strings count as mp3. Any other value, including null, gives
                // "notmp3", because equals is called on the literal.
                if ("audio/ext-mpeg".equals(musicCursor.getString(musicCursor.getColumnIndexOrThrow(Media.MIME_TYPE)))
                        || "audio/mpeg".equals(musicCursor.getString(musicCursor.getColumnIndexOrThrow(Media.MIME_TYPE)))) {
                    localMusicBean.setType("mp3");
                } else {
                    localMusicBean.setType("notmp3");
                }
                musicList.add(localMusicBean);
            }
            musicCursor.close();
        }
        return musicList;

    }

    /**
     * Converts milliseconds to minutes:seconds, padding the seconds to two digits. For example,
     * 185,500 gives 185 s and then "3:05". Minutes never roll over into hours, so 3,700,000 gives
     * "61:40".
     */
    public static String formatDuration(int _duration) {
        int duration = _duration / 1000;
        int second = duration % 60;
        if (second < 10) {
            return (duration / 60) + ":0" + second;
        } else {
            return (duration / 60) + ":" + second;
        }
    }
}
