/*
 * Builds styled text in which each hashtag in the input carries a clickable span that refers back
 * to this spanner.
 */
package social.api;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HashtagSpanner {
    public String color;
    public int count;
    public HashtagListener listener;

    /**
     * Resets color, count and listener on every call, so spans made here see the latest listener.
     * Example: "hi #cat_1 #x" gets spans over [3,9) and [10,12); a lone "#" matches nothing.
     */
    public SpannableStringBuilder linkify(String str, HashtagListener listener) {
        color = "#5BCFF2";
        count = 0;
        this.listener = listener;
        Pattern pattern = Pattern.compile("(#[a-zA-Z0-9_-]+)");
        SpannableStringBuilder sb = new SpannableStringBuilder(str);
        Matcher matcher = pattern.matcher(str);
        while ((matcher.find())) {
            int start = matcher.start();
            int end = matcher.end();
            CharSequence word = str.subSequence(start, end);
            HashtagClickableSpan span = new HashtagClickableSpan(this, word);
            // Exclusive-exclusive, so text typed right at a tag's edge does not become part of the
            // span.
            sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
