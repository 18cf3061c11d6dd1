/*
 * Plain RecyclerView holder for the close row; it keeps only the inflated view.
 */
package app.instruction;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CloseViewHolder extends RecyclerView.ViewHolder {

    CloseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
