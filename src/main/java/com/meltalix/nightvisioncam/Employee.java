/*
 * Holds one stored record in memory: two bitmaps and five strings, all set by the constructor and
 * read back by DBhelper when it inserts a row. Background, link, install and size have setters,
 * while the main bitmap, name and age can't change after construction.
 */
package com.meltalix.nightvisioncam;

import android.graphics.Bitmap;

/**
 * Value holder for one row.
 */
public class Employee {
	private Bitmap bg1, bmp;
	private String name, age, LINK,size,install;

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	
	/**
	 * The main image comes first and the background second. Size is the last parameter, although
	 * it is the first field declared.
	 */
	public Employee(Bitmap bitmap, Bitmap bg, String name, String age,
			String link,String install,String size) {
		bg1 = bg;
		bmp = bitmap;
		this.name = name;
		this.age = age;
		this.size=size;
		this.LINK=link;	
		this.setInstall(install);
	}

	public Bitmap getBg1() {
		return bg1;
	}

	public void setBg1(Bitmap bg1) {
		this.bg1 = bg1;
	}

	public Bitmap getBitmap() {
		return bmp;
	}

	public String getName() {
		return name;
	}

	public String getAge() {
		return age;
	}

	public String getLINK() {
		return LINK;
	}

	public void setLINK(String lINK) {
		LINK = lINK;
	}

	public String getInstall() {
		return install;
	}

	public void setInstall(String install) {
		this.install = install;
	}
	
}
