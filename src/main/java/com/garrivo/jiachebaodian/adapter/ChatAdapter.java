/*
 * Shows a chat transcript of AiChatModel entries in a RecyclerView, where each row's layout holds
 * a left and a right bubble and only one of them is shown. The constructor stores the caller's
 * list itself, not a copy, so entries added to it later appear once the owner notifies the
 * adapter; getItemCount reads its size directly. onBindViewHolder picks the side from the entry's
 * type and fills that bubble through views that ViewHolder looks up once per inflated row.
 */
package com.garrivo.jiachebaodian.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.AiChatModel;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    public ChatAdapter(List<AiChatModel> modelList) {
        this.chatModelList = modelList;
    }

    List<AiChatModel> chatModelList;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ai_chat_list_item, parent, false);
        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatAdapter.ViewHolder holder, int position) {
        AiChatModel content = chatModelList.get(position);
        // Type 0 shows the right bubble, and any other type shows the left bubble with the entry's
        // image. Both visibilities are set on every bind because a recycled row may still show the
        // other side.
        if(content.getType()==0){
            holder.leftLayout.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.rightContentTextView.setText(content.getContent());
        }
        else {
            holder.rightLayout.setVisibility(View.GONE);
            holder.leftLayout.setVisibility(View.VISIBLE);
            holder.leftContentTextView.setText(content.getContent());
            holder.leftImageView.setImageResource(content.getImgId());
        }
    }

    @Override
    public int getItemCount() {
        return chatModelList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout leftLayout,rightLayout;
        TextView leftContentTextView,rightContentTextView,leftNameTextView,rightNameTextView;
        ImageView leftImageView, rightImageView;
        public ViewHolder(View view){
            super(view);
            leftImageView = view.findViewById(R.id.left_image);
            leftContentTextView=view.findViewById(R.id.left_content);
            leftLayout=view.findViewById(R.id.left_bubble);
            rightContentTextView=view.findViewById(R.id.right_content);
            rightLayout=view.findViewById(R.id.right_bubble);

        }

    }
}
