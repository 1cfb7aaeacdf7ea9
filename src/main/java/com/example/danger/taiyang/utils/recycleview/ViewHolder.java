/*
 * Row holder whose getView finds a child of the row by id, cast to the caller's type.
 */
package com.example.danger.taiyang.utils.recycleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        return itemView.findViewById(viewId);
    }
}
