// Stand-in for the ad service's ad request, made by its builder a_2.
package t1;

public class d_2 {

    public static class a_2 {
        public d_2 d() {
            return new d_2();
        }
    }
}
