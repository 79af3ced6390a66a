package app.countries.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;

/**
 * Looks up the child views once per holder, so binding reuses them instead of searching the layout
 * again.
 */
public final class CountryViewHolder extends RecyclerView.ViewHolder {
    public final View containerView;
    public final ImageView flagView;
    public final TextView countryNameView;
    public final TextView capitalNameView;
    public final CardView innerCardView;

    public CountryViewHolder(View containerView) {
        super(containerView);
        this.containerView = containerView;
        // Each field's type must be the id's view type in the layout; a mismatch throws, and an
        // absent id leaves null.
        this.flagView = this.containerView.findViewById(ViewIds.flagIv);

        this.countryNameView = this.containerView.findViewById(ViewIds.countryNameTv);

        this.capitalNameView = this.containerView.findViewById(ViewIds.capitalNameTv);

        this.innerCardView = this.containerView.findViewById(ViewIds.innerCardView);
    }
}
