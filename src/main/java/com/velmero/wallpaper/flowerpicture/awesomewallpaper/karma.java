package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

public class karma {

    String ellu;
    String delay;
    long viewing;
    long dominion;
    long grim;
    long adobe;
    long congestion;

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
        String[] lString = s.split(",");

        if (lString.length > 7 && isNumeric(lString[0].replace(" ", "")) && isNumeric(lString[1].replace(" ", "")) && isNumeric(lString[2].replace(" ", "")) && isNumeric(lString[3].replace(" ", "")) && isNumeric(lString[4].replace(" ", "")) && isNumeric(lString[5].replace(" ", ""))) {
            viewing = Long.parseLong(lString[0].replace(" ", ""));
            dominion = Long.parseLong(lString[1].replace(" ", ""));
            grim = Long.parseLong(lString[2].replace(" ", ""));
            adobe = Long.parseLong(lString[3].replace(" ", ""));
            congestion = Long.parseLong(lString[4].replace(" ", ""));
            // congestion is kept at least 1 for parsed records, for example "0" becomes 1; only a
            // rejected record leaves it 0.
            if (congestion < 1) congestion = 1;
            featuring = Long.parseLong(lString[5].replace(" ", ""));
            // The network name is lower-cased, so "AdMob" and "admob" compare equal.
            ellu = lString[6].replace(" ", "").toLowerCase();
            delay = lString[7].replace(" ", "");
        } else {
            // A rejected record is all zeros and empty strings, never null.
            viewing = 0;
            dominion = 0;
            grim = 0;
            adobe = 0;
            congestion = 0;
            featuring = 0;
            ellu = "";
            delay = "";
        }
    }

}
