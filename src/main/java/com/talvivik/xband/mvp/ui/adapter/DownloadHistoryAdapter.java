/*
 * Lists download history entries, each as a row holding the entry's remark and a switch. Rows are
 * built in code rather than inflated, and the holder finds the text and the switch by the ids
 * assigned there. Switch states live in checkedStates, keyed by position and defaulting to on, so
 * a recycled row shows the correct state. Every change is stored and then passed to the optional
 * OnItemCheckedListener.
 */
package com.talvivik.xband.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvivik.xband.R;
import com.talvivik.xband.app.bean.dbBean.DBAccompanyDownloadHistoryBean;

import java.util.List;

public class DownloadHistoryAdapter extends RecyclerView.Adapter<DownloadHistoryAdapter.ItemViewHolder> {

    private Context context;
    private List<DBAccompanyDownloadHistoryBean> downloadHistories;
    private OnItemCheckedListener itemCheckedListener;
    /**
     * Holds only the positions the user has toggled; any other position reads as checked.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public DownloadHistoryAdapter(Context context, List<DBAccompanyDownloadHistoryBean> downloadHistories) {
        this.downloadHistories = downloadHistories;
        this.context = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout=new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textTitle=new TextView(context);
        textTitle.setTextColor(Color.WHITE);
        // These ids are how ItemViewHolder finds the views again, so they must match its lookups.
        textTitle.setId(R.id.text_view_id);
        // A width of 0 with weight 1 makes the title take whatever space the switch leaves.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        textTitle.setLayoutParams(params);
        layout.addView(textTitle);
        SwitchCompat switchView=new SwitchCompat(context);
        switchView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        switchView.setId(R.id.switch_id);
        // Matches the default of true that onBindViewHolder uses for positions never toggled.
        switchView.setChecked(true);
        layout.addView(switchView);
        return new ItemViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position is captured once here and reused by the listener below.
        final int adapterPosition=holder.getAdapterPosition();
        holder.titleView.setText(downloadHistories.get(adapterPosition).getRemark());
        // The old listener is removed first, so setting the recycled switch's state does not fire
        // it and write that state to another row's position.
        holder.switchView.setOnCheckedChangeListener(null);
        // E.g. position 3 shows on if it was never toggled; after the user switches it off,
        // checkedStates holds false for 3 and a rebind shows off.
        holder.switchView.setChecked(checkedStates.get(adapterPosition, true));
        holder.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedStates.put(adapterPosition, isChecked);
                if (itemCheckedListener!=null){
                    itemCheckedListener.onItemChecked(adapterPosition, buttonView,isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (downloadHistories!=null){
            return downloadHistories.size();
        }
        return 0;
    }

    public void setItemCheckedListener(OnItemCheckedListener listener){
        itemCheckedListener=listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        SwitchCompat switchView;

        ItemViewHolder(View itemView) {
            super(itemView);
            titleView= (TextView) itemView.findViewById(R.id.text_view_id);
            switchView= (SwitchCompat) itemView.findViewById(R.id.switch_id);
        }
    }

    public interface OnItemCheckedListener{
        void onItemChecked(int position, CompoundButton buttonView, boolean isChecked);
    }
}
