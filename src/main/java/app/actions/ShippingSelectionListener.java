/*
 * Each method casts the single owner field to the type its role needs, so one instance serves only
 * one role. The two query methods write GraphQL text straight into the query's StringBuilder, so
 * the order of the calls is the order of the text, and every opening brace needs its matching
 * close.
 */
package app.actions;

import com.hbb20.CountryCodePicker;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.ShopneyTabbar;

import app.common.CountryAdapter;
import app.common.CountryCodeHolder;
import app.graphql.ArgumentList;
import app.graphql.CheckoutHelper;
import app.graphql.FieldBuilder;
import app.storefront.CartModels;
import app.text.StringAppender;

/**
 * Shared listener: country selection in the shipping form, the articles query
 * and the checkout node query.
 */
public final class ShippingSelectionListener implements CountryCodePicker.i_2, CartModels.QueryWriter, ShopneyTabbar.Listener {
    /**
     * Its type must match the method called: CommonShippingFragment for a(), a String or null for
     * buildArticlesQuery, CheckoutHelper for define and BaseTabbarActivity for onTabSelected; any
     * other type makes the cast throw ClassCastException.
     */
    public final Object owner;

    public ShippingSelectionListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        CommonShippingFragment f = (CommonShippingFragment) owner;
        // Only the adapter gets the code with dotted capital İ replaced by plain I; countryCode
        // and the holder below keep the raw picker value.
        f.setCountryAdapter(new CountryAdapter(f.getContext(), f.countryCodePicker.getSelectedCountryNameCode().replace("İ", "I")));
        // The chained assignment stores the same code on the fragment and in the static
        // CountryCodeHolder.
        CountryCodeHolder.countryCode = f.countryCode = f.countryCodePicker.getSelectedCountryNameCode();
        String name = f.countryName = f.countryCodePicker.getSelectedCountryName();
        f.countryText.setText(name);
    }

    public void buildArticlesQuery(CartModels.BlogQuery query) {
        final String text = (String) owner;
        query.addField("articles");
        ArgumentList argBuilder = query.new ArticlesArguments(query.builder);

        // The values set here are constants, so first, sortKey and reverse are always written,
        // asking for ten articles sorted by publish date in reverse.
        Integer num = 10;
        if (num != null) {
            argBuilder.addArgument("first");
            query.builder.append(num);
        }

        CartModels.ArticleSortKeys enumValue = CartModels.ArticleSortKeys.PUBLISHED_AT;
        if (enumValue != null) {
            argBuilder.addArgument("sortKey");
            query.builder.append(enumValue.toString());
        }

        Boolean bool = Boolean.TRUE;
        if (bool != null) {
            argBuilder.addArgument("reverse");
            query.builder.append(bool);
        }

        // owner is the after cursor: null asks for the first page, and a cursor string asks for
        // the page after it.
        if (text != null) {
            argBuilder.addArgument("after");
            FieldBuilder.appendQuotedString(query.builder, text);
        }

        // The argument list is closed only when argBuilder reports it non-empty.
        if (!argBuilder.empty) {
            argBuilder.builder.append(')');
        }

        query.builder.append('{');
        final StringBuilder sb = query.builder;
        
        // pageInfo
        androidx.constraintlayout.core.state.k_2.c(sb, "pageInfo", '{', "hasNextPage", ',');
        android.support.v4.media.e_2.c(sb, "hasPreviousPage", '}', ',', "edges");

        // edges
        StringAppender.appendAll(sb, '{', "cursor", ',', "node");

        // node
        sb.append('{');
        // Counting the braces handed to the helper calls above, the selections opened so far are
        // closed by the three braces at the end of the method; a new nested field needs its own
        // pair.
        FieldBuilder<CartModels.ArticleQuery> fb = new CartModels.ArticleQuery(sb);
        fb.addField("authorV2");
        sb.append('{');
        sb.append("name");
        sb.append('}');
        
        fb.addField("contentHtml");
        fb.addField("title");
        fb.addField("tags");
        fb.addField("onlineStoreUrl");
        fb.addField("image");
        
        // image sub-query
        sb.append('{');
        final CartModels.ImageQuery imageQuery = new CartModels.ImageQuery(sb);
        imageQuery.url();
        imageQuery.addField("id");
        sb.append('}');

        sb.append('}');
        sb.append('}');

        query.builder.append('}');
    }

    @Override
    public void define(final CartModels.OperationContext operationContext) {
        final CheckoutHelper checkoutHelper = (CheckoutHelper) owner;
        operationContext.addField("node");
        operationContext.builder.append("(id:");
        FieldBuilder.appendQuotedString(operationContext.builder, checkoutHelper.id);
        operationContext.builder.append(')');
        operationContext.builder.append('{');
        // sb is the same object as operationContext.builder, so both names write into one query
        // text in statement order.
        StringBuilder sb = operationContext.builder;
        new CartModels.NodeBuilder(sb).onType("Checkout");
        CartModels.CheckoutQuery checkoutQuery = new CartModels.CheckoutQuery(sb);
        checkoutQuery.addField("orderStatusUrl");
        checkoutQuery.addField("ready");
        sb.append('}');
        operationContext.builder.append('}');
    }

    /** As the tab bar's listener (owner: the tab-bar main screen): a tapped tab opens its menu row. */
    @Override
    public void onTabSelected(int index) {
        ((com.belrito.base.activity.BaseTabbarActivity) owner).selectMenuItem(index, null, false, null);
    }
}
