/*
 * Fetches the shop's legal policies from the storefront GraphQL API and lists each one as a title
 * and an HTML body. onCreate builds a query that selects title and body for every name in POLICIES
 * under shop, then enqueues it. The result goes to showPolicies on the UI thread, which appends
 * views to policyList in POLICIES order.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.analytics.ShopUtils;
import app.callbacks.ClickActionListener;
import app.graphql.ParamMap;
import app.storefront.CartModels;
import app.storefront.Result;
import kotlin.Unit;

/** The shop's policies from the storefront (privacy, refund, shipping, terms of service): each one's title and text; back closes the screen. */
public class CommonPolicyInfoActivity extends BelritoBaseActivity {
    /**
     * Both the query and showPolicies walk this array, so a name added here is requested and
     * displayed, and its position sets its place on screen.
     */
    static final String[] POLICIES = {"privacyPolicy", "refundPolicy", "shippingPolicy", "termsOfService"};
    public LinearLayout policyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_policy_info);
        policyList = findViewById(R.id.policyList);
        findViewById(R.id.policyBackButton).setOnClickListener(new ClickActionListener(this, 2));
        CartModels.OperationContext query = CartModels.createQuery(ShopUtils.directives(), q -> {
            // After the field call the builder receives
            // {privacyPolicy{title,body}refundPolicy{title,body}shippingPolicy{title,body}termsOfService{title,body}},
            // with no separators between the policy selections.
            StringBuilder b = q.field("shop").builder.append('{');
            for (String policy : POLICIES) b.append(policy).append("{title,body}");
            b.append('}');
        });
        BelritoApplication.instance.graphClient().queryGraph(query).enqueue(result -> {
            runOnUiThread(() -> showPolicies(result));
            // The enqueue callback is a Kotlin function returning Unit, so the lambda has to
            // return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    /** The policies the shop has, in order; a failed answer lists none. */
    void showPolicies(Object result) {
        // Any result that is not a ShopifySuccess carrying data leaves the list empty, and no
        // error is shown.
        if (!(result instanceof Result.ShopifySuccess) || ((Result.ShopifySuccess) result).response.data == null) return;
        ParamMap shop = (ParamMap) ((Result.ShopifySuccess) result).response.data.get("shop");
        for (String name : POLICIES) {
            // A missing shop or a missing policy gives null here, and that name is skipped, so
            // only the policies present produce views.
            ParamMap policy = shop == null ? null : (ParamMap) shop.get(name);
            if (policy == null) continue;
            TextView title = new TextView(this);
            // String.valueOf turns a null title into the text "null" instead of throwing.
            title.setText(String.valueOf(policy.get("title")));
            title.setTextSize(18);
            TextView body = new TextView(this);
            // The body is rendered as HTML; FROM_HTML_MODE_COMPACT separates block elements with
            // single line breaks.
            body.setText(Html.fromHtml(String.valueOf(policy.get("body")), Html.FROM_HTML_MODE_COMPACT));
            policyList.addView(title);
            policyList.addView(body);
        }
    }
}
