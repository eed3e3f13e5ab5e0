/*
 * Drives HomeActivity's text-entry panel: a four-column grid lists every file in the fonts asset
 * folder, a colour picker sets the text colour, and the OK button renders the typed text to a
 * bitmap and hands it to the activity. selectedFont and color are shared state, and each font tap
 * or colour choice runs updateFontBox, which reapplies both to the edit field. TextAdapter's
 * constructor fills fonts, so the adapter must be created before the constructor's final
 * updateFontBox call.
 */
package com.bramerel.frame.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.autofit.et.lib.AutoFitEditText;
import com.hope.colorpickerdialog.ColorPickerDialog;
import com.bramerel.frame.R;
import com.bramerel.frame.activities.HomeActivity;

public class TextHelper {

    /**
     * The starting text colour, and the colour the picker opens on.
     */
    private int color = Color.parseColor("#e75959");
    private HomeActivity homeActivity;
    private RecyclerView fontsList;
    private AutoFitEditText editText;

    private int selectedFont = 0;

    /**
     * Stays empty until TextAdapter loads the asset list, and stays empty if the listing fails,
     * which leaves the grid with no items.
     */
    private String[] fonts = new String[0];

    public TextHelper(final HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
        fontsList = homeActivity.findViewById(R.id.fonts);
        editText = homeActivity.findViewById(R.id.edit_text);

        fontsList.setLayoutManager(new GridLayoutManager(homeActivity, 4, RecyclerView.VERTICAL, false));
        fontsList.setAdapter(new TextAdapter());
        homeActivity.findViewById(R.id.img_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorDialogBox();
            }
        });
        homeActivity.findViewById(R.id.img_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    try {
                        InputMethodManager imm = (InputMethodManager) homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } catch (Exception e) {

                    }
                }
                // The drawing cache is enabled only for this capture and is turned off again in
                // both branches.
                editText.setDrawingCacheEnabled(true);
                // Blank or whitespace-only text adds nothing and goes back instead. Otherwise
                // focus and the cursor are cleared first so the cursor is not drawn into the
                // captured bitmap.
                if (!editText.getText().toString().trim().isEmpty()) {
                    editText.clearFocus();
                    editText.setCursorVisible(false);
                    homeActivity.addView(-1, Bitmap.createBitmap(editText.getDrawingCache()));
                } else {
                    homeActivity.onBackPressed();
                }
                editText.setDrawingCacheEnabled(false);
            }
        });
        homeActivity.findViewById(R.id.img_back_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeActivity.onBackPressed();
            }
        });
        updateFontBox();
    }

    private void updateFontBox() {
        try {
            // If fonts is empty or the file cannot be loaded, the exception skips both setters, so
            // neither the font nor the colour changes.
            Typeface tf = Typeface.createFromAsset(homeActivity.getAssets(), "fonts/" + fonts[selectedFont]);
            editText.setTypeface(tf);
            editText.setTextColor(color);
        } catch (Exception e) {

        }
    }

    private void openColorDialogBox() {
        new ColorPickerDialog(homeActivity, color, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int i) {
                color = i;
                updateFontBox();
            }
        }).show();
    }

    protected class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView fontsName;

        public MyViewHolder(View itemView) {
            super(itemView);
            fontsName = itemView.findViewById(R.id.fonts_name);
            fontsName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position indexes fonts directly, because the grid shows one item for
            // each entry, in order.
            selectedFont = getAdapterPosition();
            updateFontBox();
        }
    }

    private class TextAdapter extends RecyclerView.Adapter<MyViewHolder> {

        public TextAdapter() {
            try {
                fonts = fontsFromAsset(homeActivity);
            } catch (Exception e) {

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {
                // Every cell shows the same sample string in its own font, so fonts are picked by
                // how they look.
                holder.fontsName.setText(homeActivity.getString(R.string.txtname));
                Typeface tf = Typeface.createFromAsset(homeActivity.getAssets(), "fonts/" + fonts[position]);
                holder.fontsName.setTypeface(tf);
            } catch (Exception e) {

            }
        }

        @Override
        public int getItemCount() {
            return fonts.length;
        }
    }

    /**
     * Returns bare file names, which is why callers add the fonts/ prefix. AssetManager.list
     * throws IOException if the listing fails.
     */
    public static String[] fontsFromAsset(Context context) throws Exception {
        return context.getAssets().list("fonts");
    }
}
