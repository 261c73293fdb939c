/*
 * Adapts a single target to six callbacks, each of which casts it to its own type. Filter results
 * update a fragment on its UI thread, and login results run success or failure tasks on the login
 * activity. A GraphQL writer builds a paged collections query with the target as the cursor. The
 * remaining callbacks forward to a player listener, a Firebase messaging object and a helper
 * class. An instance works only through the interface that matches its target.
 */
package app.media;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.uxcam.internals.gu;

import java.util.HashSet;
import java.util.List;

import app.filters.FilterRunnable;
import app.graphql.FieldBuilder;
import app.shopify.ResultCallback2;
import app.analytics.BooleanCallback;
import r1.ActivityRunnable;
import r1.ActivityTask;
import x4.ListenerSet;
import z4.LoginRunnable;
import app.storefront.CartModels;

public final class MultiTypeCallback
    implements ListenerSet.Event, ResultCallback2, CartModels.QueryWriter, gu.ab_2, OnCompleteListener, BooleanCallback {
  // Callbacks of several kinds; the type of target depends on the interface that is called.
    public final Object target;

    public MultiTypeCallback(Object target) {this.target = target;}

    @Override
    public void onChanged(boolean successful) {
        FilterCategoriesFragment fragment = (FilterCategoriesFragment) target;
        // A fragment that is detached from its activity drops the result without error.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new FilterRunnable(fragment, successful, 0));
        }
    }

    @Override
    public void onEvent(boolean successful, Object[] args) {
        CommonLoginActivity activity = (CommonLoginActivity) target;
        if (successful) {
            // On success, the result arguments go to the login task; on failure, two separate UI
            // tasks are queued in this order.
            activity.runOnUiThread(new LoginRunnable(activity, args, 1));
        } else {
            activity.runOnUiThread(new ActivityRunnable(activity, 3));
            activity.runOnUiThread(new ActivityTask(activity, 2));
        }
    }

    @Override
    public void define(CartModels.OperationContext q) {
        q.b("collections");
        StringBuilder a = q._queryBuilder;
        HashSet set = new HashSet();
        String str1 = (String) this.target;
        // The page size is fixed at 250, so the null check below always passes and first is always
        // written.
        Integer i = 250;
        int argCt = 1;
        if (i != null) {
            if (!set.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            a.append('(');
            a.append("first");
            a.append(':');
            a.append(i.intValue());
            argCt = 0;
        }
        if (str1 != null) {
            if (!set.add("after")) {
                throw new RuntimeException("Already specified argument after");
            }
            // argCt is already 0 after first is written, so after is joined with a comma, as in
            // (first:250,after:"…"); a null cursor leaves just (first:250).
            if (argCt != 0) {
                a.append('(');
            } else {
                a.append(',');
            }
            a.append("after");
            a.append(':');
            FieldBuilder.appendQuotedString(q._queryBuilder, str1);
            argCt = 0;
        }
        // This is always true, because first is always written; it closes the argument list.
        if (argCt == 0) {
            q._queryBuilder.append(')');
        }

        q._queryBuilder.append('{');

        // Paging info
        {
            a.append("pageInfo");
            a.append('{');
            a.append("hasNextPage");
            a.append('}');
        }

        a.append(',');

        // Each edge selects its cursor and a node; the node holds title and image fields.
        a.append("edges");
        a.append('{');
        a.append("cursor");

        a.append(',');
        a.append("node");
        a.append('{');
        // Collection fields
        {
            FieldBuilder<CartModels.CollectionQuery> q1 = new CartModels.CollectionQuery(a);
            q1.field("title");
            q1.field("image");
            // Image fields
            {
                a.append('{');
                {
                    CartModels.ImageQuery q2 = new CartModels.ImageQuery(a);
                    q2.b("id");
                    q2.url();
                }
                a.append('}');
            }
        }
        // These two braces close node and then edges; the brace appended last closes the selection
        // opened after the arguments.
        a.append('}');
        a.append('}');

        q._queryBuilder.append('}');
    }

    @Override
    public void invoke(Object o) {
        ((Player.c_2) o).B(((ExoPlayerImpl) target).C);
    }

    @Override
    public void onComplete(Task task) {
        ((com.google.firebase.messaging.c_2.a_2) target).a();
    }

    @Override
    public void a(String s) {
        // The target must be a List; it is passed to gu.a together with the string.
        gu.a((List) target, s);
    }
}
