/*
 * Holds one photo folder for the album picker: its path, display name, cover image path and image
 * count.
 */
package unnamed;

/**
 * 相册目录
 * 
 * <br>
 */
public class AlbumDir {

	private String path;
	private String cover;// 图片作为文件夹的封面
	private String name;// 文件夹名
	private int count;// 图片数量

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;

		// The name is taken from the last '/' onward, so it keeps the slash: "/sdcard/DCIM" gives
		// "/DCIM". A path without '/' gives index -1, which substring rejects with an exception.
		int index = this.path.lastIndexOf("/");
		this.name = this.path.substring(index);
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
