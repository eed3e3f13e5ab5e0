/*
 * Shows image files in a three-column grid and reacts to taps. Subclasses change what is listed
 * and what a tap does by overriding listFiles and onFileClick, which the adapter built in onCreate
 * calls. The file array is read once at creation, so files added later only appear in a new
 * instance. By default the listing is the unpacked frames folder in name order, and a tap starts
 * HomeActivity with that file's path.
 */
package com.bramerel.frame.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerel.frame.R;
import com.bramerel.frame.utills.Decompress;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Arrays;

/**
 * A grid of the frames that the splash unpacked; a tap opens the editor with that frame.
 */
public class FrameSelect extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        File[] listed = listFiles();
        // listFiles returns null when the folder is missing or unreadable, as File.listFiles does;
        // an empty array is used instead, so the grid just shows nothing.
        final File[] files = listed == null ? new File[0] : listed;
        RecyclerView grid = findViewById(R.id.grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_img_view, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                ImageView imageView = holder.itemView.findViewById(R.id.image_view);
                // Picasso loads each file into its cell asynchronously and scales it to fit inside
                // the view's bounds.
                Picasso.with(FrameSelect.this).load(files[position]).fit().centerInside().into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured at bind time; with a fixed array and no inserts it
                        // always matches the item's place in files.
                        onFileClick(files[position]);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return files.length;
            }
        });
    }

    protected File[] listFiles() {
        File[] files = Decompress.framesDir(this).listFiles();
        if (files != null) {
            // Sorts by path, so a.png comes before b.png; grid positions follow this order.
            Arrays.sort(files);
        }
        return files;
    }

    protected void onFileClick(File file) {
        startActivity(new Intent(this, HomeActivity.class).putExtra(HomeActivity.FRAME, file.getPath()));
    }
}
