/*
 * Replaces the adapter on a holder's fragment's list when run. On success a fresh ItemAdapter is
 * built from the first element of args; otherwise it is built from fallbackItems.
 */
package app.actions;

import com.belrito.base.fragment.FragmentHolder;

import java.util.ArrayList;
import java.util.List;

public final class
AdapterUpdateTask implements Runnable {

    public final  FragmentHolder  holder;

    public final  boolean                  success;

    public final  Object[]                 args;
    public final  ArrayList                fallbackItems;

    public
    AdapterUpdateTask(FragmentHolder Ref,boolean z10, Object[] objArr, ArrayList arrayList) {
        this.holder =Ref;
        this.success =z10;
        this.args =objArr;
        this.fallbackItems =arrayList;
    }

    @Override
    public final void run() {
        FragmentHolder Ref =this.holder;
        boolean z10 = this.success;
        Object[] objArr = this.args;
        ArrayList arrayList =this.fallbackItems;
        // On success args[0] must hold a List or the cast throws. On failure args is not read at
        // all.
        if (z10) {
            Ref.fragment.recyclerView.setAdapter(Ref.fragment.new ItemAdapter((List) objArr[0]));
        }
        else {
            Ref.fragment.recyclerView.setAdapter(Ref.fragment.new ItemAdapter(arrayList));
        }
    }
}
