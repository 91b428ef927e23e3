// Stand-in for the ad service's initialization status; the ad service is not rebuilt.
package z1;

public class b_2 {
}
