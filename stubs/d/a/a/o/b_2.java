// Stand-in for the Android ffmpeg runner library: thrown when a command is started while another
// one still runs.
package d.a.a.o;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
