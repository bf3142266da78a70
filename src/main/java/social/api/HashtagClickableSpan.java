/*
 * Keeps a reference to the spanner, so the listener and color are read when the span is tapped or
 * drawn, not when it is built.
 */
package social.api;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * One #tag in linkified text: drawn in the spanner's color, and a tap hands the tag to the
 * spanner's listener.
 */
public final class HashtagClickableSpan extends ClickableSpan {
    public final HashtagSpanner spanner;
    public final CharSequence word;

    public HashtagClickableSpan(HashtagSpanner spanner, CharSequence word) {
        this.spanner = spanner;
        this.word = word;
    }

    @Override
    public void onClick(View view) {
        // Passes word as a String, exactly as it was given to the constructor.
        spanner.listener.onHashtagClick(word.toString());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // parseColor throws IllegalArgumentException for an unparsable color string. super is not
        // called, so the default link underline is not drawn.
        ds.setColor(Color.parseColor(spanner.color));
    }
}
