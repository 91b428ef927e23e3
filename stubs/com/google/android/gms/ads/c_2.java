// Stand-in for the ad service's request configuration, made by its builder a_2.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    final List<String> testDeviceIds;

    c_2(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static class a_2 {
        private final List<String> testDeviceIds = new ArrayList<>();

        public a_2 b(List<String> ids) {
            testDeviceIds.addAll(ids);
            return this;
        }

        public c_2 a() {
            return new c_2(testDeviceIds);
        }
    }
}
