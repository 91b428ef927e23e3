// Stand-in for the ad service's entry point: keeps the request configuration and reports itself
// ready at once. No network.
package t1;

import android.content.Context;

import com.google.android.gms.ads.c_2;

import z1.b_2;

public final class l_2 {

    static c_2 configuration;

    public static void b(c_2 requestConfiguration) {
        configuration = requestConfiguration;
    }

    public static void a(Context context, z1.c_2 listener) {
        listener.a(new b_2());
    }
}
