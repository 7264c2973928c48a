/*
 * Checks that DecimalInputFilter allows at most two digits after the decimal point while leaving
 * the integer part free to grow. The edits go through the field's Editable, so each one passes
 * through the filter.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the filter needs no app start
public class DecimalInputFilterTest {

    private EditText amountField(String text) {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // The filter is set before setText, so the initial "3.1" passes through it as well.
        field.setFilters(new InputFilter[]{new DecimalInputFilter()});
        field.setText(text);
        return field;
    }

    @Test
    public void keepsAtMostTwoDecimals() {
        EditText field = amountField("3.1");
        field.getText().append("4");
        assertEquals("3.14", field.getText().toString());
        // A third decimal is refused, so the text stays "3.14".
        field.getText().append("5");
        assertEquals("3.14", field.getText().toString());
        // the integer part can still grow
        field.getText().insert(0, "2");
        assertEquals("23.14", field.getText().toString());
    }
}
