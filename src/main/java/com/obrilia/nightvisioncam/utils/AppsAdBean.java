/*
 * Carries one advertised app's name, package, link and slno as a serializable bean, with its
 * picture held in one of two forms: a Bitmap icon or raw image bytes.
 */
package com.obrilia.nightvisioncam.utils;

import android.graphics.Bitmap;

import java.io.Serializable;

public class AppsAdBean implements Serializable {
    String appname;
    String apppackage;
    String appurl;
    String slno;
    Bitmap appicon;
    byte[] appimage;
    /**
     * Fixed serial version so serialized beans stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;


    /**
     * Leaves every field null for filling through the setters.
     */
    public AppsAdBean() {
    }

    /**
     * Sets the Bitmap form only; appimage stays null.
     */
    public AppsAdBean(String appname, String apppackage, String appurl, String slno, Bitmap appicon) {
        this.appname = appname;
        this.apppackage = apppackage;
        this.appurl = appurl;
        this.slno = slno;
        this.appicon = appicon;
    }

    /**
     * Sets the byte form only; appicon stays null, so readers must check which form is present.
     */
    public AppsAdBean(String appname, String apppackage, String appurl, String slno, byte[] appimage) {
        this.appname = appname;
        this.apppackage = apppackage;
        this.appurl = appurl;
        this.slno = slno;
        this.appimage = appimage;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getApppackage() {
        return apppackage;
    }

    public void setApppackage(String apppackage) {
        this.apppackage = apppackage;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public String getSlno() {
        return slno;
    }

    public void setSlno(String slno) {
        this.slno = slno;
    }

    public Bitmap getAppicon() {
        return appicon;
    }

    public void setAppicon(Bitmap appicon) {
        this.appicon = appicon;
    }

    /**
     * Returns the stored array itself, so caller changes alter this bean.
     */
    public byte[] getAppimage() {
        return appimage;
    }

    public void setAppimage(byte[] appimage) {
        this.appimage = appimage;
    }
}
