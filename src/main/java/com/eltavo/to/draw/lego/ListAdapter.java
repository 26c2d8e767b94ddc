/*
 * Binds the shared lesson list to rows of the lesson list view, one row per Lesson.
 * CustomViewHolder looks up the row's child views once when it is created, so onBindViewHolder
 * only fills them from the lesson at the given position. The list is held by reference, so it is
 * the same list LessonListActivity indexes when a row is tapped.
 */
package com.eltavo.to.draw.lego;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends RecyclerView.Adapter<ListAdapter.CustomViewHolder> {

    private ArrayList<Lesson> itemList;
    private Context context;

    public ListAdapter(Context context, ArrayList<Lesson> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated without being attached to the parent, because the RecyclerView adds
        // it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row, null);
        view.setClickable(true);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {

        Lesson lesson = itemList.get(position);

        customViewHolder.lessonTitle.setText(lesson.name);
        customViewHolder.lessonIcon.setImageDrawable(lesson.getIconDrawable(context));

        // Appends a label to the count; for example, 12 becomes "12 steps".
        customViewHolder.stepsNumber.setText(lesson.steps + " steps");
        customViewHolder.complexityImage.setImageResource(lesson.getComplexityDrawable());
        customViewHolder.complexityText.setText(lesson.getComplexity());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return itemList.size();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        protected TextView lessonTitle;
        protected ImageView lessonIcon;
        protected TextView stepsNumber;
        protected ImageView complexityImage;
        protected TextView complexityText;

        /**
         * Caches the five child views by id so that binding avoids repeated lookups.
         */
        public CustomViewHolder(View view) {
            super(view);
            this.lessonIcon = (ImageView) view.findViewById(R.id.lessonIcon);
            this.lessonTitle = (TextView) view.findViewById(R.id.lessonTitle);
            this.complexityImage = (ImageView) view.findViewById(R.id.complexityImage);
            this.complexityText = (TextView) view.findViewById(R.id.complexityText);
            this.stepsNumber = (TextView) view.findViewById(R.id.stepsNumber);
        }
    }
}
