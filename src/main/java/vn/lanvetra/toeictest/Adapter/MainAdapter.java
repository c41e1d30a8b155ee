/*
 * Shows a list of cards in a RecyclerView, each filled with a title, subtext and image resource
 * from a DataObject. Card taps are passed to the CustomItemClickListener together with the card's
 * position.
 */
package vn.lanvetra.toeictest.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import vn.lanvetra.toeictest.Dao.DataObject;
import vn.lanvetra.toeictest.Handle.CustomItemClickListener;
import vn.lanvetra.toeictest.R;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.DataObjectViewHolder> {

    private CustomItemClickListener listener;

    List<DataObject> list;

    private Context mContext;

    public MainAdapter(List<DataObject> list, Context mContext, CustomItemClickListener listener) {
        this.list = list;
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    public DataObjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card, parent, false);
        final DataObjectViewHolder mViewHolder = new DataObjectViewHolder(view);
        // One click listener is attached when the card is created; it asks the holder for its
        // position at click time, so a card rebound to another item reports that item's position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, mViewHolder.getPosition());
            }
        });

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectViewHolder holder, int position) {
        DataObject dataObjectMain = list.get(position);

        holder.txtTitle.setText(dataObjectMain.getTitle());
        holder.txtSubText.setText(dataObjectMain.getSubText());
        // getImg must return a drawable resource id, since setImageResource expects one.
        holder.imgView.setImageResource(dataObjectMain.getImg());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the card's three views once, so onBindViewHolder only sets their content.
     */
    public static class DataObjectViewHolder extends RecyclerView.ViewHolder {

        protected TextView txtTitle;
        protected TextView txtSubText;
        protected ImageView imgView;

        public DataObjectViewHolder(View itemView) {
            super(itemView);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtSubText = (TextView) itemView.findViewById(R.id.txtSubText);
            imgView = (ImageView) itemView.findViewById(R.id.imgView);
        }
    }

}
