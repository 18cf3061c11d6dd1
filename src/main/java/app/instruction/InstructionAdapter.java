/*
 * Feeds a RecyclerView with the upcoming route instructions plus one trailing close row.
 * Instruction data and binding live in an InstructionListState built here from the engine and
 * formatter. update passes each RouteProgress to that state and redraws the whole list only when
 * the state reports a change and the list is shown. Rows below the state's count bind through the
 * state, and the last row is a CloseViewHolder whose click calls the OnCloseListener.
 */
package app.instruction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.mobile.navigation.R;

import navigation.milestone.DistanceFormatter;
import navigation.milestone.InstructionEngine;

import progress.RouteProgress;

public class InstructionAdapter extends RecyclerView.Adapter {

    public interface OnCloseListener {
        void onClose();
    }

    private final InstructionListState state;

    private final OnCloseListener listener;

    public InstructionAdapter(InstructionEngine routeEngine, DistanceFormatter distanceFormatter, OnCloseListener listener) {
        state = new InstructionListState(routeEngine, distanceFormatter);
        this.listener = listener;
    }

    /**
     * The state is updated even while the list is hidden, so passed instructions are still
     * dropped; only the notifyDataSetChanged call is skipped.
     */
    public void update(RouteProgress routeProgress, boolean instructionListShown) {
        boolean updated = state.update(routeProgress);
        if (updated && instructionListShown) {
            notifyDataSetChanged();
        }
    }

    public void setDistanceFormatter(DistanceFormatter distanceFormatter) {
        state.setDistanceFormatter(distanceFormatter );
    }

    // One extra row at the end for the close button
    @Override
    public int getItemCount() {
        return state.getCount() + 1;
    }

    // 1 = instruction row, 2 = close row
    @Override
    public int getItemViewType(int position) {
        return position < state.getCount() ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The close row at position getCount() has nothing to bind; the cast relies on
        // onCreateViewHolder returning an InstructionViewHolder for every type other than 2.
        if (position < state.getCount()) {
            state.bindItem(position, (InstructionItemView) viewHolder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Type 2 comes from getItemViewType for the last position; any other type gets an
        // instruction row.
        if (type == 2) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.navigation_instruction_list_close_layout, viewGroup, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InstructionAdapter.this.listener.onClose();
                }
            });

            return new CloseViewHolder(view);
        }

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.navigation_instruction_viewholder_layout, viewGroup, false);

        return new InstructionViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clears any animation left on the row view when it is detached, before RecyclerView may
        // reuse the holder.
        holder.itemView.clearAnimation();
    }
}
