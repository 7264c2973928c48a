/*
 * Mutable snapshot of upload or download progress. The progress body wrappers fill it in and pass
 * it to listeners, and it derives a percentage and a speed from the stored counters. It can travel
 * through a Parcel: the Parcel constructor reads the six fields in the same order that
 * writeToParcel writes them, so the two must always change together.
 */
package app.progress;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgressInfo implements Parcelable {

    public long bytes;//当前需要上传或下载的字节
    public long totalBytes;//需要上传或下载的总字节
    public long elapsedTime;//经历的毫秒数
    public long intervalBytes;//距上次通知以来的字节数
    public long startTime;//开始时间 ms
    public boolean finished;//当前需要上传或下载的字节 与 需要上传或下载的总字节的比较 bytes == totalBytes

    /**
     * Only the start time is set here; the counters start at zero and are filled in by the body
     * wrappers, which also pass startTime to onError.
     */
    public ProgressInfo(long startTime) {
        this.startTime = startTime;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setIntervalBytes(long intervalBytes) {
        this.intervalBytes = intervalBytes;
    }    

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }    
  
    /**
     * 
     * 已上传或下载的进度百分比
     */
    public int getPercent() {
        // Integer percent, truncated: 250 of 1000 bytes gives 25. A zero or -1 (unknown) total
        // gives 0, which also avoids dividing by zero.
        if (getBytes() > 0 && getTotalBytes() > 0)
          return (int) ((100 * getBytes()) / getTotalBytes());
        else
          return 0;
    }

    /**
     * 
     * 上传或下载的瞬时速度 单位：每秒多少个字节
     */
    public long getSpeed() {
        // Bytes per second over the last interval: 4096 bytes in 500 ms gives 4096*1000/500 =
        // 8192. Zero or negative interval bytes or time give 0, and since the download wrapper
        // sets intervalBytes to -1 at end of stream, the last speed it reports is 0.
        if (getIntervalBytes() > 0 && getElapsedTime() > 0) {
          return getIntervalBytes() * 1000 / getElapsedTime();
        }
        else {
          return 0L;
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public long getBytes() {
        return bytes;
    }

    public long getIntervalBytes() {
        return intervalBytes;
    }    

    public long getStartTime() {
        return startTime;
    }   
  
    public static final Parcelable.Creator<ProgressInfo> CREATOR = new Parcelable.Creator<ProgressInfo>() {

        public ProgressInfo createFromParcel(Parcel in) {

            return new ProgressInfo(in);
        }

        public ProgressInfo[] newArray(int size) {

            return new ProgressInfo[size];
        }
      };

    public ProgressInfo(Parcel in) {

        bytes = in.readLong();
        totalBytes = in.readLong();
        elapsedTime = in.readLong();
        intervalBytes = in.readLong();    
        startTime = in.readLong();
        finished = in.readByte() != 0;
    }

    @Override
    public int describeContents() {

        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }
  
    @Override
    public void writeToParcel(Parcel dest, int flags) {        
        
        dest.writeLong(bytes);
        dest.writeLong(totalBytes);
        dest.writeLong(elapsedTime);    
        dest.writeLong(intervalBytes);
        dest.writeLong(startTime);
        dest.writeByte((byte) (finished ? 1 : 0));        
    }

    public long getTotalBytes() {
        return totalBytes;
    }  
      
}
