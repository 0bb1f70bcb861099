/*
 * Pages through a list of drawable ids: each page is a card_item view showing one image, and its
 * button opens SubContent with a content_id one greater than the page position.
 */
package romeo.com.romeo;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.util.List;

public class MyAdapter extends PagerAdapter {

    List<Integer> cardImages;
    LayoutInflater layoutInflater;
    Context context;

    /**
     * Reassigned on every instantiateItem, so it holds only the most recently built page's button.
     */
    Button button;

    public MyAdapter(List<Integer> cardImages, Context context) {
        this.cardImages = cardImages;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly, so the count is its size at the time the pager asks.
        return cardImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so a page matches its key only
        // when both are the same view.
        return view.equals(o);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {

        View view = layoutInflater.inflate(R.layout.card_item, container, false);

        ImageView imageView = view.findViewById(R.id.imageView);
        imageView.setImageResource(cardImages.get(position));

        button = view.findViewById(R.id.image_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the captured page index, so page 0 sends content_id 1 and page 6
                // sends 7.
                int pos = position+1;
                Log.i("Position","position"+pos);
                Context c = v.getContext();
                Intent details_page = new Intent(c,SubContent.class);
                details_page.putExtra("content_id", pos);
                c.startActivity(details_page);
            }


        });

        container.addView(view);

        return view;
    }
}
