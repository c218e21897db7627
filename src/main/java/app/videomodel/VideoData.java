/*
 * Serializable record for one video file: its path, title, size as a string, dimensions, date,
 * MIME type and owning bucket. It is passed between screens in Bundles, and the adapters read its
 * public fields directly.
 */
package app.videomodel;

import java.io.Serializable;

public class VideoData implements Serializable {
	
	public String path;
	public String title;
	public int duration;
	public String bucketName;
	public String bucketId;
	public int videoCount;
	public String thumbnail;
	public String videoId;
	public String size;
	public String date;
	public long dateTaken;
	public int width;
	public int height;
	public String mimeType;
	public String folderPath;
	public String frameAtTime;
	public int selected;
	/**
	 * Defaults to 1, the only type for which VideoGridAdapter builds and binds a holder.
	 */
	public int viewType = 1;

	public int getViewType() {
		return viewType;
	}

	public VideoData() {
	}

	/**
	 * Equality depends only on path, so two records for the same file match even when their other
	 * fields differ. The receiver's path must be non-null.
	 */
	@Override
	public boolean equals(Object o) {

		if (o == null || !(o instanceof VideoData)) {
			return false;
		}

		else {
			return this.path.equals(((VideoData) o).path);
		}

	}

	@Override
	public String toString() {
		return "Video_Data1{" +
				"path='" + path + '\'' +
				", title='" + title + '\'' +
				", duration=" + duration +
				", bucket_name='" + bucketName + '\'' +
				", bucket_id='" + bucketId + '\'' +
				", No_of_Video=" + videoCount +
				", video_thumnail='" + thumbnail + '\'' +
				", video_id='" + videoId + '\'' +
				", size='" + size + '\'' +
				", date='" + date + '\'' +
				", date1=" + dateTaken +
				", height=" + height +
				", width=" + width +
				", mime_type='" + mimeType + '\'' +
				", folderpath='" + folderPath + '\'' +
				", frameatTime='" + frameAtTime + '\'' +
				'}';
	}
}
