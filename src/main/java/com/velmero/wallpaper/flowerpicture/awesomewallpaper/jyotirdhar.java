/*
 * Holds one long value together with an iham record.
 */
package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

public class jyotirdhar {

    public long institut;

    public iham bruno;
}
