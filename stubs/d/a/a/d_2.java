// Stand-in for the Android ffmpeg runner library (its served build carries ffmpeg binaries for
// Android only): the callbacks of one run. u start, a(line) progress, c success, b failure, a finish.
package d.a.a;

public interface d_2 {
    void u();

    void a(String message);

    void c(String message);

    void b(String message);

    void a();
}
