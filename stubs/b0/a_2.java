// Stand-in for the compat look-ups of colours and drawables, handed on to the Context.
package b0;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a_2 {

    public static int b(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable d(Context context, int id) {
        return context.getDrawable(id);
    }
}
