/*
 * Reads app update metadata from JSON: newest and lowest version numbers, name, date, change log,
 * download URL, type and package name.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 版本信息<br>
 */
public class VersionInfo extends JsonBeanParser {

	public int newVersion;// 最后版本号
	public int lastVersion;// 最低版本号
	public String versionName;
	public String releaseDate;// 更新日期
	public String changeLog;// 更新介绍
	public String downloadUrl;// 下载url
	public int versionType;// 版本类型
	public String packageName;

	@Override
	public Object parse(JSONObject json) {
		return fromJson(json);
	}

	public VersionInfo fromJson(JSONObject json) {
		// Both version numbers default to 0 when absent, so a missing LastVersion compares below
		// any positive version code.
		this.newVersion = json.optInt("NewVersion");
		this.lastVersion = json.optInt("LastVersion");
		this.versionName = json.optString("VersionName");
		this.releaseDate = json.optString("ReleaseDate");
		this.changeLog = json.optString("ChangeLog");
		this.downloadUrl = json.optString("DownloadUrl");
		this.versionType = json.optInt("VersionType");
		this.packageName = json.optString("PackageName");

		return this;
	}

}
