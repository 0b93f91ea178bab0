/*
 * Feeds a RecyclerView with one row per ad partner: each row is inflated from the partner
 * list-item layout, shows the partner's name and, when tapped, opens that partner's privacy policy
 * through PartnerClickListener. The activity passed in is the inflater's context and is also the
 * context from which the policy screen is launched. The partner list is held by reference, and its
 * size sets the row count.
 */
package app.partners;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.AdProvider;

import app.resources.Layouts;
import app.ui.ids.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PartnerAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public final LayoutInflater inflater;
    /**
     * Read on every getItemCount and bind, so the list must not change without the adapter being
     * notified.
     */
    public List<? extends AdProvider> partners;

    public PartnerAdapter(Activity activity, List<? extends AdProvider> partners) {
        super();
        // Null arguments are rejected: checkParameterIsNotNull throws IllegalArgumentException, so
        // the throw null after it is not reached.
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            throw null;
        } else if (partners == null) {
            Intrinsics.checkParameterIsNotNull(partners, "partners");
            throw null;
        } else {
            this.activity = activity;
            this.partners = partners;
            // The inflater is built from the activity, so inflated rows use its theme.
            this.inflater = LayoutInflater.from(this.activity);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
        }

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so that the root's layout params are applied.
        View contactView = this.inflater.inflate(Layouts.partner_list_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(contactView, "layoutInflater.inflate(R\u2026list_item, parent, false)");
        return (RecyclerView.ViewHolder) (new PartnerAdapter.PartnerViewHolder(contactView));
    }

    @Override
    public int getItemCount() {
        return this.partners.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on onCreateViewHolder, which only ever creates a PartnerViewHolder.
        PartnerAdapter.PartnerViewHolder holder = (PartnerAdapter.PartnerViewHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        AdProvider adProvider = this.partners.get(position);
        holder.partnerName.setText(adProvider.getName());
        // A new listener is set on each bind, which replaces the one left from the row's previous
        // partner when a holder is recycled.
        holder.itemView.setOnClickListener((View.OnClickListener) (new PartnerClickListener(this, adProvider)));
    }

    /**
     * Looks up the name TextView once per inflated row, so binding does not have to search the
     * view tree again.
     */
    public static final class PartnerViewHolder extends RecyclerView.ViewHolder {
        public final TextView partnerName;

        public PartnerViewHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.checkParameterIsNotNull(view, "view");
            }

            // If the layout lacks the partner name view, the check throws.
            View partnerName = view.findViewById(ViewIds.partner_name);
            Intrinsics.checkExpressionValueIsNotNull(partnerName, "view.findViewById(R.id.partner_name)");
            this.partnerName = (TextView) partnerName;
        }
    }
}
