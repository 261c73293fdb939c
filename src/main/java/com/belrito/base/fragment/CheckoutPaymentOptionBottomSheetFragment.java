/*
 * Presents the basket's payment step as a dialog. It lists the shop's payment options from the
 * stored shop settings, skipping any marked inactive. A "CARD" option replaces the list with a
 * card form. The form's button checks the number, expiry, CVV and name, stores a Card on the
 * application instance and starts checkout. Any other option starts checkout straight away.
 * Checkout always goes through start(), which closes the dialog and calls the hosting
 * CommonBasketActivity.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Calendar;

import app.analytics.BasketRepository;
import app.models.PaymentOption;
import io.realm.Realm;

/**
 * The basket's payment step before checkout: the shop's active payment options by title. A card option asks for the
 * card (kept on the device for the review step's payment); choosing an option starts the checkout.
 */
public class CheckoutPaymentOptionBottomSheetFragment extends DialogFragment {
    /** The card the customer entered, as the review step pays with it. */
    public static final class Card {
        public final String number, name, month, year, cvv;

        public Card(String number, String name, String month, String year, String cvv) {
            this.number = number;
            this.name = name;
            this.month = month;
            this.year = year;
            this.cvv = cvv;
        }

        public String lastDigits() {
            // Numbers from the form have 12 to 19 digits, so this returns the last four. A Card
            // built with fewer than four characters would throw StringIndexOutOfBoundsException.
            return number.substring(number.length() - 4);
        }
    }

    public LinearLayout list;
    public EditText cardNumber, cardName, cardExpiry, cardCvv;
    public TextView cardError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(32, 32, 32, 32);
        for (PaymentOption option : BasketRepository.getShopSettings(Realm.getDefaultInstance()).getPaymentMethods()) {
            // Only an explicit false hides an option. A null active flag still shows it.
            if (Boolean.FALSE.equals(option.active)) continue;
            TextView row = new TextView(getContext());
            // The option's name is shown when it has no title.
            row.setText(option.title != null ? option.title : option.name);
            row.setPadding(0, 24, 0, 24);
            row.setOnClickListener(v -> {
                // The type comparison is exact. Only "CARD" opens the form; every other type
                // starts checkout without card details.
                if ("CARD".equals(option.type)) showCardForm();
                else start();
            });
            list.addView(row);
        }
        return list;
    }

    /** The card's number, name, expiry and security code, checked before the checkout starts. */
    void showCardForm() {
        // The form takes the option rows' place in the same container. field() adds each input as
        // it is created, so the call order below is the on-screen order.
        list.removeAllViews();
        cardNumber = field(R.string.checkout_card_number, InputType.TYPE_CLASS_NUMBER);
        cardName = field(R.string.checkout_card_name, InputType.TYPE_CLASS_TEXT);
        cardExpiry = field(R.string.checkout_card_expiry, InputType.TYPE_CLASS_DATETIME);
        cardCvv = field(R.string.checkout_card_cvv, InputType.TYPE_CLASS_NUMBER);
        cardError = new TextView(getContext());
        list.addView(cardError);
        Button next = new Button(getContext());
        next.setText(R.string.checkout_continue);
        next.setOnClickListener(v -> {
            // Spaces are removed from the number and the expiry is trimmed, so input such as "4111
            // 1111 ..." with grouping spaces is checked as digits only.
            String number = cardNumber.getText().toString().replace(" ", ""), expiry = cardExpiry.getText().toString().trim();
            // expired() parses the expiry by position, so it must stay last. The short-circuit ||
            // only reaches it after the MM/YY pattern has matched.
            if (!validNumber(number) || !expiry.matches("(0[1-9]|1[0-2])/\\d\\d") || !cardCvv.getText().toString().matches("\\d{3,4}")
                    || cardName.getText().toString().trim().isEmpty() || expired(expiry)) {
                cardError.setText(R.string.checkout_card_invalid);
                return;
            }
            // The two-digit year is widened with "20": an expiry of 07/29 is stored as month "07"
            // and year "2029". The card stays on the application instance after the dialog closes.
            BelritoApplication.instance.paymentCard = new Card(number, cardName.getText().toString().trim(), expiry.substring(0, 2), "20" + expiry.substring(3), cardCvv.getText().toString());
            start();
        });
        list.addView(next);
    }

    EditText field(int hint, int type) {
        EditText input = new EditText(getContext());
        input.setHint(hint);
        input.setInputType(type);
        list.addView(input);
        return input;
    }

    /** A card number passes the Luhn check. */
    static boolean validNumber(String number) {
        // Only strings of 12 to 19 digits go on to the checksum. Any other character, or a length
        // outside that range, fails.
        if (!number.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            // i counts from the rightmost digit, so the check digit is i = 0 and is never doubled.
            int d = number.charAt(number.length() - 1 - i) - '0';
            // Every second digit from the right is doubled. A result above 9 loses 9: a 7 becomes
            // 14, then 5, which is its digit sum.
            if (i % 2 == 1 && (d *= 2) > 9) d -= 9;
            sum += d;
        }
        return sum % 10 == 0;
    }

    static boolean expired(String expiry) {
        Calendar now = Calendar.getInstance();
        int year = 2000 + Integer.parseInt(expiry.substring(3)), month = Integer.parseInt(expiry.substring(0, 2));
        // A card is valid through its stated month. Calendar.MONTH is zero-based, hence the + 1.
        // With expiry month 5 of the current year, the card passes in month 5 and counts as
        // expired from month 6.
        return year < now.get(Calendar.YEAR) || year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1;
    }

    void start() {
        // The activity is read before dismiss, while the dialog is still attached. The cast
        // assumes the dialog is only shown over CommonBasketActivity and throws ClassCastException
        // otherwise.
        CommonBasketActivity basket = (CommonBasketActivity) getActivity();
        dismiss();
        basket.startCheckout(false);
    }
}
