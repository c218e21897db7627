/*
 * Serializable group of videos identified by title, with a path, a size string, a selection flag
 * and a list of VideoData set through setters.
 */
package app.videomodel;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoFolder implements Serializable {
	public String title;
	public String path;
	public String size;
	public int selected =0;
	ArrayList<VideoData> videos;

	public ArrayList<VideoData> getVideos() {
		return videos;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideos(ArrayList<VideoData> videos) {
		this.videos = videos;
	}

	public String getTitle() {
		return title;
	}



	public VideoFolder() {
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSize(String size) {
		this.size = size;
	}

	/**
	 * Two folders are equal when their titles match exactly, case-sensitive. Path, size and videos
	 * are ignored, and the receiver's title must be set.
	 */
	@Override
	public boolean equals(Object o) 
	{

		if (o == null || !(o instanceof VideoFolder)) {
			return false;
		} else {
			return this.getTitle().equals(((VideoFolder) o).getTitle()); // just compare the names
		}

	}

	@Override
	public String toString() {
		return "Video_Folder_Data1{" +
				"title='" + title + '\'' +
				", path='" + path + '\'' +
				", size='" + size + '\'' +
				", video_data1s=" + videos +
				'}';
	}
}
