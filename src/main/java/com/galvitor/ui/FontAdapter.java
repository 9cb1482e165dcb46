/*
 * Shows a list of font file names as previews for picking a font. Each row after the first loads
 * its entry from the system font folder and replaces its label with a numbered sample sum drawn in
 * that font. The first row keeps its own text in the default typeface.
 */
package com.galvitor.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garbeza.calculator.R;

public class FontAdapter extends ArrayAdapter<String> {
    public FontAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    // Shows each entry in its own font; the first entry is the default font
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        if (position != 0) {
            try {
                // The label set by super.getView holds the entry's file name. It has to be read
                // here, before the sample text below overwrites it. If loading fails, the trace is
                // printed and the row keeps its previous typeface.
                textView.setTypeface(Typeface.createFromFile("/system/fonts/" +
                        (textView).getText().toString()));

            } catch (Exception e) {
                e.printStackTrace();
            }
            textView.setText(MainActivity.normalizeDigits("(".concat(getContext().getString(R.string.font))
                    .concat(" ").concat(String.valueOf(position)).concat(")")
                    .concat(" => 1+2=3")));
        } else
            textView.setTypeface(Typeface.DEFAULT);
        return textView;
    }
}
