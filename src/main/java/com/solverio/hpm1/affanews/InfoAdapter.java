/*
 * Shows each InformationClass in the list as a row inflated from list_layout, with its name,
 * category, date and a center-cropped image that Glide loads. A tap opens one of two detail
 * screens. An item whose video id is exactly the empty string opens NewsActivity with its name,
 * image and content. Any other value, including null, opens VideosActivity with its name, video
 * id, date and category. The extra keys written here must match the ones each activity checks with
 * hasExtra, or that screen fills in nothing. The list is stored as passed, so changes to it show
 * only after the caller notifies the adapter.
 */
package com.solverio.hpm1.affanews;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.ProductViewHolder> {

    private Context context;
    private ArrayList<InformationClass> infoList;

    public InfoAdapter(Context context, ArrayList<InformationClass> infoList) {
        this.context = context;
        this.infoList = infoList;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_layout, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int i) {
        final InformationClass informationClass = infoList.get(i);

        // Calling equals on the literal means a null video id does not throw; it takes the video
        // branch.
        if("".equals(informationClass.getVideo_link_vid_id())){
            holder.textViewName.setText(informationClass.getName());
            holder.textViewCatName.setText(informationClass.getCat_name());
            holder.textViewDate.setText(informationClass.getDate());

            Glide.with(context)
                    .load(informationClass.getImage())
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.imageView);

            // The listener is replaced on every bind because holders are recycled, so the captured
            // item is always the one now at this position.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(context, NewsActivity.class);
                        intent.putExtra("header_name", informationClass.getName());
                        intent.putExtra("image_", informationClass.getImage());
                        intent.putExtra("content_", informationClass.getContent());
                        context.startActivity(intent);
                    }catch(Exception e){
                        Log.e("ERROR IS", e.getMessage());
                    }
                }
            });

        }else{

            holder.textViewName.setText(informationClass.getName());
            holder.textViewCatName.setText(informationClass.getCat_name());
            holder.textViewDate.setText(informationClass.getDate());

            Glide.with(context)
                    .load(informationClass.getImage())
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.imageView);

            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // VideosActivity fills in its views only when all four of these extras are
                        // present.
                        Intent intent = new Intent(context, VideosActivity.class);
                        intent.putExtra("header_name", informationClass.getName());
                        intent.putExtra("video_", informationClass.getVideo_link_vid_id());
                        intent.putExtra("date_", informationClass.getDate());
                        intent.putExtra("cat_name", informationClass.getCat_name());
                        context.startActivity(intent);
                    }catch(Exception e){
                        Log.e("ERROR IS", e.getMessage());
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list, so it matches the list at the moment RecyclerView
        // asks.
        return infoList.size();
    }

    /**
     * Looks up the row's views once when it is inflated, so later binds reuse them without calling
     * findViewById again.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName, textViewCatName, textViewDate;
        ImageView imageView;
        RelativeLayout parentLayout;

        public ProductViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textViewName = itemView.findViewById(R.id.textViewTitle);
            textViewCatName = itemView.findViewById(R.id.textViewType);
            textViewDate = itemView.findViewById(R.id.textViewDate);
            parentLayout = itemView.findViewById(R.id.parentLayout);
        }
    }
}
