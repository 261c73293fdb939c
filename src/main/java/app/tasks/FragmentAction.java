/*
 * With kind 3, reads the signed-in customer from the default Realm and asks the profile fragment
 * to delete that account by id and email; other kinds do nothing.
 */
package app.tasks;

import com.belrito.base.fragment.CommonProfileFragment;

import app.analytics.BasketRepository;
import app.models.Customer;
import io.realm.Realm;

/** The app's merged fragment action; 3: deletes the signed-in customer's account (the profile's confirm). */
public final class FragmentAction implements Runnable {
    final Object fragment;
    final int kind;

    public FragmentAction(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            // The customer is read when the action runs, not when it is created.
            Customer customer = BasketRepository.getUser(Realm.getDefaultInstance());
            ((CommonProfileFragment) fragment).deleteAccount(customer.id, customer.email);
        }
    }
}
