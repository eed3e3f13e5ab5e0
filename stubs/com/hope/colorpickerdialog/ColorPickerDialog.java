// Stand-in for the colour picker dialog library (not served): a row of colour swatches, the
// current colour marked; a pick calls onColorSelected with it and closes.
package com.hope.colorpickerdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ColorPickerDialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private static final int[] COLORS = {0xffe75959, Color.BLACK, Color.WHITE, 0xff2196f3, 0xff4caf50, 0xffffc107};
    private final AlertDialog dialog;

    public ColorPickerDialog(Context context, int color, final OnColorSelectedListener listener) {
        LinearLayout row = new LinearLayout(context);
        dialog = new AlertDialog.Builder(context).setView(row).create();
        for (final int swatchColor : COLORS) {
            TextView swatch = new TextView(context);
            swatch.setBackgroundColor(swatchColor);
            // The current colour is marked with a tick in the inverse colour.
            swatch.setText(swatchColor == color ? "\u2713" : "");
            swatch.setTextColor(swatchColor ^ 0xffffff);
            swatch.setGravity(Gravity.CENTER);
            swatch.setTag(swatchColor);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onColorSelected(swatchColor);
                    dialog.dismiss();
                }
            });
            row.addView(swatch, new LinearLayout.LayoutParams(0, 120, 1));
        }
    }

    public void show() {
        dialog.show();
    }
}
