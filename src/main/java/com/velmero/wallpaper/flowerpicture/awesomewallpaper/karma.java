package com.velmero.wallpaper.flowerpicture.awesomewallpaper;

public class karma {

    String category;
    String suffix;
    long valueA;
    long valueB;
    long valueC;
    long valueD;
    long count;

    long valueF;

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

    // Parses a comma separated record; needs at least eight fields, the first three numeric.
    public karma(String s) {
        String[] lString = s.split(",");

        if (lString.length > 7 && isNumeric(lString[0].replace(" ", "")) && isNumeric(lString[1].replace(" ", "")) && isNumeric(lString[2].replace(" ", "")) && !lString[3].replace(" ", "").equals("") && !lString[4].replace(" ", "").equals("")) {
            valueA = Long.parseLong(lString[0].replace(" ", ""));
            valueB = Long.parseLong(lString[1].replace(" ", ""));
            valueC = Long.parseLong(lString[2].replace(" ", ""));
            valueD = Long.parseLong(lString[3].replace(" ", ""));
            count = Long.parseLong(lString[4].replace(" ", ""));
            // count is kept at least 1 for parsed records, for example "0" becomes 1; only a
            // rejected record leaves it 0.
            if (count < 1) count = 1;
            valueF = Long.parseLong(lString[5].replace(" ", ""));
            // Category is lower-cased, so "Flowers" and "flowers" compare equal.
            category = lString[6].replace(" ", "").toLowerCase();
            suffix = lString[7].replace(" ", "");
        } else {
            // A rejected record is all zeros and empty strings, never null.
            valueA = 0;
            valueB = 0;
            valueC = 0;
            valueD = 0;
            count = 0;
            valueF = 0;
            category = "";
            suffix = "";
        }
    }

}
