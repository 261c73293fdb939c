// Stand-in for AndroidX FragmentManager: runs transactions at once, moves fragments with the host's lifecycle, keeps a back stack.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    final FragmentActivity host;
    final ArrayList<Fragment> added = new ArrayList<>();
    final ArrayList<Fragment> active = new ArrayList<>();
    final ArrayList<FragmentTransaction> backStack = new ArrayList<>();
    int hostState;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    boolean pop() {
        if (backStack.isEmpty()) return false;
        FragmentTransaction tx = backStack.remove(backStack.size() - 1);
        for (int i = tx.ops.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = tx.ops.get(i);
            if (op.cmd == FragmentTransaction.REMOVE) {
                add(op.fragment);
            } else {
                remove(op.fragment, false);
                for (Fragment f : op.removed) add(f);
            }
        }
        return true;
    }

    void execute(FragmentTransaction tx) {
        for (FragmentTransaction.Op op : tx.ops) {
            if (op.cmd == FragmentTransaction.REMOVE) {
                remove(op.fragment, tx.back);
                continue;
            }
            if (op.cmd == FragmentTransaction.REPLACE) {
                for (Fragment f : new ArrayList<>(added)) {
                    if (f.containerId == op.fragment.containerId && f != op.fragment) {
                        op.removed.add(f);
                        remove(f, tx.back);
                    }
                }
            }
            add(op.fragment);
        }
        if (tx.back) backStack.add(tx);
    }

    void add(Fragment f) {
        if (!added.contains(f)) added.add(f);
        moveTo(f, hostState);
    }

    void remove(Fragment f, boolean keep) {
        added.remove(f);
        moveTo(f, keep ? Math.min(f.state, 1) : 0);
    }

    void dispatch(int state) {
        hostState = state;
        for (Fragment f : new ArrayList<>(state == 0 ? active : added)) moveTo(f, state);
    }

    void moveTo(Fragment f, int target) {
        if (f.state < 1 && target >= 1) {
            f.host = host;
            f.manager = this;
            active.add(f);
            f.onAttach(host);
            // Always passes null saved state, where AndroidX passes the bundle saved before the
            // activity was recreated.
            f.onCreate(null);
            f.state = 1;
        }
        if (f.state < 2 && target >= 2) {
            // A container id with no matching view leaves the view unattached here; AndroidX
            // throws IllegalArgumentException for it.
            ViewGroup container = f.containerId == 0 ? null : host.findViewById(f.containerId);
            f.view = f.onCreateView(LayoutInflater.from(host), container, null);
            if (f.view != null) {
                if (container != null) container.addView(f.view);
                f.onViewCreated(f.view, null);
            }
            f.state = 2;
        }
        if (f.state < 3 && target >= 3) {
            f.state = 3;
            f.onStart();
        }
        if (f.state < 4 && target >= 4) {
            f.state = 4;
            f.onResume();
        }
        if (f.state > 3 && target <= 3) {
            f.state = 3;
            f.onPause();
        }
        if (f.state > 2 && target <= 2) {
            f.state = 2;
            f.onStop();
        }
        if (f.state > 1 && target <= 1) {
            f.state = 1;
            f.onDestroyView();
            if (f.view != null && f.view.getParent() instanceof ViewGroup) ((ViewGroup) f.view.getParent()).removeView(f.view);
            f.view = null;
        }
        if (f.state > 0 && target <= 0) {
            f.state = 0;
            f.onDestroy();
            f.onDetach();
            active.remove(f);
            f.host = null;
        }
    }

    public Fragment findFragmentByTag(String tag) {
        // Searches added fragments only; AndroidX also searches fragments held on the back stack.
        for (Fragment f : added) if (tag != null && tag.equals(f.tag)) return f;
        return null;
    }
}
