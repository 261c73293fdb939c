// Stand-in for the Facebook SDK's rule file loader (obfuscated g3.l_2): keeps the task and model it loads a rule file for.
package g3;

import java.io.File;

public final class l_2 implements w1.j_2.a_2 {
    public final x1.f_2.b_2 task;
    public final x1.b_2 model;

    public l_2(x1.f_2.b_2 task, x1.b_2 model) {
        this.task = task;
        this.model = model;
    }

    @Override
    public void a(File file) {
    }
}
