/*
 * Four non-final public static int ids, consecutive from 2131886080 to 2131886083 in declaration
 * order.
 */
package app.di3;

// Plural resource ids.
public abstract class StringIds {
    public static int camping_detail_rating_userRatings_format = 2131886080;
    public static int media_plus_more_format = 2131886081;
    public static int mtrl_badge_content_description = 2131886082;
    public static int navigation_numberOfDays = 2131886083;
}
