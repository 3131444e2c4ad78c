/*
 * Feeds a fixed string array into a RecyclerView with one card per string. Each card has a copy
 * button that puts its text on the clipboard and a share button that opens a plain-text send
 * chooser. Each holder stores its view's context in the adapter's mContext field when it is
 * created, and onBindViewHolder uses that field for the card's fall-down animation. Binding
 * therefore relies on a holder having been created first, which RecyclerView does before any bind.
 */
package com.syvavex.urdusms;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class MyListViewAdapter extends RecyclerView.Adapter<MyListViewAdapter.ListViewHolder> {

    private String[] data;
    Context mContext;

    public MyListViewAdapter(String[] data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_layout, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ListViewHolder holder, int position) {
        // text is final so that both click listeners capture this row's string. Each bind installs
        // fresh listeners, which replace those a recycled holder kept from an earlier row.
        final String text = data[position];
        holder.MyTextView.setText(text);
        holder.Item_CardView.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.item_animation_fall_down));

        holder.CopyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Text", text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(view.getContext(), "Copied", Toast.LENGTH_LONG).show();
            }
        });

        holder.ShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.setType("text/plain");
                view.getContext().startActivity(Intent.createChooser(sendIntent, "Share Via"));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count is the array length, so an empty array shows no rows.
        return data.length;
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {

        TextView MyTextView;
        ImageView CopyIcon, ShareIcon;
        CardView Item_CardView;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);

            MyTextView = itemView.findViewById(R.id.myTextView);
            CopyIcon = itemView.findViewById(R.id.copytext);
            ShareIcon = itemView.findViewById(R.id.sharetext);
            Item_CardView = itemView.findViewById(R.id.cardview_item);

            // ListViewHolder is an inner, non-static class, which lets it write the adapter's
            // mContext. Each new holder overwrites that field with its own view's context.
            mContext = itemView.getContext();
        }
    }
}
