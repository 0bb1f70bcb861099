/*
 * Turns a list of ContentClient items into rows that show each sub title. Tapping a row opens
 * ParagraphActivity with that item's sub_id and is_locked values as extras. The list comes in
 * through the constructor and is not changed here, so the owning screen builds a new adapter for
 * new data.
 */
package romeo.com.romeo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class SubContentListAdapter extends RecyclerView.Adapter<SubContentListAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    private List<ContentClient> subContents;


    public SubContentListAdapter(List<ContentClient> subContents) {
        this.subContents = subContents;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Title, id and lock flag are read at bind time into finals, so the click handler set for
        // this row opens the item it was bound with.
        final String sub_title = subContents.get(position).getSubTitle();
        final int sub_id = subContents.get(position).getSubId();
        final int is_locked = subContents.get(position).getIsLocked();

        holder.subcontent_text.setText(sub_title);
        // on click listview item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //if build version is lower than LOLIPOP,
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                    //get activity
                    Activity activity = (Activity)v.getRootView().getContext();
                    Intent intent = new Intent(activity, ParagraphActivity.class);
                    intent.putExtra("sub_id", sub_id);
                    intent.putExtra("is_locked", is_locked);
                    Log.i("sub", "sub"+sub_id);

                    activity.startActivity(intent);

                }else{
                    //get context
                    Context context = v.getContext();
                    Intent intent = new Intent(context, ParagraphActivity.class);
                    intent.putExtra("sub_id", sub_id);
                    intent.putExtra("is_locked", is_locked);
                    Log.i("sub", "sub"+sub_id);

                    context.startActivity(intent);
                }


        }
        });

    }

    @Override
    public int getItemCount() {
        if (subContents == null)
            return 0;

        return subContents.size();

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Holds the three row views; onBindViewHolder fills only the text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView subcontent_text;
        ImageView circle_button;
        View hori_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            subcontent_text = itemView.findViewById(R.id.subcontent_text);
            circle_button = itemView.findViewById(R.id.subcontent_circle_button);
            hori_line = itemView.findViewById(R.id.hori_line);

        }
    }

}
