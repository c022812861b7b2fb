/*
 * Mirrors typed text into the preview and into AppState.defaultText. The exception is a font
 * listed as unable to show digits: then the preview stays unchanged and a toast appears whenever
 * the input contains a digit.
 */
package quavoza.shape.shapephotoeditor;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shape.classes.AppState;

class TextWatcherAdapter implements TextWatcher {

    final ShapeEditTextActivity activity;

    TextWatcherAdapter(ShapeEditTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // fonts in this list cannot show digits
        if (AppState.digitlessFontIdList.contains(activity.fontIndex+"")) {

            Pattern pattern = Pattern.compile("([0-9])");
            // The whole current text of inputText is searched, not just the changed range. So one
            // digit anywhere blocks the update, e.g. "ab1" gives the toast while "ab" is shown.
            Matcher matcher = pattern.matcher(activity.inputText.getText().toString());

            if (matcher.find())
                Toast.makeText(activity.getApplicationContext(), "Please Select another font style!!!", Toast.LENGTH_LONG).show();
            else {
                activity.previewText.setText(s);
            }

        }else {
            activity.previewText.setText(s);
        }
        // Saved on every change, even when the preview was left unchanged.
        AppState.defaultText = s.toString();

    }

}
