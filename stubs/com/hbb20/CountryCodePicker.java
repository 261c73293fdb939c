// Stand-in for CountryCodePicker (hbb20): keeps the default and selected country, shows its "+code", and tells its listener of a change.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

public class CountryCodePicker extends TextView {
    String defaultNameCode = Locale.getDefault().getCountry().isEmpty() ? "US" : Locale.getDefault().getCountry();
    String selectedNameCode = defaultNameCode;
    i_2 listener;

    public interface i_2 {
        void a();
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(getSelectedCountryCodeWithPlus());
    }

    static String name(String nameCode) {
        // Names come from Java's Locale in English here, while the hbb20 picker takes them from
        // its own country list.
        return new Locale("", nameCode).getDisplayCountry(Locale.ENGLISH);
    }

    public void setOnCountryChangeListener(i_2 listener) {
        this.listener = listener;
    }

    public void setCountryForNameCode(String nameCode) {
        selectedNameCode = nameCode.toUpperCase(Locale.ROOT);
        setText(getSelectedCountryCodeWithPlus());
        if (listener != null) {
            listener.a();
        }
    }

    public void setDefaultCountryUsingNameCode(String nameCode) {
        defaultNameCode = nameCode.toUpperCase(Locale.ROOT);
    }

    public String getDefaultCountryName() {
        return name(defaultNameCode);
    }

    public String getSelectedCountryNameCode() {
        return selectedNameCode;
    }

    public String getSelectedCountryName() {
        return name(selectedNameCode);
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(selectedNameCode);
    }
}
