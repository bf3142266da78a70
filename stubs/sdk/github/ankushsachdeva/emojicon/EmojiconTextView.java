/* Stand-in for the emojicon library (github.ankushsachdeva.emojicon, not served by the registry): plain text views, emoji are drawn by the platform font. */
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiconTextView extends AppCompatTextView {
    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
