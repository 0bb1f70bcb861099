/*
 * Binds a list of questions to rows that show each order id and creation date. Tapping a row opens
 * MessageDetailsPage with both values as the extras "ORDERID" and "createDate". The list is kept
 * by reference, and a null list shows no rows.
 */
package romeo.com.romeo;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.MyViewHolder> {
    private List<QuestionsClient> questions;

    public QuestionListAdapter(List<QuestionsClient> questions) {
        this.questions = questions;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The values are read into finals on each bind so the listener below carries this row's
        // values. Holders are recycled, so the listener is set again on every bind rather than
        // once in the holder.
        final String order_id = questions.get(position).getOrderID();
        final String create_date = questions.get(position).getCreateDate();

        holder.order_id.setText(order_id);
        holder.create_date.setText(create_date);
        // on click list item, open its details
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, MessageDetailsPage.class);
                intent.putExtra("ORDERID", order_id);
                intent.putExtra("createDate", create_date);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (questions == null)
            return 0;

        return questions.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView order_id;
        TextView create_date;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused on each bind.
            order_id = itemView.findViewById(R.id.order_id);
            create_date = itemView.findViewById(R.id.create_date);
        }
    }
}
