/*
 * Lists saved test results beneath one header row. Position 0 always gets the header layout and is
 * never bound. Each later position p shows mValues.get(p - 1), so the count is the list size plus
 * one, and an empty list shows only the header. Both layouts share one ViewHolder type.
 */
package info.example.com.myspeedtest;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import info.example.com.myspeedtest.result.Result;

import java.util.List;

public class ResultItemRecyclerViewAdapter extends RecyclerView.Adapter<ResultItemRecyclerViewAdapter.ViewHolder> {

    private static final int TYPE_HEADER=0;
    private static final int TYPE_ITEM=1;

    /**
     * The adapter keeps the list it was given and never reloads it, so new results appear only
     * when a new adapter is built.
     */
    private final List<Result> mValues;

    public ResultItemRecyclerViewAdapter(List<Result> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Header and item rows differ only in layout. Both are stretched to the parent's width.
        if(viewType==TYPE_HEADER){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_head, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)); //screen width, height wraps content
            return new ViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)); //screen width, height wraps content
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // position 0 is the header row
        if(position!=0) {

            // Offset by one for the header, so position 3 shows mValues.get(2).
            holder.mItem = mValues.get(position-1);
            holder.dateText.setText(holder.mItem.getCreate_date());
            holder.pingResult.setText(holder.mItem.getPingResult());
            holder.downloadResult.setText(holder.mItem.getDownloadSpeed());
            holder.uploadResult.setText(holder.mItem.getUploadSpeed());
            // Reset to the Wi-Fi icon on every bind, because a recycled holder may still show the
            // phone icon. Any mode other than Cellular, including No Network, keeps this icon.
            holder.networkMode.setImageResource(R.drawable.wifi);
            if(holder.mItem.getNetworkMode().equalsIgnoreCase("Cellular")){
                holder.networkMode.setImageResource(R.drawable.mobile_phone);
            }
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header.
        return mValues.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header. Every other position is an item.
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }


    /**
     * Holds one row's views. They are looked up once here, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView dateText;
        public TextView pingResult;
        public TextView downloadResult;
        public TextView uploadResult;
        public ImageView networkMode;
        public Result mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            dateText = view.findViewById(R.id.dateText);
            pingResult = view.findViewById(R.id.pingResult);
            downloadResult = view.findViewById(R.id.downloadResult);
            uploadResult = view.findViewById(R.id.uploadResult);
            networkMode = view.findViewById(R.id.networkModeImageView);

        }
    }
}
