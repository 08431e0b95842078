/*
 * Public-field data holder describing one video and its file location.
 */
package com.brarania.dzzs.ui.huanxin.video;

public class VideoEntity {

	public int ID;
	public String title;
	public int size;
	public int duration;
	public String filePath;
}
