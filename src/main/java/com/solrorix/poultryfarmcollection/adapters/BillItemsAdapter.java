package com.solrorix.poultryfarmcollection.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.databinding.ListItemBillBinding;
import com.solrorix.poultryfarmcollection.listeners.OnItemClickListener;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.Utils;

import java.util.ArrayList;

/**
 * Lists the jalies of a bill, one list_item_bill row each: serial, birds, weight, average weight
 * and the supervised check box. Ticking the box is the one change a row makes to its item; the
 * changed item is then reported with action 6, and the screen writes it back into the bill.
 */
public class BillItemsAdapter extends RecyclerView.Adapter<BillItemsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<BillItemData> list;
    private OnItemClickListener onItemClickListener;
    /**
     * true for a saved bill (history detail), false for the bill being weighed.
     */
    private boolean isSavedBill;

    public BillItemsAdapter(Context context, ArrayList<BillItemData> list, OnItemClickListener onItemClickListener, boolean isSavedBill) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
        this.isSavedBill = isSavedBill;
    }

    /**
     * Shows the given list, which may be the same list object with changed items.
     */
    public void setList(ArrayList<BillItemData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemBillBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_bill, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        try {
            BillItemData item = list.get(position);
            holder.binding.tvSlNo.setText(String.valueOf(item.getSlNo()));
            holder.binding.tvBirds.setText(String.valueOf(item.getBirds()));
            holder.binding.tvWeight.setText(Utils.formatDecimal(3, 3, item.getWeight()));
            holder.binding.tvAvWeight.setText(Utils.formatDecimal(3, 3, item.getAvgWeight()));
            holder.binding.cbSupervised.setChecked(item.getIsSupervised() == Constant.TRUE);

            // A click has already toggled the box, so its new state is written into the item
            // before the item is reported.
            holder.binding.cbSupervised.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        BillItemData billItemData = list.get(adapterPosition);
                        billItemData.setIsSupervised(holder.binding.cbSupervised.isChecked() ? Constant.TRUE : Constant.FALSE);
                        onItemClickListener.onItemClickListener(v, adapterPosition, billItemData, 6);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ListItemBillBinding binding;

        ViewHolder(ListItemBillBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
