package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

public class karma {

    String network;
    String unitId;
    long showCap;
    long clickCap;
    long skipCount;
    long maxCount;
    long interval;

    long featuring;

    /**
     * True only for text that Long.parseLong accepts: an optional sign and digits within the long
     * range, so "" and "12a" give false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    // Parses a comma separated record; needs at least eight fields, the first six numeric.
    public karma(String s) {
        String[] fields = s.split(",");

        if (fields.length > 7 && isNumeric(fields[0].replace(" ", "")) && isNumeric(fields[1].replace(" ", "")) && isNumeric(fields[2].replace(" ", "")) && isNumeric(fields[3].replace(" ", "")) && isNumeric(fields[4].replace(" ", "")) && isNumeric(fields[5].replace(" ", ""))) {
            showCap = Long.parseLong(fields[0].replace(" ", ""));
            clickCap = Long.parseLong(fields[1].replace(" ", ""));
            skipCount = Long.parseLong(fields[2].replace(" ", ""));
            maxCount = Long.parseLong(fields[3].replace(" ", ""));
            interval = Long.parseLong(fields[4].replace(" ", ""));
            // interval is kept at least 1 for parsed records, for example "0" becomes 1; only a
            // rejected record leaves it 0.
            if (interval < 1) interval = 1;
            featuring = Long.parseLong(fields[5].replace(" ", ""));
            // The network name is lower-cased, so "AdMob" and "admob" compare equal.
            network = fields[6].replace(" ", "").toLowerCase();
            unitId = fields[7].replace(" ", "");
        } else {
            // A rejected record is all zeros and empty strings, never null.
            showCap = 0;
            clickCap = 0;
            skipCount = 0;
            maxCount = 0;
            interval = 0;
            featuring = 0;
            network = "";
            unitId = "";
        }
    }

}
