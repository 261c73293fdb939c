// Stand-in for the Facebook SDK's file download task (obfuscated w1.j_2): nothing is downloaded here.
package w1;

import java.io.File;

public final class j_2 {
    public final String url;
    public final File file;
    public final a_2 callback;

    public j_2(String url, File file, a_2 callback) {
        this.url = url;
        this.file = file;
        this.callback = callback;
    }

    /**
     * Empty here, whereas the SDK's task downloads url into file and then calls back.
     */
    public void execute() {
    }

    /** Told the downloaded file. */
    public interface a_2 {
        void a(File file);
    }
}
