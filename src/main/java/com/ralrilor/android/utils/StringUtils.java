/*
 * Two string helpers: one takes the part of a video URL after "?v=", and the other tests whether a
 * query, reduced to its letters, appears inside a string.
 */
package com.ralrilor.android.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class StringUtils {

    public static String getVideoIdFromYouTubeUrl(String videoUrl)
    {
        if (videoUrl == null)
            return "";

        String videoParameter = "?v=";
        return videoUrl.substring(videoUrl.indexOf(videoParameter) + videoParameter.length(), videoUrl.length());
    }

    public static boolean checkSuperMatches (String query, String str)
    {
        // Non-letters are dropped, so "Anti-Mage 2" looks for AntiMage; the match is
        // case-sensitive.
        String adjustedQuery = query.replaceAll("[^A-Za-z]", "");
        
        Pattern queryPattern = Pattern.compile(".*"
                + adjustedQuery + ".*");

        Matcher matcher = queryPattern.matcher(str);

        return matcher.matches();
    }
}
