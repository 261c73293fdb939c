// Stand-in for the fast scroller's ScrollerViewProvider (obfuscated name): a() is the handle behaviour.
package u2;

import android.view.View;

public class b_2 {
    final Behaviour behaviour;

    public b_2(View handle) {
        behaviour = new Behaviour(new c_2(handle));
    }

    public Behaviour a() {
        return behaviour;
    }

    public static class Behaviour {
        public final c_2 a;

        Behaviour(c_2 a) {
            this.a = a;
        }

        public void a() {
            a.a();
        }
    }
}
