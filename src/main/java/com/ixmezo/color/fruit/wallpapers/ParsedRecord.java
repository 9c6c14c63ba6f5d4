/*
 * Parses one comma-separated line into six longs and two strings. If the line has fewer than eight
 * fields, or any of the first six is not a whole number, every field falls back to 0 or an empty
 * string instead.
 */
package com.ixmezo.color.fruit.wallpapers;

public class ParsedRecord {
    long first;
    long second;
    long third;
    long fourth;
    long fifth;
    long sixth;
    String type;
    String label;

    public ParsedRecord(String raw) {
        // String.split drops trailing empty strings, so "1,2,3,4,5,6,a," yields only seven pieces
        // and takes the fallback branch, while pieces after index 7 are simply ignored.
        String[] splitedString = raw.split(",");
        // Spaces are removed from each field before it is checked or parsed, so " 12 " reads as
        // 12. Fields 0 to 5 must parse as longs.
        if (splitedString.length > 7  && isNumeric(splitedString[0].replace(" ", "")) && isNumeric(splitedString[1].replace(" ", "")) && isNumeric(splitedString[2].replace(" ", "")) && isNumeric(splitedString[3].replace(" ", "")) && isNumeric(splitedString[4].replace(" ", "")) && isNumeric(splitedString[5].replace(" ", ""))) {
            first = Long.parseLong(splitedString[0].replace(" ", ""), 10);
            second = Long.parseLong(splitedString[1].replace(" ", ""), 10);
            third = Long.parseLong(splitedString[2].replace(" ", ""), 10);
            fourth = Long.parseLong(splitedString[3].replace(" ", ""), 10);
            fifth = Long.parseLong(splitedString[4].replace(" ", ""), 10);
            // Only the fifth value is clamped: "0" or "-3" becomes 1, so on the success path it is
            // at least 1, while the fallback branch still leaves it 0.
            if(fifth < 1){
                fifth = 1;
            }
            sixth = Long.parseLong(splitedString[5].replace(" ", ""), 10);
            // type is lowercased so later comparisons against it ignore case; label keeps its
            // original case.
            type = splitedString[6].replace(" ", "").toLowerCase();
            label = splitedString[7].replace(" ", "");
        } else {
            first = 0;
            second = 0;
            third = 0;
            fourth = 0;
            fifth = 0;
            sixth = 0;
            type = "";
            label = "";
        }
    }

    /**
     * Returns true exactly when Long.parseLong accepts the text: an optional sign and decimal
     * digits within long range, so "", "1.5" and values beyond 9223372036854775807 give false.
     */
    public boolean isNumeric(String value) {
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
