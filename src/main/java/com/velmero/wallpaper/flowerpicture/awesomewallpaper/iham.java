/*
 * Plain holder of string and long fields, filled by Gson from the JSON stored under "lively";
 * platforms reads its kris21, kris22 and kris23 fields.
 */
package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

public class iham {

    public String pillars;
    public String store;
    public String stretched;
    public String viruses;
    public String kris11;
    public String kris12;
    public String kris13;
    public String kris14;
    public String kris15;
    public String kris16;
    public String kris21;
    public String kris22;
    public String kris23;
    public String kris24;
    public String kris25;
    public String kris26;
    public String kris31;
    public String kris32;
    public String kris33;
    public String kris34;
    public String kris35;
    public String kris36;

    public long dated;
    public long muze;

    public long planets;
    public long qaeda;
    public long sterile;

}
