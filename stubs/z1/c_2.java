// Stand-in for the ad service's listener that receives the initialization status.
package z1;

public interface c_2 {
    void a(b_2 status);
}
