package app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框小数点后最多保留两位
 */
public class DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Typing "." into an empty field inserts "0." instead.
        if (dest.length() == 0 && ".".contentEquals(source)) {
            return "0.";
        }
        String temp = dest.toString();
        String[] tempArr = temp.split("\\.");
        // With two decimals present, input in the last three positions is dropped; e.g. "3.14" at
        // dstart 2 gives 4-2=2. Deletions pass, since "" is the replacement anyway.
        if (tempArr.length > 1 && tempArr[1].length() == 2 && dest.length() - dstart < 3 ) {
            return "";
        }
        return null;
    }
}
