/*
 * Adapts a list of section names to a RecyclerView: it inflates the categories layout for each row
 * and binds the name into that row's title view.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.test.user.materialtest.R;

import java.util.List;

/**
 * One row for each section name, in the order of the list.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.SectionHolder> {
    /**
     * Held as given, not copied. getItemCount and binding read it live, so a change shows only
     * after the adapter is notified.
     */
    List<String> sections;

    public RecyclerViewAdapter(List<String> sections) {
        this.sections = sections;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params but not attached, because the
        // RecyclerView attaches the row itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories, parent, false);
        return new SectionHolder(row);
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        holder.title.setText(sections.get(position));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        TextView title;

        SectionHolder(View row) {
            super(row);
            title = (TextView) row.findViewById(R.id.textViewtitle);
        }
    }
}
